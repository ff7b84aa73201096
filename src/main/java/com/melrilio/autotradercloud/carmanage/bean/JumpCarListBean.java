package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * desc   : 车源列表
 */

public class JumpCarListBean extends BaseJumpBean {
}
