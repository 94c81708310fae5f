/*
 * Serves create, list, single lookup and delete for business lines under /api/info, with all work
 * done by BusinessLineService. Every handler goes through BaseController.handleRequest, so service
 * exceptions and validation failures come back as BaseResponse error bodies with HTTP 200 rather
 * than as exceptions.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Response.BaseResponse;
import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.service.BusinessLineService;

import javax.validation.Valid;

import org.apache.http.util.Args;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/info")
public class BusinessLineController extends BaseController {
    private BusinessLineService businessLineService;

    /**
     * Constructor injection fixes the service once when Spring builds the controller.
     */
    @Autowired
    public BusinessLineController(BusinessLineService businessLineService) {
        this.businessLineService = businessLineService;
    }

    /**
     * 保存业务线
     *
     * @param businessLine
     * @return
     */
    @CrossOrigin(value = "*")
    @RequestMapping(value = "/businessLine", method = RequestMethod.POST, consumes = {"application/json"}, produces = {"application/json"})
    public ResponseEntity<BaseResponse> saveBusinessLine(@RequestBody @Valid BusinessLine businessLine, BindingResult bindingResult) {
        // @Valid runs bean validation on the body; its errors land in bindingResult, and
        // handleRequest then skips the service call and returns the validation error body.
        return handleRequest(businessLine, bindingResult, rep -> businessLineService.saveBusinessLine(businessLine));
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/businessLine", method = RequestMethod.GET, produces = {"application/json"})
    public ResponseEntity<BaseResponse> getBusinessLine() {
        // The lambda ignores its argument, and the empty Args array only selects the handleRequest
        // overload that has no binding step.
        return handleRequest(rep -> businessLineService.queryAllBusinessLineResponse(), new Args[0]);
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/targetBusinessLine", method = RequestMethod.GET, produces = {"application/json"})
    public ResponseEntity<BaseResponse> getTargetBusinessLine(@RequestParam Long id) {
        // id is a required query parameter; a missing or non-numeric value is rejected by Spring
        // before handleRequest is reached.
        return handleRequest(rep -> businessLineService.queryBusinessLineResponse(id), new Args[0]);
    }

    /**
     * 删除业务线
     *
     * @param businessLine
     * @param result
     * @return
     */
    @CrossOrigin(value = "*")
    @RequestMapping(value = "/deleteBusinessLine", method = RequestMethod.POST, consumes = {"application/json"}, produces = {"application/json"})
    public ResponseEntity<BaseResponse> deleteBusinessLine(@RequestBody BusinessLine businessLine, BindingResult result) {
        // Without @Valid, bean validation does not run on this body, so the service receives the
        // business line even if its constraint annotations would fail.
        return handleRequest(businessLine, result, rep -> businessLineService.deleteBusinessLine(businessLine));
    }
}
