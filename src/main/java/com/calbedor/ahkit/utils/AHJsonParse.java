/*
 * Thin Gson wrappers that turn JSON into objects and back, creating a new Gson for each call. The
 * fromJson overloads log any failure and return null instead of throwing.
 */
package com.calbedor.ahkit.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Json Parse类
 * ahkit工程
 */
public class AHJsonParse {
    public static <T> T fromJson(String jsonStr, Class<T> clazz){
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            Log.e("baseModel-formJson", "json can not convert to "
                    + clazz.getName(), e);
            return null;
        }
    }

    /**
     * Accepts a generic Type, such as one from Gson's TypeToken, so parameterized results such as
     * lists keep their element type.
     */
    public static <T> T fromJson(String jsonStr, Type type){
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            Log.e("baseModel-formJson", "json can not convert to "
                    + type.getClass().getName(), e);
            return null;
        }
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
