package com.melrilio.atclibrary.utils;

import com.calbedor.ahkit.utils.AssetsUtil;

/**
 * Reads the app's asset files (configuration JSON).
 */
public class ATCAssetsUtil extends AssetsUtil {
}
