/*
 * Serializable request describing a task: its name, creator, business line, environment UUID, a
 * duration and a list of CodeInfo entries. The setters store each value as given and the getters
 * return it, with no checks.
 */
package com.didichuxing.confpostman.Request;

import com.didichuxing.confpostman.BO.CodeInfo;

import java.util.List;

public class EnvTask extends BaseRequest{
    private String name;
    private String creator;
    private String businessLine;
    private String envUUID;
    /**
     * Primitive int, so an unset duration reads as 0.
     */
    private int duration;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same list, so
     * changes made through either are visible to both.
     */
    private List<CodeInfo> codeInfo;

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public String getBusinessLine() {
        return businessLine;
    }

    public String getEnvUUID() {
        return envUUID;
    }

    public int getDuration() {
        return duration;
    }

    public List<CodeInfo> getCodeInfo() {
        return codeInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }

    public void setEnvUUID(String envUUID) {
        this.envUUID = envUUID;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCodeInfo(List<CodeInfo> codeInfo) {
        this.codeInfo = codeInfo;
    }
}
