/*
 * Covers the login gate and SSO flow, page view counting and deploy counters. Requests without a
 * valid ticket and a matching _env_user cookie are answered with err_no 302 and the SSO login URL,
 * which assertTurnedBack checks. The counting tests take readings first and compare afterwards, so
 * rows from other tests in the shared database do not matter.
 */
package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The login gate, the SSO endpoints, page views and users, and deploy counts.
 */
public class SsoAndAccessTest extends ApiTestBase {

    /**
     * LocalDate.toString gives the yyyy-MM-dd form the selective endpoints accept; a
     * slash-separated date is refused.
     */
    private static final String TODAY = LocalDate.now().toString();

    private void assertTurnedBack(JsonNode reply) {
        assertEquals(302, reply.path("err_no").asInt());
        assertEquals("http://127.0.0.1:9101/sso/login?app_id=confpostman&version=1.0&jumpto=",
                reply.path("data").path("url").asText());
    }

    @Test
    public void gateLetsInOnlyValidLogins() {
        assertTurnedBack(get("/api/info/businessLine"));

        // A code query parameter logs in on the spot: the same request is answered and sets two
        // cookies, ticket first and _env_user second.
        ResponseEntity<String> withCode = exchange(HttpMethod.GET, "/api/info/businessLine?code=alice", null);
        assertTrue(withCode.getBody().startsWith("{\"businessLines\":["));
        List<String> set = withCode.getHeaders().get(HttpHeaders.SET_COOKIE);
        assertTrue(set.get(0).startsWith("ticket="));
        assertEquals("_env_user=YWxpY2U=; Path=/", set.get(1));

        login("alice");
        assertTrue(get("/api/info/businessLine").has("businessLines"));

        // alice's ticket under bob's name
        cookies = cookies.replace("_env_user=YWxpY2U=", "_env_user=Ym9i");
        // The user cookie no longer matches the ticket, so even /sso/userInfo is turned back.
        assertTurnedBack(get("/sso/userInfo"));

        // An unknown ticket is turned back and its cookie is cleared with Max-Age=0.
        cookies = "ticket=forged; _env_user=YWxpY2U=";
        ResponseEntity<String> forged = exchange(HttpMethod.GET, "/api/info/businessLine", null);
        assertTurnedBack(parse(forged.getBody()));
        assertTrue(forged.getHeaders().get(HttpHeaders.SET_COOKIE).get(0).contains("Max-Age=0"));

        cookies = null;
        // Without cookies /api/env/{uuid} is let through: the reply carries the endpoint's own
        // code for an unknown env, not the gate's 302.
        assertEquals(1050, get("/api/env/" + unique("none")).path("code").asInt());
        // only /api/env and the paths under it are open
        assertTurnedBack(get("/api/envModule?envUUID=" + unique("none") + "&moduleName=&page=0&size=1"));
    }

    /**
     * Calls the SSO callback with a code and returns the Location it redirects to.
     */
    private String callback(String jumpto) {
        ResponseEntity<String> reply = exchange(HttpMethod.GET, "/sso/callback?code=alice&jumpto=" + jumpto, null);
        assertEquals(302, reply.getStatusCodeValue());
        return reply.getHeaders().getLocation().toString();
    }

    @Test
    public void callbackRedirectsOnlyToLocalTargets() {
        assertTrue(callback("/envs/list").endsWith("/envs/list"));
        assertEquals("http://127.0.0.1:3000/page", callback("http://127.0.0.1:3000/page"));
        assertEquals("http://127.0.0.1:8080/", callback("http://elsewhere.example/page"));
        assertEquals("http://127.0.0.1:8080/", callback("ftp://127.0.0.1/page"));
    }

    @Test
    public void logoutClearsBothCookies() {
        login("alice");
        ResponseEntity<String> reply = exchange(HttpMethod.GET, "/sso/logout", null);
        JsonNode body = parse(reply.getBody());
        assertEquals(200, body.path("code").asInt());
        assertEquals("http://127.0.0.1:9101/sso/logout?app_id=confpostman&jumpto=", body.path("url").asText());
        List<String> set = reply.getHeaders().get(HttpHeaders.SET_COOKIE);
        // Logout sets exactly two cookies, _env_user then ticket, both emptied with Max-Age=0, and
        // returns the SSO logout URL in the body.
        assertEquals(2, set.size());
        assertTrue(set.get(0).startsWith("_env_user=;") && set.get(0).contains("Max-Age=0"));
        assertTrue(set.get(1).startsWith("ticket=;") && set.get(1).contains("Max-Age=0"));
    }

