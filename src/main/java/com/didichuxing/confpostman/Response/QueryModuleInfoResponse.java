package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.entity.ModuleInfo;

import java.util.List;

/**
 * Response bean with a result code, a list of ModuleInfo entities and a message.
 */
public class QueryModuleInfoResponse extends BaseResponse{
    /**
     * Primitive int, so it reads 0 unless set.
     */
    private int resultCode;

    /**
     * Stored by reference; null until setModuleInfos is called.
     */
    private List<ModuleInfo> moduleInfos;

    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public List<ModuleInfo> getModuleInfos() {
        return moduleInfos;
    }

    public String getMessage() {
        return message;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setModuleInfos(List<ModuleInfo> moduleInfos) {
        this.moduleInfos = moduleInfos;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
