/*
 * Creates, queries and tears down business environments, and records their change modules,
 * sub-tasks and per-module rows through the repositories. postTask checks the business line and
 * its capacity, then saves the BusinessEnv first, because its generated id links the
 * ModuleToChange, SubTask and EnvModule rows saved after it. If any later step throws, only the
 * BusinessEnv row is deleted and result code 1050 is returned. queryEnv parses the stored env info
 * text into a map, destroyEnv marks the env and calls a remote delete URL, and script triggers a
 * build for one fixed env UUID only.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.BO.CodeInfo;
import com.didichuxing.confpostman.Request.EnvTask;
import com.didichuxing.confpostman.Response.DestroyEvnResponse;
import com.didichuxing.confpostman.Response.PostTaskResponse;
import com.didichuxing.confpostman.Response.QueryEnvTaskResponse;
import com.didichuxing.confpostman.Response.ScriptResponse;
import com.didichuxing.confpostman.VO.EnvData;
import com.didichuxing.confpostman.entity.BusinessEnv;
import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.entity.EnvModule;
import com.didichuxing.confpostman.entity.ModuleInfo;
import com.didichuxing.confpostman.entity.ModuleToChange;
import com.didichuxing.confpostman.entity.SubTask;
import com.didichuxing.confpostman.enums.SubTaskType;
import com.didichuxing.confpostman.helper.SubTasksMaster;
import com.didichuxing.confpostman.repository.BusinessLineRepository;
import com.didichuxing.confpostman.repository.ChangeModuleRepository;
import com.didichuxing.confpostman.repository.EnvModuleRepository;
import com.didichuxing.confpostman.repository.EnvTaskRepository;
import com.didichuxing.confpostman.repository.ModuleInfoRepository;
import com.didichuxing.confpostman.repository.SubTaskRepository;
import com.didichuxing.confpostman.util.HttpUtils;
import com.didichuxing.confpostman.util.SSOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class EnvTaskService {

    private static final Logger log = LoggerFactory.getLogger(EnvTaskService.class);

    @Autowired
    private EnvTaskRepository envTaskRepository;

    @Autowired
    private ChangeModuleRepository changeModuleRepository;

    @Autowired
    private BusinessLineRepository businessLineRepository;

    @Autowired
    private SubTaskRepository subTaskRepository;

    @Autowired
    private EnvModuleRepository envModuleRepository;

    @Autowired
    private ModuleInfoRepository moduleInfoRepository;

    /**
     * Format pattern with one placeholder; destroyEnv fills it with the env UUID to build the URL
     * it sends the HTTP DELETE to.
     */
    @Value("${env.pyscript.env}")
    private String envUrl;

    /**
     * Format pattern with one placeholder that postTask fills with the request's env UUID and
     * returns as the response data.
     */
    @Value("${env.detail.base}")
    private String envDetailBaseUrl;

    @Value("${env.script.value}")
    private String script;

    /**
     * Returned as data by script after it triggers the build.
     */
    @Value("${env.result.url}")
    private String resultUrl;


    /**
     * Returns result code 0 with a detail URL on success, 1060 with the business line's envs when
     * it is full, or 1050 with the exception message on any failure, including an unknown business
     * line identifier.
     */
    public PostTaskResponse postTask(EnvTask envTask) {
        PostTaskResponse postTaskResponse = new PostTaskResponse();
        Long env_id = null;
        try {

            BusinessLine businessline = businessLineRepository.findBusinesslineByIdentifier(envTask.getBusinessLine());
            if (businessline == null) {
                throw new RuntimeException("Illegal business identifier");
            }


            // The capacity check runs before anything is saved, so a full business line leaves no
            // rows behind.
            if (!checkCapacity(businessline)) {
                postTaskResponse.setResultCode(1060);
                postTaskResponse.setErrorMessage("reach maximum capacity");
                // Only envs with status below 100 are listed in the capacity reply.
                List<BusinessEnv> b = envTaskRepository.findAllByBusinessline(businessline).
                        stream().filter(x -> x.getStatus() < 100).
                        collect(Collectors.toList());
                postTaskResponse.setEnvs(b);
                return postTaskResponse;
            }
            // env_id is set only after this save succeeds, so the rollback in the catch block runs
            // only when a BusinessEnv row exists.
            BusinessEnv responseEnv = saveBusinessEnv(envTask, businessline);
            env_id = responseEnv.getId();
            saveChangeModule(env_id, envTask);
            postSubTask(env_id, businessline.getIdentifier());
            List<ModuleInfo> modules = moduleInfoRepository.findModuleInfosByBusinessLine(businessline);
            saveEnvModule(modules, envTask, responseEnv);
            postTaskResponse.setResultCode(0);
            postTaskResponse.setData(String.format(envDetailBaseUrl, envTask.getEnvUUID()));
        } catch (Exception e) {
            // The ModuleToChange, SubTask and EnvModule rows saved before the failure are not
            // deleted here.
            if (env_id != null) {
                envTaskRepository.deleteById(env_id);
            }
            log.error("", e);
            postTaskResponse.setResultCode(1050);
            postTaskResponse.setErrorMessage("Internal Server Error:" + e.getMessage());
        }
        return postTaskResponse;
    }

    /**
     * Returns the first CodeInfo whose repo matches ignoring case, or null when none matches.
     */
    private CodeInfo getCodeInfoByRepo(List<CodeInfo> codeInfos, String repo) {
        for (CodeInfo c : codeInfos) {
            if (c.getRepo().equalsIgnoreCase(repo)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Saves one ModuleToChange per CodeInfo in the request, all in a single saveAll call.
     */
    private void saveChangeModule(Long env_id, EnvTask envTask) {
        List<ModuleToChange> moduleToChanges = new ArrayList<>();
        List<CodeInfo> codeInfos = envTask.getCodeInfo();
        for (CodeInfo codeInfo : codeInfos) {
            ModuleToChange moduleToChange = new ModuleToChange();
            moduleToChange.setBranch(codeInfo.getBranch());
            moduleToChange.setBusiness_env_id(env_id);
            moduleToChange.setCommitId(codeInfo.getCommitId());
            moduleToChange.setRepo(codeInfo.getRepo());
            String moduleName = "";
            // A repo with no module name between "/" and "." makes the call throw; the exception
            // is dropped and the module name stays the empty string.
            try {
                moduleName = getModuleNameFromRepo(codeInfo.getRepo());
            } catch (Exception e) {

            }
            moduleToChange.setModuleName(moduleName);
            moduleToChanges.add(moduleToChange);
        }
        changeModuleRepository.saveAll(moduleToChanges);
    }

    /**
     * Saves one EnvModule per module of the business line, marking as changed only the modules
     * whose git repo appears in the request's code info.
     */
    private void saveEnvModule(List<ModuleInfo> modules, EnvTask envTask, BusinessEnv responseEnv) {
        List<String> repoToChangeList = new ArrayList<>();
        List<CodeInfo> codeInfos = envTask.getCodeInfo();
        codeInfos.forEach(item -> repoToChangeList.add(item.getRepo()));
        modules.forEach(item -> {

            EnvModule envModule = new EnvModule();
            envModule.setBusinessEnvID(responseEnv.getId());
            envModule.setEnvUUID(responseEnv.getEnvUUID());
            envModule.setBusinessModuleId(item.getId());//item.getId() 为module id
            envModule.setModuleName(item.getModuleName());
            envModule.setStatus(0);
            envModule.setContainer_id(0L);
            envModule.setCodeChanged(0);
            envModule.setGitRepo(item.getGitRepo());
            envModule.setOperator(envTask.getCreator()!=null?envTask.getCreator():"");
            if (repoToChangeList.contains(item.getGitRepo())) {
                // contains matched this repo exactly, so the case-insensitive lookup always finds
                // an entry and c is not null.
                CodeInfo c = getCodeInfoByRepo(codeInfos, item.getGitRepo());

                envModule.setCodeChanged(1);
                envModule.setBranch(c.getBranch());
                envModule.setCommitId(c.getCommitId());
            } else {
                envModule.setCodeChanged(0);
                // Unchanged modules are recorded on branch "master" with an empty commit id.
                envModule.setBranch("master");
                envModule.setCommitId("");
                // 不需要更改
            }
            envModuleRepository.save(envModule);
        });
    }

    /**
     * A null name or creator is stored as the empty string; status starts at 0 and both timestamps
     * are set to the current time.
     */
    private BusinessEnv saveBusinessEnv(EnvTask envTask, BusinessLine businessline) {
        BusinessEnv businessEnv = new BusinessEnv();
        businessEnv.setEnvName(envTask.getName()!=null?envTask.getName():"");
        businessEnv.setCreator(envTask.getCreator()!=null?envTask.getCreator():"");
        businessEnv.setDuration(envTask.getDuration());
        // Stored as a single space; queryEnv later parses this as one key " " with an empty value.
        businessEnv.setEnvInfo(" ");
        businessEnv.setUpdatedRepoInfo("");
        businessEnv.setStatus(0);
        businessEnv.setBusinessline(businessline);
        businessEnv.setEnvUUID(envTask.getEnvUUID());
        businessEnv.setCreateTime(new Date());
        businessEnv.setUpdateTime(new Date());
        return envTaskRepository.save(businessEnv);
    }

    /**
     * Returns code 1000 with the env data, or 1050 with the exception message if any step throws.
     */
    public QueryEnvTaskResponse queryEnv(String uuid) {

        QueryEnvTaskResponse queryEnvTaskResponse = new QueryEnvTaskResponse();
        EnvData envData = new EnvData();

        try {
            Map<String, String> infos = new HashMap<>();

            // When no env has this UUID, the next line throws on the null result and the reply
            // carries code 1050.
            BusinessEnv businessEnv = envTaskRepository.findBusinessEnvByEnvUUIDIs(uuid);
            BusinessLine businessline = businessEnv.getBusinessline();

            envData.setBusinessLineID(businessline.getIdentifier());
            envData.setStatus(businessEnv.getStatus());
            envData.setEnvName(businessEnv.getEnvName());
            envData.setEnvUUID(businessEnv.getEnvUUID());
            //EnvInfo: redis=203.0.113.1\nmysql=203.0.113.2
            String envUInfoStr = businessEnv.getEnvInfo();
            log.info(envUInfoStr);
            String[] infoStrArray = envUInfoStr.split("\n");
            if (infoStrArray.length > 0) {
                for (String str : infoStrArray) {
                    String[] value = str.split("=");
                    if (value.length == 2) {
                        infos.put(value[0], value[1]);
                    } else {
                        infos.put(value[0], "");
                    }
                }
            }
            envData.setEnvInfo(infos);

            queryEnvTaskResponse.setEnvData(envData);

            queryEnvTaskResponse.setCode(1000);
        } catch (Exception e) {
            queryEnvTaskResponse.setCode(1050);
            queryEnvTaskResponse.setMsg(e.getMessage());
        }
        return queryEnvTaskResponse;
    }

    /**
     * Codes: 1070 when the UUID is unknown, 1080 when the current user fails the check against the
     * env's creator, 1000 once the status is updated, and 1050 on an exception.
     */
    public DestroyEvnResponse destroyEnv(String uuid) {
        DestroyEvnResponse destroyEvnResponse = new DestroyEvnResponse();

        try {
            BusinessEnv env = envTaskRepository.findBusinessEnvByEnvUUIDIs(uuid);
            if (env == null) {
                destroyEvnResponse.setCode(1070);
                destroyEvnResponse.setMsg("没有找到数据");
                return destroyEvnResponse;
            }

            if (!SSOUtil.userAuth(env.getCreator())) {
                destroyEvnResponse.setCode(1080);
                destroyEvnResponse.setMsg("没有权限");
                return destroyEvnResponse;
            }

            // The stored status becomes 110 before the remote delete is called, so it stays 110
            // even if that call fails.
            envTaskRepository.update(110, uuid);
            String deleteUrl = String.format(envUrl, uuid);
            Boolean b = HttpUtils.delete(deleteUrl, new HashMap<>());
            // A failed remote delete is only logged; the reply still reports 1000.
            if (!b) {
                log.error("delete env fail,uuid = {}", uuid);
            }
            destroyEvnResponse.setCode(1000);
        } catch (Exception e) {
            destroyEvnResponse.setCode(1050);
            e.printStackTrace();
            destroyEvnResponse.setMsg(e.getMessage());
        }
        return destroyEvnResponse;
    }

    /**
     * Saves one SubTask per target type of the business line, in the order getTarget returns them.
     * Any exception is logged and replaced by a generic Exception, which postTask catches and
     * turns into a rollback.
     */
    private Boolean postSubTask(Long envID, String businessLineID) throws Exception {
        Boolean result = false;
        SubTasksMaster master = new SubTasksMaster();
        try {

            List<SubTaskType> subTasksMasters = master.getTarget(businessLineID);

            subTasksMasters.forEach(item -> {
                List<Long> dependencyTaskID = new ArrayList<Long>();
                SubTask subTask = new SubTask();
                subTask.setEnvId(envID);
                // A dependency is found only if a sub-task of that type was already saved for this
                // env, for example earlier in this same loop.
                List<Integer> deps = master.getDeps(item);
                if (deps != null) {
                    deps.forEach(dep -> {
                        SubTask storedSubTask = subTaskRepository.findSubTaskByEnvIdAndType(envID, dep);
                        if (storedSubTask != null) {
                            dependencyTaskID.add(storedSubTask.getId());
                        }
                    });
                }
                // Found dependency ids are joined as text, for example ids 12 and 15 give "12,
                // 15"; with none the dependency is "0".
                if (dependencyTaskID.size() > 0) {
                    subTask.setDependency(   dependencyTaskID.stream().map(Object::toString).collect(Collectors.joining(", ")));
                } else {
                    subTask.setDependency("0");
                }
                subTask.setStatus(0);
                subTask.setType(item.getTypeValue());
                subTask.setIsDeleted(false);
                subTaskRepository.save(subTask);
            });
            result = true;
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        if (!result) {
            throw new Exception("Failed to upload subtasks");
        } else {
            return true;
        }
    }

    /**
     * Takes the text between the first "/" and the first "." after it, for example
     * "group/module.git" gives "module"; a repo lacking either character gives null and the method
     * throws.
     */
    public static String getModuleNameFromRepo(String repo) throws Exception {
        String module = StringUtils.substringBetween(repo, "/", ".");
        if (module == null) {
            throw new Exception("Illegal repo");
        }
        return module;
    }

    /**
     * Allows a new env only while the repository's count is below the line's capacity, for example
     * 4 of 5 passes and 5 of 5 fails.
     */
    private boolean checkCapacity(BusinessLine b) {
        int activeEnvs = envTaskRepository.findAllByStatusAndBusinessLine(b);
        if (activeEnvs < b.getCapacity()) {
            return true;
        }
        log.error("return false");
        return false;
    }

    /**
     * Only the env UUID "daijia-env-stable" is accepted. For it, a build request is posted with an
     * api-token header, its result is not checked, and code 0 is returned with resultUrl. Any
     * other UUID gets code 500.
     */
    public ScriptResponse script(String envUUID) {
        ScriptResponse scriptResponse = new ScriptResponse();
        if ("daijia-env-stable".equals(envUUID)) {
            Map<String, String> map = new HashMap<>();
            map.put("api-token", "YOUR_API_TOKEN");
            HttpUtils.post("http://jenkins.example:80/jenkins/job/build?jenkinsJobId=174", null, map);

            scriptResponse.setResultCode(0);
            scriptResponse.setData(resultUrl);
            return scriptResponse;
        } else {
            scriptResponse.setResultCode(500);
            scriptResponse.setErrorMessage("该功能只对代驾stable环境开放");
            return scriptResponse;
        }

    }

}
