/*
 * Bean with an int result code, an error message and a data string; it does not extend
 * BaseResponse, so these three are its only fields.
 */
package com.didichuxing.confpostman.Response;

public class ScriptResponse {

    private int resultCode;

    private String errorMessage;

    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getData() {
        return data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setData(String data) {
        this.data = data;
    }
}
