/*
 * Turns request-binding failures into a 400 ValidationError and any other exception into a 500
 * one, through two static factories that need no instance.
 */
package com.didichuxing.confpostman.helper;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

@Component
public class ValidationErrorBuilder {

    public static ValidationError fromBindingErrors(BindingResult result) {
        // With two errors the summary reads "Validation failed2error(s)"; each detail is the field
        // name joined directly to its default message.
        ValidationError error = new ValidationError("Validation failed" + result.getErrorCount() + "error(s)");
        for (ObjectError objectError : result.getAllErrors()) {
            error.addValidationError(((FieldError)objectError).getField() + objectError.getDefaultMessage());
        }
        error.setHttpstatus(HttpStatus.BAD_REQUEST.value());
        return error;
    }


    public static ValidationError fromInternalErrors(Exception e){
        ValidationError error = new ValidationError(e.getMessage());
        error.setHttpstatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        return error;
    }
}
