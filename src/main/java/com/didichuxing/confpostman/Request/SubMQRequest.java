/*
 * Mutable request bean with a business name, a topic name, a group name and an optional integer
 * setting. It has the same shape as CreateMQRequest minus delayTopic, and no value is validated.
 */
package com.didichuxing.confpostman.Request;

public class SubMQRequest {

    private String businessName;

    private String topicName;

    private String groupName;

    /**
     * Boxed Integer: null when not supplied, so check before unboxing.
     */
    private Integer pressureTraffic;

    public void setBusinessName(String businessName){
        this.businessName=businessName;
    };

    public void setTopicName(String topicName){
        this.topicName=topicName;
    };

    public void setGroupName(String groupName){
        this.groupName=groupName;
    };

    public void setPressureTraffic(Integer pressureTraffic){
        this.pressureTraffic=pressureTraffic;
    };

    public String getBusinessName(){
        return this.businessName;
    };

    public String getTopicName(){
        return this.topicName;
    };

    public String getGroupName(){
        return this.groupName;
    };

    public Integer getPressureTraffic(){
        return this.pressureTraffic;
    };


}
