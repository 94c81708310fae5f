/*
 * Unchecked exception carrying an optional return code and description; only the two-argument
 * constructor fills them, so after the other constructors getRetCd and getMsgDes return null.
 */
package com.didichuxing.confpostman.exception;

public class NoSuchBusinessLineException extends RuntimeException {
    private String retCd;
    private String message;

    public NoSuchBusinessLineException() {
    }

    public NoSuchBusinessLineException(String message) {
        super(message);
    }

    public NoSuchBusinessLineException(String retCd,String msgDes){
        super(msgDes);
        this.retCd = retCd;
        this.message = msgDes;
    }

    public String getRetCd(){
        return retCd;
    }
    public String getMsgDes(){
        return message;
    }

}
