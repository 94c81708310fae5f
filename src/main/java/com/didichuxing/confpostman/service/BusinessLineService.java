/*
 * Saves, lists, fetches and deletes business lines through BusinessLineRepository, and maps a
 * business environment id to its business line's identifier through EnvTaskRepository. Save and
 * delete catch any exception and report it in a CommonUploadResponse, with result code 0 on
 * success and 500 on failure. The query methods return whatever the repository finds.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Response.CommonUploadResponse;
import com.didichuxing.confpostman.Response.QueryBusinessLineResponse;
import com.didichuxing.confpostman.Response.QuerySingleBusinessLineResponse;
import com.didichuxing.confpostman.entity.BusinessEnv;
import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.repository.BusinessLineRepository;
import com.didichuxing.confpostman.repository.EnvTaskRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessLineService {

    @Autowired
    private BusinessLineRepository businessLineRepository;

    @Autowired
    private EnvTaskRepository envTaskRepository;

    public CommonUploadResponse saveBusinessLine(BusinessLine line) {
        CommonUploadResponse response = new CommonUploadResponse();
        try {
            // save returns the stored entity, which may be a different instance carrying a
            // generated id; that instance, not the argument, goes into the response data.
            Object ret = businessLineRepository.save(line);
            response.setResultCode(0);
            response.setData(ret);
            response.setMessage("Success!");
        } catch (Exception e) {
            response.setErrorMessage(e.getMessage());
            response.setResultCode(500);
        }
        return response;
    }

    public QueryBusinessLineResponse queryAllBusinessLineResponse(){
        QueryBusinessLineResponse queryBusinessLineResponse = new QueryBusinessLineResponse();
        List<BusinessLine> businessLines = businessLineRepository.findAll();
        // Only the list is set here; no result code or message is filled in.
        queryBusinessLineResponse.setBusinessLines(businessLines);
        return queryBusinessLineResponse;
    }

    public QuerySingleBusinessLineResponse queryBusinessLineResponse(Long id){
        QuerySingleBusinessLineResponse queryBusinessLineResponse = new QuerySingleBusinessLineResponse();
        // A missing id leaves the business line null in the response rather than failing.
        BusinessLine businessLine = businessLineRepository.findBusinesslineById(id);
        queryBusinessLineResponse.setBusinessLine(businessLine);
        return queryBusinessLineResponse;
    }

    public CommonUploadResponse deleteBusinessLine(BusinessLine line) {
        CommonUploadResponse response = new CommonUploadResponse();
        try {
            businessLineRepository.delete(line);
            response.setResultCode(0);
            response.setMessage("SUCCESS");
        } catch (Exception e) {
            response.setResultCode(500);
            response.setErrorMessage(e.getMessage());
        }

        return response;
    }

    /**
     * Expects an environment with this id that has a business line; the identifier is read through
     * the loaded environment's businessline association.
     */
    public String getIdentiferByBusinessEnvId(long businessEnvId){
        BusinessEnv env = envTaskRepository.findById(businessEnvId);
        return env.getBusinessline().getIdentifier();
    }

 }
