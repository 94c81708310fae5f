/*
 * Tests the env-module endpoints: paged listing with container IPs, single lookup, redeploy,
 * deleting an env's modules, and adding a module to the least loaded container. envWithContainers
 * builds one env with fixed rows through jdbc before each test, and fields keep its ids so replies
 * can be checked against them. Redeploy is checked through day counters in Redis, read with
 * JedisClient under the confpostman: prefix, and through the request log that
 * EnvTaskTest.envScriptCalls reads. ModuleService is injected so one test can swap its redeployUrl
 * field by reflection and restore it afterwards.
 */
package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.confpostman.jedis.JedisClient;
import com.didichuxing.confpostman.service.ModuleService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The modules of an environment, on their containers.
 */
public class EnvModuleTest extends ApiTestBase {

    @Autowired
    private JedisClient jedisClient;

    @Autowired
    private ModuleService moduleService;

    /**
     * The line identifier plus " line"; the redeploy test expects a counter under this key to be
     * exactly 1 today, which holds because the identifier is unique.
     */
    private String lineName;
    private long lineId;
    private String uuid;
    private long envId;
    /**
     * Container ids: busy holds app and web, and idle holds only api, so idle is the less loaded
     * one.
     */
    private long busy;
    private long idle;

    /**
     * An env of its own line with two containers: app and web on the first, api on the second.
     */
    @Before
    public void envWithContainers() {
        login("alice");
        String line = unique("m");
        lineId = businessLine(line, 5);
        lineName = line + " line";
        uuid = unique("e");
        jdbc.update("insert into t_env_businessenv (business_line_id, env_uuid, creator) values (?, ?, 'alice')", lineId, uuid);
        // The insert does not return the id, so it is read back by uuid; the container and module
        // rows all refer to it.
        envId = jdbc.queryForObject("select id from t_env_businessenv where env_uuid = ?", Long.class, uuid);
        busy = container("127.0.0.1");
        idle = container("127.0.0.2");
        envModule("app", busy, 1);
        envModule("web", busy, 2);
        envModule("api", idle, 3);
    }

    /**
     * Inserts a container for the current envId and takes the largest container id as the one just
     * inserted.
     */
    private long container(String ip) {
        jdbc.update("insert into t_env_dockercontainer (business_env_id, ip) values (?, ?)", envId, ip);
        return jdbc.queryForObject("select max(id) from t_env_dockercontainer", Long.class);
    }

    /**
     * Every module row gets branch master and a fixed old gmt_modified, so the redeploy test can
     * tell the service's update from the setup value.
     */
    private void envModule(String name, long container, long moduleId) {
        jdbc.update("insert into t_env_envmodule (business_env_id, env_uuid, module_name, container_id, business_module_id, "
                + "branch, gmt_modified) values (?, ?, ?, ?, ?, 'master', '2020-01-01')", envId, uuid, name, container, moduleId);
    }

    @Test
    public void envModulesArePagedWithTheirContainerIp() {
        // Page 0 of size 2 over three modules gives totalElements 3 and two entries, the first app
        // on the busy container; an empty moduleName matches all three.
        JsonNode page = get("/api/envModule?envUUID=" + uuid + "&moduleName=&page=0&size=2").path("envModuleVo");
        assertEquals(3, page.path("totalElements").asInt());
        assertEquals(2, page.path("content").size());
        assertEquals("app", page.path("content").get(0).path("moduleName").asText());
        assertEquals("127.0.0.1", page.path("content").get(0).path("containerIP").asText());

        // the name is matched as a substring
        JsonNode matched = get("/api/envModule?envUUID=" + uuid + "&moduleName=p&page=0&size=10").path("envModuleVo");
        // Filter p matches app and api but not web; api comes second and sits on the idle
        // container.
        assertEquals(2, matched.path("totalElements").asInt());
        assertEquals("api", matched.path("content").get(1).path("moduleName").asText());
        assertEquals("127.0.0.2", matched.path("content").get(1).path("containerIP").asText());

        // Single lookup by env and exact module name; businessEnvID must equal envId.
        JsonNode one = get("/api/module?envUUID=" + uuid + "&moduleName=api");
        assertEquals(0, one.get("code").asInt());
        assertEquals("127.0.0.2", one.path("envModuleVo").path("containerIP").asText());
        assertEquals(envId, one.path("envModuleVo").path("businessEnvID").asLong());

        // An unknown module name answers code 1070 with a fixed error message.
        JsonNode none = get("/api/module?envUUID=" + uuid + "&moduleName=none");
        assertEquals(1070, none.get("code").asInt());
        assertEquals("没有找到数据", none.path("errMsg").asText());
    }

