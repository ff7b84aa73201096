/*
 * Shows the result of creating a marketing activity: an icon, a message and up to two buttons.
 * setState picks the success or failure icon, text and button labels. Back, left and right clicks
 * all go to the controller, which decides what each button means in the current state. setMessage
 * can replace the text that setState writes.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * @desc 域空间营销结果，view
 */
public class NewVStoreActivityResultView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    @FindView(R.id.icon_IV)
    private ImageView mIconIV;                                // 图标

    @FindView(R.id.message_TV)
    private TextView mMessageTV;                              // 消息

    @FindView(R.id.left_BT)
    private UCButton mLeftBT;                                // 左下按钮

    @FindView(R.id.right_BT)
    private UCButton mRightBT;                               // 右下按钮

    private NewVStoreActivityResultViewController mController;

    public NewVStoreActivityResultView(Context context, NewVStoreActivityResultViewController controller) {
        super(context, R.layout.activity_new_v_store_activity_result);
        mController = controller;

        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.onBack();
                }
            }
        });

        mLeftBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.onLeftClick();
                }
            }
        });

        mRightBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.onRightClick();
                }
            }
        });

    }

    /**
     * 设置消息
     * @param message
     */
    public void setMessage(String message){
        // A null message is ignored and the current text stays; an empty string does clear it.
        if(message != null){
            mMessageTV.setText(message);
        }
    }

    /**
     * 设置状态
     * @param state
     */
    public void setState(boolean state) {
        // On success both buttons show, labelled view activity (left) and create again (right). On
        // failure the left button is hidden and only an acknowledge button remains on the right,
        // so onLeftClick cannot fire after setState(false).
        if (state) {
            // The icon is set as the background, not as the image source.
            mIconIV.setBackgroundResource(R.drawable.icon_succeed);
            // These texts overwrite an earlier setMessage, so setMessage has to come after
            // setState to take effect.
            mMessageTV.setText("您的活动创建成功， \r\n请留意客户领取优惠券到店购车");
            mRightBT.setVisibility(View.VISIBLE);
            mRightBT.setText("再次创建");
            mLeftBT.setVisibility(View.VISIBLE);
            mLeftBT.setText("查看活动");
        } else {
            mIconIV.setBackgroundResource(R.drawable.icon_failed);
            mMessageTV.setText("抱歉，活动创建失败，请稍后再试");
            mLeftBT.setVisibility(View.GONE);
            mRightBT.setVisibility(View.VISIBLE);
            mRightBT.setText("知道了");
        }
    }

    public interface NewVStoreActivityResultViewController {
        void onLeftClick();

        void onRightClick();

        void onBack();
    }
}
