/*
 * Holds a pair of strings, dataID and tag, used as list elements in WhiteConfigBusinessResponse;
 * both are null until their setters run.
 */
package com.didichuxing.confpostman.BO;

public class DataID {

    private String dataID;

    private String tag;

    public String getDataID() {
        return this.dataID;
    }

    public String getTag() {
        return this.tag;
    }


    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
