/*
 * Manages message-queue groups and topics in two places: local records kept through the group,
 * topic and business-line repositories, and a remote queue-admin HTTP API rooted at mqApiBase. The
 * local save, delete and CSV-import methods wrap repository calls and report success as result
 * code 0, or failure as code 500 with the exception message. The remote methods build a JSON body
 * or a query map and call HttpUtils. Any non-null reply counts as success and its raw text is
 * wrapped by stringToJson; a null reply gives code 500. The CSV imports read the upload, then
 * resolve the business line from the file name before building entities from the rows.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Request.CreateMQRequest;
import com.didichuxing.confpostman.Request.SubMQRequest;
import com.didichuxing.confpostman.Response.CommonUploadResponse;
import com.didichuxing.confpostman.Response.CreateMQResponse;
import com.didichuxing.confpostman.Response.DeleteMQResponse;
import com.didichuxing.confpostman.Response.QueryMQResponse;
import com.didichuxing.confpostman.Response.SubMQResponse;
import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.entity.MQGroup;
import com.didichuxing.confpostman.entity.MQTopic;
import com.didichuxing.confpostman.entity.SessionContext;
import com.didichuxing.confpostman.repository.BusinessLineRepository;
import com.didichuxing.confpostman.repository.MQGroupRepository;
import com.didichuxing.confpostman.repository.MQTopicRepository;
import com.didichuxing.confpostman.util.CSVUtil;
import com.didichuxing.confpostman.util.HttpUtils;
import com.didichuxing.confpostman.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class MQService {
    private static final Logger log = LoggerFactory.getLogger(MQService.class);

    private MQGroupRepository mqGroupRepository;
    private MQTopicRepository mqTopicRepository;
    private BusinessLineRepository businessLineRepository;

    /**
     * Base URL put in front of every remote endpoint below. It is injected from the mq.api.base
     * property after construction, so it is set only once Spring has built the bean.
     */
    @Value("${mq.api.base}")
    private String mqApiBase;

    @Autowired
    private MQService(MQGroupRepository mqGroupRepository,
                      MQTopicRepository mqTopicRepository,
                      BusinessLineRepository businessLineRepository) {
        this.mqGroupRepository = mqGroupRepository;
        this.mqTopicRepository = mqTopicRepository;
        this.businessLineRepository = businessLineRepository;
    }

    /**
     * Persists a single group. Any repository exception is logged and returned as code 500 with
     * its message rather than thrown.
     */
    public CommonUploadResponse saveMQGroup(MQGroup mqGroup) {
        CommonUploadResponse commonSaveResponse = new CommonUploadResponse();
        try {
            mqGroupRepository.save(mqGroup);
            commonSaveResponse.setResultCode(0);
        } catch (Exception e) {
            log.error("save mqGroup error!", e);
            commonSaveResponse.setResultCode(500);
            commonSaveResponse.setErrorMessage(e.getMessage());
        }
        return commonSaveResponse;
    }

    public CommonUploadResponse saveMQTopic(MQTopic mqTopic) {
        // Replaces whatever config name the caller supplied with the empty string before saving.
        // The entity returned by the repository becomes the response data.
        mqTopic.setTopicConfigName("");
        CommonUploadResponse commonSaveResponse = new CommonUploadResponse();
        try {
            commonSaveResponse.setData(mqTopicRepository.save(mqTopic));
            commonSaveResponse.setResultCode(0);
        } catch (Exception e) {
            log.error(mqTopic.getTopicName() + "save topic error! {}", e);
            commonSaveResponse.setResultCode(500);
            commonSaveResponse.setErrorMessage(e.getMessage());
        }
        return commonSaveResponse;
    }

    /**
     * Imports groups from an uploaded CSV in which each line's first comma-separated field is a
     * group name; any later fields are ignored. Every group is tied to the business line named by
     * the file name.
     */
    public CommonUploadResponse saveMQGroups(MultipartFile file) throws Exception {
        // Reading the file happens before any try, so a read failure is thrown to the caller
        // rather than reported as code 500.
        List<String> inputs = CSVUtil.readCsvMultipartFile(file);
        CommonUploadResponse commonSaveResponse = new CommonUploadResponse();
        BusinessLine businessLine;
        try {
            // The business-line identifier is the file name up to its first underscore, e.g.
            // "12_groups.csv" gives "12"; a name with no underscore is used whole. An exception
            // here, including one from a null file name, is rethrown as a plain Exception with the
            // message Invalid businessLineID.
            businessLine = businessLineRepository.findBusinesslineByIdentifier(file.getOriginalFilename().split("_")[0]);
        } catch (Exception e) {
            throw new Exception("Invalid businessLineID");
        }
        List<MQGroup> mqGroups = new ArrayList<>();
        try {
            // Row building sits inside the try, so a failure here is reported as code 500. Nothing
            // is saved in that case, because saveAll runs only after every row is built.
            inputs.forEach((item) -> {
                MQGroup mqGroup = new MQGroup();
                String[] array = item.split(",");
                mqGroup.setBusinessline(businessLine);
                mqGroup.setGroupName(array[0]);
                mqGroups.add(mqGroup);
            });
            mqGroupRepository.saveAll(mqGroups);
            commonSaveResponse.setResultCode(0);
        } catch (Exception e) {
            log.error("save mqGroups error", e);
            commonSaveResponse.setResultCode(500);
            commonSaveResponse.setErrorMessage(e.getMessage());
        }
        return commonSaveResponse;
    }

    /**
     * Imports topics from a CSV whose lines hold group id, topic config name and topic name. For
     * example, "7,orderCfg,order_topic" links the topic to group 7. The business line comes from
     * the file name, as in saveMQGroups.
     */
    public CommonUploadResponse saveMQTopics(MultipartFile file) throws Exception {
        List<String> inputs = CSVUtil.readCsvMultipartFile(file);
        CommonUploadResponse commonSaveResponse = new CommonUploadResponse();
        BusinessLine businessLine;
        try {
            businessLine = businessLineRepository.findBusinesslineByIdentifier(file.getOriginalFilename().split("_")[0]);
        } catch (Exception e) {
            throw new Exception("Invalid businessLineID");
        }
        List<MQTopic> mqTopics = new ArrayList<>();
        // Unlike saveMQGroups, rows are parsed outside the try. A non-numeric group id, or a line
        // with fewer than three fields, throws to the caller; only the saveAll call is reported as
        // code 500.
        inputs.forEach((item) -> {
            MQTopic mqTopic = new MQTopic();
            String[] arrays = item.split(",");
            // Makes one repository lookup per row, and attaches the group it returns to the topic.
            MQGroup mqGroup = mqGroupRepository.findMQGroupById(Integer.valueOf(arrays[0]));
            mqTopic.setMqGroup(mqGroup);
            mqTopic.setBusinessline(businessLine);
            mqTopic.setTopicConfigName(arrays[1]);
            mqTopic.setTopicName(arrays[2]);
            mqTopics.add(mqTopic);
        });
        try {
            mqTopicRepository.saveAll(mqTopics);
            commonSaveResponse.setResultCode(0);
        } catch (Exception e) {
            log.error("save topics error", e);
            commonSaveResponse.setResultCode(500);
            commonSaveResponse.setErrorMessage(e.getMessage());
        }
        return commonSaveResponse;
    }

    /**
     * Deletes the given group entity. Success also sets the message SUCCESS; a failure is logged
     * at info level and returned as code 500.
     */
    public CommonUploadResponse deleteMqGroup(MQGroup mqGroup) {
        CommonUploadResponse commonUploadResponse = new CommonUploadResponse();
        try {
            mqGroupRepository.delete(mqGroup);
            commonUploadResponse.setResultCode(0);
            commonUploadResponse.setMessage("SUCCESS");
        } catch (Exception e) {
            commonUploadResponse.setErrorMessage(e.getMessage());
            log.info("", e);
            commonUploadResponse.setResultCode(500);
        }
        return commonUploadResponse;
    }

    /**
     * Same pattern as deleteMqGroup, applied to a topic entity.
     */
    public CommonUploadResponse deleteMqTopic(MQTopic mqTopic) {
        CommonUploadResponse commonUploadResponse = new CommonUploadResponse();
        try {
            mqTopicRepository.delete(mqTopic);
            commonUploadResponse.setResultCode(0);
            commonUploadResponse.setMessage("SUCCESS");
        } catch (Exception e) {
            commonUploadResponse.setErrorMessage(e.getMessage());
            log.info("", e);
            commonUploadResponse.setResultCode(500);
        }
        return commonUploadResponse;
    }

    /**
     * Creates a topic on the remote API, and also a consumer group with its subscription when both
     * groupName and pressureTraffic are given. The request body holds topic, user and, optionally,
     * group and sub objects. Every other setting is a fixed value written below.
     */
    public CreateMQResponse createTopicGroupSub(CreateMQRequest createMQRequest) {
        CreateMQResponse createMQResponse = new CreateMQResponse();
        Map<String, Object> params = new HashMap<>();
        String json = null;
        try {
            Map<String, Object> topic = new HashMap<>();
            topic.put("topicId", 0);
            topic.put("produceMode", 0);
            topic.put("topicName", createMQRequest.getTopicName());
            // Department is the business name joined to itself by a hyphen, e.g. "pay" gives
            // "pay-pay".
            topic.put("department", createMQRequest.getBusinessName() + "-"
                    + createMQRequest.getBusinessName());
            topic.put("service", createMQRequest.getBusinessName());
            topic.put("contacters", "alice;bob;carol");
            String[] alarmGroup = {"alice-test"};
            topic.put("alarmGroup", JSONArray.fromObject(alarmGroup));
            topic.put("description", "");
            topic.put("enableSchemaVerify", 1);
            Map<String, Object> map = new HashMap<>();
            map.put("clusterId", 2);
            map.put("clusterName", "test");
            map.put("msgMaxSize", 1);
            map.put("msgAvgSize", 1);
            map.put("produceTps", 100);
            map.put("mqServerId", 58);
            map.put("mqServerName", "R_test");
            // conf is a one-element array holding the fixed cluster and capacity settings built
            // just above.
            Object[] conf = {JSONObject.fromObject(map)};
            topic.put("conf", JSONArray.fromObject(conf));
            topic.put("delayTopic", createMQRequest.getDelayTopic());
            topic.put("needAuditSubinfo", 1);

            // groupName and pressureTraffic must both be set or both be null. If exactly one is
            // set, the method returns code 500 at once without any remote call. If both are null,
            // a topic-only request is sent.
            if ((createMQRequest.getGroupName() == null &&
                    createMQRequest.getPressureTraffic() != null)
                    || (createMQRequest.getPressureTraffic() == null &&
                    createMQRequest.getGroupName() != null)) {
                createMQResponse.setResultCode(500);
                createMQResponse.setErrorMessage("新建topic失败,GroupName和PressureTraffic同时填或同时不填");
                return createMQResponse;
            } else if (createMQRequest.getGroupName() != null &&
                    createMQRequest.getPressureTraffic() != null) {
                Map<String, Object> group = new HashMap<>();
                group.put("groupName", createMQRequest.getGroupName());
                group.put("groupId", 0);
                group.put("department", createMQRequest.getBusinessName() + "-"
                        + createMQRequest.getBusinessName());
                group.put("service", createMQRequest.getBusinessName());
                group.put("contacters", "alice;bob;carol");
                group.put("alarmGroup", JSONArray.fromObject(alarmGroup));
                group.put("alarmLevel", 2);
                group.put("alarmIsEnable", 0);
                group.put("alarmMsgLag", 10000);
                group.put("consumeMode", 1);
                group.put("extraParams", JSONObject.fromObject(new HashMap<String, Object>()));
                group.put("broadcastConsume", 1);
                group.put("alarmDelayTime", 300000);

                // The subscription links the new group to the new topic by name, with every id set
                // to 0. The retry-interval list has three entries, matching errorRetryTimes of 3.
                Map<String, Object> sub = new HashMap<>();
                sub.put("subId", 0);
                sub.put("groupId", 0);
                sub.put("groupName", createMQRequest.getGroupName());
                sub.put("topicId", 0);
                sub.put("topicName", createMQRequest.getTopicName());
                sub.put("clusterId", 2);
                sub.put("clusterName", "test");
                sub.put("maxTps", 100);
                sub.put("alarmType", 0);
                sub.put("extraParams", JSONObject.fromObject(new HashMap<String, Object>()));
                sub.put("queryParams", JSONObject.fromObject(new HashMap<String, Object>()));
                sub.put("transit", JSONObject.fromObject(new HashMap<String, Object>()));
                sub.put("consumeTimeout", 1000);
                sub.put("errorRetryTimes", 3);
                int[] retryIntervals = {50, 100, 150};
                sub.put("retryIntervals", JSONArray.fromObject(retryIntervals));
                sub.put("consumeType", 1);
                sub.put("enableGroovy", 1);
                sub.put("apiType", 1);
                sub.put("pressureTraffic", createMQRequest.getPressureTraffic());
                sub.put("useNonBlockAsync", true);

                params.put("group", JSONObject.fromObject(group));
                params.put("sub", JSONObject.fromObject(sub));
            }
            // The session user string is Base64-decoded with the platform default charset. A null
            // user throws inside the try and becomes code 500 before any HTTP call.
            String username = SessionContext.getUser();
            String decryptName = new String(Base64.decode(username.getBytes()));
            params.put("user", decryptName);
            params.put("topic", JSONObject.fromObject(topic));
            json = JsonUtil.pojoTOJson(params);
        } catch (Exception e) {
            createMQResponse.setResultCode(500);
            createMQResponse.setErrorMessage("新建topic失败");
            return createMQResponse;
        }
        String url =
                mqApiBase + "/carrera/api/pub/sub/createTopicGroupSub?token=YOUR_TOKEN";
        // Any non-null reply counts as success. The body is neither parsed nor checked, only
        // wrapped as the txt field of the data, so an error reported in the body still yields code
        // 0.
        String response = HttpUtils.postByJson(url, json);
        if (response != null) {
            createMQResponse.setResultCode(0);
            JSONObject jsonObject = stringToJson(response);
            createMQResponse.setData(jsonObject);
        } else {
            createMQResponse.setResultCode(500);
            createMQResponse.setErrorMessage("新建topic失败");
        }

        return createMQResponse;
    }

    /**
     * Looks up a topic by name with a GET whose query map carries a fixed user and token; the
     * session user is not read. A null reply sets Message, not ErrorMessage, together with code
     * 500.
     */
    public QueryMQResponse queryTopic(String topicName) {
        QueryMQResponse queryMQResponse = new QueryMQResponse();
        Map<String, String> map = new HashMap<>();
        map.put("user", "dave");
        map.put("topicName", topicName);
        map.put("token", "YOUR_TOKEN");
        String url = mqApiBase + "/carrera/api/pub/topic/findByName";
        String response = HttpUtils.get(url, map, null);
        if (response == null) {
            queryMQResponse.setResultCode(500);
            queryMQResponse.setMessage("请求失败");
        } else {
            queryMQResponse.setResultCode(0);
            JSONObject jsonObject = stringToJson(response);
            queryMQResponse.setData(jsonObject);
        }
        return queryMQResponse;
    }

    /**
     * Works the same as queryTopic, but lists the subscriptions of a consumer group name.
     */
    public QueryMQResponse querySub(String groupName) {
        QueryMQResponse queryMQResponse = new QueryMQResponse();
        Map<String, String> map = new HashMap<>();
        map.put("user", "dave");
        map.put("groupName", groupName);
        map.put("token", "YOUR_TOKEN");
        String url = mqApiBase + "/carrera/api/pub/sub/findByGroup";
        String response = HttpUtils.get(url, map, null);
        if (response == null) {
            queryMQResponse.setResultCode(500);
            queryMQResponse.setMessage("请求失败");
        } else {
            queryMQResponse.setResultCode(0);
            JSONObject jsonObject = stringToJson(response);
            queryMQResponse.setData(jsonObject);
        }
        return queryMQResponse;
    }

    /**
     * Subscribes a group to an existing topic. It sends only group, sub and user to the same
     * endpoint that createTopicGroupSub uses, with the same group and sub settings as that method.
     */
    public SubMQResponse subTopic(SubMQRequest subMQRequest) {
        SubMQResponse subMQResponse = new SubMQResponse();
        Map<String, Object> params = new HashMap<>();
        String json = null;
        try {
            Map<String, Object> group = new HashMap<>();
            group.put("groupName", subMQRequest.getGroupName());
            group.put("groupId", 0);
            group.put("department", subMQRequest.getBusinessName() + "-"
                    + subMQRequest.getBusinessName());
            group.put("service", subMQRequest.getBusinessName());
            group.put("contacters", "alice;bob;carol");
            String[] alarmGroup = {"alice-test"};
            group.put("alarmGroup", JSONArray.fromObject(alarmGroup));
            group.put("alarmLevel", 2);
            group.put("alarmIsEnable", 0);
            group.put("alarmMsgLag", 10000);
            group.put("consumeMode", 1);
            group.put("extraParams", JSONObject.fromObject(new HashMap<String, Object>()));
            group.put("broadcastConsume", 1);
            group.put("alarmDelayTime", 300000);

            Map<String, Object> sub = new HashMap<>();
            sub.put("subId", 0);
            sub.put("groupId", 0);
            sub.put("groupName", subMQRequest.getGroupName());
            sub.put("topicId", 0);
            sub.put("topicName", subMQRequest.getTopicName());
            sub.put("clusterId", 2);
            sub.put("clusterName", "test");
            sub.put("maxTps", 100);
            sub.put("alarmType", 0);
            sub.put("extraParams", JSONObject.fromObject(new HashMap<String, Object>()));
            sub.put("queryParams", JSONObject.fromObject(new HashMap<String, Object>()));
            sub.put("transit", JSONObject.fromObject(new HashMap<String, Object>()));
            sub.put("consumeTimeout", 1000);
            sub.put("errorRetryTimes", 3);
            int[] retryIntervals = {50, 100, 150};
            sub.put("retryIntervals", JSONArray.fromObject(retryIntervals));
            sub.put("consumeType", 1);
            sub.put("enableGroovy", 1);
            sub.put("apiType", 1);
            sub.put("pressureTraffic", subMQRequest.getPressureTraffic());
            sub.put("useNonBlockAsync", true);

            params.put("group", JSONObject.fromObject(group));
            params.put("sub", JSONObject.fromObject(sub));

            // Decodes the user the same way as createTopicGroupSub. A failure returns code 500
            // before any HTTP call.
            String username = SessionContext.getUser();
            String decryptName = new String(Base64.decode(username.getBytes()));
            params.put("user", decryptName);
            json = JsonUtil.pojoTOJson(params);
        } catch (Exception e) {
            subMQResponse.setResultCode(500);
            subMQResponse.setErrorMessage("订阅topic失败");
            return subMQResponse;
        }
        String url =
                mqApiBase + "/carrera/api/pub/sub/createTopicGroupSub?token=YOUR_TOKEN";
        String response = HttpUtils.postByJson(url, json);
        if (response != null) {
            subMQResponse.setResultCode(0);
            JSONObject jsonObject = stringToJson(response);
            subMQResponse.setData(jsonObject);
        } else {
            subMQResponse.setResultCode(500);
            subMQResponse.setErrorMessage("订阅topic失败");
        }
        return subMQResponse;
    }

    /**
     * Deletes a remote topic by name through a GET request; the reply is handled as in queryTopic.
     */
    public DeleteMQResponse deleteTopic(String topicName) {
        DeleteMQResponse deleteMQResponse = new DeleteMQResponse();
        Map<String, String> map = new HashMap<>();
        map.put("user", "dave");
        map.put("topicName", topicName);
        map.put("token", "YOUR_TOKEN");
        String url = mqApiBase + "/carrera/api/pub/topic/deleteByName";
        String response = HttpUtils.get(url, map, null);
        if (response == null) {
            deleteMQResponse.setResultCode(500);
            deleteMQResponse.setMessage("请求失败");
        } else {
            deleteMQResponse.setResultCode(0);
            JSONObject jsonObject = stringToJson(response);
            deleteMQResponse.setData(jsonObject);
        }
        return deleteMQResponse;
    }

    /**
     * Works the same as deleteTopic, but removes a consumer group by name.
     */
    public DeleteMQResponse deleteGroup(String groupName) {
        DeleteMQResponse deleteMQResponse = new DeleteMQResponse();
        Map<String, String> map = new HashMap<>();
        map.put("user", "dave");
        map.put("groupName", groupName);
        map.put("token", "YOUR_TOKEN");
        String url = mqApiBase + "/carrera/api/pub/group/deleteByName";
        String response = HttpUtils.get(url, map, null);
        if (response == null) {
            deleteMQResponse.setResultCode(500);
            deleteMQResponse.setMessage("请求失败");
        } else {
            deleteMQResponse.setResultCode(0);
            JSONObject jsonObject = stringToJson(response);
            deleteMQResponse.setData(jsonObject);
        }
        return deleteMQResponse;
    }

    // Wraps the raw response text as {"txt": response}
    private JSONObject stringToJson(String response) {
        Map<String, String> map = new HashMap<>();
        map.put("txt", response);
        String string = null;
        try {
            string = JsonUtil.pojoTOJson(map);
        } catch (Exception e) {
        }
        // The map is serialized and then parsed back by JSONObject.fromObject, so callers get a
        // JSONObject rather than a String.
        return JSONObject.fromObject(string);
    }
}
