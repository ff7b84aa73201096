/*
 * Pairs a return code and message with a BGMResult that starts non-null.
 */
package com.melrilio.atcvideokit.bgm.bean;

public class BGMResultBean {
    public int returncode;

    public String message;

    public BGMResult result = new BGMResult();
}
