/*
 * Covers the config white list of one business line: entries are written in JSON batches, one at a
 * time, or from a CSV upload, then edited, deleted, and read back grouped by module name from
 * /api/configWhite/moduleConfig/<line>. Each test starts as alice with a fresh line. The helpers
 * build batch requests from flat triples and pull the dataID list out of each group. One test
 * queries t_env_white_list directly to find an entry's id.
 */
package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didichuxing.confpostman.enums.WhiteConfigType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The config white list of a business line.
 */
public class ConfigWhiteInfoTest extends ApiTestBase {

    /**
     * Identifier of this test's line; batch and the grouped read address the line by it, while
     * lineId is used where an entity refers to the line by id.
     */
    private String line;
    private long lineId;

    @Before
    public void lineOfOwn() {
        login("alice");
        line = unique("wl");
        lineId = businessLine(line, 1);
    }

    /**
     * Builds an upload request for business with one config per triple; for example, batch(line,
     * "app", "db.url", "mysql_ip_port") gives a single config with groupID app, dataID db.url and
     * tag mysql_ip_port.
     */
    private ObjectNode batch(String business, String... groupDataTag) {
        ObjectNode request = JSON.createObjectNode().put("business", business);
        ArrayNode configs = request.putArray("configs");
        // groupDataTag is read three at a time, so its length must be a multiple of three or the
        // last partial triple throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < groupDataTag.length; i += 3) {
            configs.addObject().put("groupID", groupDataTag[i]).put("dataID", groupDataTag[i + 1])
                    .put("tag", groupDataTag[i + 2]);
        }
        return request;
    }

    /**
     * Reads the line's white list as an object keyed by module name, with each value an array of
     * entries.
     */
    private JsonNode grouped() {
        return get("/api/configWhite/moduleConfig/" + line);
    }

    private List<String> dataIds(JsonNode group) {
        List<String> ids = new ArrayList<>();
        group.forEach(item -> ids.add(item.path("dataID").asText()));
        return ids;
    }

    @Test
    public void batchIsWrittenAndItsDuplicatesReported() {
        JsonNode saved = post("/api/configWhite/upload", batch(line, "app", "db.url", "mysql_ip_port", "app", "zk", "zookeeper_ip"));
        assertEquals(0, saved.get("resultCode").asInt());

        // The second batch repeats db.url in group app, so it is refused with resultCode 500 and a
        // message that lists each duplicate as dataID-groupID followed by a semicolon.
        JsonNode again = post("/api/configWhite/upload", batch(line, "app", "db.url", "mysql_ip", "web", "new", "redis_ip"));
        assertEquals(500, again.path("resultCode").asInt());
        assertEquals("duplicate:db.url-app;", again.path("message").asText());
        // the batch is written whole or not at all
        assertFalse(grouped().has("web"));
    }

    @Test
    public void blankBusinessAnswersTheValidationError() {
        // A blank business fails validation, yet the HTTP status stays 200 and the body carries
        // httpstatus 400 and the field name joined directly to the message.
        ResponseEntity<String> reply = exchange(HttpMethod.POST, "/api/configWhite/upload",
                batch(" ", "app", "x", "mysql_ip"));
        assertEquals(200, reply.getStatusCodeValue());
        JsonNode error = parse(reply.getBody());
        assertEquals(400, error.path("httpstatus").asInt());
        assertEquals("businessmust not be blank", error.path("errors").get(0).asText());
    }

    @Test
    public void oneEntryIsAddedThenDeletedByEntity() {
        // The single-entry form refers to the line through a nested businessline object that holds
        // lineId.
        ObjectNode entry = JSON.createObjectNode().put("groupID", "app").put("dataID", "one").put("tag", "codis_ip");
        entry.putObject("businessline").put("id", lineId);
        JsonNode saved = post("/api/configWhite", entry);
        assertEquals(0, saved.get("resultCode").asInt());
        assertEquals(dataIds(grouped().path("app")), Collections.singletonList("one"));

        // Deletion takes the id returned in data of the save reply; afterwards the grouped read
        // holds no module at all.
        JsonNode deleted = post("/api/configWhite/delete", JSON.createObjectNode().put("id", saved.path("data").path("id").asLong()));
        assertEquals(0, deleted.get("resultCode").asInt());
        assertEquals(0, grouped().size());
    }


    @Test
    public void csvRowsAreWrittenAndBadOnesSkipped() {
        // Five CSV lines: a good row, a two-field row, a row with tag NOPE, a blank line, and
        // another good row. Only the two good rows are written, each bad row is reported as
        // bad:<row> after success, and the blank line is skipped without a report. The file name
        // before _whitelist.csv names the line.
        JsonNode reply = upload("/api/configWhite/batchUpload", line + "_whitelist.csv",
                "app,csv.one,mysql_ip\nshort,row\nweb,csv.two,NOPE\n\nweb,csv.three,redis_path\n");
        assertEquals(0, reply.get("resultCode").asInt());
        assertEquals("success;bad:short,row;bad:web,csv.two,NOPE", reply.path("message").asText());
        JsonNode read = grouped();
        assertEquals(dataIds(read.path("app")), Collections.singletonList("csv.one"));
        assertEquals(dataIds(read.path("web")), Collections.singletonList("csv.three"));
    }

    @Test
    public void csvOfAnUnknownBusinessLineIsRefused() {
        // A file name naming no existing line is refused with httpstatus 500 and
        // NoSuchBusinessLine:<name>.
        String unknown = unique("none");
        JsonNode reply = upload("/api/configWhite/batchUpload", unknown + "_whitelist.csv", "app,csv.one,mysql_ip\n");
        assertEquals("NoSuchBusinessLine:" + unknown, reply.path("message").asText());
        assertEquals(500, reply.path("httpstatus").asInt());
    }

    @Test
    public void whiteListIsReadGroupedByModule() {
        // Three entries over two modules; within app, the entries are expected in upload order, a1
        // then a2.
        post("/api/configWhite/upload", batch(line, "app", "a1", "mysql_ip", "web", "w1", "redis_ip", "app", "a2", "codis_path"));
        JsonNode read = grouped();
        assertEquals(2, read.size());
        assertEquals(Arrays.asList("a1", "a2"), dataIds(read.path("app")));
        assertEquals("codis_path", read.path("app").get(1).path("tag").asText());
        assertEquals(Collections.singletonList("w1"), dataIds(read.path("web")));
    }

    @Test
    public void entryIsEditedByIdAndDeletedByGroupAndData() {
        String app = unique("app");
        post("/api/configWhite/upload", batch(line, app, "a1", "mysql_ip", app, "a2", "redis_ip"));
        // The id of a1 is read from the table, because the batch reply is not used to get it.
        long id = jdbc.queryForObject("select id from t_env_white_list where module_name = ? and config_item = 'a1'",
                Long.class, app);

        // PUT edits the entry with that id, here renaming a1 to a1b with tag mongo_ip; DELETE
        // removes the entry matched by groupID and dataID, here a2. Both calls take query
        // parameters and no body.
        JsonNode edited = call(HttpMethod.PUT, "/api/configWhite?groupID=" + app + "&dataID=a1b&tag=mongo_ip&id=" + id, null);
        assertEquals(0, edited.get("resultCode").asInt());
        JsonNode deleted = call(HttpMethod.DELETE, "/api/configWhite?groupID=" + app + "&dataID=a2", null);
        assertEquals(0, deleted.get("resultCode").asInt());

        JsonNode left = grouped().path(app);
        assertEquals(1, left.size());
        assertEquals("a1b", left.get(0).path("dataID").asText());
        assertEquals("mongo_ip", left.get(0).path("tag").asText());
    }

    @Test
    public void tagTypesAreListedInTheirOrder() {
        // The reply's enums must equal WhiteConfigType's constant names in declaration order,
        // which is the order values() returns them in.
        JsonNode enums = get("/api/info/whiteConfigType").path("enums");
        WhiteConfigType[] types = WhiteConfigType.values();
        assertEquals(types.length, enums.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i].name(), enums.get(i).asText());
        }
    }
}
