package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.entity.SubTask;

import java.util.List;

/**
 * Response bean with a code, an error message and a list of SubTask entities.
 */
public class QuerySubTaskResponse {
    /**
     * Primitive int, so it reads 0 unless set.
     */
    private int code;
    private String errMsg;
    /**
     * The setter keeps the caller's list reference.
     */
    private List<SubTask> subTasks;

    public void setCode(int code){
        this.code=code;
    };
    public void setErrMsg(String errMsg){
        this.errMsg=errMsg;
    };

    public void setSubTasks(List<SubTask> subTasks){
        this.subTasks=subTasks;
    };

    public int getCode(){
        return code;
    };

    public String getErrMsg(){
        return errMsg;
    };

    public List<SubTask> getSubTasks(){
        return subTasks;
    };
}
