package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The service starts against MariaDB and Redis and answers with SessionFilter's CORS headers,
 * which let only pages of the front end's host read the answers.
 */
public class ConfpostmanApplicationTest extends ApiTestBase {

    @Test
    public void startsAndAnswersWithCorsHeaders() {
        login("alice");
        HttpHeaders headers = headers();
        headers.setOrigin("http://127.0.0.1:3000");
        ResponseEntity<String> reply = rest.exchange("/api/info/businessLine", HttpMethod.GET,
                new HttpEntity<>(headers), String.class);
        assertEquals(200, reply.getStatusCodeValue());
        assertTrue(reply.getBody().startsWith("{\"businessLines\":["));
        assertEquals("http://127.0.0.1:3000", reply.getHeaders().getAccessControlAllowOrigin());
        assertEquals("true", reply.getHeaders().getFirst("Access-Control-Allow-Credentials"));

        // a page of another host does not get to read the answer
        headers.setOrigin("http://front.example");
        reply = rest.exchange("/api/info/businessLine", HttpMethod.GET, new HttpEntity<>(headers), String.class);
        assertNotEquals("http://front.example", reply.getHeaders().getAccessControlAllowOrigin());
    }
}
