/*
 * Maps message-queue administration under /api/info onto MQService. It covers saving,
 * bulk-uploading and deleting groups and topics, querying topics and subscriptions, creating a
 * topic, group and subscription together, subscribing, and deleting by name. The body-based save
 * and delete handlers pass the bound object, its BindingResult and a lambda to the inherited
 * handleRequest, which returns a ResponseEntity. The file uploads use the overload that takes only
 * the lambda. The query, create, subscribe and name-based delete handlers skip handleRequest and
 * return the service's response objects directly.
 */
package com.didichuxing.confpostman.controller;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import com.didichuxing.confpostman.Request.CreateMQRequest;
import com.didichuxing.confpostman.Request.SubMQRequest;
import com.didichuxing.confpostman.Response.BaseResponse;
import com.didichuxing.confpostman.Response.CreateMQResponse;
import com.didichuxing.confpostman.Response.DeleteMQResponse;
import com.didichuxing.confpostman.Response.QueryMQResponse;
import com.didichuxing.confpostman.Response.SubMQResponse;
import com.didichuxing.confpostman.entity.MQGroup;
import com.didichuxing.confpostman.entity.MQTopic;
import com.didichuxing.confpostman.service.MQService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/info")
public class MQBusinessController extends BaseController {
    private MQService mqService;

    @Autowired
    public MQBusinessController(MQService mqService) {
        this.mqService = mqService;
    }

    @CrossOrigin("*")
    @RequestMapping(value = "group", method = RequestMethod.POST, consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> saveGroup(@RequestBody MQGroup mqGroup, BindingResult result) {
        // The lambda ignores its argument and uses the captured mqGroup. The service therefore
        // sees the same object that was bound and handed to handleRequest with its BindingResult.
        return handleRequest(mqGroup, result, (rep) -> mqService.saveMQGroup(mqGroup));
    }

    @CrossOrigin("*")
    @RequestMapping(value = "topic", method = RequestMethod.POST, consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> saveTopic(@RequestBody MQTopic mqTopic, BindingResult result) {
        return handleRequest(mqTopic, result, (req) -> mqService.saveMQTopic(mqTopic));
    }

    @CrossOrigin("*")
    @RequestMapping(method = RequestMethod.POST, value = "/mqGroups",produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> saveGroups(@RequestParam("file") MultipartFile file) {
        return handleRequest((rep)->mqService.saveMQGroups(file));
    }

    @CrossOrigin("*")
    @RequestMapping(method = RequestMethod.POST, value = "/mqTopics",produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> saveTopics(@RequestParam("file") MultipartFile file) {
        // Works like the group upload, but for topics, through saveMQTopics.
        return handleRequest((rep)->mqService.saveMQTopics(file));
    }

    @CrossOrigin("*")
    @RequestMapping(method = RequestMethod.POST, value = "/deleteMqGroup",produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> deleteMqGroup(@RequestBody MQGroup mqGroup, BindingResult result) {
        return handleRequest(mqGroup, result, (rep) -> mqService.deleteMqGroup(mqGroup));
    }

    @CrossOrigin("*")
    @RequestMapping(method = RequestMethod.POST, value = "/deleteMqTopic",produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> deleteMqTopic(@RequestBody MQTopic mqTopic, BindingResult result) {
        return handleRequest(mqTopic, result, (rep) -> mqService.deleteMqTopic(mqTopic));
    }

    @CrossOrigin("*")
    @RequestMapping(value = "/queryTopic",method = RequestMethod.GET)
    public QueryMQResponse queryTopic(@RequestParam String topicName){
        QueryMQResponse queryMQResponse=mqService.queryTopic(topicName);
        return queryMQResponse;
    }

    @CrossOrigin("*")
    @RequestMapping(value = "/querySub",method = RequestMethod.GET)
    public QueryMQResponse querySub(@RequestParam String groupName){
        QueryMQResponse queryMQResponse=mqService.querySub(groupName);
        return queryMQResponse;
    }

    @CrossOrigin("*")
    @RequestMapping(value = "/createTopicGroupSub",method = RequestMethod.POST)
    public CreateMQResponse createTopicGroupSub(@RequestBody CreateMQRequest createMQRequest){
         CreateMQResponse createMQResponse=mqService.createTopicGroupSub(createMQRequest);
         return createMQResponse;
    }

    @CrossOrigin("*")
    @RequestMapping(value = "/subTopic",method = RequestMethod.POST)
    public SubMQResponse subTopic(@RequestBody SubMQRequest subMQRequest){
         SubMQResponse subMQResponse=mqService.subTopic(subMQRequest);
         return subMQResponse;
    }

    @CrossOrigin("*")
    @RequestMapping(value = "/deleteTopic",method = RequestMethod.GET)
    public DeleteMQResponse deleteTopic(@RequestParam String topicName){
         DeleteMQResponse deleteMQResponse=mqService.deleteTopic(topicName);
         return deleteMQResponse;
    }

    @CrossOrigin("*")
    @RequestMapping(value = "/deleteGroup",method = RequestMethod.GET)
    public DeleteMQResponse deleteGroup(@RequestParam String groupName){
        DeleteMQResponse deleteMQResponse=mqService.deleteGroup(groupName);
        return deleteMQResponse;
    }


}
