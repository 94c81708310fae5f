/*
 * Handles module operations inside an environment under /api/module: redeploying one module,
 * deleting by environment, and adding a module, each delegated to ModuleService. The class is a
 * plain Controller rather than a RestController. The two handlers that return response objects
 * therefore need ResponseBody to be written as the body, while redeploy returns a ResponseEntity,
 * which Spring writes without it.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Request.AddModuleRequest;
import com.didichuxing.confpostman.Request.SingleModuleTask;
import com.didichuxing.confpostman.Response.AddModuleResponse;
import com.didichuxing.confpostman.Response.BaseResponse;
import com.didichuxing.confpostman.Response.DeleteModuleResponse;
import com.didichuxing.confpostman.service.ModuleService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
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
@RequestMapping("/api/module")
public class ModuleController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ModuleController.class);

    @Autowired
    private ModuleService moduleService;
    //重新部署模块
    @CrossOrigin(value = "*")
    @RequestMapping(path = "redeploy", method = RequestMethod.POST,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> redeployModuleInfo(@RequestBody SingleModuleTask singleModuleTask,
                                                          BindingResult result) {
        // The bound task and its BindingResult go to the inherited handleRequest. The lambda
        // ignores its argument and redeploys the captured task.
        return handleRequest(singleModuleTask, result,
                (rep -> moduleService.redeployModule(singleModuleTask)));
    }
    //删除对应环境中的模块
    @ResponseBody
    @CrossOrigin("*")
    @RequestMapping(value = "delete",method = RequestMethod.GET)
    public DeleteModuleResponse deleteModule(@RequestParam String envUUID){
        DeleteModuleResponse deleteModuleResponse = moduleService.deleteModule(envUUID);
        return deleteModuleResponse;
    }
    //在环境中添加模块
    @ResponseBody
    @CrossOrigin("*")
    @RequestMapping(value = "add",method = RequestMethod.POST)
    public AddModuleResponse addModule(@RequestBody AddModuleRequest addModuleRequest){
        AddModuleResponse addModuleResponse=moduleService.addModule(addModuleRequest);
        return addModuleResponse;
    }
}
