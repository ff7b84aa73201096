/*
 * Builds the complaint list screen on top of BaseWrapPopMenuListView. It sets the top bar title
 * and back action, adds filter tabs for complaint state and complaint type, and configures the
 * list header, empty message and item clicks. Item clicks reach the ComplaintListInterface
 * controller as a ComplaintBean, and back presses reach it through onBack. Tab selections go to
 * the base class's onTabClick.
 */
package com.melrilio.autotradercloud.complaint.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.BaseRecyclerViewWrapAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.complaint.bean.ComplaintBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

/**
 * @Description 投诉列表
 */

public class ComplaintListView extends BaseWrapPopMenuListView<ComplaintBean, ComplaintListCellView> {
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.line)
    private View mLine;

    /**
     * Held as ComplaintListInterface so that itemClick and onBack can be called; it is assigned
     * only after the super constructor returns.
     */
    ComplaintListInterface mController;
    /**
     * Ids passed to addTab for the state and type filter tabs.
     */
    protected final static int FILTER_STATE = 0;
    protected final static int FILTER_TYPE = 1;

    public ComplaintListView(Context context, ComplaintListInterface controller) {
        super(context, R.layout.activity_base_list, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        // The base setup runs first; the tab setup below works on mTabFilter, which comes from the
        // base class.
        super.initView();
        initTopBar();
        initTabFilterBar();

    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Turns on the adapter's header row, with size-12 gray text aligned left and centred
        // vertically.
        adapter.setShowHeader(true);
        adapter.setHeaderTextColor(mContext.getResources().getColor(R.color.ColorGray1));
        adapter.setHeaderTextGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        adapter.setHeaderTextSize(12);
        // The message says no complaints have been received yet; it passes through the
        // setListEmptyText override below.
        setListEmptyText("您还没有收到任何投诉");
        refreshView.removeItemDecoration();
        refreshView.setOnItemClickListener(new BaseRecyclerViewWrapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, Object data, int position) {
                // The cast expects every row's data to be a ComplaintBean; mController is read
                // when the click happens, not when the listener is set.
                mController.itemClick((ComplaintBean) data);
            }
        });
    }

    private void initTopBar() {
        mTopBar.setTitle(mContext.getString(R.string.my_complaint));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no controller was given.
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    private void initTabFilterBar() {
        // Puts the base class in GRID show mode before the two tabs are added.
        setShowMode(ShowMode.GRID);
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.addTab(mContext.getString(R.string.complaint_state),
                FILTER_STATE, true, false);
        mTabFilter.addTab(mContext.getString(R.string.complaint_type),
                FILTER_TYPE, true, false);
        mTabFilter.setBackgroundResource(R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object data) {

            }

            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object data) {
                // Hands the tab to the base class's onTabClick, which handles its filter;
                // unselecting a tab does nothing.
                onTabClick(mTabFilter, tab);
            }
        });
    }

    @Override
    public void setListEmptyText(CharSequence text) {
        // Colors the whole text with the theme's ucui_color_13 and sizes it to 16dp before passing
        // it to the base implementation; text must not be null, since its length is read.
        SpannableString spannableString = StringUtils.highLightText(text, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13), 0, text.length(), null);
        super.setListEmptyText(StringUtils.changePartTextSize(spannableString, 0, spannableString.length(), UIUtil.dip2px(16f)));
    }

    public interface ComplaintListInterface extends WrapPopMenuListInterface {
        void itemClick(ComplaintBean complaintBean);

        void onBack();
    }

}
