/*
 * Maps the lifecycle of environment tasks under /api onto EnvTaskService. A JSON task body creates
 * an environment, and the environment's UUID in the path is used to query or destroy it. A script
 * request is keyed by the same UUID. Each handler returns the service's response object unchanged.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Request.EnvTask;
import com.didichuxing.confpostman.Response.DestroyEvnResponse;
import com.didichuxing.confpostman.Response.PostTaskResponse;
import com.didichuxing.confpostman.Response.QueryEnvTaskResponse;
import com.didichuxing.confpostman.Response.ScriptResponse;
import com.didichuxing.confpostman.service.EnvTaskService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class EnvTaskController {

    private EnvTaskService envTaskService;

    /**
     * Spring supplies the service through this constructor, so the field is set once, at
     * construction.
     */
    @Autowired
    public EnvTaskController(EnvTaskService envTaskService) {
        this.envTaskService = envTaskService;
    }
    @CrossOrigin("*")
    @RequestMapping(value = "/env", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public PostTaskResponse uploadTask(@RequestBody EnvTask envTask) {
        return envTaskService.postTask(envTask);
    }
    @CrossOrigin("*")
    @RequestMapping(value = "/env/{uuid}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public QueryEnvTaskResponse queryTask(@PathVariable String uuid) {
        return envTaskService.queryEnv(uuid);
    }

    @RequestMapping(value = "/env/{uuid}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
    public DestroyEvnResponse destroyTask(@PathVariable String uuid) {
        return envTaskService.destroyEnv(uuid);
    }

    @CrossOrigin("*")
    @RequestMapping(value = "/script", method = RequestMethod.POST)
    public ScriptResponse script(@RequestBody String envUUID) {
        return envTaskService.script(envUUID);
    }

}
