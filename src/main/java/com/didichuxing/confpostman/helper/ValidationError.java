package com.didichuxing.confpostman.helper;

import com.didichuxing.confpostman.Response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Error body built by ValidationErrorBuilder: a message, the collected field errors and the HTTP
 * status the error stands for, while the reply itself stays 200.
 */
public class ValidationError extends BaseResponse {

    private String message;

    private List<String> errors = new ArrayList<>();

    private int httpstatus;

    public ValidationError(String message) {
        this.message = message;
    }

    public void addValidationError(String error) {
        errors.add(error);
    }

    public String getMessage() {
        return message;
    }

    public List<String> getErrors() {
        return errors;
    }

    public int getHttpstatus() {
        return httpstatus;
    }

    public void setHttpstatus(int httpstatus) {
        this.httpstatus = httpstatus;
    }
}
