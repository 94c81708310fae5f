/*
 * Tests the MQ endpoints end to end: group and topic rows are saved, deleted and imported from CSV
 * and checked in the database through jdbc, and the topic, group and subscription admin calls are
 * made through the service, whose answers from the MQ admin server come back as a string under
 * data.txt. Before each test, lineOfOwn logs in as alice and makes a fresh business line, so
 * counts filtered by lineId see only that test's rows. create builds the admin requests and held
 * checks resultCode 0 and parses the inner answer.
 */
package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;

/**
 * MQ records, their CSV imports, and the MQ admin calls through the MQ stand-in.
 */
public class MqTest extends ApiTestBase {

    /**
     * Name and id of the business line made for the current test; the name also prefixes the CSV
     * file names, which is what ties an import to this line.
     */
    private String line;
    private long lineId;

    @Before
    public void lineOfOwn() {
        login("alice");
        line = unique("mq");
        lineId = businessLine(line, 1);
    }

    /**
     * Expects exactly one row and unboxes it to int, so it serves both for count(*) and for
     * reading single ids or columns; a max(id) over no rows would give null and fail on unboxing.
     */
    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    @Test
    public void groupsAndTopicsAreSavedAndDeleted() {
        for (String name : new String[]{"ga", "gb"}) {
            ObjectNode group = JSON.createObjectNode().put("groupName", name);
            group.putObject("businessline").put("id", lineId);
            assertEquals(0, post("/api/info/group", group).get("resultCode").asInt());
        }
        // The topic below is attached to gb, whose id is read back from the table because the
        // group replies are only checked for resultCode.
        int groupId = count("select max(id) from t_env_mq_topic_group where business_line_id = ? and group_name = 'gb'", lineId);
        ObjectNode topic = JSON.createObjectNode().put("topicName", "ta").put("topicConfigName", "cfg");
        topic.putObject("mqGroup").put("id", groupId);
        topic.putObject("businessline").put("id", lineId);
        JsonNode saved = post("/api/info/topic", topic);
        assertEquals(0, saved.get("resultCode").asInt());
        // The posted topicConfigName cfg comes back empty, so the save does not keep that field as
        // sent.
        assertEquals("", saved.path("data").path("topicConfigName").asText());
        // The topic row stores its group as topic_group_id, taken from mqGroup.id in the request.
        assertEquals(groupId, count("select topic_group_id from t_env_mq_topic where business_line_id = ?", lineId));

        JsonNode topicDeleted = post("/api/info/deleteMqTopic", JSON.createObjectNode().put("id", saved.path("data").path("id").asInt()));
        assertEquals("SUCCESS", topicDeleted.path("message").asText());
        JsonNode groupDeleted = post("/api/info/deleteMqGroup", JSON.createObjectNode().put("id", groupId));
        assertEquals(0, groupDeleted.get("resultCode").asInt());
        assertEquals("SUCCESS", groupDeleted.path("message").asText());
        // Only the topic and gb were deleted, so the line keeps 0 topics and 1 group: the two
        // groups ga and gb minus gb.
        assertEquals(0, count("select count(*) from t_env_mq_topic where business_line_id = ?", lineId));
        assertEquals(1, count("select count(*) from t_env_mq_topic_group where business_line_id = ?", lineId));
    }


    @Test
    public void groupsAndTopicsAreImportedFromCsvUnderTheFileNamesLine() {
        // Each non-empty line gives one group named by its first field: g2 drops its extra field
        // and the trailing blank line adds nothing, so exactly g1 and g2 are made under the line
        // named before _groups.csv.
        assertEquals(0, upload("/api/info/mqGroups", line + "_groups.csv", "g1\ng2,ignored\n\n").get("resultCode").asInt());
        assertEquals(2, count("select count(*) from t_env_mq_topic_group where business_line_id = ? and group_name in ('g1', 'g2')", lineId));

        int g1 = count("select id from t_env_mq_topic_group where business_line_id = ? and group_name = 'g1'", lineId);
        // Each topic line is group id, topic name, topic value: with g1 = 5, "5,cfg2,t2" gives
        // topic_name cfg2 and topic_value t2 under group 5, as the last query checks.
        assertEquals(0, upload("/api/info/mqTopics", line + "_topics.csv", g1 + ",cfg1,t1\n" + g1 + ",cfg2,t2\n")
                .get("resultCode").asInt());
        assertEquals(2, count("select count(*) from t_env_mq_topic where business_line_id = ? and topic_group_id = ?", lineId, g1));
        assertEquals(1, count("select count(*) from t_env_mq_topic where topic_name = 'cfg2' and topic_value = 't2' "
                + "and business_line_id = ?", lineId));
    }

