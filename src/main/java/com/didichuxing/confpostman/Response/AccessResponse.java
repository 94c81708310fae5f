/*
 * Response bean combining a result code, an error message and an AccessVo payload, with a toString
 * for logging.
 */
package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.VO.AccessVo;

public class AccessResponse {
    /**返回状态码*/
    private int resultCode;

    /**返回信息描述*/
    private String errMessage;

    private AccessVo accessVo;

    public int getResultCode(){
        return resultCode;
    };

    public String getErrMessage(){
        return this.errMessage;
    };

    public AccessVo getAccessVo(){
        return this.accessVo;
    };

    public void setResultCode(int resultCode){
        this.resultCode=resultCode;
    };
    public void setErrMessage(String errMessage){
        this.errMessage=errMessage;
    };

    public void setAccessVo(AccessVo accessVo){
        this.accessVo=accessVo;
    };

    @Override
    public String toString() {
        // Builds the text through the getters, so accessVo appears via its own toString, or as
        // "null" when unset.
        return "AccessResponse(resultCode=" + getResultCode() + ", errMessage=" + getErrMessage() + ", accessVo=" + getAccessVo() + ")";
    }

}
