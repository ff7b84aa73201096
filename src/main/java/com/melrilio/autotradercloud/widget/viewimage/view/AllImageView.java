/*
 * Builds the all-images screen: a three-column grid inside the refresh layout, fed a list of path
 * strings. Back presses on the top bar go to the AllImageInterface controller, and the controller
 * is also handed to the adapter. initView creates the adapter, so setShowList only works after
 * initView has run.
 */
package com.melrilio.autotradercloud.widget.viewimage.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.GridSpacingItemDecoration;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.widget.viewimage.adapter.AllImageAdapter;

import java.util.List;

/**
 * 图片是如何排列显示的
 */

public class AllImageView extends BaseView {
    private final AllImageInterface mController;
    @FindView(R.id.refresh_ARL)
    private AHRefreshLayout mRefreshLayout;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    private AllImageAdapter mAdapter;

    public interface AllImageInterface {
        void back();
        void onItemClick(int position);
    }

    public AllImageView(Context context, AllImageInterface controller) {
        super(context, R.layout.activity_all_image);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mAdapter = new AllImageAdapter(mContext, mController);
        // The spacing decoration is given the same span count, 3, along with 15dp converted to
        // pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRefreshLayout.setLayoutManager(gridLayoutManager);
        mRefreshLayout.addItemDecoration(new GridSpacingItemDecoration(3, UIUtil.dip2px(mContext, 15), false));
        // Disabling the layout keeps pull-to-refresh off for this fixed list.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setAdapter(mAdapter);
    }

    public void setShowList(List<String> showList) {
        // A null or empty list leaves the grid and title unchanged. Otherwise the title string is
        // formatted with the count, for example 12 for twelve paths.
        if (!ATCEmptyUtil.isEmpty(showList)) {
            mAdapter.setItems(showList);
            mAdapter.notifyDataSetChanged();
            mTopBar.setTitle(mContext.getString(R.string.all_image, showList.size()));
        }
    }

}
