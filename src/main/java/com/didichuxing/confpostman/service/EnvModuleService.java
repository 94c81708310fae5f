/*
 * Reads environment modules for an environment UUID. One method returns a sorted page of modules
 * whose names contain a given text. The other fetches one module by exact environment and name and
 * copies it, together with its container's IP, into a view object. Both results are wrapped in
 * responses whose code is 0 on success. The single lookup returns code 1070 with an error message
 * when no module matches, without querying containers.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Response.QueryEnvModuleResponse;
import com.didichuxing.confpostman.Response.SingletonEnvModuleResponse;
import com.didichuxing.confpostman.VO.EnvModuleVo;
import com.didichuxing.confpostman.entity.EnvModule;
import com.didichuxing.confpostman.repository.ContainerRepository;
import com.didichuxing.confpostman.repository.EnvModuleRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class EnvModuleService {

    @Autowired
    private EnvModuleRepository envModuleRepository;

    @Autowired
    private ContainerRepository containerRepository;

    public QueryEnvModuleResponse getEnvModules(String envUUID, String moduleName, Integer page, Integer size) {
        QueryEnvModuleResponse queryEnvModuleResponse = new QueryEnvModuleResponse();

        // Sorting by id ascending keeps page boundaries stable between requests. PageRequest.of
        // takes a zero-based page index and throws IllegalArgumentException for a negative page or
        // a size below one.
        Sort sort = new Sort(Sort.Direction.ASC, "id");
        Pageable pageable = PageRequest.of(page, size, sort);
        // Wrapping the name in % makes the LIKE query match the text anywhere in the module name,
        // so "pay" becomes "%pay%".
        moduleName = "%" + moduleName + "%";
        Page<EnvModuleVo> envModules = envModuleRepository.findByEnvUUIDAndLikeModuleName(envUUID, moduleName, pageable);
        queryEnvModuleResponse.setCode(0);
        queryEnvModuleResponse.setEnvModuleVo(envModules);

        return queryEnvModuleResponse;
    }

    public SingletonEnvModuleResponse getEnvModule(String envUUID, String moduleName) {
        SingletonEnvModuleResponse singletonEnvModuleResponse = new SingletonEnvModuleResponse();
        //获取envModule对象
        EnvModule envModule = envModuleRepository.findEnvModule(envUUID, moduleName);
        if (envModule == null) {
            singletonEnvModuleResponse.setCode(1070);
            singletonEnvModuleResponse.setErrMsg("没有找到数据");
            return singletonEnvModuleResponse;
        }
        //获取container IP
        String ip = containerRepository.findIpById(envModule.getContainer_id());
        EnvModuleVo envModuleVo = new EnvModuleVo();
        envModuleVo.setBranch(envModule.getBranch());
        envModuleVo.setBusinessEnvID(envModule.getBusinessEnvID());
        envModuleVo.setBusinessModuleId(envModule.getBusinessModuleId());
        envModuleVo.setCodeChanged(envModule.getCodeChanged());
        envModuleVo.setCommitId(envModule.getCommitId());
        envModuleVo.setContainerIP(ip);
        envModuleVo.setEnvUUID(envModule.getEnvUUID());
        envModuleVo.setCreateTime(envModule.getCreateTime());
        envModuleVo.setGitRepo(envModule.getGitRepo());
        envModuleVo.setModifiedTime(envModule.getModifiedTime());
        envModuleVo.setId(envModule.getId());
        envModuleVo.setModuleName(envModule.getModuleName());
        envModuleVo.setPkgAddress(envModule.getPkgAddress());
        envModuleVo.setStatus(envModule.getStatus());
        envModuleVo.setUpdatedModuleConfigText(envModule.getUpdatedModuleConfigText());
        envModuleVo.setOperator(envModule.getOperator());
        // An unknown env and module pair has returned 1070 above.
        singletonEnvModuleResponse.setCode(0);
        singletonEnvModuleResponse.setEnvModuleVo(envModuleVo);
        singletonEnvModuleResponse.setErrMsg("success");
        return singletonEnvModuleResponse;
    }
}
