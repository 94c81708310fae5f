/*
 * Bean with an int code and the data as one string, set and read through plain getters and
 * setters.
 */
package com.didichuxing.confpostman.Response;

public class LogResponse {

    private int code;

    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }
}
