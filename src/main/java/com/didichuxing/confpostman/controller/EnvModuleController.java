/*
 * Exposes two GET lookups of environment modules under /api. One is a paged search by environment
 * UUID and module name, and the other fetches a single module by the same pair; each returns the
 * object EnvModuleService builds.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Response.QueryEnvModuleResponse;
import com.didichuxing.confpostman.Response.SingletonEnvModuleResponse;
import com.didichuxing.confpostman.service.EnvModuleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class EnvModuleController {

    @Autowired
    private EnvModuleService envModuleService;

    /**
     * All four query parameters are required by default, so Spring rejects a request that lacks
     * page or size before the service runs. How page and size map to results is decided by the
     * service.
     */
    @RequestMapping(value = "/envModule", method = RequestMethod.GET)
    @CrossOrigin("*")
    public QueryEnvModuleResponse getEnvMOdules(@RequestParam String envUUID,@RequestParam String moduleName,@RequestParam Integer page,@RequestParam Integer size) {
        QueryEnvModuleResponse queryEnvModuleResponse=envModuleService.getEnvModules(envUUID,moduleName,page,size);
        return queryEnvModuleResponse;
    }

    @CrossOrigin("*")
    @RequestMapping(value = "/module",method = RequestMethod.GET)
    public SingletonEnvModuleResponse getEnvModule(@RequestParam String envUUID,@RequestParam String moduleName) {
        SingletonEnvModuleResponse singletonEnvModuleResponse=envModuleService.getEnvModule(envUUID,moduleName);
        return singletonEnvModuleResponse;
    }
}
