/*
 * Deprecated host screen. It sets MessageCenterActivityView as its content, places a new
 * MessageCenterFragment in layout_message_center, and finishes when the view reports back.
 */
package com.melrilio.autotradercloud.my;

import android.os.Bundle;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.my.view.MessageCenterActivityView;

@Deprecated
public class MessageCenterActivity extends BaseActivity implements MessageCenterActivityView.MessageCenterActivityViewInterface {

    private MessageCenterActivityView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MessageCenterActivityView(this, this);
        setContentView(mView.getRootView());
        // replace, not add: each onCreate swaps in a fresh fragment, so no second copy stacks on
        // top of one restored by the fragment manager.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_message_center, new MessageCenterFragment()).commit();
    }

    /**
     * 返回键
     */
    @Override
    public void onBack() {
        finish();
    }
}
