/*
 * Builds a MultiSection from a string map, turning each entry into one MultiItem, with item order
 * following the map's iteration order.
 */
package com.melrilio.autotradercloud.widget.multiselect;

import java.util.Iterator;
import java.util.Map;

public class MultiModel {

    public static MultiSection getSectionFromMap(Map<String, String> map) {
        return getSectionFromMap(map, false);
    }

    /**
     * 根据map和是否多选创建多选控件的section数据
     **/
    public static MultiSection getSectionFromMap(Map<String, String> map, boolean isMultiple) {
        //注意：map的key对应item的value，map的value对应item的title
        MultiSection section = null;
        // A null or empty map yields null rather than an empty section, so callers must check the
        // result.
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            section = new MultiSection();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                section.addItem(new MultiItem(entry.getValue(), entry.getKey()));
            }
            // Set after the items are added; it only affects later checkItem calls on the section.
            section.isMultiple = isMultiple;
        }
        return section;
    }
}
