/*
 * Bean pairing an int code with a url string; both are plain fields behind a getter and setter
 * each.
 */
package com.didichuxing.confpostman.Response;

public class LogoutResponse {

    private int code;

    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
