/*
 * Wraps controller actions so that each one returns a ResponseEntity carrying a BaseResponse.
 * Subclasses call one of the two handleRequest overloads with a CheckRequest lambda; validation
 * failures and thrown exceptions are turned into error bodies by ValidationErrorBuilder, and all
 * outcomes are sent with the same HTTP status.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Request.BaseRequest;
import com.didichuxing.confpostman.Response.BaseResponse;
import com.didichuxing.confpostman.helper.ValidationErrorBuilder;
import com.didichuxing.confpostman.service.CheckRequest;

import org.apache.http.util.Args;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;

@Component
public class BaseController {
    private static final Logger log = LoggerFactory.getLogger(BaseController.class);

    /**
     * Always answers HTTP 200, so success and failure differ only in the body returned.
     */
    private ResponseEntity<BaseResponse> reply(BaseResponse response) {
        return reply(response, HttpStatus.OK);
    }

    private ResponseEntity<BaseResponse> reply(BaseResponse response, HttpStatus status) {
        return new ResponseEntity(response, status);
    }

    <REQ extends BaseRequest, REP extends BaseResponse> ResponseEntity<BaseResponse> handleRequest(REQ request, BindingResult result, CheckRequest<REQ, REP> action) {
        // Overload for a bound request body: binding or validation errors are checked first and,
        // when present, the action is not called at all.
        BaseResponse response = null;
        try {
            if (result.hasErrors()) {
                response = ValidationErrorBuilder.fromBindingErrors(result);
            } else {
                response = action.apply(request);
            }
        } catch (Exception e) {
            response = ValidationErrorBuilder.fromInternalErrors(e);
            log.error("Internal Server Error", e);
        }
        return reply(response);
    }

    <REP extends BaseResponse> ResponseEntity<BaseResponse> handleRequest(CheckRequest<Args[], REP> action, Args... requestArgs) {
        // Overload for actions without a body: no BindingResult exists, so no validation step runs
        // and the varargs array is handed to the action as its only input.
        BaseResponse response = null;
        try {
            response = action.apply(requestArgs);
        } catch (Exception e) {
            response = ValidationErrorBuilder.fromInternalErrors(e);
            log.error("Internal Server Error", e);
        }
        return reply(response);
    }
}
