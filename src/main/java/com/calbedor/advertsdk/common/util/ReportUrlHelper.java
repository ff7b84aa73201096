/*
 * A static conversion plus a reusable merger; both hand out new arrays, not views of the lists.
 */
package com.calbedor.advertsdk.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the lists of report urls of an ad.
 */
public final class ReportUrlHelper {

    private ReportUrlHelper() {
    }

    /**
     * The list as an array; null stays null.
     */
    public static String[] listToArray(List<String> urls) {
        if (urls == null) {
            return null;
        }
        return urls.toArray(new String[urls.size()]);
    }

    /**
     * Collects several url lists into one array, skipping null lists and empty urls.
     */
    public static class ArrayMerger {
        private final List<String> urls = new ArrayList<>();

        public void clear() {
            urls.clear();
        }

        public ArrayMerger append(List<String> list) {
            if (list != null) {
                for (String url : list) {
                    // Example: appending [null, "", "u"] adds only "u"; duplicates are kept.
                    if (url != null && url.length() > 0) {
                        urls.add(url);
                    }
                }
            }
            // Returns this for chaining, as in new ArrayMerger().append(a).append(b).merge().
            return this;
        }

        public String[] merge() {
            // merge does not clear, so later appends add to the earlier urls; call clear to start
            // over.
            return urls.toArray(new String[urls.size()]);
        }
    }
}
