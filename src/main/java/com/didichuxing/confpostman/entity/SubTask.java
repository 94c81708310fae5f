/*
 * JPA entity mapped to table t_env_subtask. Each row is tied to an environment by envId and holds
 * type, status and dependency text, plus timestamps and a deleted flag.
 */
package com.didichuxing.confpostman.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Table(name = "t_env_subtask")
@Entity
public class SubTask {

    /**
     * IDENTITY leaves id null until the row is inserted and the database returns the generated
     * key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "env_id")
    private Long envId;

    /**
     * Primitive int, so an unset type or status is written as 0 rather than null.
     */
    @Column(name = "type")
    private int type;

    @Column(name = "status")
    private int status;

    @Column(name = "dependency")
    private String dependency;

    /**
     * Left out of the INSERT, so the column's database default supplies the value. The field stays
     * null in this object until it is reloaded.
     */
    @Column(name = "gmt_create", insertable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createTime;

    /**
     * Also left out of the INSERT but still updatable, so an update writes whatever this field
     * holds, including null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gmt_modified", insertable = false)
    private Date modifiedTime;

    /**
     * Wrapper Boolean, so the column can hold null as a value distinct from false.
     */
    @Column(name = "is_deleted")
    private Boolean isDeleted;

    public Long getId() {
        return id;
    }

    public Long getEnvId() {
        return envId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getDependency() {
        return dependency;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setEnvId(Long envId) {
        this.envId = envId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDependency(String dependency) {
        this.dependency = dependency;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setIsDeleted(Boolean deleted) {
        isDeleted = deleted;
    }
}
