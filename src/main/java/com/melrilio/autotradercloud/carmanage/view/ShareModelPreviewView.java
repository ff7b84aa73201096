/*
 * Shows each chosen picture as a share template in a three-column grid and, on demand, turns every
 * template into a picture file. Buttons and switches only forward to the controller. When the
 * controller wants to save or share, it calls startCacheView, which asks each bound template view
 * to save itself and counts the replies in mPendingCount. When the last reply arrives, success or
 * failure, the loading dialog closes and shareImage is called with the controller's adviser flag.
 * setPreviewData enlarges the item view cache so every template can be found by position.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.adapter.ShareModelPreviewAdapter;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.MultiTemplateDelegate;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.widget.MultiTemplateItemView;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;
import com.melrilio.autotradercloud.widget.ATCHintBarView;

import java.util.List;

/**
 * 分享模板预览: the chosen pictures drawn into share templates, three to a row; the adviser switch,
 * save all and share. Before a save or share every template is rendered to a picture file.
 */
public class ShareModelPreviewView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.ATCHintBarView)
    private ATCHintBarView mHintBarView;
    @FindView(R.id.listView)
    private RecyclerView mRecyclerView;
    @FindView(R.id.switch_adviser)
    private CompoundButton mAdviserSwitch;
    @FindView(R.id.save_TV)
    private TextView mSaveTV;
    @FindView(R.id.tv_share)
    private TextView mShareTV;

    /**
     * The adapter gets the same instance, so template rows can reach the controller's methods.
     */
    private final ShareModelPreviewInterface mController;
    private ShareModelPreviewAdapter<List<ImgDownloadBean>> mAdapter;
    /**
     * The list from the last setPreviewData; startCacheView walks it by index, which matches the
     * adapter positions.
     */
    private List<ImgDownloadBean> mImageList;
    /**
     * Templates still waiting in the current startCacheView run; the share starts when this
     * reaches zero.
     */
    private int mPendingCount;

    public ShareModelPreviewView(Context context, ShareModelPreviewInterface controller) {
        super(context, R.layout.activity_share_model_preview);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setTitle(mContext.getString(R.string.share_muban));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
        mHintBarView.setMessage(mContext.getString(R.string.wchart_share_hint));
        mHintBarView.switchShowStyle(1);
        mHintBarView.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onShowShareExplain();
            }
        });
        // Starts checked, and the listener is attached afterwards, so no onSwitchAdviser fires at
        // creation.
        mAdviserSwitch.setChecked(true);
        mAdviserSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mController.onSwitchAdviser(isChecked);
            }
        });
        mSaveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onSavePhoto();
            }
        });
        mShareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onShare();
            }
        });
        mAdapter = new ShareModelPreviewAdapter<>(mContext, mController);
        // Three templates per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setShowShareExplainBar(boolean show) {
        mHintBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setPreviewData(List<ImgDownloadBean> list) {
        mImageList = list;
        // Every template stays bound, so each one can be rendered before a save or share.
        mRecyclerView.setItemViewCacheSize(list == null ? 0 : list.size());
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the templates with or without the adviser's contact.
     */
    public void showAdviserPhone(boolean show) {
        // setChecked fires onSwitchAdviser only if the state actually changes; the redraw then
        // lets the rows show or hide the contact.
        mAdviserSwitch.setChecked(show);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders every bound template to a picture file (the bean's path then points at it), then
     * asks the controller to share (or save) them; isDownloadPhoto is the controller's own flag
     * and only tells why the pictures are made.
     */
    public void startCacheView(final boolean isDownloadPhoto) {
        // With nothing to render, no loading dialog is shown and shareImage is never called.
        if (mImageList == null || mImageList.isEmpty()) {
            return;
        }
        showLoading("正在生成图片...");
        // The full total is set before any save starts. Replies that come back at once, including
        // those counted in this loop, therefore never bring the count to zero early.
        mPendingCount = mImageList.size();
        for (int i = 0; i < mImageList.size(); i++) {
            MultiTemplateItemView itemView = findTemplateView(i);
            // A position with no bound template counts as done. Example: with 4 pictures and
            // position 3 unbound, the loop itself lowers the count to 3, and the three listeners
            // bring it to 0.
            if (itemView == null) {
                onTemplateCached();
                continue;
            }
            itemView.setOnPicDownListener(new MultiTemplateItemView.OnPicDownListener() {
                @Override
                public void onPicDownStart() {
                }

                @Override
                public void onPicDownFinish(ImgDownloadBean imgDownloadBean) {
                    onTemplateCached();
                }

                // A failure also counts down, so shareImage runs even if some pictures were not
                // produced.
                @Override
                public void onPicDownFail() {
                    onTemplateCached();
                }
            });
            itemView.savePic(false);
        }
    }

    /**
     * Called once per template; only the call that brings the count to exactly 0 closes the dialog
     * and shares.
     */
    private void onTemplateCached() {
        mPendingCount--;
        if (mPendingCount == 0) {
            dismissLoading();
            // Uses the controller's adviser flag, read at the moment the last template finishes,
            // not isDownloadPhoto.
            mController.shareImage(mController.isShowAdviserPhone());
        }
    }

    /**
     * Returns null when the row at that position has no bound holder or holds another view type.
     */
    private MultiTemplateItemView findTemplateView(int position) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof MultiTemplateDelegate.MultiTemplateViewHolder) {
            return ((MultiTemplateDelegate.MultiTemplateViewHolder) holder).mMultiTemplateItemView;
        }
        return null;
    }

    public interface ShareModelPreviewInterface {
        void onBack();

        void onShare();

        /**
         * All templates are rendered; share (or, with the adviser shown, save) them.
         */
        void shareImage(boolean isShowAdviserPhone);

        CarInfoBean getCarInfo();

        void onSwitchAdviser(boolean isCheck);

        boolean isShowAdviserPhone();

        void onItemClick(ImgDownloadBean bean, int position);

        void onSavePhoto();

        void onShowShareExplain();
    }
}
