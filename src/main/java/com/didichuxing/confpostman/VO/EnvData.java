/*
 * Mutable bean for one environment record: an id, name, business line id, UUID, status, error
 * message and a string-to-string map, each with a plain getter and setter and no checks.
 */
package com.didichuxing.confpostman.VO;

import java.util.Map;

public class EnvData {
    /**
     * id and status are primitive ints and read as 0 when never set, while the String fields and
     * the map stay null.
     */
    private int id;
    private String envName;
    private String businessLineID;
    private String envUUID;
    private int status;
    private String errMsg;
    private Map<String, String> envInfo;

    public EnvData() {
    }

    public int getId() {
        return this.id;
    }

    public String getEnvName() {
        return this.envName;
    }

    public String getBusinessLineID() {
        return this.businessLineID;
    }

    public String getEnvUUID() {
        return this.envUUID;
    }

    public int getStatus() {
        return this.status;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public Map<String, String> getEnvInfo() {
        return this.envInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public void setBusinessLineID(String businessLineID) {
        this.businessLineID = businessLineID;
    }

    public void setEnvUUID(String envUUID) {
        this.envUUID = envUUID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through
     * getEnvInfo.
     */
    public void setEnvInfo(Map<String, String> envInfo) {
        this.envInfo = envInfo;
    }
}
