/*
 * Builds and drives the used-car listing detail screen: a top bar, an image carousel, an
 * information card, an embedded web view, a hint bar and a bottom action bar whose buttons and
 * "more" sheet depend on the listing's status code. A controller passed to the constructor
 * receives every user action; the view only lays out widgets and forwards clicks. initView must
 * run before the other public methods, because it creates the adapter, card and web view that they
 * use. The caller first passes car data through setCarInfo and initBottomOperation, then reveals
 * parts with showCardView, showShareButton and showPreView. A share-button guide popup is shown at
 * most under conditions kept in UserConfigUtil.
 */
package com.melrilio.autotradercloud.market.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popwindow.BaseArrowPopWindow;
import com.melrilio.ahuikit.popwindow.UCArrowPopWindow;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.js.bean.JSButtonCallbackType;
import com.melrilio.autotradercloud.market.adapter.ActionSheetAdapter;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.market.bean.JSMarketCarDetailBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.ATCHintBarView;
import com.melrilio.autotradercloud.widget.actionsheet.ButtonsActionSheet;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;
import com.melrilio.autotradercloud.widget.bottombutton.BtnFunction;
import com.melrilio.autotradercloud.widget.detailscrollview.CarDetailCardView;
import com.melrilio.autotradercloud.widget.detailscrollview.DetailScrollView;
import com.melrilio.autotradercloud.widget.detailscrollview.OnImageItemClickListener;
import com.melrilio.autotradercloud.widget.detailscrollview.adapter.ImageAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.ArrayList;
import java.util.List;

public class MarketCarDetailView extends BaseView {

    /**
     * Menu keys are stored as each MultiItem's value and matched again in the action-sheet click
     * switch, so a key must stay unique across both menu groups or two items would trigger the
     * same controller call.
     */
    public static final String MENU_CPC = "7";
    public static final String MENU_PRIORITY_TOP = "11";
    private static final String MENU_SALE = "0";
    private static final String MENU_REMOVE = "1";
    private static final String MENU_DELETE = "2";
    private static final String MENU_REFRESH = "3";
    private static final String MENU_RELOAD = "4";
    public static final String MENU_LOCAL_RECOMMEND = "5";
    public static final String MENU_REMOTE_RECOMMEND = "6";
    private static final String MENU_AUTH_CAR = "8";
    private static final String MENU_REMOVE_OUT_FESTIVAL = "9";
    private static final String MENU_JOIN_FESTIVAL = "10";

    @FindView(value = R.id.tb_top_bar)
    private TopBar mTopBar;
    @FindView(value = R.id.market_detail_view)
    private DetailScrollView mMarketDetailView;
    @FindView(value = R.id.bottomBtn)
    private ATCBottomButton mBottomButton;
    /**
     * Rebuilt by initBottomMenu on every call that reaches it; the "more" button reads this field
     * only when tapped, so it opens whatever sheet was built last.
     */
    private ButtonsActionSheet mExpandBottomMenuDialog;
    private ImageAdapter mImageAdapter;
    private ATCWebView mWebView;
    private View mShareBtn;
    private View mPreViewBtn;
    private CarDetailCardView mCardView;
    /**
     * Holds the share guide popup so hideGuide and the delayed auto-dismiss can close it; stays
     * null until a guide has actually been shown.
     */
    private UCArrowPopWindow mArrowPopWindow;
    /**
     * May be null; every click handler in this class checks it before forwarding, so a null
     * controller turns all actions into no-ops.
     */
    private final MarketCarDetailInterface mController;
    private ATCHintBarView mATCHintBarView;

    /**
     * Only stores the controller; child views are not created until initView runs.
     */
    public MarketCarDetailView(Context context, MarketCarDetailInterface controller) {
        super(context, R.layout.activity_market_car_detail);
        this.mController = controller;
    }

    /**
     * The top bar is set up before the detail content; neither step depends on car data, which
     * arrives later.
     */
    @Override
    public void initView() {
        initTopBar();
        initDetailView();
    }

