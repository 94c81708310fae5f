/*
 * Maps a row of t_env_mq_topic_group, a named MQ group under one BusinessLine, to a JPA entity
 * that also extends BaseRequest. Besides its getters and setters it holds an inUse value that
 * starts at 0, plus two timestamps that are left out of inserts.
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
@Table(name = "t_env_mq_topic_group")
public class MQGroup extends BaseRequest {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private  Integer  id;

    @ManyToOne(targetEntity = BusinessLine.class)
    @JoinColumn(name = "business_line_id",referencedColumnName = "id")
    @RestResource
    private BusinessLine businessline;

    private String groupName;

    /**
     * This starts at 0 and, unlike the timestamps, is written on insert, so a group saved without
     * setInUse stores 0 rather than NULL. An explicit setInUse(null) still stores NULL.
     */
    private Integer  inUse=0;

    /**
     * Left out of INSERT statements, so a value set here is written only on update.
     */
    @Column(name = "gmt_create",insertable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date  createTime; // create time

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gmt_modified",insertable = false)
    private Date modifiedTime; // modify time


    public Integer getId() {
        return id;
    }

    public BusinessLine getBusinessline() {
        return businessline;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getInUse() {
        return inUse;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setBusinessline(BusinessLine businessline) {
        this.businessline = businessline;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInUse(Integer inUse) {
        this.inUse = inUse;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
