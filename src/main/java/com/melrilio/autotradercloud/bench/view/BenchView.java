/*
 * Builds and runs the workbench screen. It inflates fragment_bench and wires the top bar (search
 * bar, left entry icon and add-menu popup), the swipe-to-refresh container, two grid pagers and a
 * sectioned list. User actions go to the BenchViewInterface controller passed in at construction.
 * The grid, list and tool contents arrive asynchronously from UIProvider configs and are filtered
 * by permission, dealer flags and gray-release switches before the widgets get them. A top tip
 * strip and a hint bar share the space above the refresh layout: showTipToast, hideTipToast and
 * dismissTopTip move that layout down or back and keep isToastShown in step with its top margin.
 */
package com.melrilio.autotradercloud.bench.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.bubble.BubbleLinearLayout;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.popwindow.BaseArrowPopWindow;
import com.melrilio.ahuikit.popwindow.UCArrowPopWindow;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.bench.BenchFragment;
import com.melrilio.autotradercloud.bench.adapter.BenchGridPageItemAdapter;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.bean.CommonShowBean;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.bench.widget.benchListbar.ATCBenchListAdapter;
import com.melrilio.autotradercloud.bench.widget.benchListbar.BenchListView;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchItemBean;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchSectionBean;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.newcpl.ProtocolRecordBean;
import com.melrilio.autotradercloud.newcpl.ShowProtocolReadStatusBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.provider.UIProvider;
import com.melrilio.autotradercloud.provider.bean.BaseUIProviderLayout;
import com.melrilio.autotradercloud.provider.bean.UIProviderBean;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.ATCHintBarView;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.gridpager.ATCGridPageView;
import com.melrilio.autotradercloud.widget.gridpager.ATCSwipeRefreshLayout;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridPageLayout;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class BenchView extends BaseView {
    @FindView(R.id.toast_root)
    private RelativeLayout mToastRoot;//top tip root
    @FindView(R.id.tv_message_text)
    private TextView mToastText;//top tip text
    @FindView(R.id.iv_action_icon)
    private ImageView mToastClose;//top tip close
    @FindView(R.id.sv_root)
    private ScrollView mSvRoot;//scroll rootView
    /**
     * Container that slides down when the top tip appears. While isToastShown is true, its
     * topMargin equals the tip's height.
     */
    @FindView(value = R.id.srl_refresh)
    private ATCSwipeRefreshLayout mSrlRefresh;
    /**
     * Main function grid, filled from the "bench_grid" config. Tapping an item can also clear that
     * item's guide badge through updateGuide.
     */
    @FindView(value = R.id.gpv_grid_pager)
    private ATCGridPageView mGridPager;
    /**
     * Tool grid, filled from the "bench_tool" config. Gray-release switches and dealer status can
     * remove entries after the data is set.
     */
    @FindView(value = R.id.gpv_grid_tool)
    private ATCGridPageView mGridTool;

    /**
     * Sectioned list, filled from the "bench_list" config. A new ATCBenchListAdapter is attached
     * each time that config arrives.
     */
    @FindView(value = R.id.blv_list)
    private BenchListView mBottomList;
    @FindView(R.id.ahdc_b)
    private TopBar mTopBar; //topBar
    /**
     * Hint bar that shares the top area with the tip strip. While it is shown, showTipToast
     * returns without doing anything.
     */
    @FindView(R.id.hint_bar_view)
    private ATCHintBarView mHintBarView; //通知查看

    /**
     * The click attribute names a private method in this class, so renaming onCommonDataFirstClick
     * means changing this string as well.
     */
    @FindView(click = "onCommonDataFirstClick", value = R.id.rl_common_data_first)
    private RelativeLayout rl_common_data_first;
    @FindView(click = "onCommonDataSecondClick", value = R.id.rl_common_data_second)
    private RelativeLayout rl_common_data_second;
    @FindView(click = "onCommonDataThirdClick", value = R.id.rl_common_data_third)
    private RelativeLayout rl_common_data_third;
    @FindView(R.id.tv_common_data_title_first)
    private TextView tv_common_data_title_first;
    @FindView(R.id.tv_common_data_title_first_value)
    private TextView tv_common_data_title_first_value;
    @FindView(R.id.tv_common_data_title_second)
    private TextView tv_common_data_title_second;
    @FindView(R.id.tv_common_data_title_second_value)
    private TextView tv_common_data_title_second_value;
    @FindView(R.id.tv_common_data_title_third)
    private TextView tv_common_data_title_third;
    @FindView(R.id.tv_common_data_title_third_value)
    private TextView tv_common_data_title_third_value;
    /**
     * Help icon for the common-data block. setCommonData shows it only when BenchModel returns a
     * non-empty tip for the current data.
     */
    @FindView(value = R.id.fl_help)
    private FrameLayout fl_help;
    @FindView(value = R.id.common_use_data_ll)
    private View common_use_data_ll;

    /**
     * May be null. Every call into it in this class is guarded by a null check, so a null
     * controller makes the screen inert rather than crashing.
     */
    private final BenchViewInterface mController;
    /**
     * Stays null until the bench_list config callback runs, so getBenchListAdapter can return null
     * before then.
     */
    private ATCBenchListAdapter mListAdapter;
    /**
     * Popup menu anchored on mMenuButton. Its rows are the labels from mMenus, and a picked label
     * is mapped back to a scheme path through the same map.
     */
    @FindView(R.id.pml_menu)
    private PopMenuLayout mPmlMenu;
    private ATCSearchBar mSearchBar; //顶部搜索栏
    /**
     * First child of the top bar's right content after initSearchBar. It stays null if no right
     * function was added.
     */
    private View mMenuButton; // 菜单
    /**
     * Maps each visible menu label to its scheme path. Because a LinkedHashMap keeps insertion
     * order, the popup rows and the click position follow the order of the put calls.
     */
    private LinkedHashMap<String, String> mMenus;
    /**
     * Set to true only when the show animation ends. It is reset by the end of the hide animation
     * or by dismissTopTip.
     */
    private boolean isToastShown;

    /**
     * BaseView inflates fragment_bench into the container. The controller is kept for every later
     * callback.
     */
    public BenchView(LayoutInflater inflater, ViewGroup container, BenchViewInterface controller) {
        super(inflater, container, R.layout.fragment_bench);
        this.mController = controller;
    }

    @Override
    public void initView() {
        // Both sides are cleared first. initSearchBar later treats the right content's first child
        // as the menu button, so leftover views would break that lookup.
        mTopBar.clearLeftContent();
        mTopBar.clearRightContent();
        initSearchBar();
        initTopToast();
        // The popup's click listener reads mMenus only when an item is clicked; initSearchBar has
        // filled the map by then.
        initPopMenu();
        //刷新
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh without a controller leaves the spinner running until
                // clearRefresh is called.
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });
        //gridPage
        mGridPager.setAdapter(new ATCGridPageView.CreateItemAdapter() {
            @Override
            public BaseAdapter getAdapter(List<ATCGridItemBean> datas, int rowNumber, int columnNumber) {
                // Each page of the pager gets its own adapter, built from that page's items and
                // its row and column counts.
                return new BenchGridPageItemAdapter(mContext, datas, rowNumber, columnNumber);
            }
        });
        mGridPager.setItemClickListener(new ATCGridPageView.OnButtonItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, ATCGridItemBean item) {
                if (mController != null) {
                    mController.onGridItemClick(view, item);
                    // Items flagged tip_always_show keep their badge after a tap. For the others,
                    // updateGuide may record the tap and clear the badge.
                    if (!item.tip_always_show) {
                        updateGuide(parent, item);
                    }
                }
            }
        });

        //列表
        mBottomList.setOnBarItemClickListener(new BenchListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // Null items are ignored. Other items are cast to ATCBenchItemBean, so the list
                // must only deliver that type to this listener.
                if (item != null && mController != null) {
                    mController.onListItemClick(view, (ATCBenchItemBean) item);
                }
            }
        });

        mGridTool.setAdapter(new ATCGridPageView.CreateItemAdapter() {
            @Override
            public BaseAdapter getAdapter(List<ATCGridItemBean> datas, int rowNumber, int columnNumber) {
                return new BenchGridPageItemAdapter(mContext, datas, rowNumber, columnNumber);
            }
        });
        mGridTool.setItemClickListener(new ATCGridPageView.OnButtonItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, ATCGridItemBean item) {
                if (mController != null) {
                    mController.onToolItemClick(view, item);
                }
            }
        });

        //工作台-宫格
        UIProvider.getInstance().getUIConfig(mContext, "bench_grid",
                new TypeToken<UIProviderBean<ATCGridPageLayout, ATCGridItemBean>>() {
                }.getType(),
                new Consumer<UIProviderBean<ATCGridPageLayout, ATCGridItemBean>>() {
                    // Receives the parsed bench_grid config, removes entries the user should not
                    // see, then passes the remaining items and the Android row/column layout to
                    // the pager.
                    @Override
                    public void accept(UIProviderBean<ATCGridPageLayout, ATCGridItemBean> uiProviderBean) throws Exception {
                        // A null config leaves whatever the grid already shows.
                        if (uiProviderBean == null) {
                            return;
                        }
                        // Any exception during filtering is only printed. The list, possibly half
                        // filtered, is still handed to the pager below.
                        try {
                            Iterator<ATCGridItemBean> iterator = uiProviderBean.datas.iterator();
                            while (iterator.hasNext()) {
                                ATCGridItemBean item = iterator.next();
                                // A true result from checkPermissionByAuthCode removes the item
                                // and skips the localicon checks for it.
                                if (BenchModel.checkPermissionByAuthCode(item.authcode)) {
                                    iterator.remove();
                                    continue;
                                }
                                // Each localicon check drops one specific entry when the matching
                                // user, insurance, store or reputation-dealer flag is false.
                                if ("menu_earlydrive".equals(item.localicon) && !UserModel.isFistOpen()) {
                                    iterator.remove();
                                }
                                if ("menu_carinsurance".equals(item.localicon) && !UserModel.isInsurance()) {
                                    iterator.remove();
                                }
                                if ("menu_productsmall".equals(item.localicon) && !ProductsMallModel.isLineStore()) {
                                    iterator.remove();
                                }
                                if ("menu_transactionorder".equals(item.localicon) && !UserModel.getDealerInfo().isreputationdealer()) {
                                    iterator.remove();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Rows and columns come from the config's layout_android block, not from
                        // constants in this class.
                        mGridPager.setUIData(uiProviderBean.datas, uiProviderBean.layout_android.rows, uiProviderBean.layout_android.cols);
                    }
                });
        //工作台-list
        UIProvider.getInstance().getUIConfig(mContext, "bench_list",
                new TypeToken<UIProviderBean<BaseUIProviderLayout, ATCBenchSectionBean>>() {
                }.getType(),
                new Consumer<UIProviderBean<BaseUIProviderLayout, ATCBenchSectionBean>>() {

                    // Receives the bench_list config: it filters each section's items, rebuilds
                    // the list adapter, then asks the controller to refresh the numbers.
                    @Override
                    public void accept(UIProviderBean<BaseUIProviderLayout, ATCBenchSectionBean> uiProviderBean) throws Exception {
                        if (uiProviderBean == null) {
                            return;
                        }
                        UserModel.getDealerInfo();
                        try {
                            for (ATCBenchSectionBean sectionBean : uiProviderBean.datas) {
                                // Sections with an empty item list skip filtering but stay in the
                                // data passed to the adapter.
                                if (!ATCEmptyUtil.isEmpty(sectionBean.datas)) {

                                    Iterator<ATCBenchItemBean> iterator = sectionBean.datas.iterator();
                                    while (iterator.hasNext()) {
                                        ATCBenchItemBean item = iterator.next();
                                        if (BenchModel.checkPermissionByAuthCode(item.authcode)) {
                                            iterator.remove();
                                            continue;
                                        }
                                        // Only the path part of the item's scheme is compared. The
                                        // "/servicebill" entry is shown or hidden from the
                                        // dealer's hasPayBill flag rather than its configured
                                        // isshow.
                                        String path = SchemeUtil.extractPath(item.scheme);
                                        if ("/servicebill".equals(path)) {
                                            item.isshow = UserModel.getDealerInfo().hasPayBill();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A fresh adapter replaces any earlier one, so earlier adapter state is
                        // not carried over.
                        mListAdapter = new ATCBenchListAdapter(mContext);
                        mListAdapter.setData(uiProviderBean.datas);
                        mBottomList.setAdapter(mListAdapter);
                        // The controller is told to refresh bench numbers only after the new
                        // adapter is attached, so getBenchListAdapter already returns it.
                        if (mController != null) {
                            mController.onRefreshBenchNumber();
                        }
                    }
                });

        //工作台-工具
        UIProvider.getInstance().getUIConfig(mContext, "bench_tool",
                new TypeToken<UIProviderBean<ATCGridPageLayout, ATCGridItemBean>>() {
                }.getType(),
                new Consumer<UIProviderBean<ATCGridPageLayout, ATCGridItemBean>>() {
                    // Receives the bench_tool config. Data is set on the pager first, because the
                    // removals that follow work on the pager's current data.
                    @Override
                    public void accept(UIProviderBean<ATCGridPageLayout, ATCGridItemBean> uiProviderBean) throws Exception {
                        if (uiProviderBean == null) {
                            return;
                        }
                        mGridTool.setUIData(uiProviderBean.datas, uiProviderBean.layout_android.rows, uiProviderBean.layout_android.cols);

                        //根据灰度发布控制估价助手显示与隐藏
                        AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.EVA_HELPER, new AppGrayReleaseManage.Callback() {
                            @Override
                            public void checkFailed() {

                            }

                            // A closed switch removes the valuation entry. checkFailed leaves the
                            // entry in place.
                            @Override
                            public void success(boolean switchOpen) {
                                if (!switchOpen) {
                                    mGridTool.removeDataByLocalIcon("menu_valuation");
                                }
                            }
                        });

                        //根据灰度发布控制维保显示与隐藏
                        AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.OPEN_WEI_BAO, new AppGrayReleaseManage.Callback() {
                            @Override
                            public void checkFailed() {

                            }

                            // Same pattern for the maintenance entry: it is removed only when the
                            // switch reports closed.
                            @Override
                            public void success(boolean switchOpen) {
                                if (!switchOpen) {
                                    mGridTool.removeDataByLocalIcon("menu_maintenance");
                                }
                            }
                        });

                        //非正式联盟商家不展示入口
                        if (!UserModel.getDealerInfo().isFormalAllianceDealer()) {
                            // Runs synchronously, unlike the two switch checks above, whose
                            // callbacks may arrive later.
                            mGridTool.removeDataByLocalIcon2("menu_delay_service");
                        }
                    }
                });

        // Dealers with JYB authority get the compass entry directly. Otherwise the SHOW_JYB switch
        // chooses between compass and report, and a failed check falls back to the report entry.
        if (UserModel.getDealerInfo().isJYBAuthority()) {
            //经营宝有权限
            updateTopBarCompass();
        } else {
            //判断経营宝灰度开关，决策经营宝和经营报告入口
            AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.SHOW_JYB, new AppGrayReleaseManage.Callback() {
                @Override
                public void checkFailed() {
                    updateTopBarReport();
                }

                @Override
                public void success(boolean switchOpen) {
                    if (switchOpen) {
                        updateTopBarCompass();
                    } else {
                        updateTopBarReport();
                    }
                }
            });
        }

    }

    /**
     * Callbacks the view needs from its owner. The view never navigates on its own except through
     * JumpPageController in the top bar entries.
     */
    public interface BenchViewInterface {
        void onRefresh();

        void onGridItemClick(View view, ATCGridItemBean gridItem);

        void onToolItemClick(View view, ATCGridItemBean gridItem);

        void onListItemClick(View view, ATCBenchItemBean item);

        /**
         * The first argument is the scheme path from mMenus. The second receives the popup row
         * position.
         */
        void onMenuItemClick(String menuScheme, int scanCount);

        void goSearch();

        void onRefreshBenchNumber();

        /**
         * 是否可以搜索车源
         */
        boolean canSearchStock();

        /**
         * Receives the warn type of the ProtocolRecordBean that showPCLStatus displayed.
         */
        void goWallet(int cpl_type);

        /**
         * 是否可以搜索线索
         */
        boolean canSearchCustomer();

        /**
         * 常用数据
         */
        void onClickCommonDataItem(int position);

        /**
         * Called from the help icon with the same bean last passed to setCommonData.
         */
        void showCommonDataTip(CommonShowBean commonShowBean);

        /**
         * showNewCPLPromptBar passes null here.
         */
        void showNewCPLAnnouncementDialog(ShowProtocolReadStatusBean beanProtocol);

    }

    /**
     * 初始化搜索栏
     */
    private void initSearchBar() {
        // The search bar sits between the top bar's left and right content, with a grey background
        // and no right button of its own.
        mSearchBar = new ATCSearchBar(mContext);
        mSearchBar.setBackgroundColor(mContext.getResources().getColor(R.color.aColorGray6));
        mSearchBar.setShowRightButton(false);
        mSearchBar.setHintText(getSearchHintText());
        // The bar is 45 dp high and centred vertically and horizontally in the top bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchBar.setLayoutParams(params);
        mTopBar.setBetweenLeftRightView(mSearchBar);

        // The input is clickable but not focusable, so a tap opens the controller's search page
        // instead of bringing up the keyboard.
        mSearchBar.getInputEditText().setFocusable(false);
        mSearchBar.getInputEditText().setClickable(true);
        mSearchBar.setContentPadding(0, 0, 0, 0);
        mSearchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });
        LinearLayout.LayoutParams scanParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scanParams.setMargins(UIUtil.dip2px(15), 0, UIUtil.dip2px(10), 0);
        // Placeholder left icon with no click handler. updateTopBarCompass and updateTopBarReport
        // clear the left content and replace it once the entry type is known.
        mTopBar.addLeftFunction(R.drawable.app_small, scanParams, null).setBackgroundDrawable(null);

        mMenus = new LinkedHashMap<>();
        mMenus.put(mContext.getString(R.string.scan_qrcode), "/scanqrcode");
        mMenus.put(mContext.getString(R.string.create_car), "/stockcreate");
        mMenus.put(mContext.getString(R.string.create_little_video), "/createvideo");
        // The customer-create entry is added only when either of the two permission codes is
        // granted. This places it before the scan-car entry in the popup.
        if (UserPermissionsManage.hasPermission(6000101) ||
                UserPermissionsManage.hasPermission(6000102)
                ) {
            mMenus.put(mContext.getString(R.string.create_customer), "/crmcreate");
        }
        mMenus.put(mContext.getString(R.string.scan_see_car), "/buycarvinscan");

        // With entries, a right-side button opens the popup listing the labels in insertion order.
        // Without entries, the search bar gets 15 dp of right padding instead.
        if (!ATCEmptyUtil.isEmpty(mMenus)) {
            mTopBar.addRightFunction(R.drawable.menu_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Labels are rebuilt from mMenus on every click, so changes to the map show up
                    // the next time the popup opens.
                    ArrayList<String> menus = new ArrayList<>();
                    for (Map.Entry<String, String> menu : mMenus.entrySet()) {
                        menus.add(menu.getKey());
                    }
                    mPmlMenu.showPopMenu(mMenuButton, menus);
                }
            });
        } else {
            mSearchBar.setContentPadding(0, 0, UIUtil.dip2px(15), 0);
        }

        // The first right child is the add button from just above, because initView cleared the
        // right content before calling this method.
        ViewGroup rightLayout = mTopBar.getRightContent();
        if (rightLayout.getChildCount() > 0)
            mMenuButton = rightLayout.getChildAt(0);
    }

    /**
     * 初始化顶部tip
     */
    private void initTopToast() {
        // The close icon is forced to 20 dp square and centred, whatever size the layout gave it.
        mToastClose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_ahuikit_close2));
        ViewGroup.LayoutParams params = mToastClose.getLayoutParams();
        params.height = UIUtil.dip2px(20);
        params.width = UIUtil.dip2px(20);
        mToastClose.setScaleType(ImageView.ScaleType.CENTER);
        mToastClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the current time in milliseconds as a string under
                // key_business_report_close_time before sliding the tip away.
                UserConfigUtil.saveString("key_business_report_close_time",
                        String.valueOf(System.currentTimeMillis()));
                hideTipToast();
            }
        });
    }

    /**
     * 初始化弹出菜单
     */
    private void initPopMenu() {
        // The popup is 125 dp wide, has no mask, closes on outside touch and draws an arrow
        // towards the anchor.
        mPmlMenu.setPopMenuDividerMargin(UIUtil.dip2px(mContext, 10));
        mPmlMenu.setPopMenuWidth(UIUtil.dip2px(mContext, 125));
        mPmlMenu.setDefaultTextGravity(Gravity.CENTER_VERTICAL);
        mPmlMenu.setMaskViewVisible(false);
        mPmlMenu.setOutsideTouchable(true);
        mPmlMenu.setShowArrow(true);

        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View targetLabel, Object data, int position) {
                // The popup is closed before forwarding. data is the clicked label, so
                // mMenus.get(data) yields its scheme path, e.g. the scan label gives
                // "/scanqrcode".
                hidePopMenu();
                if (mController != null) {
                    mController.onMenuItemClick(mMenus.get(data), position);
                }
            }
        });
    }

    /**
     * Safe to call before the popup field is bound or when the popup is not open.
     */
    public void hidePopMenu() {
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }

    /**
     * Picks the hint from the controller's search rights. Both rights or neither give
     * search_bench; only customer gives search_customer; only stock gives search_cars. Without a
     * controller the default hint is used.
     */
    public String getSearchHintText() {
        String hintText = mContext.getString(R.string.search_bench);
        if (mController == null) {
            return hintText;
        }
        if (mController.canSearchCustomer() && mController.canSearchStock()) {
            return hintText;
        } else if (mController.canSearchCustomer()) {
            hintText = mContext.getString(R.string.search_customer);
        } else if (mController.canSearchStock()) {
            hintText = mContext.getString(R.string.search_cars);
        }
        return hintText;
    }

    /**
     * Stops the refresh spinner. The controller calls this when its refresh finishes.
     */
    public void clearRefresh() {
        mSrlRefresh.setRefreshing(false);
    }

    /**
     * 显示顶部tip
     *
     * @param message
     */
    public void showTipToast(String message, View.OnClickListener onClickListener) {
        // The tip strip is skipped entirely while the hint bar is visible, so the two never stack.
        if (mHintBarView != null && mHintBarView.isShown()) {
            return;
        }
        mToastRoot.setVisibility(View.VISIBLE);
        mToastRoot.setOnClickListener(onClickListener);
        mToastText.setText(message);
        // If the tip is already shown, only its text and click listener change. Otherwise, with a
        // 40 px tip, the layout animates translationY 0→40 over 500 ms, then sets topMargin 40 and
        // resets translationY to 0, so the layout itself holds the offset.
        if (!isToastShown) {
            mSrlRefresh.animate().translationY(mToastRoot.getHeight())
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator(2))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSrlRefresh.getLayoutParams();
                            params.topMargin = mToastRoot.getHeight();
                            mSrlRefresh.setTranslationY(0);
                            isToastShown = true;
                            getRootView().requestLayout();
                        }
                    })
                    .start();
        }
    }

    /**
     * 隐藏顶部tip
     */
    public void hideTipToast() {
        // A no-op unless the show animation has finished, which keeps margin and flag consistent.
        if (!isToastShown) {
            return;
        }
        // The reverse of the show step: with topMargin 40 the layout moves to translationY -40,
        // then topMargin 0 and translationY 0 keep it in the same place without the margin.
        mSrlRefresh.animate().translationY(-mToastRoot.getHeight())
                .setDuration(500)
                .setInterpolator(new AccelerateInterpolator(2))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSrlRefresh.getLayoutParams();
                        params.topMargin = 0;
                        mSrlRefresh.setTranslationY(0);
                        isToastShown = false;
                        getRootView().requestLayout();
                    }
                })
                .start();
    }

    /**
     * May return null before the bench_list config has been applied.
     */
    public ATCBenchListAdapter getBenchListAdapter() {
        return mListAdapter;
    }

    public TextView getToastTextView() {
        return mToastText;
    }

    /**
     * Set only by updateTopBarCompass. checkDataCenterGuidePop waits for it to be drawn before
     * showing the guide bubble.
     */
    private GifImageView mGifImageView;

    /**
     * 顶部tips 运营报告
     */
    public void updateTopBarReport() {
        // Replaces the left content with a 60×15 dp GIF entry. Tapping it clears the
        // business-report-open flag, slides the tip away and opens the report detail page.
        mTopBar.clearLeftContent();
        LinearLayout.LayoutParams operatingReportParams = new LinearLayout.LayoutParams(UIUtil.dip2px(60), UIUtil.dip2px(15));
        operatingReportParams.setMargins(UIUtil.dip2px(10), 0, UIUtil.dip2px(10), 0);
        operatingReportParams.gravity = Gravity.CENTER;

        GifImageView operatingReport = new GifImageView(mContext);
        operatingReport.setImageResource(R.drawable.operator_report);
        operatingReport.setLayoutParams(operatingReportParams);
        mTopBar.addLeftFunction(operatingReport, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserConfigUtil.setBusinessReportOpen(false);
                hideTipToast();
                JumpPageController.goBusinessReportDetail(mContext, 5);
            }
        });
        // The compass guide bubble does not apply to the report entry, so any open bubble is
        // dismissed.
        hideGuide();
    }

    /**
     * 顶部tips 经营宝
     */
    private void updateTopBarCompass() {
        // Replaces the left content with a 65 dp wide compass GIF, kept in mGifImageView so the
        // guide bubble can anchor to it.
        mTopBar.clearLeftContent();
        LinearLayout.LayoutParams operatingReportParams = new LinearLayout.LayoutParams(UIUtil.dip2px(65), ViewGroup.LayoutParams.WRAP_CONTENT);
        operatingReportParams.setMargins(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);

        mGifImageView = new GifImageView(mContext);
        mGifImageView.setImageResource(R.drawable.operator_compass);
        mGifImageView.setLayoutParams(operatingReportParams);
        mTopBar.addLeftFunction(mGifImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不在显示
                UserConfigUtil.setShowGuide("key_bench_jingyingbao_guide_close", true);
                hideGuide();
                BenchAnalytics.commonClickEvent(mContext, BenchFragment.class.getSimpleName(), "c_app_czy_workbench_manage_entrance");
                JumpPageController.goCompassHome(mContext);
            }
        });
        // Runs after the icon is added, because the guide check needs mGifImageView to be set.
        checkDataCenterGuidePop();
    }

    /**
     * Created lazily on the first pre-draw that needs it, then reused.
     */
    private UCArrowPopWindow mArrowPopWindow;

    public void hideGuide() {
        if (mArrowPopWindow != null && mArrowPopWindow.isShowing()) {
            mArrowPopWindow.dismiss();
        }
    }

    /**
     * Checks SHOW_JYB again, even for dealers who got the compass through JYB authority, and shows
     * the bubble only if the switch is open and needDataCenterShowGuide allows it.
     */
    public void checkDataCenterGuidePop() {
        //判断経营宝灰度开关
        AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.SHOW_JYB, new AppGrayReleaseManage.Callback() {
            @Override
            public void checkFailed() {

            }

            @Override
            public void success(boolean switchOpen) {
                if (switchOpen) {
                    if (needDataCenterShowGuide() && mGifImageView != null) {
                        // Waits until the icon is about to be drawn so the left content has a size
                        // to anchor to. The listener removes itself so it runs once.
                        mGifImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                mGifImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (mArrowPopWindow == null) {
                                    initDataCenterGuide();
                                }
                                if (!mArrowPopWindow.isShowing()) {
                                    String mContents = "经营数据在这里，快来看！ ";
                                    mArrowPopWindow.show(mTopBar.getLeftContent(),
                                            mContents,
                                            -UIUtil.dip2px(10));
                                }
                                // Returning false cancels this drawing pass; the next pass draws
                                // the screen with the bubble present.
                                return false;
                            }
                        });

                    }
                }
            }
        });

    }

    /**
     * Decides whether the compass bubble may show. No stored time gives 0 and shows; a past
     * timestamp hides; a future one shows. The close flag hides in every case. A stored value must
     * be a decimal count of milliseconds, since Long.valueOf throws otherwise.
     */
    private boolean needDataCenterShowGuide() {
        boolean needShow = false;
        String closeGuideTime = UserConfigUtil.getString("key_bench_jingyingbao_guide_time");
        long longTime = 0;
        if (!EmptyUtil.isEmpty(closeGuideTime)) {
            longTime = Long.valueOf(closeGuideTime);
        }
        //首先判断时间戳是否过期
        if (longTime != 0 && longTime < System.currentTimeMillis()) {
            needShow = true;
        }
        //判断关闭显示
        if (UserConfigUtil.hasShowGuide("key_bench_jingyingbao_guide_close")) {
            return false;
        }
        return !needShow;
    }

    /**
     * The bubble ignores the back key and uses a blue 2 dp rounded body with an icon on the left.
     * Closing it sets the same close flag as tapping the compass entry.
     */
    private void initDataCenterGuide() {
        mArrowPopWindow = new UCArrowPopWindow(mContext);
        mArrowPopWindow.supportBackDismiss(false);
        mArrowPopWindow.setPopTextSize(UIUtil.dip2px(9));
        mArrowPopWindow.setLeftImage(mContext.getResources().getDrawable(R.drawable.icon_pop_jingyingbao));
        BubbleLinearLayout bubbleView = mArrowPopWindow.getBubbleView();
        bubbleView.setAngle(UIUtil.dip2px(2));
        bubbleView.setBubbleColor(mContext.getResources().getColor(R.color.ColorBlue));
        bubbleView.setArrowHeight(UIUtil.dip2px(5));
        bubbleView.setArrowHeight(UIUtil.dip2px(8));

        mArrowPopWindow.setContentPadding(UIUtil.dip2px(4), UIUtil.dip2px(4), UIUtil.dip2px(4), UIUtil.dip2px(4));
        mArrowPopWindow.setPopWindowActionListener(new BaseArrowPopWindow.PopWindowActionListener() {
            @Override
            public void onPopDismiss() {
            }

            @Override
            public void onPopClickClose() {
                //气泡关闭
                UserConfigUtil.setShowGuide("key_bench_jingyingbao_guide_close", true);
            }
        });
    }

    /**
     * Position 0, 1 and 2 match the first, second and third common-data slots in setCommonData.
     */
    private void onCommonDataFirstClick(View view) {
        if (mController != null) {
            mController.onClickCommonDataItem(0);
        }
    }

    private void onCommonDataSecondClick(View view) {
        if (mController != null) {
            mController.onClickCommonDataItem(1);
        }
    }

    private void onCommonDataThirdClick(View view) {
        if (mController != null) {
            mController.onClickCommonDataItem(2);
        }
    }

    /**
     * Hides or shows the whole common-data block. The null check allows calls before the view is
     * bound.
     */
    public void setCommonDataVisible(boolean visible) {
        if (common_use_data_ll != null) {
            common_use_data_ll.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Expects bean.first, bean.second and bean.third to be non-null. Each title comes from
     * BenchModel with the bean's time range, and an empty value shows "-".
     */
    public void setCommonData(@NonNull final CommonShowBean bean) {
        tv_common_data_title_first.setText(BenchModel.getCommonDataName(bean.first, bean.timeRange));
        tv_common_data_title_first_value.setText(ATCEmptyUtil.isEmpty(bean.first.getShowData()) ? "-"
                : bean.first.getShowData());
        tv_common_data_title_second.setText(BenchModel.getCommonDataName(bean.second, bean.timeRange));
        tv_common_data_title_second_value.setText(ATCEmptyUtil.isEmpty(bean.second.getShowData()) ? "-"
                : bean.second.getShowData());
        tv_common_data_title_third.setText(BenchModel.getCommonDataName(bean.third, bean.timeRange));
        tv_common_data_title_third_value.setText(ATCEmptyUtil.isEmpty(bean.third.getShowData()) ? "-"
                : bean.third.getShowData());
        //帮助图标
        if (ATCEmptyUtil.isEmpty(BenchModel.getCommonDataTip(mContext, bean))) {
            fl_help.setVisibility(View.GONE);
        } else {
            fl_help.setVisibility(View.VISIBLE);
            fl_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController != null) {
                        mController.showCommonDataTip(bean);
                    }
                }
            });
        }
    }

    /**
     * 顶部弹出框，延展，需要动态关闭
     */
    public void dismissTopTip() {
        // Unlike hideTipToast there is no animation or isToastShown check. It hides both the tip
        // strip and the hint bar and resets the margin at once, so it also works mid-animation.
        mToastRoot.setVisibility(View.GONE);
        mHintBarView.dismiss();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSrlRefresh.getLayoutParams();
        params.topMargin = 0;
        mSrlRefresh.setTranslationY(0);
        isToastShown = false;
        getRootView().requestLayout();
    }

    public void showPCLStatus(final ProtocolRecordBean protocolRecordBean) {
        // Defaults are style 2 and an end icon governed by one permission code. Warn type 2
        // switches to style 1 and checks a different code; types not listed leave the bar's
        // message as it was.
        boolean isShowIcon = UserPermissionsManage.hasPermission(1000007);
        mHintBarView.switchShowStyle(2);
        switch (protocolRecordBean.getWarn_type()) {
            case 1:
                mHintBarView.setMessage(mContext.getString(R.string.cpl_gold_bean_useup_message, protocolRecordBean.getCar_num() + ""));
                break;
            case 2:
                mHintBarView.switchShowStyle(1);
                mHintBarView.setMessage(mContext.getString(R.string.cpl_priority_top_useup_message, protocolRecordBean.getCar_num() + ""));
                isShowIcon = UserPermissionsManage.hasPermission(7000101);
                break;
            case 3:
                mHintBarView.setMessage(mContext.getString(R.string.bench_arrearage_tip));
                break;
            case 5:
                mHintBarView.setMessage(mContext.getString(R.string.bench_blocking_tip));
                break;
        }

        mHintBarView.setShowEndImage(isShowIcon);
        if (isShowIcon) {
            // The wallet jump is wired only when the end icon is shown, and it passes the warn
            // type through to the controller.
            mHintBarView.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController != null) {
                        mController.goWallet(protocolRecordBean.getWarn_type());
                    }
                }
            });
        }
        mHintBarView.show();
    }

    /**
     * 展示新CPL提示条
     */
    public void showNewCPLPromptBar() {
        // Clears the tip strip and any earlier hint bar first, so the CPL prompt is the only bar
        // at the top.
        dismissTopTip();
        mHintBarView.switchShowStyle(2);
        mHintBarView.setMessage(mContext.getString(R.string.new_cpl_prompt_bar));
        mHintBarView.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.showNewCPLAnnouncementDialog(null);
                }
            }
        });
        mHintBarView.show();
    }

    /**
     * 引导显示更新
     *
     * @param parent
     * @param item
     */
    private void updateGuide(AdapterView<?> parent, ATCGridItemBean item) {
        // Only items with tiptype above 0 are recorded. Their localicon is appended to a
        // '|'-separated list; for example "a" plus item "b" gives "a|b", and an empty store gives
        // "b". Setting tiptype to 0 and notifying the adapter removes the badge at once.
        if (item.tiptype > 0) {
            String icon = UserConfigUtil.getString("key_bench_grid_guide");
            StringBuilder builder = new StringBuilder(icon);
            if (!EmptyUtil.isEmpty(icon)) {
                builder.append("|");
            }
            builder.append(item.localicon);
            UserConfigUtil.saveString("key_bench_grid_guide", builder.toString());
            item.tiptype = 0;
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

}
