/*
 * Serializable request carrying an id plus business, groupID, dataID and tag strings.
 */
package com.didichuxing.confpostman.Request;

public class WhiteConfigUpdateRequest extends BaseRequest {


    /**
     * Primitive long, so an omitted id reads as 0.
     */
    private long id;

    private String business;

    private String groupID;

    private String dataID;

    /**
     * Plain String here, unlike the WhiteConfigType enum used for tag in WhiteConfigInput, so any
     * text is accepted.
     */
    private String tag;

    public long getId() {
        return this.id;
    }

    public String getBusiness() {
        return this.business;
    }

    public String getGroupID() {
        return this.groupID;
    }

    public String getDataID() {
        return this.dataID;
    }

    public String getTag() {
        return this.tag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
