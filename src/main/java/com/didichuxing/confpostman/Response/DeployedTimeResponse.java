package com.didichuxing.confpostman.Response;

/**
 * Response bean with a result code, an error message and a times count.
 */
public class DeployedTimeResponse {

    /**
     * Integer rather than int, so both resultCode and times stay null when never set, unlike
     * AccessResponse's primitive code.
     */
    private Integer resultCode;

    /**异常信息*/
    private String errMessage;

    private Integer times;

    public Integer getResultCode() {
        return resultCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public Integer getTimes() {
        return times;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }
}
