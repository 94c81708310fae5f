package com.didichuxing.confpostman.Response;

import java.util.List;

/**
 * Response bean carrying a status code, an error message and a list of names.
 */
public class BranchResponse {
  /**
   * Primitive int, so the code reads 0 unless set.
   */
  private int code;
  private String errMsg;
  private List<String> names;


  public void setCode(int code){
    this.code=code;
  };

  public void setErrMsg(String errMsg){
    this.errMsg=errMsg;
  };

  public void setNames(List<String> names){
    this.names=names;
  };


  public int getCode(){
    return code;
  };

  public  String getErrMsg(){
    return errMsg;
  };


  public List<String> getNames(){
    return names;
  };
}
