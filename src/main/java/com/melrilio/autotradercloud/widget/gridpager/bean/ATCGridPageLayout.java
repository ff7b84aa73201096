/*
 * Layout settings for a grid page, giving its row and column counts.
 */
package com.melrilio.autotradercloud.widget.gridpager.bean;

import com.melrilio.autotradercloud.provider.bean.BaseUIProviderLayout;

public class ATCGridPageLayout extends BaseUIProviderLayout {

    public int rows;//显示行数
    public int cols;//显示列数
}
