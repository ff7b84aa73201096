package com.melrilio.autotradercloud.filter.model;

import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;

import org.json.JSONArray;

/**
 * 功能说明：筛选参数接口
 */
public interface FilterParams {

    /**
     * 当筛选数据变化时，刷新列表接口
     */
    void refreshList();

    /**
     * 重置
     */
    void reset();

    /**
     * 获取车源数量
     */
    void getFilterResultCount(String className, FilterParams filterParams, ResponseCallback<BaseWrapList> callback);

    /**
     * 获取过滤后的 FilterJsonArray
     */
    JSONArray getFilter();

    /**
     * 用于校验是否修改过筛选参数
     */
    JSONArray getOriginalFilter();
}
