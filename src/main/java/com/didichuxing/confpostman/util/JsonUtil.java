package com.didichuxing.confpostman.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

    private static final ObjectMapper objectMapper = new ObjectMapper();

    public static String pojoTOJson(Object pojo) throws JsonProcessingException {
        return objectMapper.writeValueAsString(pojo);
    }
}
