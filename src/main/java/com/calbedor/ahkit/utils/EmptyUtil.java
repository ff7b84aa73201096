/*
 * A single isEmpty check that branches on the runtime type of its argument.
 */
package com.calbedor.ahkit.utils;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for strings, collections, maps, arrays and JSON.
 */
public class EmptyUtil {

    /**
     * True for null, an empty string, and a collection, map, array,
     * SparseArray or JSON container without elements.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // CharSequence covers String, StringBuilder and styled text; a string of spaces has a
            // nonzero length and is not empty.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            // Reflection handles primitive arrays as well: new int[0] is empty, new int[3] is not.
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
        // Any other type, including a number such as 0, counts as not empty.
        return false;
    }
}
