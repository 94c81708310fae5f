/*
 * Spring Data REST projection named Inline for MQTopic: a request asking for it gets only these
 * getters' values, with the business line and MQ group written out inside the topic.
 */
package com.didichuxing.confpostman.entity.projection;

import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.entity.MQGroup;
import com.didichuxing.confpostman.entity.MQTopic;

import java.util.Date;

import org.springframework.data.rest.core.config.Projection;

@Projection(name = "Inline", types = { MQTopic.class })
public interface Inline {

    public Integer getId();
    public BusinessLine getbusinessline();
    public MQGroup getMqGroup();
    public String getTopicName();
    public Date getCreateTime();
    public Date getModifiedTime();
    public Integer getIsDelay();


}
