package com.didichuxing.confpostman.Request;

/**
 * Request bean pairing an environment id with a module name.
 */
public class BranchRequest {
  /**
   * Primitive long, so it reads 0 when never set, while moduleName stays null.
   */
  private long businessEnvId;
  private String moduleName;

  public void setBusinessEnvId(long businessEnvId){
    this.businessEnvId=businessEnvId;
  };

  public void setModuleName(String moduleName){
    this.moduleName=moduleName;
  };

  public long getBusinessEnvId(){
    return businessEnvId;
  };

  public String getModuleName(){
    return moduleName;
  };


}
