/*
 * Bean extending BaseResponse with a result code, an error message, a plain message and an untyped
 * data payload, each read and written through its own getter and setter.
 */
package com.didichuxing.confpostman.Response;

public class CommonUploadResponse extends BaseResponse {

    private int resultCode;

    private String errorMessage;

    private String message;

    /**
     * Declared as Object, so data can hold any value; its JSON form is whatever the serializer
     * makes of the runtime type.
     */
    private Object data;

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
