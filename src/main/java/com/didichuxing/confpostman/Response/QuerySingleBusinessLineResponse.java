package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.entity.BusinessLine;

/**
 * Response wrapping a single BusinessLine entity, null until set.
 */
public class QuerySingleBusinessLineResponse extends BaseResponse {

    private BusinessLine businessLine;

    public BusinessLine getBusinessLine(){
        return this.businessLine;
    }

    public void setBusinessLine(BusinessLine businessLine) {
        this.businessLine = businessLine;
    }
}
