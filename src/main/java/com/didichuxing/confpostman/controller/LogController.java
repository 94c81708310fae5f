/*
 * Serves one GET endpoint under /api that returns the log of one module in one environment. Both
 * required query parameters are passed straight to LogService.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Response.LogResponse;
import com.didichuxing.confpostman.service.LogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class LogController {

    @Autowired
    private LogService logService;

    @CrossOrigin("*")
    @RequestMapping(value = "/getLog",method = RequestMethod.GET)
    //根据环境和模块获取日志
    public LogResponse getLog(@RequestParam String envUUID,@RequestParam String moduleName){
        LogResponse logResponse = logService.getLog(envUUID,moduleName);
        return logResponse;
    }

}
