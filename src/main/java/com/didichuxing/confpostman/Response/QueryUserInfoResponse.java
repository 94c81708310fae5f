/*
 * Extends BaseResponse with a single user name string, read and written through its accessors.
 */
package com.didichuxing.confpostman.Response;

public class QueryUserInfoResponse extends BaseResponse {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
