/*
 * Bean with an int code and an error message string; an unset code reads as 0 and errMsg as null.
 */
package com.didichuxing.confpostman.Response;

public class DeleteModuleResponse {

    private int code;

    private String errMsg;

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
