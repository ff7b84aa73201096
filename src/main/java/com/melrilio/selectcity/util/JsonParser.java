/*
 * Converts between JSON text and Java objects using a new Gson instance per call; both parse
 * methods catch any exception and return null instead.
 */
package com.melrilio.selectcity.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonParser {
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes a reflective Type so generic targets, such as a parameterized List, can be parsed.
     */
    public static <T> T fromJson(String json, Type typeofT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, typeofT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object json) {
        Gson gson = new Gson();
        return gson.toJson(json);
    }
}
