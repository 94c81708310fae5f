/*
 * Maps a row of t_env_dockercontainer, one container of a business environment, to a JPA entity
 * with only getters and setters. The links to the environment and the base image are bare numeric
 * ids, not JPA relations, so any join has to happen outside this class.
 */
package com.didichuxing.confpostman.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "t_env_dockercontainer")
public class Container {
    /**
     * This is a primitive long, so an unsaved container carries id 0 rather than null until the
     * identity column assigns a value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    /**
     * Primitive longs default to 0, so a container built without these setters is saved with 0 in
     * each of these columns.
     */
    @Column(name = "business_env_id")
    private long businessEnvID;

    @Column(name = "based_image_id")
    private long baseImageID;

    @Column(name = "app_container")
    private long appContainer;

    @Column(name = "container_type")
    private String containerType;

    @Column(name = "ip")
    private String ip;

    /**
     * Like the ids, status is saved as 0 unless it is set.
     */
    @Column(name = "status")
    private int status;

    @Column(name = "hostname")
    private String hostName;

    public long getId() {
        return id;
    }

    public long getBusinessEnvID() {
        return businessEnvID;
    }

    public long getBaseImageID() {
        return baseImageID;
    }

    public long getAppContainer() {
        return appContainer;
    }

    public String getContainerType() {
        return containerType;
    }

    public String getIp() {
        return ip;
    }

    public int getStatus() {
        return status;
    }

    public String getHostName() {
        return hostName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBusinessEnvID(long businessEnvID) {
        this.businessEnvID = businessEnvID;
    }

    public void setBaseImageID(long baseImageID) {
        this.baseImageID = baseImageID;
    }

    public void setAppContainer(long appContainer) {
        this.appContainer = appContainer;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
