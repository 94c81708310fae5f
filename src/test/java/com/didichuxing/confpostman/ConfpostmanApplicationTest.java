package com.didichuxing.confpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * J1: the service starts against MariaDB and Redis and answers with SessionFilter's CORS headers.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "env.sso.switch=false")
public class ConfpostmanApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    public void startsAndAnswersWithCorsHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setOrigin("http://front.example");
        ResponseEntity<String> reply = rest.exchange("/api/info/businessLine", HttpMethod.GET,
                new HttpEntity<>(headers), String.class);
        assertEquals(200, reply.getStatusCodeValue());
        assertTrue(reply.getBody().startsWith("{\"businessLines\":["));
        assertEquals("http://front.example", reply.getHeaders().getAccessControlAllowOrigin());
        assertEquals("true", reply.getHeaders().getFirst("Access-Control-Allow-Credentials"));

        // the week's page views come from Redis
        assertTrue(rest.getForObject("/api/access", String.class).contains("\"resultCode\":200"));
    }
}
