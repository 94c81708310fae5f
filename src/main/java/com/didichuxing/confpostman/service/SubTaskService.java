/*
 * Looks up an environment by UUID and returns the sub-tasks stored under that environment's id.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Response.QuerySubTaskResponse;
import com.didichuxing.confpostman.entity.BusinessEnv;
import com.didichuxing.confpostman.entity.SubTask;
import com.didichuxing.confpostman.repository.EnvTaskRepository;
import com.didichuxing.confpostman.repository.SubTaskRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SubTaskService {

    @Autowired
    SubTaskRepository subTaskRepository;

    @Autowired
    EnvTaskRepository envTaskRepository;

    /**
     * Code 1070 with a message means no environment has this UUID. Otherwise the response carries
     * code 0 and whatever list the repository returns for the environment id.
     */
    public QuerySubTaskResponse findSubTasks(String uuid) {

        QuerySubTaskResponse querySubTaskResponse = new QuerySubTaskResponse();

        BusinessEnv businessEnv = envTaskRepository.findBusinessEnvByEnvUUIDIs(uuid);
        if (businessEnv == null) {
            querySubTaskResponse.setCode(1070);
            querySubTaskResponse.setErrMsg("没有找到数据");
            return querySubTaskResponse;
        }

        List<SubTask> subTasks = subTaskRepository.findAllByEnvId(businessEnv.getId());
        querySubTaskResponse.setCode(0);
        querySubTaskResponse.setSubTasks(subTasks);

        return querySubTaskResponse;

    }
}
