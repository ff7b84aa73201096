/*
 * Navigation parameters whose constructor fixes the target screen to BenchSearchActivity, so
 * callers don't set it.
 */
package com.melrilio.autotradercloud.bench.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.bench.BenchSearchActivity;

public class JumpBenchSearchBean extends BaseJumpBean {

    public JumpBenchSearchBean() {
        setWhichActivity(BenchSearchActivity.class);
    }

}
