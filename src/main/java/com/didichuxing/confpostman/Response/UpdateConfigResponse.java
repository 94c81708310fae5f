package com.didichuxing.confpostman.Response;

/**
 * Response bean holding a result code and an error message.
 */
public class UpdateConfigResponse  extends  BaseResponse{
    /**
     * Primitive int, so it reads 0 unless set.
     */
    private  int resultCode;

    private  String errorMsg;

    public void setResultCode(int resultCode){
        this.resultCode=resultCode;
    };

    public void setErrorMsg(String errorMsg){
        this.errorMsg=errorMsg;
    };

    public int getResultCode(){
        return resultCode;
    };

    public String getErrorMsg(){
        return errorMsg;
    };
}
