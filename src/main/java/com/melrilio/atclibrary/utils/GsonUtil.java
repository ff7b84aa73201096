package com.melrilio.atclibrary.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melrilio.atclibrary.utils.gson.DoubleTypeAdapter;
import com.melrilio.atclibrary.utils.gson.FloatTypeAdapter;

import java.lang.reflect.Type;

/**
 * JSON to and from objects.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();
    /** reads numbers leniently: odd strings in double and float fields don't fail the parse */
    private static final Gson LENIENT_GSON = new GsonBuilder()
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .create();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** null when the json doesn't parse */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e("GsonUtil", "fromJson " + clazz + ": " + e);
            return null;
        }
    }

    /** null when the json doesn't parse */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e("GsonUtil", "fromJson " + type + ": " + e);
            return null;
        }
    }

    /** like fromJson, with lenient number fields */
    public static <T> T buildGsonFromJson(String json, Class<T> clazz) {
        try {
            return LENIENT_GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e("GsonUtil", "buildGsonFromJson " + clazz + ": " + e);
            return null;
        }
    }

    /** like fromJson, with lenient number fields */
    public static <T> T buildGsonFromJson(String json, Type type) {
        try {
            return LENIENT_GSON.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e("GsonUtil", "buildGsonFromJson " + type + ": " + e);
            return null;
        }
    }
}
