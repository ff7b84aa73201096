/*
 * Full-screen image pager opened with a JumpShowImageBean. initData switches caption editing on
 * when the bean asks for it, hands the image list to ShowImageView and opens the start index,
 * raised to 0 if negative. goAllImages starts AllImageActivity for a result, and onActivityResult
 * jumps to the position it returns. In edit mode a caption tap opens one shared dialog that writes
 * the new text into the tapped bean and refreshes the title. Both toolbar back and system back
 * finish with RESULT_OK.
 */
package com.melrilio.autotradercloud.widget.viewimage;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.uploadpic.AddImageCaptionDialog;
import com.melrilio.autotradercloud.widget.viewimage.bean.JumpShowImageBean;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;
import com.melrilio.autotradercloud.widget.viewimage.view.ShowImageView;

/**
 * 查看大图
 */
public class ShowImageActivity extends BaseActivity implements ShowImageView.ShowImageInterface {
    /**
     * Request code for AllImageActivity; onActivityResult only acts when this code comes back
     * together with AllImageActivity.RESULT_CODE.
     */
    private static final int REQUEST_CODE = 1000;

    private ShowImageView mView;

    private JumpShowImageBean mShowBean;
    private int mIndex;

    //是否增加和编辑图片说明
    private boolean mIsAddEditCaption;
    /**
     * Created on the first caption tap in edit mode and reused for every later tap.
     */
    private AddImageCaptionDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ShowImageView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        initData();
    }

    private void initData() {
        BaseJumpBean data = getIntentData();
        if (data instanceof JumpShowImageBean) {
            this.mShowBean = (JumpShowImageBean) data;
            mIsAddEditCaption = mShowBean.isAddEditCaption();
            this.mIndex = mShowBean.getIndex();

            if (mIsAddEditCaption) {
                mView.setAddEditCaptionView();
            }

            mView.setShowList(mShowBean.getShowImageBeanList());

            // Only the lower bound is checked: -1 becomes 0 and opens the first image, while
            // indexes above the end go to setCurrent unchanged.
            if (mIndex < 0) {
                mIndex = 0;
            }
            mView.setCurrent(mIndex);
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Same clamp as in initData, so a negative tap index shows the first image.
        if (pos < 0) {
            pos = 0;
        }
        mView.setCurrent(pos);
    }

    @Override
    public void goAllImages() {
        // Does nothing when no bean arrived or it carries no URLs.
        if (mShowBean != null && !ATCEmptyUtil.isEmpty(mShowBean.getUrls())) {
            JumpPageController.goShowAllImage(this, mShowBean.getUrls(), REQUEST_CODE);
        }
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        // System back goes through onBackPressedSupport to here, so both exits return RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void onCaptionClick(final ShowImageBean curShowImageBean, final int curShowImageBeanPosition) {
        // Fast repeated taps and null beans are ignored, and outside edit mode a caption tap has
        // no effect.
        if (ClickUtil.isMultiClick() || curShowImageBean == null) {
            return;
        }
        if (mIsAddEditCaption) {
            if (mDialog == null) {
                mDialog = new AddImageCaptionDialog(ShowImageActivity.this);
            }
            // The shared dialog is filled with this image's current caption each time, replacing
            // text left from an earlier image.
            mDialog.setInputText(curShowImageBean.describe);
            mDialog.show();
            // The listener is replaced on every tap, so onSave writes into the bean and position
            // of the latest tap, not an earlier one.
            mDialog.setOnAddImageCaptionListener(new AddImageCaptionDialog.OnAddImageCaptionListener() {
                @Override
                public void onSave(String caption) {
                    if (curShowImageBean != null) {
                        curShowImageBean.describe = caption;
                        // The title shows a 1-based position: index 2 in a list of 5 shows as 3 of
                        // 5.
                        mView.updateTitleProgress(curShowImageBeanPosition + 1,
                                mShowBean.getShowImageBeanList().size());
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == AllImageActivity.RESULT_CODE) {
            // Falls back to the first image when the extra is missing.
            int position = data.getIntExtra("position", 0);
            mView.setCurrent(position);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The caption area is given height 100 in portrait and 50 in landscape, in whatever unit
        // setDescribeHeight uses.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            mView.setDescribeHeight(100);
        } else if (newConfig.orientation == this.getResources().getConfiguration().ORIENTATION_LANDSCAPE) {

            mView.setDescribeHeight(50);
        }
    }

}
