package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.entity.ModuleInfo;

import java.util.List;

/**
 * Response bean carrying a code, a message and a list of ModuleInfo entities.
 */
public class NotDeployedModuleResponse {
    /**
     * Primitive int, so it reads 0 unless set.
     */
    private int code;

    private String message;

    /**
     * The setter stores the caller's list reference as given.
     */
    private List<ModuleInfo> moduleInfos;


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ModuleInfo> getModuleInfos() {
        return moduleInfos;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModuleInfos(List<ModuleInfo> moduleInfos) {
        this.moduleInfos = moduleInfos;
    }
}
