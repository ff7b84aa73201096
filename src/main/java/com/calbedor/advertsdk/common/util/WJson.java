/*
 * One Gson instance, shared by all callers, does every conversion; Gson instances are thread-safe.
 */
package com.calbedor.advertsdk.common.util;

import com.google.gson.Gson;

/**
 * JSON to bean through Gson.
 */
public final class WJson {

    private static final Gson GSON = new Gson();

    private WJson() {
    }

    /**
     * Parses the JSON text into the class; throws Gson's JsonSyntaxException on malformed text.
     */
    public static <T> T toObject(String json, Class<T> clazz) {
        // A null json gives null.
        return GSON.fromJson(json, clazz);
    }
}
