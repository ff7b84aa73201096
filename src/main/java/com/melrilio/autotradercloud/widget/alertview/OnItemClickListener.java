package com.melrilio.autotradercloud.widget.alertview;

/**
 * item点击后操作接口类
 */
public interface OnItemClickListener {
    /**
     * 选中Item后调用
     *
     * @param o        Alert
     * @param position 被点击Item的位置
     */
    void onItemClick(Object o, int position);
}
