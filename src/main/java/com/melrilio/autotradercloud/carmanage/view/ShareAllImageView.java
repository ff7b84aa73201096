/*
 * Screen for picking images to share: a back button, a done button showing how many are selected,
 * a save button inside a download area, and a hint bar that opens a share explanation. initView
 * wires each of these to ShareAllImageListener, skipping the call when no listener exists. The
 * caller drives the state: setSelecterCount switches done and save on or off together, addView
 * puts content at the top, and showDownloadBT and setShowShareExplainBar show or hide their areas.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.widget.ATCHintBarView;

public class ShareAllImageView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.ll_content)
    private LinearLayout mContentLL;
    @FindView(R.id.done_TV)
    private TextView mDoneTV;
    @FindView(R.id.save_TV)
    private ImageButton mSaveTV;
    @FindView(R.id.ATCHintBarView)
    private ATCHintBarView mATCHintBarView; //微信分享顶部提示
    @FindView(R.id.download_ly)
    private LinearLayout mDownloadLY;

    final private ShareAllImageListener mController;

    public ShareAllImageView(Context context, ShareAllImageListener controller) {
        super(context, R.layout.activity_share_all_image);
        this.mController = controller;
    }

    @Override
    public void initView() {
        //设置TOPBAR
        mTopBar.addLeftFunction(R.drawable.navigation_return_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });

        mDoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onDone();
                }
            }
        });

        mSaveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onSavePhoto();
                }
            }
        });
        // Hint bar uses display style 1, and tapping it asks the controller for the share
        // explanation.
        mATCHintBarView.setMessage(mContext.getString(R.string.wchart_share_hint));
        mATCHintBarView.switchShowStyle(1);
        mATCHintBarView.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onShowShareExplain();
                }
            }
        });
    }

    /**
     * A count of 3 gives "完成（3）" with done and save enabled; zero or below gives plain "完成" with
     * both disabled.
     */
    public void setSelecterCount(int count) {
        if (count > 0) {
            mDoneTV.setText("完成（" + count + "）");
            mDoneTV.setEnabled(true);
            setDownloadBtEnable(true);
        } else {
            mDoneTV.setText("完成");
            mDoneTV.setEnabled(false);
            setDownloadBtEnable(false);
        }
    }

    public void addView(View v) {
        // Inserted at index 0, so the most recently added view appears first.
        mContentLL.addView(v, 0);
    }

    public void setDownloadBtEnable(boolean isEnable) {
        mSaveTV.setEnabled(isEnable);
        // Disabled state is also shown by fading the button to 20% opacity.
        mSaveTV.setAlpha(isEnable ? 1.0f : 0.2f);
    }

    public void showDownloadBT(boolean isShow) {
        // GONE also frees the area's layout space.
        mDownloadLY.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public interface ShareAllImageListener {
        void onDone();

        void onSavePhoto();

        void onShowShareExplain();

        void onBack();
    }

    public void setShowShareExplainBar(boolean isShow) {
        mATCHintBarView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