    @Test
    public void topicsCsvWithABadGroupIdSavesNothing() {
        ObjectNode made = JSON.createObjectNode().put("groupName", "g");
        made.putObject("businessline").put("id", lineId);
        post("/api/info/group", made);
        int group = count("select id from t_env_mq_topic_group where business_line_id = ?", lineId);
        // The second line's group id x1 is not a number, so the upload fails with the integer
        // parse message and status 500, and the valid first line is not kept either, leaving the
        // count at 0.
        JsonNode reply = upload("/api/info/mqTopics", line + "_topics.csv", group + ",cfg1,t1\nx1,cfg2,t2\n");
        assertEquals("For input string: \"x1\"", reply.path("message").asText());
        assertEquals(500, reply.path("httpstatus").asInt());
        assertEquals(0, count("select count(*) from t_env_mq_topic where business_line_id = ?", lineId));
    }

    /**
     * Requests for the test's line; a null group or pressureTraffic is left out of the JSON, which
     * is how a topic-only request is made and how the both-or-neither rule is tested.
     */
    private JsonNode create(String topic, String group, Integer pressureTraffic) {
        ObjectNode request = JSON.createObjectNode().put("businessName", line).put("topicName", topic).put("groupName", group);
        if (pressureTraffic != null) {
            request.put("pressureTraffic", pressureTraffic);
        }
        return post("/api/info/createTopicGroupSub", request);
    }

    /** the MQ stand-in's answer, which the service wraps under "txt" */
    private JsonNode held(JsonNode reply) {
        assertEquals(0, reply.get("resultCode").asInt());
        return parse(reply.path("data").path("txt").asText());
    }

    @Test
    public void topicsGroupsAndSubscriptionsAreMadeQueriedAndDeleted() {
        String solo = unique("t");
        // A topic with no group: the admin server records the logged-in user, alice, and the topic
        // can then be found by name.
        assertEquals("alice", held(create(solo, null, null)).path("data").path("user").asText());
        assertEquals(solo, held(get("/api/info/queryTopic?topicName=" + solo)).path("data").path("topicName").asText());

        String topic = unique("t");
        String group = unique("g");
        // Topic, group and pressure traffic 1 together also make a subscription, listed under the
        // group with that value.
        assertEquals(group, held(create(topic, group, 1)).path("data").path("groupName").asText());
        JsonNode subs = held(get("/api/info/querySub?groupName=" + group)).path("data");
        assertEquals(topic, subs.get(0).path("topicName").asText());
        assertEquals(1, subs.get(0).path("pressureTraffic").asInt());

        String other = unique("g");
        // subTopic subscribes the already created solo topic to a new group, which the admin
        // server accepts because it holds that topic.
        JsonNode sub = post("/api/info/subTopic", JSON.createObjectNode().put("businessName", line).put("topicName", solo)
                .put("groupName", other).put("pressureTraffic", 0));
        assertEquals("alice", held(sub).path("data").path("user").asText());
        assertEquals(solo, held(get("/api/info/querySub?groupName=" + other)).path("data").get(0).path("topicName").asText());

        // Each delete answers errno 0, and afterwards the same lookups answer 404: a deleted group
        // lists no subscriptions.
        assertEquals(0, held(get("/api/info/deleteTopic?topicName=" + solo)).get("errno").asInt());
        assertEquals(404, held(get("/api/info/queryTopic?topicName=" + solo)).path("errno").asInt());
        assertEquals(0, held(get("/api/info/deleteGroup?groupName=" + group)).get("errno").asInt());
        assertEquals(404, held(get("/api/info/querySub?groupName=" + group)).path("errno").asInt());
    }

    @Test
    public void groupAndPressureTrafficComeBothOrNeither() {
        String topic = unique("t");
        JsonNode groupOnly = create(topic, unique("g"), null);
        // A group without pressureTraffic, and pressureTraffic without a group, are both refused
        // with resultCode 500; the message says to fill both or neither.
        assertEquals(500, groupOnly.path("resultCode").asInt());
        assertTrue(groupOnly.path("errorMessage").asText().contains("同时填或同时不填"));
        assertEquals(500, create(topic, null, 1).path("resultCode").asInt());
        // refused before any call: the stand-in never saw the topic
        assertEquals(404, held(get("/api/info/queryTopic?topicName=" + topic)).path("errno").asInt());
    }
}
