/*
 * Turns any object into a JSON string through one shared Jackson ObjectMapper that knows how to
 * write json-lib's JSONNull. pojoTOJson passes Jackson's JsonProcessingException on to the caller
 * rather than catching it.
 */
package com.didichuxing.confpostman.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import net.sf.json.JSONNull;

public class JsonUtil {

    /**
     * json-lib keeps a null value of its JSONObject as JSONNull, which is written as a JSON null.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper().registerModule(
            new SimpleModule().addSerializer(JSONNull.class, new JsonSerializer<JSONNull>() {
                @Override
                public void serialize(JSONNull value, JsonGenerator gen, SerializerProvider serializers)
                        throws IOException {
                    // Writes a bare JSON null, so a JSONObject holding a JSONNull under key k
                    // comes out as {"k":null}.
                    gen.writeNull();
                }
            }));

    public static String pojoTOJson(Object pojo) throws JsonProcessingException {
        return objectMapper.writeValueAsString(pojo);
    }
}
