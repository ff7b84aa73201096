/*
 * Shows pending-upload videos as a three-column grid inside the shared pull-to-refresh list
 * layout. Setup adds a 20dp space header and 15dp side padding, sets the empty-list image and
 * styled empty text, and titles the top bar, whose back arrow forwards to the controller's onBack.
 * The nested interface adds the draft actions (re-upload, play, delete dialog) on top of the base
 * list callbacks.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.SpaceHeaderDelegate;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDraftBean;

/**
 * 待发布视频View
 */
public class VideoDraftView extends BaseWrapListView<VideoDraftBean, CarVideoDraftCellView> {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    private VideoDraftInterface mController;

    public VideoDraftView(LayoutInflater mInflater, ViewGroup parent, VideoDraftInterface controller) {
        super(mInflater, parent, R.layout.activity_base_list, controller);
        // The controller is kept here with its draft-specific type, since the base class receives
        // it only as a list interface; the back listener reads this field at tap time.
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        getAdapter().setShowHeader(true);
        SpaceHeaderDelegate header = new SpaceHeaderDelegate(mContext);
        header.setSpaceHeightPx(UIUtil.dip2px(20));
        getAdapter().setHeaderDelegate(header);
        // The horizontal padding goes on the refresh view itself, so the grid's outer columns sit
        // 15dp from the edges.
        getRefreshView().setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        setLayoutManager(new GridLayoutManager(mContext, 3));
        getRefreshView().removeItemDecoration();
        getRefreshView().getStatusLayout().setEmptyImage(R.drawable.icon_no_data);
        // This call goes through the override below, so the empty text gets that styling too.
        setListEmptyText(mContext.getString(R.string.empty_video_list));
    }

    private void initTopBar() {
        mTopBar.setTitle("待发布视频");
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
    }

    public interface VideoDraftInterface extends WrapListInterface {
        void onBack();

        void reUpload(RecyclerView.ViewHolder holder, VideoDraftBean draftBean);

        void playVideo(VideoDraftBean videoDraftBean);

        void showDeleteDialog(RecyclerView.ViewHolder holder, VideoDraftBean draftBean);
    }

    @Override
    public void setListEmptyText(CharSequence emptyStr) {
        // Colors the whole string gray and sizes it to 16dp before handing it to the base class;
        // emptyStr must be non-null because its length is read.
        SpannableString spannableString = StringUtils.highLightText(emptyStr,
                mContext.getResources().getColor(R.color.ColorGray1), 0, emptyStr.length(), null);
        spannableString = StringUtils.changePartTextSize(spannableString, 0, spannableString.length(), UIUtil.dip2px(16));
        super.setListEmptyText(spannableString);
    }
}
