/*
 * Serializable request entry identifying one configuration by dataID and groupID, tagged with a
 * WhiteConfigType. The two string fields are guarded at the setters, and the tag relies on Bean
 * Validation.
 */
package com.didichuxing.confpostman.Request;

import com.didichuxing.confpostman.enums.WhiteConfigType;

import javax.validation.constraints.NotNull;

import lombok.NonNull;

public class WhiteConfigInput extends BaseRequest {
    @NonNull
    private String dataID;
    @NonNull
    private String groupID;
    @NotNull
    private WhiteConfigType tag;

    /**
     * dataID is null on a fresh instance until setDataID runs.
     */
    @NonNull
    public String getDataID() {
        return this.dataID;
    }

    @NonNull
    public String getGroupID() {
        return this.groupID;
    }

    public WhiteConfigType getTag() {
        return this.tag;
    }

    /**
     * Rejects null at once with a NullPointerException whose message is the field name, so the
     * field never changes to null through this setter.
     */
    public void setDataID(@NonNull String dataID) {
        if (dataID == null) {
            throw new NullPointerException("dataID");
        } else {
            this.dataID = dataID;
        }
    }

    /**
     * Same guard as setDataID: a null argument throws with message "groupID" and leaves the field
     * unchanged.
     */
    public void setGroupID(@NonNull String groupID) {
        if (groupID == null) {
            throw new NullPointerException("groupID");
        } else {
            this.groupID = groupID;
        }
    }

    public void setTag(WhiteConfigType tag) {
        this.tag = tag;
    }
}
