/*
 * Bean with a result code, a message and a json-lib JSONObject as data; it has the same fields as
 * the delete reply, with message rather than errorMessage.
 */
package com.didichuxing.confpostman.Response;

import net.sf.json.JSONObject;

public class QueryMQResponse {

    private int resultCode;

    private String message;

    private JSONObject data;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
