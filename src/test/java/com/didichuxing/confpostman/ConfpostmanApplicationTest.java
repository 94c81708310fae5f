package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * J1: the service starts against MariaDB and Redis and answers with SessionFilter's CORS headers.
 */
public class ConfpostmanApplicationTest extends ApiTestBase {

    @Test
    public void startsAndAnswersWithCorsHeaders() {
        login("alice");
        HttpHeaders headers = headers();
        headers.setOrigin("http://front.example");
        ResponseEntity<String> reply = rest.exchange("/api/info/businessLine", HttpMethod.GET,
                new HttpEntity<>(headers), String.class);
        assertEquals(200, reply.getStatusCodeValue());
        assertTrue(reply.getBody().startsWith("{\"businessLines\":["));
        assertEquals("http://front.example", reply.getHeaders().getAccessControlAllowOrigin());
        assertEquals("true", reply.getHeaders().getFirst("Access-Control-Allow-Credentials"));
    }
}
