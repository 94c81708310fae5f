/*
 * Maps one white-list row of t_env_white_list to a JPA entity that ties a config item, a module
 * name and a label to one BusinessLine. It also extends BaseRequest and holds only fields, getters
 * and setters.
 */
package com.didichuxing.confpostman.entity;

import com.didichuxing.confpostman.Request.BaseRequest;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.springframework.data.rest.core.annotation.RestResource;

@Entity
@Table(name = "t_env_white_list")
public class ConfigWhiteInfo extends BaseRequest {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * JPA loads this link eagerly with the row, as it does for any many-to-one by default.
     */
    @ManyToOne(targetEntity = BusinessLine.class)
    @JoinColumn(name = "business_line_id",referencedColumnName = "id")
    @RestResource
    private BusinessLine businessline;

    /**
     * The field names differ from the column names: dataID is stored in config_item, groupID in
     * module_name and tag in item_label. JPQL uses the field names, and native SQL uses the column
     * names.
     */
    @Column(name = "config_item")
    private String  dataID;

    @Column(name = "module_name")
    private String  groupID;

    @Column(name = "item_label")
    private String tag;

    /**
     * Both timestamps are skipped on insert, so values set before the first save are not written
     * then; a later update does write them.
     */
    @Column(name = "gmt_create",insertable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date  createTime; // create time

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gmt_modified",insertable = false)
    private Date  modifyTime; // modify time

    public Long getId() {
        return id;
    }

    public BusinessLine getBusinessline() {
        return businessline;
    }

    public String getDataID() {
        return dataID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getTag() {
        return tag;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setBusinessline(BusinessLine businessline) {
        this.businessline = businessline;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
