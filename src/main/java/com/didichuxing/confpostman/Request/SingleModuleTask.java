/*
 * Serializable request naming an environment, a module, a branch and a commit. Each field carries
 * @NotBlank, so a Bean Validation pass rejects null, empty or whitespace-only values.
 */
package com.didichuxing.confpostman.Request;

import javax.validation.constraints.NotBlank;

public class SingleModuleTask extends BaseRequest{

    @NotBlank
    private String envUUID;

    @NotBlank
    private String moduleName;

    @NotBlank
    private String branch;

    @NotBlank
    private String commitId;

    public void setEnvUUID(String envUUID){
        this.envUUID=envUUID;
    };

    public void setModuleName(String moduleName){
        this.moduleName=moduleName;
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

    public String getModuleName(){
        return moduleName;
    };

    public String getBranch(){
        return branch;
    };

    public String getCommitId(){
        return commitId;
    };

}
