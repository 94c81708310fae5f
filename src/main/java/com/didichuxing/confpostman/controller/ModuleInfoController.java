/*
 * Manages stored module configurations under /api/info: adding one, listing all, deleting one, and
 * listing the modules an environment has not deployed. The first three go through the inherited
 * handleRequest, which receives the bound body with its BindingResult (or only a lambda, for the
 * list) and returns a ResponseEntity. The last returns ModuleInfoService's response directly, so
 * on this plain Controller it needs ResponseBody. The /api/info prefix is shared with
 * MQBusinessController, and Spring fails at startup if two mappings in them resolve to the same
 * path and method.
 */
package com.didichuxing.confpostman.controller;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import com.didichuxing.confpostman.Response.BaseResponse;
import com.didichuxing.confpostman.Response.NotDeployedModuleResponse;
import com.didichuxing.confpostman.entity.ModuleInfo;
import com.didichuxing.confpostman.service.ModuleInfoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/info")
public class ModuleInfoController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ModuleInfoController.class);

    private ModuleInfoService moduleInfoService;

    @Autowired
    public ModuleInfoController(ModuleInfoService moduleInfoService) {
        this.moduleInfoService = moduleInfoService;
    }
    /*
    * 新增模块配置
     */
    @CrossOrigin("*")
    @RequestMapping(path = "moduleInfo", method = RequestMethod.POST,
            consumes = APPLICATION_JSON_VALUE,
            produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> uploadModuleInfo(@RequestBody ModuleInfo moduleInfo, BindingResult result) {
        return handleRequest(moduleInfo, result,
                (rep) -> moduleInfoService.addModuleInfoResponse(moduleInfo));
    }
    /*
    * 查询所有模块配置
     */
    @CrossOrigin("*")
    @RequestMapping(path = "moduleInfo", method = RequestMethod.GET,
            produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> getAllModuleInfo() {
        // There is no body to check, so the overload taking only the lambda is used.
        return handleRequest((rep) -> moduleInfoService.queryAll());
    }
    /*
    * 删除某个模块配置
     */
    @CrossOrigin("*")
    @RequestMapping(path = "deleteModuleInfo", method = RequestMethod.POST,
            produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> deleteModuleInfo(@RequestBody ModuleInfo moduleInfo, BindingResult result) {
        // Deletion is a POST that carries the whole ModuleInfo as its body, not a DELETE with a
        // path key.
        return handleRequest(moduleInfo, result,
                (rep) -> moduleInfoService.deleteModuleInfo(moduleInfo));
    }
    /*
     * 得到环境中未部署的模块
     */
    @CrossOrigin("*")
    @ResponseBody
    @RequestMapping(value = "/getNotDeployedModule",method = RequestMethod.GET)
    public NotDeployedModuleResponse getNotDeployedModule(@RequestParam String envUUID){
        // envUUID is required, so Spring rejects a request without it before the service runs.
        NotDeployedModuleResponse notDeployedModuleResponse=moduleInfoService.getNotDeployedModule(envUUID);
        return notDeployedModuleResponse;
    }
}
