/*
 * Extends BaseResponse with a list of strings, stored and returned as the same list reference.
 */
package com.didichuxing.confpostman.Response;

import java.util.List;

public class EnumsResponse extends BaseResponse {

    private List<String> enums;

    public List<String> getEnums() {
        return enums;
    }

    public void setEnums(List<String> enums) {
        this.enums = enums;
    }
}
