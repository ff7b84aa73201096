/*
 * Thin wrappers around Gson that build a new Gson instance on each call; both fromJson overloads,
 * one for plain classes and one for generic Types, log any parsing exception and return null
 * instead of throwing.
 */
package com.calbedor.ahanalytics.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonParser {
    /**
     * json 转换
     *
     * @param json
     * @param classOfT
     * @param <T>
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            android.util.Log.e(JsonParser.class.getSimpleName(),
                    "json can not convert to " + classOfT.getName(), e);
        }
        return null;
    }

    public static <T> T fromJson(String json, Type classOfT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            android.util.Log.e("baseModel-formJson",
                    "json can not convert to " + classOfT.getClass().getName(), e);
        }
        return null;
    }

    /**
     * Unlike fromJson, exceptions during serialization are not caught here.
     */
    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
