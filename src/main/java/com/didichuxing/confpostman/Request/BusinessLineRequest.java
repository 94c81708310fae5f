package com.didichuxing.confpostman.Request;

/**
 * Holds identify and name strings and inherits Serializable; it declares no accessors.
 */
public class BusinessLineRequest extends BaseRequest{
    private String identify;
    private String name;
}
