/*
 * Screen that only hosts a VideoDraftFragment in the shared single-fragment layout.
 */
package com.melrilio.autotradercloud.car_video;

import android.os.Bundle;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;

/**
 * 草稿箱
 */
public class VideoDraftActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // replace() means that after recreation a new fragment takes the container's place instead
        // of being stacked over the restored one.
        VideoDraftFragment fragment = new VideoDraftFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_fragment, fragment)
                .commit();
    }

}
