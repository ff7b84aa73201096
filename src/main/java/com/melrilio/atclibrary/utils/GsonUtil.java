/*
 * Converts objects to and from JSON through two Gson instances built once and shared. GSON serves
 * toJson and fromJson; LENIENT_GSON serves buildGsonFromJson and has neither the String adapter
 * nor the org.json exclusion of GSON, only its own number adapters. Every read method logs a parse
 * failure through LogUtil and returns null instead of throwing.
 */
package com.melrilio.atclibrary.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.melrilio.atclibrary.utils.gson.DoubleTypeAdapter;
import com.melrilio.atclibrary.utils.gson.FloatTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * JSON to and from objects.
 */
public class GsonUtil {
    /**
     * Leaves org.json fields (a list's filter form, say) out of what it writes, and reads a nested
     * object or array into a String as its JSON text: a request's params map
     * (BaseRequestParams.toMap, a Map of String to String) is read from the params object's JSON.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, new TypeAdapter<String>() {
                @Override
                public void write(JsonWriter out, String value) throws IOException {
                    // Writing a String is left to Gson's standard adapter, so strings serialize as
                    // usual.
                    TypeAdapters.STRING.write(out, value);
                }

                @Override
                public String read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    // A nested object or array meets a String field as its JSON text:
                    // {"a":{"b":1}} read into a String a gives "{\"b\":1}".
                    if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                        return TypeAdapters.JSON_ELEMENT.read(in).toString();
                    }
                    return TypeAdapters.STRING.read(in);
                }
            })
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // The exclusion is registered for serialization only, so reading into such
                    // fields is unaffected.
                    return f.getDeclaredClass() == JSONArray.class || f.getDeclaredClass() == JSONObject.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();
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
            // Gson returns null for null input, so a null json also comes back as null, without a
            // log line.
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
            // The String adapter of GSON is not used here, so a nested object met by a String
            // field fails the parse and gives null.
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
