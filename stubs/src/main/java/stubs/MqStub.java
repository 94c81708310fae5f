package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Small working replacement for the MQ admin API: topics, groups and subscriptions kept in memory.
 * createTopicGroupSub stores the posted topic, group and sub (each when given); topic findByName,
 * sub findByGroup, topic deleteByName and group deleteByName read and change that store. Answers
 * are {"errno": 0, "errmsg": "ok", "data": ...}, or a non-zero errno for a name it does not hold.
 * Usage: MqStub [port]
 */
public class MqStub {

    private static final String BASE = "/carrera/api/pub";

    private static final Map<String, JsonNode> topics = new ConcurrentHashMap<>();
    private static final Map<String, JsonNode> groups = new ConcurrentHashMap<>();
    /** subscriptions by group name */
    private static final Map<String, List<JsonNode>> subs = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = StubHttp.port(args, 0, 9103);
        StubHttp.serve(port, BASE + "/", MqStub::handle);
        System.out.println("MQ admin stand-in on 127.0.0.1:" + port);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> params = StubHttp.params(exchange);
        switch (path) {
            case "/sub/createTopicGroupSub":
                create(exchange, StubHttp.JSON.readTree(StubHttp.body(exchange)));
                break;
            case "/topic/findByName": {
                JsonNode topic = topics.get(params.getOrDefault("topicName", ""));
                reply(exchange, topic, "topic not found");
                break;
            }
            case "/sub/findByGroup": {
                String groupName = params.getOrDefault("groupName", "");
                reply(exchange, groups.containsKey(groupName) ? subs.getOrDefault(groupName, new ArrayList<>()) : null,
                        "group not found");
                break;
            }
            case "/topic/deleteByName": {
                String topicName = params.getOrDefault("topicName", "");
                JsonNode removed = topics.remove(topicName);
                subs.values().forEach(list -> list.removeIf(sub -> topicName.equals(sub.path("topicName").asText())));
                reply(exchange, removed == null ? null : topicName, "topic not found");
                break;
            }
            case "/group/deleteByName": {
                String groupName = params.getOrDefault("groupName", "");
                JsonNode removed = groups.remove(groupName);
                subs.remove(groupName);
                reply(exchange, removed == null ? null : groupName, "group not found");
                break;
            }
            default:
                StubHttp.send(exchange, 404, "text/plain", "not found");
        }
    }

    /**
     * A sub needs its topic, either already held or posted with it.
     */
    private static void create(HttpExchange exchange, JsonNode request) throws IOException {
        JsonNode topic = request.get("topic");
        JsonNode group = request.get("group");
        JsonNode sub = request.get("sub");
        if (sub != null && topic == null && !topics.containsKey(sub.path("topicName").asText())) {
            reply(exchange, null, "topic not found");
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", request.path("user").asText());
        if (topic != null) {
            topics.put(topic.path("topicName").asText(), topic);
            data.put("topicName", topic.path("topicName").asText());
        }
        if (group != null) {
            groups.put(group.path("groupName").asText(), group);
            data.put("groupName", group.path("groupName").asText());
        }
        if (sub != null) {
            String groupName = sub.path("groupName").asText();
            groups.putIfAbsent(groupName, sub);
            subs.computeIfAbsent(groupName, name -> new ArrayList<>()).add(sub);
            data.put("subTopic", sub.path("topicName").asText());
        }
        reply(exchange, data, null);
    }

    private static void reply(HttpExchange exchange, Object data, String missing) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", data == null ? 404 : 0);
        answer.put("errmsg", data == null ? missing : "ok");
        answer.put("data", data);
        StubHttp.json(exchange, 200, answer);
    }
}
