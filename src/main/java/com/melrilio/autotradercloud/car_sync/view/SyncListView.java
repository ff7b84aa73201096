/*
 * Main car sync screen: a pull-to-refresh list of CarSyncCardBean drawn by CarSyncListCellView,
 * with popup-menu support from BaseWrapPopMenuListView, a top bar, a two-tab filter and a bottom
 * button. Choosing a tab sets show mode 0 or 1 and passes the tab and mLine to onTabClick. The
 * bottom button leads to sync state and the top-right action to account management; callers update
 * the bottom text through getBottomBtn.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.pull2refresh.DividerSpaceDecoration;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.melrilio.ucocr.R;

public class SyncListView extends BaseWrapPopMenuListView<CarSyncCardBean, CarSyncListCellView> {

    /**
     * Used as tab tags; onTabSelected reads the tag back and maps it to setShowMode with the same
     * number.
     */
    protected static final int FILTER_SYNC_STATE = 0;
    protected static final int FILTER_MARKET_STATE = 1;

    @FindView(com.melrilio.autotradercloud.R.id.btnBottom)
    private UCButton mBtnBottom;

    /**
     * This id resolves through the imported R class, while the other ids name
     * com.melrilio.autotradercloud.R in full.
     */
    @FindView(R.id.line)
    private View mLine;

    @FindView(com.melrilio.autotradercloud.R.id.topBar)
    private TopBar mTopBar;

    private SyncListInterface mController;

    public SyncListView(Context mContext, SyncListInterface controller) {
        super(mContext, com.melrilio.autotradercloud.R.layout.activity_base_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initTabFilterBar();
        mBtnBottom.setVisibility(View.VISIBLE);
        // cars_sync_info is formatted with three zero counts until real counts are set through
        // getBottomBtn.
        mBtnBottom.setText(mContext.getString(com.melrilio.autotradercloud.R.string.cars_sync_info, 0, 0, 0)); //页面初始化时显示为0
        mBtnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.goSyncState();
                }
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Goes through this class's own setListEmptyText override, so the empty text gets the
        // color and size styling.
        setListEmptyText(mContext.getString(com.melrilio.autotradercloud.R.string.empty_sync_car_list));
        setListEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
        getRefreshView().addItemDecoration(new DividerSpaceDecoration(mContext, 1, UIUtil.dip2px(10)));
    }

    @Override
    public void setListEmptyText(CharSequence emptyText) {
        // emptyText must not be null because its length is read. The whole text is colored with
        // the ucui_color_13 theme attribute, then the whole span is sized to 16dp converted to
        // pixels.
        SpannableString spannableString = StringUtils.highLightText(emptyText, UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_color_13), 0, emptyText.length(), null);
        CharSequence charSequence = StringUtils.changePartTextSize(spannableString, 0, spannableString.length(), UIUtil.dip2px(16));
        super.setListEmptyText(charSequence);
    }

    private void initTopBar() {
        mTopBar.setTitle(mContext.getString(com.melrilio.autotradercloud.R.string.car_sync));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        // Adds a titled right-side action that opens account management.
        mTopBar.addRightFunction(mContext.getString(com.melrilio.autotradercloud.R.string.car_sync_state_manage), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mController)
                    mController.goSyncAccountManage();
            }
        });
    }

    private void initTabFilterBar() {
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.addTab("同步状态", FILTER_SYNC_STATE, true, false);
        mTabFilter.addTab("网销状态", FILTER_MARKET_STATE, true, false);
        mTabFilter.setBackgroundResource(com.melrilio.autotradercloud.R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // The tag is cast to int; a tag matching neither constant leaves the show mode
                // unchanged but still reaches onTabClick.
                switch ((int) tab.getTag()) {
                    case FILTER_SYNC_STATE:
                        setShowMode(0);
                        break;
                    case FILTER_MARKET_STATE:
                        setShowMode(1);
                        break;
                }
                onTabClick(mLine, tab);
            }

            // Unselecting a tab needs no work; selection alone drives the mode.
            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {

            }
        });
    }

    public UCButton getBottomBtn() {
        return mBtnBottom;
    }

    public interface SyncListInterface extends BaseWrapPopMenuListView.WrapPopMenuListInterface {
        void goSyncState();

        void onBack();

        void goSyncCar(CarSyncCardBean car);

        void goEditCar(CarSyncCardBean car);

        void goSyncAccountManage();
    }
}