    /**
     * Creates the content stack inside the detail scroll view: the image adapter, the card view
     * with its margins and shadow, the web view, and a hidden hint bar. The card and header start
     * hidden until showCardView is called.
     */
    private void initDetailView() {
        mImageAdapter = new ImageAdapter(mContext);
        // Image taps pass the tapped position and the full URL list so the controller can open a
        // viewer at that image.
        mImageAdapter.setOnImageItemClickListener(new OnImageItemClickListener() {
            @Override
            public void onItemClick(int position, List<String> imgUrls) {
                if (mController != null) {
                    mController.goViewImagePage(position, imgUrls);
                }
            }
        });
        mMarketDetailView.setAdapter(mImageAdapter);
        mCardView = new CarDetailCardView(mContext);
        // Width fills the parent and height wraps the card; margins are 15 dp at the sides and
        // bottom but only 1 dp at the top.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UIUtil.dip2px(15), UIUtil.dip2px(1), UIUtil.dip2px(15), UIUtil.dip2px(15));
        // Elevation and outline exist only from Lollipop on; older devices get the card without a
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCardView.setElevation(UIUtil.dip2px(5));
            ViewOutlineProvider viewOutline = new ViewOutlineProvider() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void getOutline(View view, Outline outline) {
                    // The outline starts 20 px below the card's top edge with a 4 px corner
                    // radius, so the elevation shadow is cast from that lower rectangle, and alpha
                    // 0.3 makes the shadow fainter than a fully opaque outline would.
                    outline.setRoundRect(0, 20, view.getWidth(), view.getHeight(), 4);
                    outline.setAlpha(0.3f);
                }
            };
            mCardView.setOutlineProvider(viewOutline);
        }
        mMarketDetailView.addViewWithParams(mCardView, layoutParams);
        mCardView.setViewMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goViewMoreCarInfo();
                }
            }
        });
        // The web view is added after the card, so it appears below it in the scroll content.
        mWebView = new ATCWebView(mContext, false);
        mMarketDetailView.addView(mWebView);
        mATCHintBarView = new ATCHintBarView(mContext);
        // The hint bar is dismissed before being attached, so it takes no visible space until
        // showTopHintBar is called.
        mATCHintBarView.dismiss();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mATCHintBarView.setLayoutParams(params);
        // Index 0 places the hint bar ahead of the children added earlier instead of at the end.
        mMarketDetailView.addView(mATCHintBarView, 0);
        mCardView.setVisibility(View.GONE);
        mMarketDetailView.setHeaderVisible(View.GONE);
        // Binds the web view's own JavaScript bridge and chrome client once, at creation, before
        // any URL is loaded through loadUrl.
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
    }

    /**
     * Sets text, click handler, style and end-button state before calling show, so the bar appears
     * already configured; mATCHintBarView must exist, which means initView has run.
     */
    public void showTopHintBar(String message, boolean isShowEndBtn, View.OnClickListener onClickListener) {
        mATCHintBarView.setMessage(message);
        mATCHintBarView.setOnItemClick(onClickListener);
        mATCHintBarView.switchShowStyle(2);
        mATCHintBarView.showEndBtn(isShowEndBtn);
        mATCHintBarView.show();
    }

    /**
     * Does nothing when called before initView has created the web view.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Builds the single full-width button used when the listing is locked; text and enabled state
     * are set by initBottomOperation, and a disabled button does not deliver clicks to
     * goStoreWallet.
     */
    private TextView createLockingBtn(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.ColorWhite));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setBackgroundResource(R.drawable.btn_bg_blue_selector);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goStoreWallet();
                }
            }
        });
        return textView;
    }

    /**
     * Picks one of four bottom-bar outcomes, checked in this order: no bean or no basicinfo hides
     * the bar; a locked listing shows only the wallet button; status code 2 hides the bar; any
     * other status builds the "more" sheet and the status buttons.
     */
    public void initBottomOperation(JSMarketCarDetailBean carDetailBean) {
        mBottomButton.clear();
        if (carDetailBean != null && carDetailBean.basicinfo != null) {
            // The locking check comes before the status check, so a locked listing shows the
            // wallet button whatever its status code; this branch and the status-2 branch return
            // before initBottomMenu, leaving any earlier sheet in mExpandBottomMenuDialog.
            if (carDetailBean.isCPLLocking()) {
                // Width 0 with weight 1 lets the button stretch across all free space in the bar.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                TextView textView = createLockingBtn(mContext);
                // With permission 1000007 the button is enabled with one message; without it the
                // button is disabled and shows the no-wallet message.
                boolean enable = UserPermissionsManage.hasPermission(1000007);
                textView.setEnabled(enable);
                textView.setText(enable ? mContext.getString(R.string.cpl_locking_message) : mContext.getString(R.string.cpl_locking_message_no_wallet));
                mBottomButton.addTextView(textView, layoutParams);
                mBottomButton.setVisibility(View.VISIBLE);
                return;
            }

            if (carDetailBean.basicinfo.statuscode == 2) {
                mBottomButton.setVisibility(View.GONE);
                return;
            }
            // The bar is made visible before initBottomButton runs, so a status that falls to the
            // default case there (for example 3) ends up hidden again.
            initBottomMenu(carDetailBean);
            mBottomButton.setVisibility(View.VISIBLE);
            initBottomButton(carDetailBean.basicinfo.statuscode);
        } else {
            mBottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the back handler and two right-side actions, preview and share, both hidden at first;
     * showPreView and showShareButton reveal them later.
     */
    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mPreViewBtn = mTopBar.addRightFunction(mContext.getString(R.string.preview), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.preView();
                }
            }
        });
        // Hidden here so the preview action only appears once the caller decides the listing
        // allows it.
        mPreViewBtn.setVisibility(View.GONE);
        mShareBtn = mTopBar.addRightFunction(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showCarShare();
                }
            }
        });
        mShareBtn.setVisibility(View.GONE);
    }

    /**
     * Status 5 gets two buttons (view sync info, sync); statuses 1 and 4 get those two plus edit;
     * any other status hides the bar. Each button forwards a JSButtonCallbackType to the
     * controller.
     */
    private void initBottomButton(int statusCode) {
        switch (statusCode) {
            case 5:
                mBottomButton.initView(ATCBottomButton.BottomType.TWO, new BtnFunction(mContext.getString(R.string.view_syn_info), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.invokeBtn(JSButtonCallbackType.VIEW_SYN_INFO);
                        }
                    }
                }), new BtnFunction(mContext.getString(R.string.syn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.invokeBtn(JSButtonCallbackType.SYN);
                        }
                    }
                }));
                break;
            case 1:
            case 4:
                mBottomButton.initView(ATCBottomButton.BottomType.THREE, new BtnFunction(mContext.getString(R.string.view_syn_info), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.invokeBtn(JSButtonCallbackType.VIEW_SYN_INFO);
                        }
                    }
                }), new BtnFunction(mContext.getString(R.string.syn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.invokeBtn(JSButtonCallbackType.SYN);
                        }
                    }
                }), new BtnFunction(mContext.getString(R.string.edit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.invokeBtn(JSButtonCallbackType.EDIT);
                        }
                    }
                }));
                break;
            default:
                // Only visibility changes here; the "more" button below is still added to the
                // hidden bar.
                mBottomButton.setVisibility(View.GONE);
                break;
        }
        // Added after the status buttons in every case; tapping it shows the sheet built by
        // initBottomMenu, and does nothing if no sheet has been built.
        mBottomButton.addMoreBtn(mContext.getString(R.string.more), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpandBottomMenuDialog != null) {
                    mExpandBottomMenuDialog.show();
                }
            }
        });
    }

    /**
     * Builds the "more" action sheet as one or two groups of MultiItem: a promotion group (status
     * 1 only) placed before the main group. Statuses other than 1, 3, 4 and 5 give an empty main
     * group. The click handler closes the sheet and maps each item's value back to one controller
     * call.
     */
    private void initBottomMenu(JSMarketCarDetailBean carDetailBean) {
        if (carDetailBean == null) {
            return;
        }
        List<MultiItem> mainMenuData = new ArrayList<>();
        List<MultiItem> promoteMenuData = null;
        List<List<MultiItem>> listOfListMenuData = null;
        // Requires basicinfo to be non-null; initBottomOperation checks that before calling here.
        switch (carDetailBean.basicinfo.statuscode) {
            case 1:
                // the join-festival item goes right after the auth car item, if that one is shown
                int joinFestivalIndex = 0;
                if (UserModel.getDealerInfo().isreputationdealer() && !carDetailBean.isBailcar()) {
                    mainMenuData.add(new MultiItem(mContext.getString(R.string.apply_auth_car), MENU_AUTH_CAR, String.valueOf(R.drawable.menu_authcar), null));
                    joinFestivalIndex = 1;
                }
                mainMenuData.add(new MultiItem(mContext.getString(R.string.remove_car), MENU_REMOVE, String.valueOf(R.drawable.menu_remove), null));
                mainMenuData.add(new MultiItem(mContext.getString(R.string.delete_car), MENU_DELETE, String.valueOf(R.drawable.menu_delete), null));
                if (!UserModel.getDealerInfo().isPackage()) {
                    mainMenuData.add(new MultiItem(mContext.getString(R.string.refresh), MENU_REFRESH, String.valueOf(R.drawable.menu_refresh), null));
                }
                CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
                if (czyDealerBean != null && czyDealerBean.isFestival()) {
                    if (carDetailBean.isFestivalCar()) {
                        mainMenuData.add(new MultiItem(mContext.getString(R.string.remove_out_festival), MENU_REMOVE_OUT_FESTIVAL, String.valueOf(R.drawable.menu_remove_festival), null));
                    } else {
                        // Inserting at joinFestivalIndex puts the item right after the auth car
                        // entry when it exists. Example: a reputation dealer, non-bail car,
                        // festival dealer, car not in the festival and not a package dealer gives
                        // auth car, join festival, remove, delete, refresh; without the auth car
                        // item, join festival comes first.
                        mainMenuData.add(joinFestivalIndex, new MultiItem(mContext.getString(R.string.join_festival), MENU_JOIN_FESTIVAL, String.valueOf(R.drawable.menu_join_festival), null));
                    }
                }
                // The promotion group is created for status 1 even for package dealers, in which
                // case it stays empty but is still added as a group.
                promoteMenuData = new ArrayList<>();
                if (!UserModel.getDealerInfo().isPackage()) {
                    if (carDetailBean.isLocalRecommend()) {
                        promoteMenuData.add(new MultiItem(mContext.getString(R.string.local_recommending), MENU_LOCAL_RECOMMEND, String.valueOf(R.drawable.menu_local_recommend), null));
                    } else {
                        promoteMenuData.add(new MultiItem(mContext.getString(R.string.local_recommend), MENU_LOCAL_RECOMMEND, String.valueOf(R.drawable.menu_local_recommend), null));
                    }
                    if (carDetailBean.isRemoteRecommend()) {
                        promoteMenuData.add(new MultiItem(mContext.getString(R.string.remote_recommending), MENU_REMOTE_RECOMMEND, String.valueOf(R.drawable.menu_remote_recommend), null));
                    } else {
                        promoteMenuData.add(new MultiItem(mContext.getString(R.string.remote_recommend), MENU_REMOTE_RECOMMEND, String.valueOf(R.drawable.menu_remote_recommend), null));
                    }
                    // Only the first matching CPC state adds an item, and all states use MENU_CPC;
                    // if none of the state checks match, no CPC item is added.
                    if (carDetailBean.isCanCPC()) {
                        if (carDetailBean.isCpcstatus()) {
                            promoteMenuData.add(new MultiItem(mContext.getString(R.string.precision_marketing), MENU_CPC, String.valueOf(R.drawable.menu_cpc), null));
                        } else if (carDetailBean.isCpcstatusPause()) {
                            promoteMenuData.add(new MultiItem(mContext.getString(R.string.precision_marketing_pause), MENU_CPC, String.valueOf(R.drawable.menu_cpc), null));
                        } else if (carDetailBean.isCpcstatusAwaitShow()) {
                            promoteMenuData.add(new MultiItem(mContext.getString(R.string.precision_marketing_awaitshow), MENU_CPC, String.valueOf(R.drawable.menu_cpc), null));
                        } else if (carDetailBean.isCpcstatusGiveOut()) {
                            promoteMenuData.add(new MultiItem(mContext.getString(R.string.precision_marketing_giveout), MENU_CPC, String.valueOf(R.drawable.menu_cpc), null));
                        } else if (carDetailBean.isCpcstatusNot()) {
                            promoteMenuData.add(new MultiItem(mContext.getString(R.string.precision_market), MENU_CPC, String.valueOf(R.drawable.menu_cpc), null));
                        }
                    }
                    // The priority-top item shows "ongoing" text when isCPL is true; both variants
                    // open the same controller action.
                    if (MarketModel.isShowPriorityTop()) {
                        if (carDetailBean.isCPL()) {
                            promoteMenuData.add(new MultiItem(mContext.getString(R.string.priority_top_ongoing), MENU_PRIORITY_TOP, String.valueOf(R.drawable.menu_clue), null));
                        } else {
                            promoteMenuData.add(new MultiItem(mContext.getString(R.string.priority_top), MENU_PRIORITY_TOP, String.valueOf(R.drawable.menu_clue), null));
                        }
                    }
                }
                break;
            case 3:
                if (!UserModel.getDealerInfo().isPackage()) {
                    mainMenuData.add(new MultiItem(mContext.getString(R.string.refresh), MENU_REFRESH, String.valueOf(R.drawable.menu_refresh), null));
                }
                mainMenuData.add(new MultiItem(mContext.getString(R.string.remove_car), MENU_REMOVE, String.valueOf(R.drawable.menu_remove), null));
                mainMenuData.add(new MultiItem(mContext.getString(R.string.delete_car), MENU_DELETE, String.valueOf(R.drawable.menu_delete), null));
                break;
            case 4:
                mainMenuData.add(new MultiItem(mContext.getString(R.string.remove_car), MENU_REMOVE, String.valueOf(R.drawable.menu_remove), null));
                mainMenuData.add(new MultiItem(mContext.getString(R.string.delete_car), MENU_DELETE, String.valueOf(R.drawable.menu_delete), null));
                if (!UserModel.getDealerInfo().isPackage()) {
                    mainMenuData.add(new MultiItem(mContext.getString(R.string.refresh), MENU_REFRESH, String.valueOf(R.drawable.menu_refresh), null));
                }
                break;
            case 5:
                mainMenuData.add(new MultiItem(mContext.getString(R.string.sale_car), MENU_SALE, String.valueOf(R.drawable.menu_sale), null));
                mainMenuData.add(new MultiItem(mContext.getString(R.string.remove_car), MENU_REMOVE, String.valueOf(R.drawable.menu_remove), null));
                mainMenuData.add(new MultiItem(mContext.getString(R.string.delete_car), MENU_DELETE, String.valueOf(R.drawable.menu_delete), null));
                if (!UserModel.getDealerInfo().isPackage()) {
                    mainMenuData.add(new MultiItem(mContext.getString(R.string.refresh), MENU_REFRESH, String.valueOf(R.drawable.menu_refresh), null));
                }
                break;
        }

        // Group order is fixed here: when present, the promotion group is added before the main
        // group.
        if (promoteMenuData != null) {
            listOfListMenuData = new ArrayList<>();
            listOfListMenuData.add(promoteMenuData);
        }

        if (listOfListMenuData == null) {
            listOfListMenuData = new ArrayList<>();
        }
        listOfListMenuData.add(mainMenuData);

        // A new sheet replaces the previous one on each call, so items always reflect the bean
        // passed in.
        mExpandBottomMenuDialog = new ButtonsActionSheet(mContext);
        mExpandBottomMenuDialog.setButtons(listOfListMenuData);
        mExpandBottomMenuDialog.setMenuItemClickListener(new ActionSheetAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ActionSheetAdapter.ViewHolder viewHolder, int position, MultiItem item) {
                // The sheet is dismissed before the controller check, so it closes even when there
                // is no controller to notify.
                mExpandBottomMenuDialog.dismiss();
                if (mController == null) {
                    return;
                }

                // Switching on item.value ties each entry to the MENU_* key it was created with; a
                // value with no case is ignored.
                String type = item.value;
                switch (type) {
                    case MENU_DELETE:
                        mController.delCar();
                        break;
                    case MENU_SALE:
                        mController.goSellCar();
                        break;
                    case MENU_REMOVE:
                        mController.goDownCar();
                        break;
                    case MENU_REFRESH:
                        mController.refreshCar();
                        break;
                    case MENU_REMOTE_RECOMMEND:
                        mController.remoteRecommend();
                        break;
                    case MENU_LOCAL_RECOMMEND:
                        mController.localRecommend();
                        break;
                    case MENU_CPC:
                        mController.precisionMarketing();
                        break;
                    case MENU_AUTH_CAR:
                        mController.applyAuthCar();
                        break;
                    case MENU_JOIN_FESTIVAL:
                        mController.joinBuyCarFestival(true);
                        break;
                    case MENU_REMOVE_OUT_FESTIVAL:
                        mController.joinBuyCarFestival(false);
                        break;
                    case MENU_PRIORITY_TOP:
                        mController.goPriorityTop();
                        break;
                }
            }
        });
    }

    /**
     * Closes the share guide only if one was created and is still on screen.
     */
    public void hideGuide() {
        if (mArrowPopWindow != null && mArrowPopWindow.isShowing()) {
            mArrowPopWindow.dismiss();
        }
    }

    /**
     * get webview
     */
    public ATCWebView getWebView() {
        return mWebView;
    }

    /**
     * infoItem must not be null, because getImageUrl is called on it whenever the adapter exists;
     * the card view receives the same bean.
     */
    public void setCarInfo(JSMarketCarDetailBean infoItem) {
        if (mImageAdapter != null) {
            mImageAdapter.setImageList(mMarketDetailView, infoItem.getImageUrl("10", "50"));
        }

        if (mCardView != null) {
            mCardView.setValue(infoItem);
        }
    }

    /**
     * Each reveal of the share button also checks whether the guide popup should be shown over it.
     */
    public void showShareButton() {
        if (mShareBtn != null) {
            mShareBtn.setVisibility(View.VISIBLE);
            initGuidePop();
        }
    }

    public void hideShareButton() {
        if (mShareBtn != null) {
            mShareBtn.setVisibility(View.GONE);
        }
    }

    public void showPreView() {
        if (mPreViewBtn != null) {
            mPreViewBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The card and the scroll view header were hidden together in initDetailView and are revealed
     * together here.
     */
    public void showCardView() {
        if (mCardView != null) {
            mCardView.setVisibility(View.VISIBLE);
            mMarketDetailView.setHeaderVisible(View.VISIBLE);
        }
    }

    /**
     * Waits for the next pre-draw pass, when the share button has been laid out, so the arrow
     * popup can anchor to its real position. Showing the guide records version "1.1"; dismissing
     * it records an expiry time 259200000 ms (72 hours) ahead, and needShowGuide reads both
     * values.
     */
    private void initGuidePop() {
        if (needShowGuide()) {
            mShareBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so the guide is attempted at most once
                    // per registration even though pre-draw fires on every frame.
                    mShareBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                    // If the button is not actually visible at that moment, nothing is shown and
                    // nothing is saved, so the guide can be tried again later.
                    if (mShareBtn.isShown()) {
                        mArrowPopWindow = new UCArrowPopWindow(mContext);
                        mArrowPopWindow.show(mShareBtn, mContext.getString(R.string.share_update_notice));
                        // Only a dismissal saves the expiry time; the close callback saves
                        // nothing.
                        mArrowPopWindow.setPopWindowActionListener(new BaseArrowPopWindow.PopWindowActionListener() {
                            @Override
                            public void onPopDismiss() {
                                // 保存3天后自动消失时间
                                UserConfigUtil.saveString("key_share_market_auto_dismiss_time",
                                        String.valueOf(System.currentTimeMillis() + 259200000L));
                            }

                            @Override
                            public void onPopClickClose() {
                            }
                        });
                        // 10秒后消失
                        mShareBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mArrowPopWindow != null && mArrowPopWindow.isShowing()) {
                                    mArrowPopWindow.dismiss();
                                }
                            }
                        }, 10000L);
                        // Saved only after the popup is shown, so a guide that never appeared does
                        // not count as seen.
                        UserConfigUtil.saveString("key_share_version", "1.1");
                    }
                    // Returning false cancels the current drawing pass; drawing resumes on the
                    // next pass now that the listener is gone.
                    return false;
                }
            });
        }
    }

    /**
     * Any stored version other than "1.1", including none at all, means show. With "1.1": never
     * show once the click key is marked shown; otherwise show only when no expiry time is stored
     * or it has passed.
     */
    private boolean needShowGuide() {
        String version = UserConfigUtil.getString("key_share_version");

        String autoDismissTimeStr = UserConfigUtil.getString("key_share_market_auto_dismiss_time");
        // A missing or empty value counts as 0, meaning no waiting period; a non-numeric stored
        // value would make Long.valueOf throw.
        long autoDismissTime = EmptyUtil.isEmpty(autoDismissTimeStr) ? 0 : Long.valueOf(autoDismissTimeStr);
        // Example: dismissed at time T, stored T + 259200000; one hour later the stored time is
        // still in the future, so this is false, and after 72 hours it becomes true.
        boolean isApply = autoDismissTime == 0 || autoDismissTime < System.currentTimeMillis();

        if ("1.1".equals(version)) {
            if (UserConfigUtil.hasShowGuide("key_show_market_deatail_share_click")) {
                return false;
            } else if (isApply) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Actions the view forwards to its owner: menu items, the bottom buttons via invokeBtn, top
     * bar buttons, image and card taps, and the wallet button on a locked listing.
     */
    public interface MarketCarDetailInterface {
        void goSellCar();

        void goDownCar();

        void delCar();

        void refreshCar();

        void localRecommend();

        void remoteRecommend();

        void showCarShare();

        void preView();

        void precisionMarketing();

        void applyAuthCar();

        void goStoreWallet();

        void joinBuyCarFestival(boolean join);

        void goViewImagePage(int position, List<String> mImageList);

        void goViewMoreCarInfo();

        void invokeBtn(JSButtonCallbackType type);

        void back();

        void goPriorityTop();
    }
}
