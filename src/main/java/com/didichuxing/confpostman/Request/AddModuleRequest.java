/*
 * Mutable request bean with four fields. A framework or caller fills it through the setters and
 * reads it back through the getters, and no field is checked on the way in.
 */
package com.didichuxing.confpostman.Request;

public class AddModuleRequest {

    private String envUUID;

    /**
     * Boxed Long, so it stays null when the request omits it; unboxing it without a check would
     * throw.
     */
    private Long moduleId;

    private String branch;

    private String commitId;

    public void setEnvUUID(String envUUID){
        this.envUUID=envUUID;
    };

    /**
     * The parameter is named moduleName but carries the Long id stored in moduleId.
     */
    public void setModuleId(Long moduleName){
        this.moduleId=moduleName;
    };

    public void setBranch( String branch){
        this.branch=branch;
    };

    public void setCommitId(String commitId){
        this.commitId=commitId;
    };

    public String getEnvUUID(){
        return envUUID;
    };

    public Long getModuleId(){
        return moduleId;
    };

    public String getBranch(){
        return branch;
    };

    public String getCommitId(){
        return commitId;
    };

}
