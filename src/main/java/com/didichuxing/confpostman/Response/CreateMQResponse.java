/*
 * Bean holding a result code, an error message and a json-lib JSONObject as data, each exposed
 * through a getter and setter pair.
 */
package com.didichuxing.confpostman.Response;

import net.sf.json.JSONObject;

public class CreateMQResponse {

    private int resultCode;

    private String errorMessage;

    /**
     * A json-lib object, which keeps null values as JSONNull; JsonUtil's mapper writes those as
     * JSON null.
     */
    private JSONObject data;

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public JSONObject getData() {
        return data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
