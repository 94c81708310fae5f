/*
 * Serves one GET endpoint under /api that lists the subtasks of an environment. The environment is
 * given by the required envUUID query parameter, and SubTaskService's response is returned
 * unchanged.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Response.QuerySubTaskResponse;
import com.didichuxing.confpostman.service.SubTaskService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class SubTaskCotroller {
    @Autowired
    SubTaskService subTaskService;
    @CrossOrigin("*")
    @RequestMapping(value = "/subtasks",method = RequestMethod.GET)
    QuerySubTaskResponse findSubTasks(@RequestParam String envUUID){
        return subTaskService.findSubTasks(envUUID);
    }
}
