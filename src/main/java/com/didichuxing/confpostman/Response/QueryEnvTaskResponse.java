/*
 * Bean with an int code, a msg string and an EnvData value object, each behind a getter and
 * setter; the EnvData stays null until set.
 */
package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.VO.EnvData;

public class QueryEnvTaskResponse {

    private int code;

    private String msg;

    private EnvData envData;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public EnvData getEnvData() {
        return envData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setEnvData(EnvData envData) {
        this.envData = envData;
    }
}
