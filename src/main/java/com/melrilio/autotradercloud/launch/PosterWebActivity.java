/*
 * Ad web page opened from the launch screen; closing it sets RESULT_OK before the normal close,
 * and the launch screen then resumes routing.
 */
package com.melrilio.autotradercloud.launch;

import android.os.Bundle;

import com.melrilio.autotradercloud.web.OrdinaryWebActivity;

/**
 * description ： 营销广告web页
 */
public class PosterWebActivity extends OrdinaryWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCloseClick() {
        setResult(RESULT_OK);//关闭时返回结果，启动页据此继续跳转
        super.onCloseClick();
    }
}
