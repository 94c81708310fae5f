/*
 * Mutable request bean naming a business, a topic and a group, plus two optional integer settings.
 * Every field is filled through its setter and read back unchanged through its getter, and no
 * value is validated.
 */
package com.didichuxing.confpostman.Request;

public class CreateMQRequest {
    private String businessName;

    private String topicName;

    private String groupName;

    /**
     * Integer rather than int, so an absent value stays null and a caller must check before
     * unboxing.
     */
    private Integer delayTopic;

    /**
     * Also boxed: null means the value was not supplied, as distinct from 0.
     */
    private Integer pressureTraffic;


    public void setBusinessName(String businessName){
        this.businessName=businessName;
    };
    public void setTopicName(String topicName){
        this.topicName= topicName;
    };

    public void setGroupName(String groupName){
        this.groupName=groupName;
    };

    public void setDelayTopic(Integer delayTopic){
        this.delayTopic=delayTopic;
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

    public Integer getDelayTopic(){
        return this.delayTopic;
    };

    public Integer getPressureTraffic(){
        return this.pressureTraffic;
    };

}
