/*
 * Covers environment tasks as alice: creation through POST /api/env with code infos, the change,
 * subtask and module rows that creation writes, refusals for a full or unknown line, querying,
 * destruction by the creator, the build script, and subtask listing. createEnv builds the task
 * body from flat repo, branch and commit triples. Most checks read the t_env_* tables with jdbc,
 * using the env id that envId looks up. envScriptCalls reads the request log under STUB_DATA and
 * is shared with EnvModuleTest.
 */
package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;

/**
 * Environments, from their creation to their destruction.
 */
public class EnvTaskTest extends ApiTestBase {

    @Before
    public void logIn() {
        login("alice");
    }

    /** repo, branch, commit, ... */
    private JsonNode createEnv(String line, String uuid, String creator, String... codeInfo) {
        // codeInfo is read three at a time, so three strings make one entry; every task gets
        // duration 3 and the name uuid plus " env".
        ObjectNode task = JSON.createObjectNode().put("name", uuid + " env").put("creator", creator)
                .put("businessLine", line).put("envUUID", uuid).put("duration", 3);
        ArrayNode infos = task.putArray("codeInfo");
        for (int i = 0; i < codeInfo.length; i += 3) {
            infos.addObject().put("repo", codeInfo[i]).put("branch", codeInfo[i + 1]).put("commitId", codeInfo[i + 2]);
        }
        return post("/api/env", task);
    }

    /**
     * Looks up the env's numeric id; queryForObject throws if no row has this uuid, so it only
     * suits envs the test created.
     */
    private long envId(String uuid) {
        return jdbc.queryForObject("select id from t_env_businessenv where env_uuid = ?", Long.class, uuid);
    }

    @Test
    public void environmentIsCreatedWithChangesSubtasksAndModules() {
        String line = unique("env");
        long lineId = businessLine(line, 5);
        moduleInfo(lineId, "app", "group/app.git");
        moduleInfo(lineId, "web", "group/web.git");
        String uuid = unique("e");

        // Three code infos: group/app.git on dev at abc123 matches module app, while a/b/c.git and
        // noslash match no module of the line; web gets no code info.
        JsonNode reply = createEnv(line, uuid, "alice", "group/app.git", "dev", "abc123", "a/b/c.git", "b", "c", "noslash", "b", "c");
        assertEquals(0, reply.get("resultCode").asInt());
        assertEquals("http://127.0.0.1:8080/#/env/" + uuid, reply.path("data").asText());
        // Each code info becomes a change row: group/app.git gives app, a/b/c.git gives b/c, and
        // noslash, having no "/", gives an empty name.
        long env = envId(uuid);

        // the module name is the repo's text between the first "/" and the next "."
        assertEquals(Arrays.asList("app", "b/c", ""), jdbc.queryForList(
                "select module_name from t_env_module_change where business_env_id = ? order by id", String.class, env));

        // Six subtasks with types 100, 201, 202, 203, 300 and 400, in id order; the first depends
        // on "0", the fifth on the ids of the first four, and the sixth on the first five.
        List<Map<String, Object>> subtasks = jdbc.queryForList(
                "select id, type, dependency from t_env_subtask where env_id = ? order by id", env);
        assertEquals(6, subtasks.size());
        assertEquals(Arrays.asList(100, 201, 202, 203, 300, 400), column(subtasks, "type"));
        String firstFour = ids(subtasks, 0, 4);
        assertEquals("0", subtasks.get(0).get("dependency"));
        assertEquals(firstFour, subtasks.get(4).get("dependency"));
        assertEquals(ids(subtasks, 0, 5), subtasks.get(5).get("dependency"));

        // app had a code info, so it keeps dev and abc123 with code_changed 1; web had none, so it
        // gets master, an empty commit, and 0.
        Map<String, Object> app = jdbc.queryForMap(
                "select branch, commit_id, code_changed from t_env_envmodule where env_uuid = ? and module_name = 'app'", uuid);
        assertEquals("dev", app.get("branch"));
        assertEquals("abc123", app.get("commit_id"));
        assertEquals(1, app.get("code_changed"));
        Map<String, Object> web = jdbc.queryForMap(
                "select branch, commit_id, code_changed from t_env_envmodule where env_uuid = ? and module_name = 'web'", uuid);
        assertEquals("master", web.get("branch"));
        assertEquals("", web.get("commit_id"));
        assertEquals(0, web.get("code_changed"));
    }

