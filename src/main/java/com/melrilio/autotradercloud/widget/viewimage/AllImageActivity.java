/*
 * Lists all image URLs passed in the launch intent and reports the tapped position back to the
 * caller. The view is built and set as content before initData reads the intent. Without a
 * JumpShowImageBean the list is never set. A tap returns the index under the "position" extra with
 * RESULT_CODE.
 */
package com.melrilio.autotradercloud.widget.viewimage;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.widget.viewimage.bean.JumpShowImageBean;
import com.melrilio.autotradercloud.widget.viewimage.view.AllImageView;

/**
 * 全部图片预览页
 */
public class AllImageActivity extends BaseActivity implements AllImageView.AllImageInterface {
    /**
     * ShowImageActivity only moves to the returned position when the result code equals this
     * value.
     */
    public static final int RESULT_CODE = 101;

    private AllImageView mView;

    private JumpShowImageBean mShowBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new AllImageView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        initData();
    }


    private void initData() {
        BaseJumpBean data = getIntentData();
        // Also false when no data came with the intent, which leaves the list empty.
        if (data instanceof JumpShowImageBean) {
            this.mShowBean = (JumpShowImageBean) data;
            mView.setShowList(mShowBean.getUrls());
        }
    }

    @Override
    public void back() {
        // Finishes without setResult, so the caller gets Android's default cancelled result and no
        // position.
        finish();
    }

    @Override
    public void onItemClick(int pos) {
        // The launching intent is reused to carry the result, so its existing extras go back to
        // the caller as well.
        Intent intent = getIntent();
        intent.putExtra("position", pos);
        setResult(RESULT_CODE, intent);
        finish();
    }
}
