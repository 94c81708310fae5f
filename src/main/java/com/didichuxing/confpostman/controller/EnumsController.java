/*
 * Serves a GET endpoint under /api/info that returns the whitelist configuration tag values from
 * EnumsService, wrapped by BaseController.handleRequest.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Response.BaseResponse;
import com.didichuxing.confpostman.service.EnumsService;

import org.apache.http.util.Args;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/info")
public class EnumsController extends BaseController {
    /**
     * Field-injected, unlike the constructor-injected services in the sibling controllers.
     */
    @Autowired
    private EnumsService enumsService;

    /**
     * 返回所有配置白名单类型
     *
     * @return
     */
    @CrossOrigin(value = "*")
    @RequestMapping(method = RequestMethod.GET, value = "/whiteConfigType", produces = {"application/json"})
    public ResponseEntity<BaseResponse> getWhiteConfigType() {
        // The empty Args array picks the no-body handleRequest overload, so a service exception
        // becomes an error body with status 200.
        return handleRequest(rep -> enumsService.getWhiteConfigTagService(), new Args[0]);
    }
}
