/*
 * Carries the launch settings for the old filter screen. The constructor fixes the target activity
 * and request code 1000, and callers attach a filter parameter object and an integer filter type
 * before the jump.
 */
package com.melrilio.autotradercloud.filter.jump;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.filter.FilterOldActivity;
import com.melrilio.autotradercloud.filter.model.FilterParams;

/**
 * 功能说明：筛选跳转 参数config
 */
public class JumpFilterBean extends BaseJumpBean {

    /**
     * 请求代码
     */
    public static final int REQUEST_CODE = 1000;

    /**
     * 筛选参数
     */
    private FilterParams mFilterParams;
    private int mFilterType;

    public JumpFilterBean() {
        super();
        // Both are set in the only constructor, so a new instance already targets this screen and
        // returns results under REQUEST_CODE.
        super.setWhichActivity(FilterOldActivity.class);
        super.setmRequestCode(REQUEST_CODE);
    }


    public FilterParams getFilterListParam() {
        return mFilterParams;
    }

    public void setFilterJson(FilterParams filterParams) {
        this.mFilterParams = filterParams;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void setFilterType(int type) {
        mFilterType = type;
    }

}
