package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.entity.BusinessLine;

import java.util.List;

/**
 * Response wrapping a list of BusinessLine entities.
 */
public class QueryBusinessLineResponse extends BaseResponse {

    private List<BusinessLine> businessLines;

    public List<BusinessLine> getBusinessLines(){
        return this.businessLines;
    };

    public void setBusinessLines(List<BusinessLine> businessLines){
        this.businessLines=businessLines;
    };
}
