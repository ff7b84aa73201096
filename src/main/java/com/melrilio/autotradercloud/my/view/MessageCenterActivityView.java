/*
 * Message center screen whose only behavior is the top bar back button: the constructor inflates
 * the layout, stores the callback and calls initView, which forwards back taps to onBack when a
 * callback was given.
 */
package com.melrilio.autotradercloud.my.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/** 消息中心页面 */
public class MessageCenterActivityView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    private MessageCenterActivityViewInterface mController;

    public interface MessageCenterActivityViewInterface {
        void onBack();
    }

    public MessageCenterActivityView(final Context context, final MessageCenterActivityViewInterface messageCenterActivityViewInterface) {
        super(context, R.layout.activity_message_center);
        this.mController = messageCenterActivityViewInterface;
        // Called here, so the back button works as soon as the view is built.
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }
}