    /**
     * Values of one column across rows, in row order.
     */
    private List<Object> column(List<Map<String, Object>> rows, String name) {
        List<Object> values = new ArrayList<>();
        rows.forEach(row -> values.add(row.get(name)));
        return values;
    }

    /**
     * Joins the id column of rows from up to to - 1 with ", ", the form the dependency strings are
     * expected in; for example, ids 7, 8 and 9 give "7, 8, 9".
     */
    private String ids(List<Map<String, Object>> rows, int from, int to) {
        StringBuilder joined = new StringBuilder();
        for (int i = from; i < to; i++) {
            joined.append(i > from ? ", " : "").append(rows.get(i).get("id"));
        }
        return joined.toString();
    }

    /** the types and dependencies of the subtasks made for a line of that identifier */
    private List<Map<String, Object>> subtasksOfLine(String identifier) {
        // The identifiers energy and htw are fixed rather than unique, so any earlier line of that
        // name is deleted first; capacity 100 leaves room for the new env.
        jdbc.update("delete from t_env_businessline where identifier = ?", identifier);
        businessLine(identifier, 100);
        String uuid = unique("e");
        assertEquals(0, createEnv(identifier, uuid, "alice").get("resultCode").asInt());
        return jdbc.queryForList("select id, type, dependency from t_env_subtask where env_id = ? order by id", envId(uuid));
    }

    @Test
    public void energyAndHtwLinesSkipTheirSubtaskTypes() {
        // energy omits 202 and 300, so 400 depends on the three before it; htw omits only 300, so
        // 400 depends on the four before it.
        List<Map<String, Object>> energy = subtasksOfLine("energy");
        assertEquals(Arrays.asList(100, 201, 203, 400), column(energy, "type"));
        assertEquals(ids(energy, 0, 3), energy.get(3).get("dependency"));

        List<Map<String, Object>> htw = subtasksOfLine("htw");
        assertEquals(Arrays.asList(100, 201, 202, 203, 400), column(htw, "type"));
        assertEquals(ids(htw, 0, 4), htw.get(4).get("dependency"));
    }

