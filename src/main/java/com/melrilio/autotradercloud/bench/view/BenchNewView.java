/*
 * Builds the workbench home screen: a status-bar spacer, a top bar with a centred search entry, a
 * report shortcut and an add-menu popup, a pull-to-refresh area that stacks block views, and a
 * hint bar for account warnings. The constructor stores the BenchNewInterface controller and then
 * runs initView, which wires refresh, sizes the spacer and builds the top bar. Every tap, menu
 * pick and refresh is forwarded to that controller. The host then calls addBlockList to fill the
 * content and clearStatus when a refresh finishes. The show methods reconfigure the one shared
 * hint bar.
 */
package com.melrilio.autotradercloud.bench.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.utils.SystemStatusBarUtil;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.bench.block.AbsBenchBlock;
import com.melrilio.autotradercloud.bench.block.BenchTodayScheduleBlock;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.newcpl.ProtocolRecordBean;
import com.melrilio.autotradercloud.newcpl.ShowProtocolReadStatusBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.widget.ATCHintBarView;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BenchNewView extends BaseView {

    @FindView(R.id.ll_bar)
    private LinearLayout mStatusBarLayout;
    @FindView(R.id.ll_content)
    private LinearLayout ll_content;
    @FindView(R.id.refresh_layout)
    private SwipeRefreshLayout mRefreshLayout;
    @FindView(R.id.atb_bar)
    private TopBar mTopBar;
    @FindView(R.id.phb_prompt_successful)
    private ATCHintBarView mHintBarView;
    @FindView(R.id.pml_menu)
    private PopMenuLayout mPmlMenu;

    /**
     * Receives every user action from this screen. It is assigned before initView runs because
     * initTopBar reads the search hint from it without a null check.
     */
    private final BenchNewInterface mController;

    private ATCSearchBar mSearchBar;
    private View mMenuButton;
    /**
     * Maps each menu title to its route. Insertion order is the order shown in the popup, and a
     * title picked there is mapped back to its route through this map.
     */
    private LinkedHashMap<String, String> mMenus;

    public BenchNewView(LayoutInflater inflater, ViewGroup parent, BenchNewInterface controller) {
        super(inflater, parent, R.layout.layout_bench_new);
        mController = controller;
        initView();
    }

    /**
     * Callbacks the host supplies. The view forwards events to them and reads only the search hint
     * text back.
     */
    public interface BenchNewInterface {
        String getPageName();

        void goSearch();

        String getSearchHintText();

        void goTodayReport();

        void goManageReport();

        void onRefresh();

        void onMenuItemClick(String url, int position);

        void goMemberPackagerListActivity();

        void showNewCPLAnnouncementDialog(ShowProtocolReadStatusBean showProtocolReadStatusBean);

        void goWallet(int entrance);

        void showNoPermissionDialog();
    }

    @Override
    public void initView() {
        // A swipe only notifies the controller; the spinner keeps showing until clearStatus is
        // called.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });

        initState();
        initTopBar();
    }

    protected void initState() {
        mStatusBarLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams statusLp = (LinearLayout.LayoutParams) mStatusBarLayout.getLayoutParams();
        // Makes the top strip exactly as tall as the system status bar, so the top bar below it
        // starts under that height.
        statusLp.height = SystemStatusBarUtil.getStatusBarHeight(mContext);
        mStatusBarLayout.setLayoutParams(statusLp);
    }

    private void initTopBar() {
        // The search entry is a tappable text view, not an input field: a 222 by 32 dp box centred
        // between the left and right top-bar areas that shows the controller's hint and opens
        // search on tap.
        UCDrawableTextView searchView = (UCDrawableTextView) LayoutInflater.from(mContext).inflate(R.layout
                .view_clone_searchbar, null);
        searchView.setBackground(UIUtil.getRectangleDrawable(UCUIResUtil.getAttrColor(mContext, R.attr
                .ucui_searchbar_corners_size), UCUIResUtil.getAttrColor(mContext, R.attr
                .ucui_searchbar_bg_color), 0, 0));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtil.dip2px(mContext, 222f), UIUtil.dip2px
                (mContext, 32f));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        searchView.setTextDrawables(mContext.getResources().getDrawable(R.drawable.icon_serach_gray), null, null,
                null);
        searchView.setText(mController.getSearchHintText());
        searchView.setLayoutParams(layoutParams);
        mTopBar.setBetweenLeftRightView(searchView);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.goSearch();
                }
            }
        });

        mTopBar.addRightFunction(" ", null);

        // Clears both sides so the buttons added below are the only ones. The right side must be
        // empty before the menu button is added, so that the button ends up as child 0.
        mTopBar.clearLeftContent();
        mTopBar.clearRightContent();

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                .LayoutParams.MATCH_PARENT);
        layoutParams1.setMargins(UIUtil.dip2px(15f), 0, UIUtil.dip2px(10f), 0);
        // A gray-release switch picks the left shortcut: with TODAY_SCORE on it opens the today
        // report, otherwise the manage report. Both use 15 dp left and 10 dp right margins and
        // drop the default button background.
        if (AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.TODAY_SCORE)) {
            mTopBar.addLeftFunction(R.drawable.icon_today_report, layoutParams1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mController != null){
                        mController.goTodayReport();
                    }
                }
            }).setBackgroundDrawable(null);
        } else {
            mTopBar.addLeftFunction(R.drawable.icon_manage_report, layoutParams1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mController != null){
                        mController.goManageReport();
                    }
                }
            }).setBackgroundDrawable(null);
        }

        //菜单管理
        mMenus = new LinkedHashMap<>();
        // Four routes are always listed. The create-customer route is added after the third only
        // when the user holds either of two permission codes, which gives four or five items. If
        // two titles were equal, the later route would replace the earlier one while keeping the
        // earlier position.
        mMenus.put(mContext.getString(R.string.scan_qrcode), "/scanqrcode");
        mMenus.put(mContext.getString(R.string.create_car), "/stockcreate");
        mMenus.put(mContext.getString(R.string.create_little_video), "/createvideo");
        if (UserPermissionsManage.hasPermission(6000101) || UserPermissionsManage.hasPermission
                (6000102)) {
            mMenus.put(mContext.getString(R.string.create_customer), "/crmcreate");
        }
        mMenus.put(mContext.getString(R.string.scan_see_car), "/buycarvinscan");

        if (!ATCEmptyUtil.isEmpty(mMenus)) {
            mTopBar.addRightFunction(R.drawable.menu_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Titles are rebuilt from the map on each tap and shown anchored to
                    // mMenuButton.
                    List<Object> titles = new ArrayList<>();
                    for (Map.Entry<String, String> entry : mMenus.entrySet()) {
                        titles.add(entry.getKey());
                    }
                    mPmlMenu.showPopMenu(mMenuButton, titles);
                }
            });
        } else {
            mSearchBar.setContentPadding(0, 0, UIUtil.dip2px(15f), 0);
        }
        // Keeps the first right-side child as the popup anchor. It is read after the menu button
        // was added, so it is that button.
        ViewGroup rightContent = mTopBar.getRightContent();
        if (rightContent.getChildCount() > 0) {
            mMenuButton = rightContent.getChildAt(0);
        }
        // The popup is 125 dp wide, shows an arrow, has no dimming mask and can be dismissed by an
        // outside touch.
        mPmlMenu.setPopMenuDividerMargin(UIUtil.dip2px(mContext, 10f));
        mPmlMenu.setPopMenuWidth(UIUtil.dip2px(mContext, 125f));
        mPmlMenu.setDefaultTextGravity(Gravity.CENTER_VERTICAL);
        mPmlMenu.setMaskViewVisible(false);
        mPmlMenu.setOutsideTouchable(true);
        mPmlMenu.setShowArrow(true);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View popupView, Object menuItem, int selectPos) {
                if (mPmlMenu != null) {
                    // Closes the popup first, then looks up the picked title in mMenus and passes
                    // that route and the position to the controller; picking the create-car title
                    // sends its route.
                    mPmlMenu.close();
                }
                if (mController != null) {
                    mController.onMenuItemClick(mMenus.get(menuItem), selectPos);
                }
            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner; the host calls it once the reload started by onRefresh is
     * done.
     */
    public void clearStatus() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Appends each block's view full-width, in list order. A null or empty list adds nothing, and
     * a second call appends after the existing blocks instead of replacing them.
     */
    public void addBlockList(List<AbsBenchBlock> blocks) {
        if(!ATCEmptyUtil.isEmpty(blocks)){
            for(AbsBenchBlock block : blocks){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(block instanceof BenchTodayScheduleBlock) {
                    // The today-schedule block gets a negative top margin, so it is pulled up over
                    // the bottom of the view above it; every other block sits flush.
                    layoutParams.topMargin = -UIUtil.getScalingPx(375, 29);
                } else {
                    layoutParams.topMargin = 0;
                }
                ll_content.addView(block.getBlockView(true), layoutParams);
            }
        }
    }

    /**
     * Shows an account warning chosen by warn_type. Types 1 and 2 put the car count into the
     * message. Type 2 also switches to style 1 at level 4 and checks a different permission code
     * for the tap-through. Types 3 and 5 show fixed texts at level 5. Any other type keeps style 2
     * and sets no new message or level. The end image and the wallet tap are set only with
     * permission, and the wallet entrance passed is the warn_type itself, for example 2 for the
     * type-2 warning.
     */
    public void showPCLStatus(final ProtocolRecordBean protocolRecordBean) {
        // Default permission code for the wallet link; case 2 replaces it.
        boolean hasPermission = UserPermissionsManage.hasPermission(1000007);
        mHintBarView.switchShowStyle(2);
        switch (protocolRecordBean.getWarn_type()) {
            case 1: // 余额不足状态
                mHintBarView.setMessage(mContext.getString(R.string.cpl_gold_bean_useup_message, "" +
                        protocolRecordBean.getCar_num()));
                mHintBarView.setLevel(5);
                break;
            case 2: // 置顶余额为0状态
                mHintBarView.switchShowStyle(1);
                mHintBarView.setLevel(4);
                mHintBarView.setMessage(mContext.getString(R.string.cpl_priority_top_useup_message, "" +
                        protocolRecordBean.getCar_num()));
                hasPermission = UserPermissionsManage.hasPermission(7000101);
                break;
            case 3: // 账号欠费状态
                mHintBarView.setMessage(mContext.getString(R.string.bench_arrearage_tip));
                mHintBarView.setLevel(5);
                break;
            case 5:
                mHintBarView.setMessage(mContext.getString(R.string.bench_blocking_tip));
                mHintBarView.setLevel(5);
                break;
            default:
                break;
        }
        mHintBarView.setShowEndImage(hasPermission);

        if (hasPermission) {
            mHintBarView.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mController != null){
                        mController.goWallet(protocolRecordBean.getWarn_type());
                    }
                }
            });
        }
        mHintBarView.show();
    }

    public void showNewCPLPromptBar() {
        // Dismisses any current hint first, then reuses the same hint bar for the announcement
        // prompt. A tap opens the announcement dialog with no record bean.
        mHintBarView.dismiss();
        mHintBarView.switchShowStyle(2);
        mHintBarView.setLevel(5);
        mHintBarView.setMessage(mContext.getString(R.string.new_cpl_prompt_bar));
        mHintBarView.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.showNewCPLAnnouncementDialog(null);
                }
            }
        });
        mHintBarView.show();
    }

    /**
     * Dismisses whatever hint was showing, then shows the caller's message in style 3 at level 4
     * and hands the caller's listener to the hint bar.
     */
    public void showTipToast(String message, View.OnClickListener warningToastBarTipsClick) {
        dismissTopTip();
        mHintBarView.switchShowStyle(3);
        mHintBarView.setLevel(4);
        mHintBarView.setMessage(message);
        mHintBarView.setOnItemClick(warningToastBarTipsClick);
        mHintBarView.show();
    }

    /**
     * Hides the shared hint bar, whichever show method configured it.
     */
    public void dismissTopTip() {
        mHintBarView.dismiss();
    }
}
