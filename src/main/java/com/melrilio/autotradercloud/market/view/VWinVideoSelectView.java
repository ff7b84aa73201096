/*
 * Screen for picking videos per car: a name search in the top bar, a two-tab filter bar, a list of
 * car cards, and a bottom confirm button. Every action, such as search, back, confirm, tab choice
 * and card taps from the cells, goes to the VWinVideoSelectInterface controller, which drives
 * filtering and selection. The controller also updates the screen through the public setters here,
 * such as the bottom label, header visibility, first-tab highlight and list refresh.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarVideosView;
import com.melrilio.autotradercloud.market.bean.VWinSelectCarBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.melrilio.ucocr.R;

public class VWinVideoSelectView extends BaseWrapPopMenuListView<VWinSelectCarBean, VWinSelectVideoCellView> implements View.OnClickListener {

    /**
     * These values are the tags given to the two tabs and are compared in the tab listener.
     */
    public final static int FILTER_SELECT_CAR = 0;// 选择车源
    public final static int FILTER_SALE_REPRESENT = 1;// 销售代表

    @FindView(com.melrilio.autotradercloud.R.id.topbar)
    private TopBar mTopBar;
    @FindView(com.melrilio.autotradercloud.R.id.tabbar)
    private ATCTabFilterBar mTabBar;
    @FindView(R.id.line)
    private View mLine;
    private ATCSearchBar mSearchBar;

    @FindView(com.melrilio.autotradercloud.R.id.btn_bottom)
    private UCButton btn_bottom;

    private VWinVideoSelectInterface mController;

    public VWinVideoSelectView(Context mContext, VWinVideoSelectInterface controller) {
        super(mContext, com.melrilio.autotradercloud.R.layout.activity_base_list, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        // The base setup runs before the top bar, tab bar and bottom button are configured,
        // because those steps use the views found for this layout.
        super.initView();
        initTopBar();
        initTabBar();
        initBottom();
    }

    private void initBottom() {

        // Starts the confirm label at a count of 0; updateBottomText replaces it as the selection
        // changes.
        btn_bottom.setText(mContext.getString(com.melrilio.autotradercloud.R.string.waiting_binding_video_confirm, 0));
        btn_bottom.setVisibility(View.VISIBLE);
        btn_bottom.setOnClickListener(this);
    }

    private void initTabBar() {
        // The show mode is set before the tabs are added and the tab listener is attached.
        setShowMode(1);
        mTabBar.addTab("选择车源", FILTER_SELECT_CAR, false, false);
        mTabBar.addTab("销售代表", FILTER_SALE_REPRESENT, true, false);
        mTabBar.setBackgroundResource(com.melrilio.autotradercloud.R.color.ColorWhite);
        mTabBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // The tag is unboxed to an int, which relies on every tab having been added with
                // an Integer tag.
                if ((int) tag == FILTER_SELECT_CAR) {
                    // The car-filter tab goes to the controller and closes any open pop menu
                    // instead of opening one.
                    mController.goFilterCar();
                    updateTabFilterByType(FILTER_SELECT_CAR);
                    hidePopMenu();
                } else {
                    // Any other tab opens the base class's pop menu, anchored at the divider line.
                    onTabClick(mLine, tab);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {

            }

        });
    }

    private void initTopBar() {

        mSearchBar = new ATCSearchBar(mContext);
        mSearchBar.setShowRightButton(false);
        mSearchBar.setHintText("车辆名称");
        // Searches run only on the keyboard's search action; typing alone does not trigger a
        // search.
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onSearchByText(mSearchBar.getInputText());
            }
        });
        mSearchBar.setContentPadding(UIUtil.dip2px(15), 0, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchBar.setLayoutParams(params);
        mTopBar.setBetweenLeftRightView(mSearchBar);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick())
                    return;

                mController.onBack();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isMultiClick())
            return;

        // Only the bottom button is wired to this listener, so it is the only id handled here.
        switch (v.getId()) {
            case com.melrilio.autotradercloud.R.id.btn_bottom:
                mController.onSure();
                break;
        }
    }

    /**
     * 展示顶部和tab
     *
     * @param showHeader 是否展示
     */
    public void setShowHeader(boolean showHeader) {
        if (showHeader) {
            mSearchBar.setVisibility(View.VISIBLE);
            mTabBar.setVisibility(View.VISIBLE);
        } else {
            mSearchBar.setVisibility(View.GONE);
            mTabBar.setVisibility(View.GONE);
        }
    }

    public interface VWinVideoSelectInterface extends WaitingBindingCarVideosView.WaitingBindingVideosListener {
        void onExpandBtn(VWinSelectCarBean data);

        void onCheckAll(VWinSelectCarBean data, boolean isCheck);

        void onVideoCheckClick(VWinSelectCarBean data, CarVideoBean videoBean);

        void goFilterCar();

        void onBack();

        void onSure();

        void onSearchByText(String text);
    }

    public void updateBottomText(String selectCount) {
        if (btn_bottom != null) {
            btn_bottom.setText(selectCount);
        }
    }

    public void notifyDataSetChange() {
        // Posting runs the refresh after the current event has been handled on the UI thread, for
        // example when called from inside a cell's click handler.
        btn_bottom.post(new Runnable() {
            @Override
            public void run() {

                getAdapter().notifyDataSetChanged();
            }
        });
    }

    public void setFilterSelectCarHighLight(boolean isShowHighLight) {
        // Tab 0 is the car-filter tab, the first one added in initTabBar; the highlight only
        // recolours its text.
        ATCTabLayout.Tab tabAt = mTabBar.getTabAt(0);
        if(tabAt != null){
            ATCTabItem item = (ATCTabItem)tabAt.getCustomView();
            if (null != item) {
                item.getTvText().setTextColor(mContext.getResources().getColor(isShowHighLight ? com.melrilio.autotradercloud.R.color.UCColorOrange : com.melrilio.autotradercloud.R.color.UCColorGray2));
            }
        }
    }
}
