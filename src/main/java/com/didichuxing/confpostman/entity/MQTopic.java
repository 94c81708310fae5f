/*
 * Maps a row of t_env_mq_topic, one MQ topic under a BusinessLine and optionally an MQGroup, to a
 * JPA entity that also extends BaseRequest. Besides the two links it holds the topic's config
 * name, its actual name, a delay marker and two timestamps, with only getters and setters.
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

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.springframework.data.rest.core.annotation.RestResource;

@Entity
@Table(name = "t_env_mq_topic")
public class MQTopic extends BaseRequest {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private  Integer  id;

    @ManyToOne(targetEntity = BusinessLine.class)
    @JoinColumn(name = "business_line_id",referencedColumnName = "id")
    @RestResource
    private BusinessLine businessline;

    @ManyToOne(targetEntity = MQGroup.class)
    @JoinColumn(name = "topic_group_id",referencedColumnName = "id")
    @RestResource
    @NotFound(action= NotFoundAction.IGNORE)
    private MQGroup mqGroup;

    /**
     * The column names cross over from the field names: topicConfigName lives in topic_name and
     * topicName lives in topic_value. JPQL must use the field names.
     */
    @Column(name = "topic_name")
    private String  topicConfigName; // TOPIC 配置名

    @Column(name = "topic_value")
    private String  topicName; // TOPIC name

    /**
     * Skipped on insert, so only updates write these timestamp values.
     */
    @Column(name = "gmt_create",insertable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date  createTime; // create time

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gmt_modified",insertable = false)
    private Date modifiedTime; // modify time

    /**
     * This is an Integer, so it is null when the column is NULL or the setter was never called.
     */
    @Column(name = "is_delay")
    private Integer isDelay;


    public Integer getId() {
        return id;
    }

    public BusinessLine getBusinessline() {
        return businessline;
    }

    public MQGroup getMqGroup() {
        return mqGroup;
    }

    public String getTopicConfigName() {
        return topicConfigName;
    }

    public String getTopicName() {
        return topicName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public Integer getIsDelay() {
        return isDelay;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setBusinessline(BusinessLine businessline) {
        this.businessline = businessline;
    }

    public void setMqGroup(MQGroup mqGroup) {
        this.mqGroup = mqGroup;
    }

    public void setTopicConfigName(String topicConfigName) {
        this.topicConfigName = topicConfigName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setIsDelay(Integer isDelay) {
        this.isDelay = isDelay;
    }

}
