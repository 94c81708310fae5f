/*
 * Holds a numeric result code and a message as a plain bean with getters and setters; an unset
 * code reads as 0.
 */
package com.didichuxing.confpostman.Response;

public class AddModuleResponse {

    private int resultCode;

    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
