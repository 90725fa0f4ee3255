/*
 * Turns any object into JSON text through one shared ObjectMapper with default settings,
 * rethrowing Jackson's checked failure as an unchecked IllegalArgumentException, so callers need
 * no throws clause.
 */
package com.evdevik.ucenter.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJSONString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("to json error", e);
        }
    }
}
