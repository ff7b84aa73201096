/*
 * Jump parameters for car search. The no-argument constructor sets CarSearchActivity as the
 * target, and no other data is carried.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.carmanage.CarSearchActivity;

/**
 * desc   :
 * 车源搜索 Activity
 */

public class JumpCarSearchBean extends BaseJumpBean{

    public JumpCarSearchBean(){
        setWhichActivity(CarSearchActivity.class);
    }
}
