/*
 * Checks a city id against a fixed list of four codes.
 */
package com.melrilio.atclibrary.utils;

/**
 * City facts of the app's city ids (administrative codes).
 */
public class ATCCityUtil {
    /** Beijing, Tianjin, Shanghai and Chongqing: cities directly under the state */
    private static final String[] MUNICIPALITIES = {"110100", "120100", "310100", "500100"};

    /**
     * An exact string match, so a null or space-padded id gives false.
     */
    public static boolean isMunicipality(String cityId) {
        for (String id : MUNICIPALITIES) {
            if (id.equals(cityId)) {
                return true;
            }
        }
        return false;
    }
}
