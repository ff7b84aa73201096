package com.melrilio.ahuikit.popmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Data source for the menu; T is the type getItem returns.
 */
public abstract class PopMenuAdapter<T> {

    /**
     * 获取item 数量
     *
     * @return 数量
     */
    public abstract int getItemSize();


    /**
     * 定义 item 视图
     *
     * @param position item索引
     * @param parent   参考布局
     * @return View
     */
    public abstract View getItemView(final int position, ViewGroup parent);

    /**
     * 定义 item视图绑定的数据
     *
     * @param position item索引
     * @return data
     */
    public abstract T getItem(final int position);

    /**
     * @param position item索引
     * @return id
     */
    public abstract long getItemId(int position);

}
