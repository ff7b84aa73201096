/*
 * Controller contract that the search-list delegates call back into. It extends the wrap-list
 * interface with loading, clearing and fetching history, plus handlers for a chosen keyword and
 * for item clicks; the history delegates call setInputText and then onRefresh.
 */
package com.melrilio.autotradercloud.widget.adpater.controller;

import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

import java.util.List;

public interface SearchInterface extends BaseWrapListView.WrapListInterface{
    /**
     * 加载历史记录
     */
    void loadHistoryRecord();

    /**
     * 清除搜索历史记录
     */
    void clearHistoryRecord();

    /**
     * 输入被点击后
     * @param key
     */
    void setInputText(String key);

    /**
     * 条目被点击后
     * @param baseBean
     */
    void itemClick(BaseDelegateBean baseBean);

    /**
     * 获取历史搜索记录
     */
    List<String> getHistoryList();
}
