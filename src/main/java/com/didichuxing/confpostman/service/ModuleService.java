/*
 * Redeploys, deletes and adds modules of an environment identified by its UUID. Redeploy and
 * delete call configured HTTP script endpoints, and adding a module writes a new row through the
 * env_module repository. A redeploy also records usage counters in Redis hashes under
 * jedis.key.pre, by week and by day, for the module, the environment, all environments and the
 * business line. Outcomes are reported as numeric result codes on each response object.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Request.AddModuleRequest;
import com.didichuxing.confpostman.Request.SingleModuleTask;
import com.didichuxing.confpostman.Response.AddModuleResponse;
import com.didichuxing.confpostman.Response.DeleteModuleResponse;
import com.didichuxing.confpostman.Response.RedeployModuleResponse;
import com.didichuxing.confpostman.entity.BusinessEnv;
import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.entity.Container;
import com.didichuxing.confpostman.entity.EnvModule;
import com.didichuxing.confpostman.entity.ModuleInfo;
import com.didichuxing.confpostman.entity.SessionContext;
import com.didichuxing.confpostman.jedis.JedisClient;
import com.didichuxing.confpostman.repository.ContainerRepository;
import com.didichuxing.confpostman.repository.EnvModuleRepository;
import com.didichuxing.confpostman.repository.EnvTaskRepository;
import com.didichuxing.confpostman.repository.ModuleInfoRepository;
import com.didichuxing.confpostman.util.DateUtils;
import com.didichuxing.confpostman.util.HttpUtils;
import com.didichuxing.confpostman.util.JsonUtil;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.bouncycastle.util.encoders.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ModuleService {

    /**
     * Endpoint that receives the JSON body of a single-module redeploy; HttpUtils reports only
     * success or failure as a boolean.
     */
    @Value("${env.script.module.redeploy}")
    private String redeployUrl;

    /**
     * Base URL for deletion; deleteModule appends the UUID directly, so the configured value must
     * already end where the UUID should start.
     */
    @Value("${env.script.destory}")
    private String deleteUrl;


    /**
     * Prefix shared by every Redis key this class writes.
     */
    @Value(value = "${jedis.key.pre}")
    private String keyPre;

    @Autowired
    private EnvTaskRepository envTaskRepository;
    @Autowired
    private EnvModuleRepository envModuleRepository;

    @Autowired
    private ModuleInfoRepository moduleInfoRepository;

    @Autowired
    private ContainerRepository containerRepository;

    @Autowired
    private JedisClient jedisClient;

    /*
    * 部署单个模块
    * */
    public RedeployModuleResponse redeployModule(SingleModuleTask singleModuleTask) {
        // Result code 0 or 1100 comes from the post alone, before statistics are recorded. An
        // exception in any later step, such as businessEnv being null for an unknown UUID,
        // replaces it with 1050 and the exception message, even after a successful post.
        RedeployModuleResponse redeployModuleResponse = new RedeployModuleResponse();
        try {
            //获取单个环境脚本执行需要参数值
            String uuid = singleModuleTask.getEnvUUID();
            String moduleName = singleModuleTask.getModuleName();
            String branch = singleModuleTask.getBranch();
            Map<String, Object> params = new HashMap<>();
            params.put("env_uuid", uuid);
            params.put("module_name", moduleName);
            params.put("branch", branch);
            String json = null;
            // If serialization fails, only the message is printed and the post still goes out with
            // a null body.
            try {
                json = JsonUtil.pojoTOJson(params);
            } catch (JsonProcessingException e) {
                System.out.println(e.getMessage());
            }

            Boolean ret = HttpUtils.post(redeployUrl, json);
            if (ret) {
                redeployModuleResponse.setResultCode(0);
            } else {
                redeployModuleResponse.setResultCode(1100);
                redeployModuleResponse.setMessage("未知错误");
            }

            //redis运营数据
            String decryptName = "";
            // The session user is held Base64-encoded; a missing user or bad encoding leaves
            // decryptName empty, and that empty string is then saved as the operator.
            try {
                String username = SessionContext.getUser();
                decryptName = new String(Base64.decode(username.getBytes()));
            } catch (Exception e) {
            }
            BusinessEnv businessEnv = envTaskRepository.findByEnvUUID(uuid);
            BusinessLine businessLine = businessEnv.getBusinessline();
            //统计运营数据
            Date date = new Date();
            //模块部署-周纬度
            Integer week = DateUtils.getWeek(date);
            Integer year = DateUtils.getYear(date);
            // Year and week are joined by a hyphen, so year Y and week W give field "Y-W" in each
            // of the three hashes below; no weekly counter is kept per business line.
            String field = year + "-" + week;
            jedisClient.hincrBy(keyPre + businessEnv.getId() + "-" + moduleName, field);
            jedisClient.hincrBy(keyPre + businessEnv.getId(), field);
            jedisClient.hincrBy(keyPre + "env-all", field);

            //模块  日纬度
            LocalDate localDate = LocalDate.now();
            // LocalDate.toString gives yyyy-MM-dd, with two hyphens, so day fields never match the
            // one-hyphen week fields in the same hash.
            String field2 = localDate.toString();
            jedisClient.hincrBy(keyPre + businessEnv.getId() + "-" + moduleName, field2);
            jedisClient.hincrBy(keyPre + businessEnv.getId(), field2);
            jedisClient.hincrBy(keyPre + "env-all", field2);
            jedisClient.hincrBy(keyPre + businessLine.getName(), field2);


            // Runs last, so any exception earlier in the method skips this repository update.
            envModuleRepository.update(date, decryptName, singleModuleTask.getEnvUUID(), singleModuleTask.getModuleName());

        } catch (Exception e) {
            redeployModuleResponse.setResultCode(1050);
            redeployModuleResponse.setMessage(e.getMessage());
        }

        return redeployModuleResponse;
    }

    /*
    * 删除模块
    * */
    public DeleteModuleResponse deleteModule(String uuid) {
        // Two fixed UUIDs get code 0 without any HTTP call, so they are never deleted here. Any
        // other UUID goes to an HTTP DELETE with no body, and a false reply gives 1100.
        DeleteModuleResponse deleteModuleResponse= new DeleteModuleResponse();
        //特殊处理两个稳定环境  uuid
        if("daijia-env-stable".equals(uuid) || "daijia-env-test".equals(uuid)){
            //do nothing
            deleteModuleResponse.setCode(0);
            return deleteModuleResponse;
        }
        String url = deleteUrl + uuid;
        boolean b = HttpUtils.delete(url, null);
        if (b) {
            deleteModuleResponse.setCode(0);
        } else {
            deleteModuleResponse.setCode(1100);
            deleteModuleResponse.setErrMsg("未知错误");
        }
        return deleteModuleResponse;
    }

    /**
     * Checks run in order: code 500 if a row for this UUID already has the module id, then 1070 if
     * no environment matches. Only then is the row built from the request and the module's
     * ModuleInfo and saved, and a save failure gives 500 with the exception message.
     */
    public AddModuleResponse addModule(AddModuleRequest addModuleRequest) {

        AddModuleResponse addModuleResponse = new AddModuleResponse();
        // 1.判断此模块是否已存在于环境中
        List<EnvModule> envModules = envModuleRepository.findAllByEnvUUID(addModuleRequest.getEnvUUID());
        for(EnvModule envModule: envModules){
            if(Objects.equals(envModule.getBusinessModuleId(), addModuleRequest.getModuleId())){
                addModuleResponse.setResultCode(500);
                addModuleResponse.setMessage("模块已存在");
                return addModuleResponse;
            }

        }
        String decryptName = "";
        try {
            String username = SessionContext.getUser();
            decryptName = new String(Base64.decode(username.getBytes()));
        } catch (Exception e) {
        }



        // 2.根据uuid查询 BusinessEnvID
        BusinessEnv businessEnv = envTaskRepository.findByEnvUUID(addModuleRequest.getEnvUUID());
        if (businessEnv == null) {
            addModuleResponse.setResultCode(1070);
            addModuleResponse.setMessage("没有找到数据");
            return addModuleResponse;
        }

        // 3.依据moduleID查询moduleInfo
        Optional<ModuleInfo> optional = moduleInfoRepository.findById(addModuleRequest.getModuleId());
        ModuleInfo moduleInfo = optional.get();

        EnvModule envModule = new EnvModule();
        envModule.setEnvUUID(addModuleRequest.getEnvUUID());
        envModule.setBusinessEnvID(businessEnv.getId());
        envModule.setBusinessModuleId(addModuleRequest.getModuleId());
        envModule.setModuleName(moduleInfo.getModuleName());
        //选择当前模块数最少的容器
        Long containerId = selectContainerId(addModuleRequest.getEnvUUID());
        envModule.setContainer_id(containerId);
        // A new row starts with status 0, no code change, and empty package address and config
        // text. Branch and commit come from the request, and the Git repo from ModuleInfo.
        envModule.setCodeChanged(0);
        envModule.setPkgAddress("");
        envModule.setUpdatedModuleConfigText("");
        envModule.setStatus(0);
        envModule.setBranch(addModuleRequest.getBranch());
        envModule.setCommitId(addModuleRequest.getCommitId());
        envModule.setGitRepo(moduleInfo.getGitRepo());
        envModule.setOperator(decryptName);

        //保存env_module中
        try {
            envModuleRepository.save(envModule);
            addModuleResponse.setResultCode(0);
        }catch (Exception e){
            addModuleResponse.setResultCode(500);
            addModuleResponse.setMessage(e.getMessage());
        }
        return addModuleResponse;
    }

    /**
     * Each container of the environment starts at 0, then each existing module adds one to its
     * container_id, including ids outside that container list. The smallest tally wins: containers
     * 7 and 9 with modules on 7, 7 and 9 give {7:2, 9:1} and return 9. With no containers and no
     * modules the result is 0. Because the test is strict, a tie goes to the key HashMap iteration
     * reaches first.
     */
    private Long selectContainerId(String envUUID) {
        List<EnvModule> envModules = envModuleRepository.findAllByEnvUUID(envUUID);
        Map<Long,Integer> map = new HashMap<>();
        //环境中还没有模块的容器也参与选择
        BusinessEnv businessEnv = envTaskRepository.findByEnvUUID(envUUID);
        for (Container container : containerRepository.findContainersByBusinessEnvID(businessEnv.getId())) {
            map.put(container.getId(), 0);
        }
        for (EnvModule envModule: envModules){
            if(map.containsKey(envModule.getContainer_id())){
                Integer value = map.get(envModule.getContainer_id());
                value++;
                map.put(envModule.getContainer_id(),value);
            }else {
                map.put(envModule.getContainer_id(),1);
            }
        }
        //没有容器时同新建环境的模块一样记为0
        Long container_id_min = 0L;
        int min = Integer.MAX_VALUE;
        for (Long l: map.keySet()) {
            if(map.get(l) < min){
                min = map.get(l);
                container_id_min = l;
            }
        }
        return container_id_min;
    }


}
