/*
 * Static helpers for maps used as ordered groups, such as the sections of an ExpandableListView.
 * Lookups by position walk the map's key iteration order, so they only give stable results for
 * maps whose order is fixed, such as LinkedHashMap. getRmsCount also changes its argument by
 * removing blank entries.
 */
package com.melrilio.ucselectcar.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HashMapUtils {

    /**
     * 获取Rms参数数量 需先清除null 0等无效参数
     */
    public static int getRmsCount(HashMap<String, String> paramsPreMap) {
        int count = 0;
        if (paramsPreMap != null && paramsPreMap.size() > 0) {
            Iterator<Map.Entry<String, String>> i = paramsPreMap.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> entry = i.next();
                if (entry.getValue() == null || entry.getValue().equals("0") || entry.getValue().equals("")) {
                    i.remove();
                }
            }
            count = paramsPreMap.size();
        }
        return count;
    }

    /**
     * Finds the key at that position with getMapString, then looks up its value. An out-of-range
     * position or a null map gives null.
     */
    public static Object getMapObject(Map<String, ?> hashMap, int position) {
        String key = getMapString(hashMap, position);
        if (key != null) {
            return hashMap.get(key);
        }
        return null;
    }

    public static String getMapString(Map<String, ?> hashMap, int position) {
        int index = 0;
        if (hashMap != null) {
            for (String key : hashMap.keySet()) {
                if (index == position) {
                    return key;
                }
                index++;
            }
        }
        return null;
    }

    /**
     * When the key is not found, the result is the number of keys, not -1, so callers must check
     * it against the map size.
     */
    public static int getMapIndex(Map<String, ?> hashMap, String keyStr) {
        int index = 0;
        if (hashMap != null) {
            Set<String> mapKeys = hashMap.keySet();
            for (String key : mapKeys) {
                if (key.equals(keyStr)) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    /**
     * 获取key所在数据表中的位置 如其前面表的总数据 ExpandableListView适用
     */
    public static int getMapKeyPosition(Map<String, ?> hashMap, int groupPosition) {
        int position = -1;
        if (hashMap != null) {
            int index = 0;
            for (String key : hashMap.keySet()) {
                if (index == groupPosition) {
                    return position + 1;
                }
                index++;

                if (hashMap.get(key) instanceof List<?>) {
                    List<?> childList = (List<?>) hashMap.get(key);
                    position += (childList.size() == 0 ? 1 : childList.size()) + 1;
                } else if (hashMap.get(key) instanceof Object[]) {
                    Object[] typeArray = (Object[]) hashMap.get(key);
                    position += (typeArray.length == 0 ? 1 : typeArray.length) + 1;
                }
            }
        }
        return position;
    }

}
