/*
 * Integer codes for activityAnimationStyle. The activity's switches handle
 * BOTTOM_TOP_DEFAULT_STYLE and LEFT_RIGHT_DEFAULT_STYLE; NONE selects neither.
 */
package com.melrilio.atcvideokit.choose;

public class ActivityAnimationStyle {
    /**
     * 不启用动画
     */
    public final static int NONE = 0;

    /**
     * 底部推入推出 默认样式的窗口动画
     */
    public final static int BOTTOM_TOP_DEFAULT_STYLE = 1;

    /**
     * 左边推入推出 默认样式的窗口动画
     */
    public final static int LEFT_RIGHT_DEFAULT_STYLE = 17;
}
