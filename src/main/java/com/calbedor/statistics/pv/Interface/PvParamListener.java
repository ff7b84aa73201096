/*
 * Supplies the extra parameters and content ids a page adds to its page-view.
 */
package com.calbedor.statistics.pv.Interface;

import java.util.HashMap;

/**
 * A page that adds its own parameters and content ids to its page-view.
 */
public interface PvParamListener {
    HashMap<String, String> getPvArgs();

    HashMap<String, String> getPvContentId();
}