    /**
     * Reads a hash field under confpostman:<key>; an absent field counts as 0, so a counter not
     * yet touched today reads 0.
     */
    private int count(String key, String field) {
        String value = jedisClient.hget("confpostman:" + key, field);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Posts a redeploy of module in this env on branch dev at commit c1.
     */
    private JsonNode redeploy(String module) {
        return post("/api/module/redeploy", JSON.createObjectNode().put("envUUID", uuid).put("moduleName", module)
                .put("branch", "dev").put("commitId", "c1"));
    }

    @Test
    public void redeployCallsTheScriptCountsAndRecordsTheOperator() throws Exception {
        // Counters use the day as the hash field, so baselines are read first; the test then
        // checks increments rather than absolute values, except for the fresh line counter.
        String today = LocalDate.now().toString();
        int all = count("env-all", today);
        int module = count(envId + "-web", today);
        int env = count(String.valueOf(envId), today);

        assertEquals(0, redeploy("web").get("resultCode").asInt());

        // The logged request body holds module_name, env_uuid and branch, and ends there, so the
        // commit is not part of it.
        assertTrue(EnvTaskTest.envScriptCalls().contains("POST /module/redeploy {\"module_name\":\"web\",\"env_uuid\":\""
                + uuid + "\",\"branch\":\"dev\"}"));
        // The per-module and per-env counters rise by exactly one, while the env-all counter is
        // only checked to have grown.
        assertEquals(module + 1, count(envId + "-web", today));
        assertEquals(env + 1, count(String.valueOf(envId), today));
        assertEquals(1, count(lineName, today));
        assertTrue(count("env-all", today) > all);

        // The redeploy also stamps operator alice and a gmt_modified within the last minute, later
        // than the setup value.
        Map<String, Object> row = jdbc.queryForMap(
                "select operator, gmt_modified from t_env_envmodule where env_uuid = ? and module_name = 'web'", uuid);
        assertEquals("alice", row.get("operator"));
        assertTrue(((Date) row.get("gmt_modified")).getTime() > System.currentTimeMillis() - 60000);
    }

    @Test
    public void redeployAnswers1100WhenTheScriptServiceIsDown() {
        // Points redeployUrl at port 9 on localhost, where the call is expected to fail and the
        // reply to be 1100; finally puts the old URL back so later tests reach the script service
        // again.
        Object url = ReflectionTestUtils.getField(moduleService, "redeployUrl");
        ReflectionTestUtils.setField(moduleService, "redeployUrl", "http://127.0.0.1:9/module/redeploy");
        try {
            assertEquals(1100, redeploy("web").path("resultCode").asInt());
        } finally {
            ReflectionTestUtils.setField(moduleService, "redeployUrl", url);
        }
    }

    @Test
    public void deletingModulesCallsTheScriptButLeavesStableEnvsAlone() throws Exception {
        // Deleting this env's modules logs DELETE /module/<uuid>; for daijia-env-test the reply is
        // still 0, but no request is logged.
        assertEquals(0, get("/api/module/delete?envUUID=" + uuid).get("code").asInt());
        assertTrue(EnvTaskTest.envScriptCalls().contains("DELETE /module/" + uuid));

        assertEquals(0, get("/api/module/delete?envUUID=daijia-env-test").get("code").asInt());
        assertFalse(EnvTaskTest.envScriptCalls().contains("DELETE /module/daijia-env-test"));
    }

    @Test
    public void addedModuleGoesToTheLeastLoadedContainerOnce() {
        // an id past the range of cached Longs, so the duplicate check must compare values
        long moduleId = jdbc.queryForObject("select coalesce(max(id), 0) + 1000 from t_env_businessmodule", Long.class);
        // The module is inserted with that explicit id on this line, so the request's moduleId
        // names it.
        jdbc.update("insert into t_env_businessmodule (id, business_line_id, module_name, git_repo) values (?, ?, 'extra', 'g/extra.git')",
                moduleId, lineId);
        ObjectNode request = JSON.createObjectNode().put("envUUID", uuid).put("moduleId", moduleId).put("branch", "dev")
                .put("commitId", "x1");

        // The new module lands on idle, which holds one module against busy's two, and records
        // alice as operator.
        assertEquals(0, post("/api/module/add", request).get("resultCode").asInt());
        Map<String, Object> added = jdbc.queryForMap(
                "select container_id, branch, operator from t_env_envmodule where env_uuid = ? and module_name = 'extra'", uuid);
        assertEquals(idle, ((Number) added.get("container_id")).longValue());
        assertEquals("alice", added.get("operator"));

        // Adding the same module to the same env again is refused with 500 and a fixed message.
        JsonNode again = post("/api/module/add", request);
        assertEquals(500, again.path("resultCode").asInt());
        assertEquals("模块已存在", again.path("message").asText());

        // put changes envUUID in the same request object, so this call resends the body with an
        // unknown env and gets 1070.
        JsonNode unknownEnv = post("/api/module/add", request.put("envUUID", unique("none")));
        assertEquals(1070, unknownEnv.get("resultCode").asInt());
    }

    @Test
    public void firstModuleOfAnEnvGoesToItsContainer() {
        // Replaces the setup env with a new one that has a single container and no modules, so
        // that container must receive the first module.
        uuid = unique("e");
        jdbc.update("insert into t_env_businessenv (business_line_id, env_uuid) values (?, ?)", lineId, uuid);
        envId = jdbc.queryForObject("select id from t_env_businessenv where env_uuid = ?", Long.class, uuid);
        long only = container("127.0.0.3");
        long moduleId = moduleInfo(lineId, "first", "g/first.git");

        assertEquals(0, post("/api/module/add", JSON.createObjectNode().put("envUUID", uuid).put("moduleId", moduleId)
                .put("branch", "dev").put("commitId", "x1")).get("resultCode").asInt());
        // queryForObject returns a Long; the cast unboxes it so assertEquals compares two longs.
        assertEquals(only, (long) jdbc.queryForObject("select container_id from t_env_envmodule where env_uuid = ?", Long.class, uuid));
    }
}
