/*
 * Gson target for a paged response: the item array is read from "data" or any of its listed
 * alternate keys, and the total from "totalcount" or "rowcount".
 */
package com.melrilio.autotradercloud.base.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseWrapList<T> {

    @SerializedName(value = "data", alternate = {"list", "caradplanlist", "carlist", "items", "result", "reports", "articlelist", "topic_list"})
    public List<T> data;
    public int pageindex;
    public int pagecount;
    @SerializedName(value = "totalcount", alternate = {"rowcount"})
    public int totalcount;
}
