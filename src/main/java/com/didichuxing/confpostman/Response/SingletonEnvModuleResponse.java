/*
 * Bean with an int code, an error message and one EnvModuleVo, each behind a getter and setter.
 */
package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.VO.EnvModuleVo;

public class SingletonEnvModuleResponse {

    private int code;

    private String errMsg;

    /**
     * A single module view object rather than a list; null until setEnvModuleVo is called.
     */
    private EnvModuleVo envModuleVo;

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public EnvModuleVo getEnvModuleVo() {
        return envModuleVo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setEnvModuleVo(EnvModuleVo envModuleVo) {
        this.envModuleVo = envModuleVo;
    }
}
