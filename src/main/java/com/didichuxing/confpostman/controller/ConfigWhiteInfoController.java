/*
 * Serves configuration whitelist operations under /api: writing from a request, uploading one
 * entry, batch upload from a file, listing per business, editing, and two delete routes. Handlers
 * with a body or file go through BaseController.handleRequest, which turns validation failures and
 * exceptions into error bodies sent with HTTP 200. The read, edit and delete-by-ids handlers
 * return the service result directly, so an exception there is left to Spring's own error handling
 * instead.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.BO.DataID;
import com.didichuxing.confpostman.Request.WhiteConfigRequest;
import com.didichuxing.confpostman.Response.BaseResponse;
import com.didichuxing.confpostman.Response.UpdateConfigResponse;
import com.didichuxing.confpostman.Response.WriteConfigResponse;
import com.didichuxing.confpostman.entity.ConfigWhiteInfo;
import com.didichuxing.confpostman.service.ConfigWhiteInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.http.util.Args;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "配置白名单的读写接口")
@RestController
@RequestMapping("/api")
public class ConfigWhiteInfoController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ConfigWhiteInfoController.class);

    private ConfigWhiteInfoService configWhiteInfoService;

    /**
     * Constructor injection; every handler calls this one ConfigWhiteInfoService.
     */
    @Autowired
    public ConfigWhiteInfoController(ConfigWhiteInfoService configWhiteInfoService) {
        this.configWhiteInfoService = configWhiteInfoService;
    }

    @CrossOrigin(value = "*")
    @RequestMapping(method = RequestMethod.POST, value = "/configWhite/upload", consumes = {"application/json"}, produces = {"application/json"})
    @ApiOperation(value = "Search a product with an ID", response = WriteConfigResponse.class)
    public ResponseEntity<BaseResponse> save(@Valid @RequestBody WhiteConfigRequest whiteConfigRequest, BindingResult result) {
        // @Valid sends constraint failures on the request into result, in which case handleRequest
        // returns the error body and write is never called.
        return handleRequest(whiteConfigRequest, result, rep -> configWhiteInfoService.write(whiteConfigRequest));
    }

    /**
     * 手动上传一个配置白名单
     *
     * @param configWhiteInfo
     * @return
     */
    @CrossOrigin(value = "*")
    @RequestMapping(method = RequestMethod.POST, value = "/configWhite", consumes = {"application/json"}, produces = {"application/json"})
    public ResponseEntity<BaseResponse> uploadOne(@Valid @RequestBody ConfigWhiteInfo configWhiteInfo, BindingResult result) {
        // Same validation flow as save, but the body is the whitelist entity itself and goes to
        // uploadOne.
        return handleRequest(configWhiteInfo, result, rep -> configWhiteInfoService.uploadOne(configWhiteInfo));
    }

    /**
     * 批量上传配置白名单
     *
     * @param file
     * @return
     */

    @CrossOrigin(value = "*")
    @RequestMapping(method = RequestMethod.POST, value = "/configWhite/batchUpload", produces = {"application/json"})
    @ApiOperation(value = "Search a product with an ID", response = WriteConfigResponse.class)
    public ResponseEntity<BaseResponse> batchUpload(@RequestParam("file") MultipartFile file) {
        // The multipart part must be named "file"; there is no BindingResult, so any check of the
        // file's contents happens inside batchWrite, and its exceptions still come back as an
        // error body.
        return handleRequest(rep -> configWhiteInfoService.batchWrite(file), new Args[0]);
    }

    /**
     * 显示某业务线的所有配置白名单
     *
     * @param business
     * @return
     */
    @CrossOrigin(value = "*")
    @RequestMapping(method = RequestMethod.GET, value = "/configWhite/moduleConfig/{business}", produces = {"application/json"})
    @ApiOperation(value = "Search a product with an ID", response = WriteConfigResponse.class)
    public Map<String, List<DataID>> read(@PathVariable String business) {
        // Returns the service's map unwrapped, so the JSON is the raw map of lists rather than a
        // BaseResponse.
        return configWhiteInfoService.getConfigsByBusiness(business);
    }

    /**
     * 修改配置文件的白名单属性
     */
    @CrossOrigin(value = "*")
    @RequestMapping(method = RequestMethod.PUT, value = "/configWhite", produces = {"application/json"})
    @ApiOperation(value = "Search a product with an ID", response = WriteConfigResponse.class)
    public UpdateConfigResponse edit(@RequestParam String groupID, @RequestParam String dataID, @RequestParam String tag, @RequestParam Long id) {
        // All four query parameters are required; a missing one is a 400 from Spring, and the id
        // is not cross-checked against groupID or dataID here.
        return configWhiteInfoService.edit(groupID, dataID, tag, id);
    }

    /**
     * 根据groupID和dataID删除某配置的白名单属性
     */
    @CrossOrigin(value = "*")
    @RequestMapping(method = RequestMethod.DELETE, value = "/configWhite", produces = {"application/json"})
    @ApiOperation(value = "Search a product with an ID", response = WriteConfigResponse.class)
    public UpdateConfigResponse deleteByGroupIdAndDataId(@RequestParam String groupID, @RequestParam String dataID) {
        // Selects the entries by groupID and dataID alone, unlike the POST delete below, which
        // takes the full entity as a body.
        return configWhiteInfoService.deleteByGroupIdAndDataId(groupID, dataID);
    }

    /**
     * 删除配置文件白名单
     */
    @CrossOrigin(value = "*")
    @RequestMapping(method = RequestMethod.POST, value = "/configWhite/delete", consumes = {"application/json"}, produces = {"application/json"})
    @ApiOperation(value = "Search a product with an ID", response = WriteConfigResponse.class)
    public ResponseEntity<BaseResponse> delete(@RequestBody ConfigWhiteInfo configWhiteInfo, BindingResult result) {
        // No @Valid is present, so the body is not bean-validated before delete receives it.
        return handleRequest(configWhiteInfo, result, rep -> configWhiteInfoService.delete(configWhiteInfo));
    }

}
