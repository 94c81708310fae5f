/*
 * Checks the Spring Data REST repositories: records are posted, found again through the self link
 * of the HAL reply and read back, and a cross-origin GET must not get its origin echoed. created
 * does the post-and-read round trip and asserts the self link lies under the posted path.
 */
package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The REST repository API, records created and read back through HAL.
 */
public class RestRepositoryTest extends ApiTestBase {

    @Before
    public void logIn() {
        login("alice");
    }

    private JsonNode created(String path, JsonNode body) {
        JsonNode saved = post(path, body);
        String self = saved.path("_links").path("self").path("href").asText();
        assertTrue(self, self.contains(path + "/"));
        return get(self.substring(self.indexOf(path)));
    }

    @Test
    public void recordsAreCreatedAndReadWithTheConfiguredIds() {
        String name = unique("rest");
        JsonNode group = created("/mqGroup", JSON.createObjectNode().put("groupName", name));
        assertEquals(name, group.path("groupName").asText());
        assertTrue(group.has("id"));

        // The association is given as the group's URI /mqGroup/{id}, the form Spring Data REST
        // takes for a link to another record.
        JsonNode saved = post("/mqTopic", JSON.createObjectNode().put("topicName", name)
                .put("mqGroup", "/mqGroup/" + group.path("id").asInt()));
        String self = saved.path("_links").path("self").path("href").asText();
        JsonNode topic = get(self.substring(self.indexOf("/mqTopic")) + "?projection=Inline");
        // the Inline projection shows the id and the group itself
        assertTrue(topic.has("id"));
        assertEquals(name, topic.path("mqGroup").path("groupName").asText());

        assertTrue(created("/moduleInfo", JSON.createObjectNode().put("moduleName", name)).has("id"));
        assertTrue(created("/whiteConfigs", JSON.createObjectNode().put("groupID", name).put("dataID", "d")
                .put("tag", "mysql_ip")).has("id"));
        JsonNode env = created("/envInfo", JSON.createObjectNode().put("envUUID", name).put("status", 1));

        JsonNode container = created("/containers", JSON.createObjectNode().put("ip", "127.0.0.1").put("hostName", name));
        assertEquals(name, container.path("hostName").asText());
        // Containers come back without an id in their JSON, unlike the other records created here.
        assertFalse(container.has("id"));
        assertEquals(name, created("/envModule", JSON.createObjectNode().put("envUUID", name).put("moduleName", "m"))
                .path("envUUID").asText());
        assertEquals(400, created("/subtasks", JSON.createObjectNode().put("envId", env.get("id").asLong()).put("type", 400)
                .put("dependency", name)).path("type").asInt());
        assertEquals(name, created("/moduleToChanges", JSON.createObjectNode().put("moduleName", name)
                .put("repo", "g/" + name + ".git")).path("moduleName").asText());
        // Listing envModule gives a HAL collection under _embedded.envModules.
        assertTrue(get("/envModule").path("_embedded").has("envModules"));
    }

    @Test
    public void pagesOfAnotherHostAreNotGivenTheUsersRecords() {
        HttpHeaders headers = headers();
        headers.setOrigin("http://front.example");
        // Each of these four GETs still succeeds with 200, but Access-Control-Allow-Origin is not
        // the foreign origin, so a browser page on that host cannot read the reply.
        for (String path : new String[]{"/subtasks", "/whiteConfigs", "/mqGroup", "/mqTopic"}) {
            ResponseEntity<String> reply = rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class);
            assertEquals(200, reply.getStatusCodeValue());
            assertNotEquals(path, "http://front.example", reply.getHeaders().getAccessControlAllowOrigin());
        }
    }
}
