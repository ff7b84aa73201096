/*
 * Plain data for one bottom tab: a tag, string and drawable resource ids, a message count and
 * red-dot flag read when the view is built, plus selection and visibility flags that the tab view
 * and layout set and read.
 */
package com.melrilio.ahuikit.bottomtab;

/**
 * 包含底部的属性
 */
public class BottomTabBean {
    //切换标记
    public String mTabTag;
    //文本资源id
    public int mTabNameResId;
    //图片资源id
    public int mTabIconResId;
    // 信息
    public String msgCount;
    /**
     * Read once in BottomTabView.createView to show or hide the plain red dot.
     */
    public boolean isShowRedDot;

    /**
     * Kept equal to the tab view's own flag by BottomTabView.setSelectStatus; its value at
     * creation sets the tab's first selection state.
     */
    private boolean selected;

    /**
     * true 是显示
     * false 是隐藏
     */
    private boolean isShow = true;

    public BottomTabBean(String tabTag, int nameId, int iconId) {
        this.mTabTag = tabTag;
        this.mTabNameResId = nameId;
        this.mTabIconResId = iconId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    // 不同板块是否显示

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShow() {
        return isShow;
    }
}
