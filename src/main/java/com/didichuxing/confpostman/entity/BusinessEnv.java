/*
 * Maps one row of t_env_businessenv, a business environment, to a JPA entity that has plain
 * getters and setters and no logic of its own. Each environment belongs to one BusinessLine
 * through business_line_id. It also holds a uuid, a name, a status code, a creator, descriptive
 * text and a duration. The two timestamps are read from the table but left out of inserts.
 */
package com.didichuxing.confpostman.entity;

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
@Table(name = "t_env_businessenv")
public class BusinessEnv {

    /**
     * The database assigns the id through an identity column on insert, so it stays null on a new
     * object until the save returns.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(targetEntity = BusinessLine.class)
    @JoinColumn(name = "business_line_id",referencedColumnName = "id")
    @RestResource
    private BusinessLine businessline;

    @Column(name = "env_uuid")
    private String envUUID;

    @Column(name = "env_name")
    private String envName;

    /**
     * This is a primitive int, so a new object holds 0 until it is set, and a NULL in this column
     * cannot be loaded into it.
     */
    @Column(name = "status")
    private int status;

    @Column(name = "updated_repo_info")
    private String updatedRepoInfo;

    /**
     * insertable = false leaves this column out of INSERT statements, but updates still write the
     * field, so a loaded object should keep this value when it is saved again.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gmt_create",insertable = false)
    private Date createTime;  // 创建时间

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gmt_modified",insertable = false)
    private Date updateTime; // 修改时间

    public void setId(Long id) {
        this.id = id;
    }

    public void setBusinessline(BusinessLine businessline) {
        this.businessline = businessline;
    }

    public void setEnvUUID(String envUUID) {
        this.envUUID = envUUID;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedRepoInfo(String updatedRepoInfo) {
        this.updatedRepoInfo = updatedRepoInfo;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setEnvInfo(String envInfo) {
        this.envInfo = envInfo;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Column(name = "env_info")
    private String envInfo;  // 环境信息，描述该环境是干什么的

    @Column(name = "creator")
    private String creator;

    @Column(name = "duration")
    private int duration; // 环境时长

    public Long getId() {
        return id;
    }

    public BusinessLine getBusinessline() {
        return businessline;
    }

    public String getEnvUUID() {
        return envUUID;
    }

    public String getEnvName() {
        return envName;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedRepoInfo() {
        return updatedRepoInfo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getEnvInfo() {
        return envInfo;
    }

    public String getCreator() {
        return creator;
    }

    public int getDuration() {
        return duration;
    }
}
