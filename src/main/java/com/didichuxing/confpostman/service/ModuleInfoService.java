/*
 * Manages module records: saving, listing by business line or in full, deleting, and finding which
 * modules of an environment's business line are not deployed to that environment. Every method
 * except getNotDeployedModule catches exceptions and returns code 500 with the message.
 * getNotDeployedModule resolves the environment by UUID, then compares module names between the
 * business line's modules and the environment's deployed modules.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Response.CommonUploadResponse;
import com.didichuxing.confpostman.Response.NotDeployedModuleResponse;
import com.didichuxing.confpostman.Response.QueryModuleInfoResponse;
import com.didichuxing.confpostman.entity.BusinessEnv;
import com.didichuxing.confpostman.entity.EnvModule;
import com.didichuxing.confpostman.entity.ModuleInfo;
import com.didichuxing.confpostman.repository.EnvModuleRepository;
import com.didichuxing.confpostman.repository.EnvTaskRepository;
import com.didichuxing.confpostman.repository.ModuleInfoRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ModuleInfoService {
    @Autowired
    private ModuleInfoRepository moduleInfoRepository;
    @Autowired
    private EnvModuleRepository envModuleRepository;
    /**
     * Used only to resolve an environment UUID to its BusinessEnv in getNotDeployedModule.
     */
    @Autowired
    private EnvTaskRepository envTaskRepository;

    /**
     * Forces dependency_id to 0 before saving, overriding any value the caller set, and returns
     * the saved entity as data. Failures are written to Message, not ErrorMessage.
     */
    public CommonUploadResponse addModuleInfoResponse(ModuleInfo moduleInfo){
        CommonUploadResponse addModuleInfoResponse = new CommonUploadResponse();
        try {
            moduleInfo.setDependency_id(0);
            addModuleInfoResponse.setData(moduleInfoRepository.save(moduleInfo));
            addModuleInfoResponse.setResultCode(0);
        } catch (Exception e) {
            addModuleInfoResponse.setResultCode(500);
            addModuleInfoResponse.setMessage(e.getMessage());
        }
        return addModuleInfoResponse;
    }
    /**
     * Looks up modules through the repository's findModuleInfosById, passing the business-line id.
     */
    public QueryModuleInfoResponse queryModuleInfoResponse(Long businessLineId){
        QueryModuleInfoResponse queryModuleInfoResponse = new QueryModuleInfoResponse();
        try {
            List<ModuleInfo> moduleInfos = moduleInfoRepository.findModuleInfosById(businessLineId);
            queryModuleInfoResponse.setModuleInfos(moduleInfos);
            queryModuleInfoResponse.setResultCode(0);
        } catch (Exception e) {
            queryModuleInfoResponse.setResultCode(500);
            queryModuleInfoResponse.setMessage(e.getMessage());
        }
        return queryModuleInfoResponse;
    }

    public QueryModuleInfoResponse queryAll(){
        QueryModuleInfoResponse queryModuleInfoResponse = new QueryModuleInfoResponse();
        try {
            List<ModuleInfo> moduleInfos = moduleInfoRepository.findAll();
            queryModuleInfoResponse.setModuleInfos(moduleInfos);
            queryModuleInfoResponse.setResultCode(0);
        } catch (Exception e) {
            queryModuleInfoResponse.setResultCode(500);
            queryModuleInfoResponse.setMessage(e.getMessage());
        }
        return queryModuleInfoResponse;
    }

    /**
     * Failures here are written to ErrorMessage, unlike the add and query methods, which use
     * Message.
     */
    public CommonUploadResponse deleteModuleInfo(ModuleInfo moduleInfo){
        CommonUploadResponse commonUploadResponse = new CommonUploadResponse();
        try {
            moduleInfoRepository.delete(moduleInfo);
            commonUploadResponse.setResultCode(0);
            commonUploadResponse.setMessage("SUCCESS");
        } catch (Exception e) {
            commonUploadResponse.setErrorMessage(e.getMessage());
            commonUploadResponse.setResultCode(500);
        }
        return commonUploadResponse;
    }

    /**
     * No try block here: an unknown envUUID gives code 1070; otherwise the result code is 0.
     */
    public NotDeployedModuleResponse getNotDeployedModule(String envUUID){
        BusinessEnv businessEnv = this.envTaskRepository.findByEnvUUID(envUUID);
        if (businessEnv == null) {
            NotDeployedModuleResponse notFound = new NotDeployedModuleResponse();
            notFound.setCode(1070);
            notFound.setMessage("没有找到数据");
            return notFound;
        }
        // The candidates are every module of the environment's business line. The environment's
        // deployed modules are loaded by the same UUID.
        List<ModuleInfo> moduleInfos = this.moduleInfoRepository.findModuleInfosByBusinessLine(businessEnv.getBusinessline());
        List<EnvModule> envModules = envModuleRepository.findAllByEnvUUID(envUUID);
        List<ModuleInfo> moduleInfoList = new ArrayList<>();
        // Keeps each module whose name matches no deployed module's name, in the repository's
        // order. For example, line modules A, B and C with A deployed give B and C. The nested
        // loop compares every pair, so the cost grows with the product of the two list sizes.
        for(ModuleInfo moduleInfo : moduleInfos){
            boolean b = true;
            for(EnvModule envModule : envModules){
                if(moduleInfo.getModuleName().equals(envModule.getModuleName())){
                    b = false;
                    break;
                }
            }
            if(b){
                moduleInfoList.add(moduleInfo);
            }
        }

        // An environment with no deployed modules returns all of its business line's modules. A
        // business line with no modules returns an empty list. Both cases get code 0.
        NotDeployedModuleResponse notDeployedModuleResponse = new NotDeployedModuleResponse();
        notDeployedModuleResponse.setCode(0);
        notDeployedModuleResponse.setModuleInfos(moduleInfoList);

        return notDeployedModuleResponse;
    }



}
