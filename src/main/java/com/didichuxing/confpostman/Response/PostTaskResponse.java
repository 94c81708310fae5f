/*
 * Extends BaseResponse with a result code, an error message, a list of BusinessEnv entities and a
 * string of data, each held through a getter and setter.
 */
package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.entity.BusinessEnv;

import java.util.List;

public class PostTaskResponse extends BaseResponse {

    private int resultCode;

    private String errorMessage;

    /**
     * Keeps the list reference passed to setEnvs as it is; null until setEnvs is called.
     */
    private List<BusinessEnv> envs;

    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<BusinessEnv> getEnvs() {
        return envs;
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

    public void setEnvs(List<BusinessEnv> envs) {
        this.envs = envs;
    }

    public void setData(String data) {
        this.data = data;
    }
}
