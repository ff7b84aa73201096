package com.melrilio.atclibrary.utils;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for strings, collections, maps, arrays and JSON.
 */
public class ATCEmptyUtil {

    /**
     * True for null, an empty (or blank-free empty) string, and a collection, map, array,
     * SparseArray or JSON container without elements.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray) obj).size() == 0;
        }
        if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() == 0;
        }
        if (obj instanceof JSONObject) {
            return ((JSONObject) obj).length() == 0;
        }
        return false;
    }

    /**
     * True for an empty time and for the placeholder dates a server sends for "no time"
     * (e.g. "0001-01-01 00:00:00", "1900-01-01").
     */
    public static boolean isEmptyTime(String time) {
        if (isEmpty(time) || "null".equalsIgnoreCase(time.trim())) {
            return true;
        }
        String t = time.trim();
        return t.startsWith("0001-01-01") || t.startsWith("1900-01-01") || t.startsWith("1970-01-01");
    }
}
