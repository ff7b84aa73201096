package com.melrilio.atclibrary.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.melrilio.atclibrary.utils.gson.DoubleTypeAdapter;
import com.melrilio.atclibrary.utils.gson.FloatTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON to and from objects.
 */
public class GsonUtil {
    /**
     * org.json values (the filter forms that list params keep beside their fields) are left out of
     * the JSON, so a params object becomes the flat map of its own fields; read, they parse as
     * the JSON they hold.
     */
    private static final TypeAdapter<Object> ORG_JSON = new TypeAdapter<Object>() {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.nullValue();
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonElement element = new JsonParser().parse(in);
            try {
                return element.isJsonArray() ? new JSONArray(element.toString())
                        : element.isJsonObject() ? new JSONObject(element.toString()) : null;
            } catch (JSONException e) {
                return null;
            }
        }
    };
    /**
     * A string read where the JSON holds an array or an object takes that JSON's text, so a list
     * field of a params object is one map entry too.
     */
    private static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_ARRAY || token == JsonToken.BEGIN_OBJECT) {
                return new JsonParser().parse(in).toString();
            }
            return token == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
        }
    };
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, STRING)
            .registerTypeHierarchyAdapter(JSONArray.class, ORG_JSON)
            .registerTypeHierarchyAdapter(JSONObject.class, ORG_JSON)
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
