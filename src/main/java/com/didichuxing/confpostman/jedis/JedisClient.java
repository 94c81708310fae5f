/*
 * Wraps a JedisPool built after injection from the jedis.host and jedis.port settings and closed
 * on shutdown. Each method borrows a connection, runs one Redis command and gives the connection
 * back to the pool through try-with-resources, so no connection is held between calls.
 */
package com.didichuxing.confpostman.jedis;

import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Redis access for the usage statistics, one pooled connection per call.
 */
@Component
public class JedisClient {

    @Value("${jedis.host}")
    private String host;

    @Value("${jedis.port}")
    private int port;

    private JedisPool jedisPool;

    @PostConstruct
    public void init() {
        jedisPool = new JedisPool(host, port);
    }

    @PreDestroy
    public void close() {
        jedisPool.close();
    }

    public String get(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.get(key);
        }
    }

    public Long incr(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.incr(key);
        }
    }

    public String hget(String key, String field) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.hget(key, field);
        }
    }

    /**
     * Adds one to the field of the hash.
     */
    public Long hincrBy(String key, String field) {
        // Redis starts a missing hash or field at 0, so the first call on a new field returns 1.
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.hincrBy(key, field, 1);
        }
    }

    public Long sadd(String key, String member) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.sadd(key, member);
        }
    }

    public Set<String> Smembers(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.smembers(key);
        }
    }
}