    private JsonNode access(String query) {
        return get("/api/access" + query);
    }

    @Test
    public void pageViewsAndUsersAreCounted() {
        login("alice");
        String today = "/selective?fromDate=" + TODAY + "&toDate=" + TODAY;
        // Readings before the logins: access("") reads the default range and today the single-day
        // range, each compared with its own reading later.
        JsonNode week = access("").path("accessVo");
        JsonNode day = access(today).path("accessVo");

        // Two fresh users each log in and call userInfo; these visits raise both pv and uv by
        // exactly 2 in both ranges.
        for (String user : new String[]{unique("u"), unique("u")}) {
            login(user);
            assertEquals(user, get("/sso/userInfo").path("userName").asText());
        }

        JsonNode weekAfter = access("").path("accessVo");
        assertEquals(week.path("pv").asLong() + 2, weekAfter.path("pv").asLong());
        assertEquals(week.path("uv").asLong() + 2, weekAfter.path("uv").asLong());
        JsonNode dayAfter = access(today).path("accessVo");
        assertEquals(day.path("pv").asLong() + 2, dayAfter.path("pv").asLong());
        assertEquals(day.path("uv").asLong() + 2, dayAfter.path("uv").asLong());
    }

    private void assertRangeErrors(String path) {
        // fromDate today and toDate yesterday is a backwards range; the slash-separated fromDate
        // below fails parsing instead.
        JsonNode backwards = get(path + "fromDate=" + TODAY + "&toDate=" + LocalDate.now().minusDays(1));
        assertEquals(500, backwards.path("resultCode").asInt());
        assertEquals("请确保后一个日期大于前一个日期", backwards.path("errMessage").asText());
        JsonNode malformed = get(path + "fromDate=2026/01/01&toDate=" + TODAY);
        assertEquals(500, malformed.path("resultCode").asInt());
        assertEquals("时间格式不正确", malformed.path("errMessage").asText());
    }

    @Test
    public void badRangesAreRefused() {
        login("alice");
        assertRangeErrors("/api/access/selective?");
        assertRangeErrors("/api/allTimes/selective?");
    }

    @Test
    public void deployCountsFollowRedeploys() {
        login("alice");
        String line = unique("cnt");
        long lineId = businessLine(line, 2);
        String uuid = unique("e");
        // The env row is inserted directly and linked to the new line, so redeploys of its modules
        // count under that line.
        jdbc.update("insert into t_env_businessenv (business_line_id, env_uuid) values (?, ?)", lineId, uuid);
        // Readings before the redeploys for each counter checked later; the business line counters
        // are not read, as the line is new and is expected to start at 0.
        int all = get("/api/allTimes").path("times").asInt();
        String today = "fromDate=" + TODAY + "&toDate=" + TODAY;
        int allToday = get("/api/allTimes/selective?" + today).path("times").asInt();
        int app = get("/api/moduleTimes?envUUID=" + uuid + "&moduleName=app").path("times").asInt();
        String webToday = "/api/moduleTimes/selective?envUUID=" + uuid + "&moduleName=web&" + today;
        int web = get(webToday).path("times").asInt();
        int env = get("/api/envTimes?envUUID=" + uuid).path("times").asInt();
        int envToday = get("/api/envTimes/selective?envUUID=" + uuid + "&" + today).path("times").asInt();

        // One app and two web redeploys: app rises by 1, web by 2, and the env, line and totals by
        // 3.
        for (String module : new String[]{"app", "web", "web"}) {
            assertEquals(0, post("/api/module/redeploy", JSON.createObjectNode().put("envUUID", uuid)
                    .put("moduleName", module).put("branch", "dev").put("commitId", "c")).get("resultCode").asInt());
        }

        // Business line counters are queried by the line's name with " line" appended.
        String name = line + " line";
        assertEquals(app + 1, get("/api/moduleTimes?envUUID=" + uuid + "&moduleName=app").path("times").asInt());
        assertEquals(web + 2, get(webToday).path("times").asInt());
        assertEquals(env + 3, get("/api/envTimes?envUUID=" + uuid).path("times").asInt());
        assertEquals(envToday + 3, get("/api/envTimes/selective?envUUID=" + uuid + "&" + today).path("times").asInt());
        assertEquals(3, get("/api/businessLineTimes?name=" + name).path("times").asInt());
        assertEquals(3, get("/api/businessLineTimes/selective?name=" + name + "&" + today).path("times").asInt());
        assertEquals(all + 3, get("/api/allTimes").path("times").asInt());
        assertEquals(allToday + 3, get("/api/allTimes/selective?" + today).path("times").asInt());
    }
}
