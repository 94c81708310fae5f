package com.didichuxing.confpostman.Response;

/**
 * Carries no fields; only its Serializable type through BaseResponse.
 */
public class PostEnvTaskResponse extends BaseResponse {
}