    @Test
    public void fullLineAnswers1060WithItsActiveEnvsAndUnknownLine1050() {
        // With capacity 1, the first env fills the line, so the second is refused with 1060 and
        // the list of active envs, here just the first.
        String line = unique("cap");
        businessLine(line, 1);
        String first = unique("e");
        assertEquals(0, createEnv(line, first, "alice").get("resultCode").asInt());

        String second = unique("e");
        JsonNode full = createEnv(line, second, "alice");
        assertEquals(1060, full.path("resultCode").asInt());
        assertEquals(1, full.path("envs").size());
        assertEquals(first, full.path("envs").get(0).path("envUUID").asText());

        // A line that does not exist answers 1050, and no env row is written for the uuid.
        JsonNode unknown = createEnv(unique("none"), second, "alice");
        assertEquals(1050, unknown.path("resultCode").asInt());
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from t_env_businessenv where env_uuid = ?",
                Integer.class, second));
    }

    @Test
    public void environmentIsQueriedWithItsInfoAsAMap() {
        String line = unique("q");
        businessLine(line, 2);
        String uuid = unique("e");
        createEnv(line, uuid, "alice");
        // env_info is stored as lines; the reply turns each line into a map entry split at "=",
        // and a line without "=" maps to an empty string, so a=1, b=2 and odd give three keys.
        jdbc.update("update t_env_businessenv set env_info = 'a=1\nb=2\nodd' where env_uuid = ?", uuid);

        JsonNode reply = get("/api/env/" + uuid);
        assertEquals(1000, reply.path("code").asInt());
        // businessLineID carries the line identifier, not its numeric id.
        assertEquals(line, reply.path("envData").path("businessLineID").asText());
        JsonNode info = reply.path("envData").path("envInfo");
        assertEquals(3, info.size());
        assertEquals("1", info.path("a").asText());
        assertEquals("2", info.path("b").asText());
        assertEquals("", info.path("odd").asText());

        // An unknown uuid answers 1050 here, while the delete and subtask endpoints answer 1070.
        assertEquals(1050, get("/api/env/" + unique("none")).path("code").asInt());
    }

    @Test
    public void onlyTheCreatorDestroysAnEnvironment() throws Exception {
        String line = unique("d");
        businessLine(line, 2);
        String uuid = unique("e");
        createEnv(line, uuid, "alice");

        // The order matters: an unknown env gives 1070; clearing cookies drops the session, so the
        // next call gets 1080; bob, who is not the creator, also gets 1080; only alice destroys
        // the env, with 1000.
        assertEquals(1070, call(HttpMethod.DELETE, "/api/env/" + unique("none"), null).path("code").asInt());
        cookies = null;
        assertEquals(1080, call(HttpMethod.DELETE, "/api/env/" + uuid, null).path("code").asInt());
        login("bob");
        assertEquals(1080, call(HttpMethod.DELETE, "/api/env/" + uuid, null).path("code").asInt());
        login("alice");
        assertEquals(1000, call(HttpMethod.DELETE, "/api/env/" + uuid, null).path("code").asInt());

        // Destroying sets the env's status to 110 rather than removing the row, and the request
        // log gains DELETE /env/<uuid>.
        assertEquals(110, (int) jdbc.queryForObject("select status from t_env_businessenv where env_uuid = ?",
                Integer.class, uuid));
        assertTrue(envScriptCalls().contains("DELETE /env/" + uuid));
    }

    /**
     * Reads the whole request log as UTF-8; it is static and package-private so EnvModuleTest can
     * check its calls too. Checks match by substring because entries from earlier tests stay in
     * the file.
     */
    static String envScriptCalls() throws IOException {
        return new String(Files.readAllBytes(Paths.get(STUB_DATA, "logs/EnvScriptStub.log")), StandardCharsets.UTF_8);
    }

    @Test
    public void buildScriptRunsForTheStableEnvironmentOnly() {
        // The body is the bare env name; only daijia-env-stable runs the script and answers with
        // the result page, while any other name answers 500 with null data.
        JsonNode stable = post("/api/script", "daijia-env-stable");
        assertEquals(0, stable.get("resultCode").asInt());
        assertEquals("http://127.0.0.1:8080/#/script/result", stable.path("data").asText());

        JsonNode other = post("/api/script", "daijia-env-test");
        assertEquals(500, other.path("resultCode").asInt());
        assertNull(other.get("data").textValue());
    }

    @Test
    public void subtasksOfAnEnvironmentAreListed() {
        String line = unique("s");
        businessLine(line, 2);
        String uuid = unique("e");
        createEnv(line, uuid, "alice");

        // A new env has six subtasks, the last of type 400; an unknown uuid answers 1070.
        JsonNode reply = get("/api/subtasks?envUUID=" + uuid);
        assertEquals(0, reply.get("code").asInt());
        assertEquals(6, reply.path("subTasks").size());
        assertEquals(400, reply.path("subTasks").get(5).path("type").asInt());

        JsonNode unknown = get("/api/subtasks?envUUID=" + unique("none"));
        assertEquals(1070, unknown.get("code").asInt());
    }
}
