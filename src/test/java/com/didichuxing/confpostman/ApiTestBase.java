package com.didichuxing.confpostman;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The service as it starts, with its own settings (login gate on), MariaDB, Redis and the
 * stand-ins; requests go over HTTP with the cookies of a login through the SSO stand-in.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTestBase {

    protected static final ObjectMapper JSON = new ObjectMapper();

    /** the stand-ins' folders and logs, as bin/stubs.sh names them */
    protected static final String STUB_DATA = "/var/tmp/confpostman-stubs";

    private static final AtomicInteger counter = new AtomicInteger();

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    /** the Cookie header of the current login, or null */
    protected String cookies;

    /**
     * Logs in through the gate with ?code=user and keeps the cookies it sets.
     */
    protected void login(String user) {
        ResponseEntity<String> reply = rest.getForEntity("/api/info/businessLine?code=" + user, String.class);
        List<String> setCookies = reply.getHeaders().get(HttpHeaders.SET_COOKIE);
        cookies = setCookies.stream().map(c -> c.split(";")[0]).collect(Collectors.joining("; "));
    }

    /** a name no earlier run has used */
    protected static String unique(String prefix) {
        return prefix + Long.toString(System.currentTimeMillis() % 100000000L, 36) + counter.incrementAndGet();
    }

    protected HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        if (cookies != null) {
            headers.set(HttpHeaders.COOKIE, cookies);
        }
        return headers;
    }

    /** a body goes as JSON; a request without one has no Content-Type, as a browser sends it */
    protected ResponseEntity<String> exchange(HttpMethod method, String url, Object body) {
        HttpHeaders headers = headers();
        if (body != null) {
            headers.setContentType(MediaType.APPLICATION_JSON);
        }
        return rest.exchange(url, method, new HttpEntity<>(body, headers), String.class);
    }

    protected JsonNode call(HttpMethod method, String url, Object body) {
        return parse(exchange(method, url, body).getBody());
    }

    protected JsonNode get(String url) {
        return call(HttpMethod.GET, url, null);
    }

    protected JsonNode post(String url, Object body) {
        return call(HttpMethod.POST, url, body);
    }

    /** a CSV uploaded to the path as the multipart part "file" */
    protected JsonNode upload(String path, String fileName, String content) {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        parts.add("file", new ByteArrayResource(content.getBytes(StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        HttpHeaders headers = headers();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        return parse(rest.exchange(path, HttpMethod.POST, new HttpEntity<>(parts, headers), String.class).getBody());
    }

    protected static JsonNode parse(String text) {
        try {
            return JSON.readTree(text == null ? "null" : text);
        } catch (IOException e) {
            throw new AssertionError("not JSON: " + text, e);
        }
    }

    /** a business line made through the API; its id */
    protected long businessLine(String identifier, int capacity) {
        JsonNode saved = post("/api/info/businessLine", JSON.createObjectNode()
                .put("identifier", identifier).put("name", identifier + " line").put("capacity", capacity));
        return saved.path("data").path("id").asLong();
    }

    /** a module info of the line made through the API; its id */
    protected long moduleInfo(long lineId, String moduleName, String gitRepo) {
        ObjectNode module = JSON.createObjectNode()
                .put("moduleName", moduleName).put("gitRepo", gitRepo);
        module.putObject("businessLine").put("id", lineId);
        return post("/api/info/moduleInfo", module).path("data").path("id").asLong();
    }
}
