/*
 * Exercises the /api/info endpoints for business lines and module infos as alice, creating rows
 * through ApiTestBase's businessLine and moduleInfo helpers or direct inserts, and reading results
 * from the JSON replies. Names come from unique, and the listings may also hold rows from other
 * tests, so the first two tests check only whether names are contained in the lists. The
 * not-deployed check compares an exact list because it is scoped to one env of its own line.
 */
package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Business lines, module infos, and the modules an env does not hold yet.
 */
public class BusinessLineAndModuleInfoTest extends ApiTestBase {

    @Before
    public void logIn() {
        login("alice");
    }

    /**
     * Collects the text of field from each element of array, in order; an element without the
     * field contributes an empty string.
     */
    private List<String> values(JsonNode array, String field) {
        List<String> values = new ArrayList<>();
        array.forEach(item -> values.add(item.path(field).asText()));
        return values;
    }

    @Test
    public void businessLinesAreSavedListedReadAndDeleted() {
        // Two lines with capacities 2 and 1; the first is read back to check its capacity, and the
        // second is deleted.
        String first = unique("bl");
        String second = unique("bl");
        long firstId = businessLine(first, 2);
        long secondId = businessLine(second, 1);

        List<String> listed = values(get("/api/info/businessLine").path("businessLines"), "identifier");
        assertTrue(listed.contains(first) && listed.contains(second));

        JsonNode one = get("/api/info/targetBusinessLine?id=" + firstId).path("businessLine");
        assertEquals(first, one.path("identifier").asText());
        assertEquals(2, one.path("capacity").asInt());

        // Deleting by id answers message SUCCESS; afterwards the deleted line is gone from the
        // listing while the other stays.
        JsonNode deleted = post("/api/info/deleteBusinessLine", JSON.createObjectNode().put("id", secondId));
        assertEquals("SUCCESS", deleted.path("message").asText());
        listed = values(get("/api/info/businessLine").path("businessLines"), "identifier");
        assertTrue(listed.contains(first));
        assertFalse(listed.contains(second));
    }

    @Test
    public void moduleInfosAreSavedWithNoDependencyListedAndDeleted() {
        long line = businessLine(unique("mi"), 1);
        String app = unique("app");
        String web = unique("web");
        // dependency_id 7 is sent, yet the saved module must come back with dependency_id 0.
        ObjectNode module = JSON.createObjectNode().put("moduleName", app).put("gitRepo", "g/" + app + ".git")
                .put("dependency_id", 7);
        // The module refers to its line through a nested businessLine object that carries only the
        // id.
        module.putObject("businessLine").put("id", line);
        JsonNode saved = post("/api/info/moduleInfo", module);
        assertEquals(0, saved.get("resultCode").asInt());
        assertEquals(0, saved.path("data").path("dependency_id").asInt());
        long webId = moduleInfo(line, web, "g/" + web + ".git");

        List<String> listed = values(get("/api/info/moduleInfo").path("moduleInfos"), "moduleName");
        assertTrue(listed.contains(app) && listed.contains(web));

        // Deleting web by id answers resultCode 0 and leaves app listed.
        assertEquals(0, post("/api/info/deleteModuleInfo", JSON.createObjectNode().put("id", webId))
                .get("resultCode").asInt());
        listed = values(get("/api/info/moduleInfo").path("moduleInfos"), "moduleName");
        assertTrue(listed.contains(app));
        assertFalse(listed.contains(web));
    }

    @Test
    public void notDeployedModulesAreTheLinesModulesTheEnvLacks() {
        long line = businessLine(unique("nd"), 1);
        // Three modules on the line, with web already in the env; the reply should list app then
        // api, the line's modules the env lacks, in the order they were made.
        moduleInfo(line, "app", "g/app.git");
        moduleInfo(line, "web", "g/web.git");
        moduleInfo(line, "api", "g/api.git");
        String env = unique("env");
        jdbc.update("insert into t_env_businessenv (business_line_id, env_uuid) values (?, ?)", line, env);
        jdbc.update("insert into t_env_envmodule (env_uuid, module_name) values (?, 'web')", env);

        JsonNode reply = get("/api/info/getNotDeployedModule?envUUID=" + env);
        assertEquals(0, reply.get("code").asInt());
        assertEquals(Arrays.asList("app", "api"), values(reply.path("moduleInfos"), "moduleName"));

        // An env uuid with no row answers code 1070.
        assertEquals(1070, get("/api/info/getNotDeployedModule?envUUID=" + unique("none")).get("code").asInt());
    }
}
