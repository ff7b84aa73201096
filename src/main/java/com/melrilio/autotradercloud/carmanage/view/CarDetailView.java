/*
 * Builds and drives a car detail screen: a scroll view holding an image gallery, an information
 * card, an embedded web page and a hint bar, plus a top bar, a go-to-top button and a row of
 * bottom buttons. initView wires these pieces once. The host then fills them through setCarInfo,
 * loadUrl and initBottomOperation. initBottomOperation rebuilds both action sheets and the bottom
 * row from one CarInfoBean, reading its status fields. Each user action is handed to the
 * CarDetailViewInterface controller, which may be null, so every callback checks it first. A
 * one-time guide bubble over the share button keeps its shown state across sessions in
 * UserConfigUtil string keys.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popwindow.BaseArrowPopWindow;
import com.melrilio.ahuikit.popwindow.UCArrowPopWindow;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.constant.CarManageAction;
import com.melrilio.autotradercloud.carmanage.constant.CarMarketAction;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.adapter.ActionSheetAdapter;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.ATCHintBarView;
import com.melrilio.autotradercloud.widget.actionsheet.ButtonsActionSheet;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;
import com.melrilio.autotradercloud.widget.detailscrollview.DetailScrollView;
import com.melrilio.autotradercloud.widget.detailscrollview.OnImageItemClickListener;
import com.melrilio.autotradercloud.widget.detailscrollview.adapter.ImageAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarDetailView extends BaseView {
    /**
     * Receiver for every user action on this screen. It is final, but the constructor does not
     * reject null, so each listener tests it before calling and does nothing when it is null.
     */
    private final CarDetailViewInterface mController;
    /**
     * Grid sheet of management actions. It stays null until initBottomOperation runs, and
     * showCarManageActionSheet is a no-op until then.
     */
    private ButtonsActionSheet mCarManageActionSheet;
    /**
     * Grid sheet of marketing actions, rebuilt from the bean by initMarkActionSheet. While it is
     * null, showCarMarketActionSheet neither logs nor jumps.
     */
    private ButtonsActionSheet mCarMarketActionSheet;

    @FindView(R.id.market_detail_view)
    private DetailScrollView mMarketDetailView;
    @FindView(R.id.bottomBtn)
    private ATCBottomButton mBottomButton;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    /**
     * Top-bar preview entry. It is created hidden in initTopBar and toggled only through
     * updateShowPreView.
     */
    private View mPreViewBtn;
    /**
     * Top-bar share icon. It is created hidden in initTopBar and anchors the guide bubble built in
     * initGuidePop.
     */
    private ImageView mShareBtn;
    @FindView(R.id.goTop_IB)
    private ImageButton mGoTopIB;
    /**
     * Embedded page added inside the scroll view below the info card. It stays null until
     * initDetailView runs, which is why loadUrl checks it.
     */
    private ATCWebView mWebView;
    /**
     * Top banner inserted as the scroll view's first child. It starts dismissed and is filled and
     * shown through the showTopHintBar overloads.
     */
    private ATCHintBarView mATCHintBarView;
    private CarDetailInfoCardView mCardView;
    private ImageAdapter mImageAdapter;
    /**
     * Guide bubble over the share button. It exists only after initGuidePop has actually displayed
     * it, so hideGuide checks it for null.
     */
    private UCArrowPopWindow mArrowPopWindow;

    public CarDetailView(Context context, CarDetailViewInterface controller) {
        super(context, R.layout.activity_car_detail);
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initDetailView();
    }

    /**
     * Assembles the scroll content in child order: gallery adapter, info card, then web view. The
     * hint bar is inserted at index 0 so it sits above them all. It also wires the scroll and
     * go-to-top behaviour and the card's view-more callback.
     */
    private void initDetailView() {
        mImageAdapter = new ImageAdapter(mContext);
        mImageAdapter.setOnImageItemClickListener(new OnImageItemClickListener() {

            @Override
            public void onItemClick(int position, List<String> images) {
                // The adapter supplies the tapped position and the full image list, and both are
                // passed on unchanged for the image viewer.
                if (mController != null) {
                    mController.goViewImagePage(position, images);
                }
            }
        });
        mMarketDetailView.setAdapter(mImageAdapter);
        mMarketDetailView.setBackgroundColor(mContext.getResources().getColor(R.color.ColorWhite));
        mCardView = new CarDetailInfoCardView(mContext);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same 15dp value supplies the left and right margins, with a 15dp bottom gap and no
        // top margin, so the card sits inset below the gallery.
        int leftMargin = UIUtil.dip2px(15);
        int bottomMargin = UIUtil.dip2px(15);
        cardParams.setMargins(leftMargin, 0, leftMargin, bottomMargin);

        // Elevation and outline providers exist only from API 21. On older devices the card is
        // added flat, with no shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            mCardView.setElevation(UIUtil.dip2px(5));
            ViewOutlineProvider provider = new ViewOutlineProvider() {
                @TargetApi(21)
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline starts 20px below the view's top and spans its full width and
                    // height with a 4px corner radius. The shadow therefore falls from the lower
                    // part of the card, not its top edge. The 0.3 alpha lightens that shadow.
                    outline.setRoundRect(0, 20, view.getWidth(), view.getHeight(), 4);
                    outline.setAlpha(0.3f);
                }
            };
            mCardView.setOutlineProvider(provider);
        }
        // addViewWithParams keeps the margin params built above. The web view added next uses the
        // scroll view's default params.
        mMarketDetailView.addViewWithParams(mCardView, cardParams);
        mWebView = new ATCWebView(mContext, false);
        mMarketDetailView.addView(mWebView);
        mWebView.setWebClientListener(new ATCWebView.OnAHWebClientListener() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error reported by the page, including one from a sub-resource, pops a
                // server-error toast asking the user to retry. The page is left as it is.
                ToastUtil.show("服务器异常，请重试");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow every link itself, inside this view,
                // rather than handing it to the controller.
                return false;
            }
        });
        mATCHintBarView = new ATCHintBarView(mContext);
        // Dismissed before being attached, so the banner is hidden until a showTopHintBar call
        // brings it up.
        mATCHintBarView.dismiss();
        LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mATCHintBarView.setLayoutParams(hintLayoutParams);
        // Index 0 puts the banner before the gallery, card and web page, at the very top of the
        // scroll content.
        mMarketDetailView.addView(mATCHintBarView, 0);
        mATCHintBarView.setOnCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    // The controller vetoes closing: the banner stays up unless onAppealClose
                    // returns true. With no controller it also stays up.
                    if (!mController.onAppealClose()) {
                        return;
                    }
                } else {
                    return;
                }
                if (mATCHintBarView != null) {
                    mATCHintBarView.dismiss();
                }
            }
        });
        mATCHintBarView.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    // Default item action, sending manage action code "11". Each showTopHintBar
                    // call installs its own listener through the same setter, and the one-argument
                    // overload installs null.
                    mController.onClickManageAction("11");
                }
            }
        });
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
        mMarketDetailView.setOnScrollChangedListener(new DetailScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int scrollY, int oldScrollY) {
                // The go-to-top button appears once the content has scrolled past one full height
                // of the scroll view. For example, with a 1600px view, scrollY 1700 shows it and
                // scrollY 900 hides it. The visibility checks avoid redundant setVisibility calls
                // on every scroll event.
                if (scrollY > mMarketDetailView.getHeight()) {
                    if (mGoTopIB.getVisibility() == View.GONE) {
                        mGoTopIB.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mGoTopIB.getVisibility() == View.VISIBLE) {
                        mGoTopIB.setVisibility(View.GONE);
                    }
                }
                LogUtil.d(scrollY + "-" + oldScrollY + "-" + mMarketDetailView.getHeight());
            }
        });
        mGoTopIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the top with no animation. The scroll listener then hides the
                // button, because scrollY drops to 0.
                mMarketDetailView.scrollTo(0, 0);
            }
        });
        mCardView.setViewMoreClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goViewMoreCarInfo();
                }
            }
        });
    }

    /**
     * Plain message with no end button and no item listener, shown in style 1.
     */
    public void showTopHintBar(String content) {
        showTopHintBar(content, false, 1, null);
    }

    /**
     * Message with an optional end button and a caller-supplied item listener, shown in style 2.
     */
    public void showTopHintBar(String content, boolean showBtn, View.OnClickListener listener) {
        showTopHintBar(content, showBtn, 2, listener);
    }

    /**
     * mATCHintBarView is created in initDetailView, so every overload needs initView to have run
     * first. The message, button, listener and style are all set before show(), so the banner
     * appears already configured.
     */
    public void showTopHintBar(String content, boolean showBtn, @ATCHintBarView.ShowStyle int type,
                               View.OnClickListener listener) {
        mATCHintBarView.setMessage(content);
        mATCHintBarView.showEndBtn(showBtn);
        mATCHintBarView.setOnItemClick(listener);
        mATCHintBarView.switchShowStyle(type);
        mATCHintBarView.show();
    }

    public void showCarManageActionSheet() {
        if (mCarManageActionSheet != null) {
            mCarManageActionSheet.show();
        }
    }

    /**
     * Logs a page-view event carrying the car's infoid in the common analytics parameters. It then
     * attempts the promotion introduction page for the given type, and only after that shows the
     * marketing sheet. Nothing happens at all when initBottomOperation has not built the sheet.
     */
    public void showCarMarketActionSheet(int type, String infoId) {
        if (mCarMarketActionSheet != null) {
            Map<String, String> map = BaseAnalytics.getCommonParams();
            map.put("infoid", infoId);
            BaseAnalytics.commonPVEvent(mContext, "CarDetailActivity",
                    "pv_app_czy_cardetails_promotion_card", map);
            JumpPageController.tryGoCarPromoteIntroduceWebPage(mContext, type);
            mCarMarketActionSheet.show();
        }
    }

    public void dismissTopHintBar() {
        mATCHintBarView.dismiss();
    }

    /**
     * Ignored until initDetailView has created the web view.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Order matters: the bottom row is built last because its manage and promotion buttons open
     * the two sheets created just before. The bean must be non-null, since the marketing and
     * bottom-row builders read its fields without checking.
     */
    public void initBottomOperation(final CarInfoBean carInfoBean) {
        initCarManageActionSheet(carInfoBean);
        initMarkActionSheet(carInfoBean);
        initBottomButton(carInfoBean);
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        // addRightFunction returns the created view. That view is kept so visibility can be
        // switched later by updateShowPreView.
        mPreViewBtn = mTopBar.addRightFunction(mContext.getString(R.string.preview), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.preView();
                }
            }
        });
        // Both right-side entries start hidden until the host enables them.
        mPreViewBtn.setVisibility(View.GONE);
        mShareBtn = mTopBar.addRightFunction(R.drawable.icon_share, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.showCarShare();
            }
        });
        mShareBtn.setVisibility(View.GONE);
    }

    /**
     * 初始化底部按钮
     *
     * @param carInfoBean 车辆详信息
     */
    private void initBottomButton(final CarInfoBean carInfoBean) {
        mBottomButton.setVisibility(View.VISIBLE);
        // clear() drops the buttons from any earlier call, so calling initBottomOperation again
        // replaces the row instead of appending to it.
        mBottomButton.clear();
        // Three mutually exclusive layouts. netstatue 7 gives one full-width button. isopen 0 with
        // netstatue 6, or carstatue 2, gives a log button and a return-to-stock button. Every
        // other combination gives manage and edit buttons, plus an optional promotion button.
        if (carInfoBean.netstatue == 7) {
            // 锁车中
            LinearLayout.LayoutParams lockParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            TextView lockBtn = createLockingBtn(mContext);
            // The button stays tappable only for users holding permission 1000007. The label also
            // switches between two strings on that same check.
            boolean isDealerMember = UserPermissionsManage.hasPermission(1000007);
            lockBtn.setEnabled(isDealerMember);
            lockBtn.setText(isDealerMember ? mContext.getString(R.string.cpl_locking_message) : mContext.getString
                    (R.string.cpl_locking_message_no_wallet));
            mBottomButton.addTextView(lockBtn, lockParams);
        } else if ((carInfoBean.isopen == 0 && carInfoBean.netstatue == 6) || carInfoBean.carstatue == 2) {
            // This branch and the default branch each set the divider flag explicitly, because
            // clear() is not shown to reset it.
            mBottomButton.setShowDivider(false);
            mBottomButton.addItem("车源日志", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        // Manage action code "16" is sent, the same channel the action sheets use.
                        mController.onClickManageAction("16");
                    }
                }
            });
            TextView btnB = mBottomButton.addItem("退库", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.backStock();
                    }
                }
            });
            btnB.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
            btnB.setBackgroundResource(R.drawable.atc_bottom_white_selector);
        } else {
            mBottomButton.setShowDivider(true);
            // Opens the management sheet built by initCarManageActionSheet, after logging the tap
            // with index 0. The promotion button logs index 1.
            TextView btnA = mBottomButton.addItem(mContext.getString(R.string.manage), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (carInfoBean != null) {
                        BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_MORE(mContext, "CarDetailActivity",
                                carInfoBean.infoid, 0);
                    }
                    showCarManageActionSheet();
                }
            });
            TextView btnB = mBottomButton.addItem(mContext.getString(R.string.edit), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.onClickManageAction("1");
                    }
                }
            });
            // The promotion button appears when netstatue is 1, or when the dealer is not a
            // business-products gray dealer and the car will use local recommendation. Otherwise
            // the row has only manage and edit.
            if (carInfoBean.netstatue == 1 || (!UserModel.getDealerInfo()
                    .isBusinessProductsGrayDealer() && carInfoBean.isWillLocalRecommend())) {
                TextView btnC = mBottomButton.addItem(mContext.getString(R.string.go_promotion),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (carInfoBean != null) {
                                    BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_MORE(mContext, "CarDetailActivity",
                                            carInfoBean.infoid, 1);
                                }
                                // “去促销”按钮的点击事件
                                showCarMarketActionSheet(2, carInfoBean.infoid + "");
                            }
                        });
                btnC.setTextColor(mContext.getResources().getColor(R.color.ColorWhite));
                btnC.setBackgroundResource(R.drawable.atc_bottom_blue_selector);
            }
            // Colours are applied after all buttons exist. Manage gets gray text, and edit gets
            // blue text on a white selector.
            btnA.setTextColor(mContext.getResources().getColor(R.color.ColorGray3));
            btnB.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
            btnB.setBackgroundResource(R.drawable.atc_bottom_white_selector);
        }
    }

    /**
     * Builds the single full-width bottom button used for netstatue 7: centred white 14dp text on
     * a blue selector background. A tap routes to the controller's store-wallet page.
     */
    private TextView createLockingBtn(Context context) {
        TextView lockBtn = new TextView(context);
        lockBtn.setGravity(Gravity.CENTER);
        lockBtn.setTextColor(mContext.getResources().getColor(R.color.ColorWhite));
        lockBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        lockBtn.setBackgroundResource(R.drawable.btn_bg_blue_selector);
        lockBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goStoreWallet();
                }
            }
        });
        return lockBtn;
    }

    /**
     * 初始化管理操作项
     */
    private void initCarManageActionSheet(CarInfoBean carInfoBean) {
        // A null bean returns before any sheet is built, so an earlier management sheet, or null,
        // stays in place.
        if (carInfoBean == null) {
            return;
        }
        // 车辆管理按钮
        List<MultiItem> carManageButtons = new ArrayList<>();
        // Items are added in display order, so list order is grid order. When isopen is 0, the set
        // depends on netstatue. A netstatue outside 1 to 6 and 9 adds nothing, and the sheet is
        // still built with one empty page.
        if (carInfoBean.isopen == 0) {
            switch (carInfoBean.netstatue) {
                case 2:
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.edit_car),
                            CarManageAction.ACTION_EIDT, String.valueOf(R.drawable.menu_modify), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.fixed_car_price),
                            CarManageAction.ACTION_SET_PRICE, String.valueOf(R.drawable.menu_price), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.sell), CarManageAction.ACTION_SALE,
                            String.valueOf(R.drawable.menu_sell), null));
                    // The reservation entry flips to its cancel label when carstatue is 3. Each
                    // branch below repeats this choice.
                    String reservationStr = carInfoBean.carstatue == 3 ?
                            mContext.getString(R.string.cancel_reservation) : mContext.getString(R.string.reservation);
                    carManageButtons.add(new MultiItem(reservationStr, CarManageAction.ACTION_RESERVATION,
                            String.valueOf(R.drawable.menu_reservation), null));
                    // The in-stock status entry is offered only when carstatue is 1. It reuses the
                    // edit icon.
                    if (carInfoBean.carstatue == 1) {
                        carManageButtons.add(new MultiItem(mContext.getString(R.string.in_library_status),
                                CarManageAction.ACTION_STOCK_STATUS, String.valueOf(R.drawable.menu_modify), null));
                    }
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.car_log), CarManageAction.ACTION_CAR_LOG,
                            String.valueOf(R.drawable.menu_log), null));
                    break;
                case 3:
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.edit_car), CarManageAction.ACTION_EIDT,
                            String.valueOf(R.drawable.menu_modify), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.fixed_car_price),
                            CarManageAction.ACTION_SET_PRICE, String.valueOf(R.drawable.menu_price), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.delete_car),
                            CarManageAction.ACTION_DELETE, String.valueOf(R.drawable.menu_delete), null));
                    // The appeal entry is added only when the bean reports a non-zero appeal
                    // status. This happens here and for netstatue 1.
                    if (carInfoBean.getAppealStatus() != 0) {
                        carManageButtons.add(new MultiItem(mContext.getString(R.string.car_appeal),
                                CarManageAction.ACTION_APPEAL, String.valueOf(R.drawable.menu_appeal), null));
                    }
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.sell), CarManageAction.ACTION_SALE,
                            String.valueOf(R.drawable.menu_sell), null));

                    reservationStr = carInfoBean.carstatue == 3 ?
                            mContext.getString(R.string.cancel_reservation) : mContext.getString(R.string.reservation);
                    carManageButtons.add(new MultiItem(reservationStr, CarManageAction.ACTION_RESERVATION,
                            String.valueOf(R.drawable.menu_reservation), null));
                    if (carInfoBean.carstatue == 1) {
                        carManageButtons.add(new MultiItem(mContext.getString(R.string.in_library_status),
                                CarManageAction.ACTION_STOCK_STATUS, String.valueOf(R.drawable.menu_modify), null));
                    }
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.car_log), CarManageAction.ACTION_CAR_LOG,
                            String.valueOf(R.drawable.menu_log), null));
                    break;
                case 4:
                case 5:
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.edit_car), CarManageAction.ACTION_EIDT,
                            String.valueOf(R.drawable.menu_modify), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.fixed_car_price),
                            CarManageAction.ACTION_SET_PRICE, String.valueOf(R.drawable.menu_price), null));
                    // Re-shelving is offered only when isreload is 1.
                    if (carInfoBean.isreload == 1) {
                        carManageButtons.add(new MultiItem(mContext.getString(R.string.re_shelves),
                                CarManageAction.ACTION_RELOAD, String.valueOf(R.drawable.menu_reload), null));
                    }
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.sell), CarManageAction.ACTION_SALE,
                            String.valueOf(R.drawable.menu_sell), null));
                    reservationStr = carInfoBean.carstatue == 3 ?
                            mContext.getString(R.string.cancel_reservation) : mContext.getString(R.string.reservation);
                    carManageButtons.add(new MultiItem(reservationStr, CarManageAction.ACTION_RESERVATION,
                            String.valueOf(R.drawable.menu_reservation), null));
                    if (carInfoBean.carstatue == 1) {
                        carManageButtons.add(new MultiItem(mContext.getString(R.string.in_library_status),
                                CarManageAction.ACTION_STOCK_STATUS, String.valueOf(R.drawable.menu_modify), null));
                    }
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.car_log), CarManageAction.ACTION_CAR_LOG,
                            String.valueOf(R.drawable.menu_log), null));
                    break;
                // netstatue 6 offers only the car log.
                case 6:
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.car_log), CarManageAction.ACTION_CAR_LOG,
                            String.valueOf(R.drawable.menu_log), null));
                    break;
                // netstatue 1 gets the largest set. It is the only case that adds the return,
                // remove and create-order entries.
                case 1:
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.edit_car), CarManageAction.ACTION_EIDT,
                            String.valueOf(R.drawable.menu_modify), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.fixed_car_price),
                            CarManageAction.ACTION_SET_PRICE, String.valueOf(R.drawable.menu_price), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.apply_return),
                            CarManageAction.ACTION_RETURN, String.valueOf(R.drawable.menu_return), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.remove_car),
                            CarManageAction.ACTION_REMOVE, String.valueOf(R.drawable.menu_remove), null));
                    if (carInfoBean.getAppealStatus() != 0) {
                        carManageButtons.add(new MultiItem(mContext.getString(R.string.car_appeal),
                                CarManageAction.ACTION_APPEAL, String.valueOf(R.drawable.menu_appeal), null));
                    }
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.sell), CarManageAction.ACTION_SALE,
                            String.valueOf(R.drawable.menu_sell), null));
                    reservationStr = carInfoBean.carstatue == 3 ?
                            mContext.getString(R.string.cancel_reservation) : mContext.getString(R.string.reservation);
                    carManageButtons.add(new MultiItem(reservationStr, CarManageAction.ACTION_RESERVATION,
                            String.valueOf(R.drawable.menu_reservation), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.add_order),
                            CarManageAction.ACTION_CREATE_ORDER, String.valueOf(R.drawable.menu_create_order), null));
                    if (carInfoBean.carstatue == 1) {
                        carManageButtons.add(new MultiItem(mContext.getString(R.string.in_library_status),
                                CarManageAction.ACTION_STOCK_STATUS, String.valueOf(R.drawable.menu_modify), null));
                    }
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.car_log), CarManageAction.ACTION_CAR_LOG,
                            String.valueOf(R.drawable.menu_log), null));
                    break;
                // netstatue 9 offers edit, reservation and sell only, with sell placed after
                // reservation.
                case 9:
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.edit_car), CarManageAction.ACTION_EIDT,
                            String.valueOf(R.drawable.menu_modify), null));
                    reservationStr = carInfoBean.carstatue == 3 ?
                            mContext.getString(R.string.cancel_reservation) : mContext.getString(R.string.reservation);
                    carManageButtons.add(new MultiItem(reservationStr, CarManageAction.ACTION_RESERVATION,
                            String.valueOf(R.drawable.menu_reservation), null));
                    carManageButtons.add(new MultiItem(mContext.getString(R.string.sell), CarManageAction.ACTION_SALE,
                            String.valueOf(R.drawable.menu_sale), null));
                    break;
            }
        } else {
            // When isopen is non-zero, network publishing comes first. The same edit, price, sell,
            // reservation, stock-status and log entries follow, and delete is added only when
            // carstatue is not 3.
            carManageButtons.add(new MultiItem(mContext.getString(R.string.network_publish),
                    CarManageAction.ACTION_NETWORK_PUBLISH, String.valueOf(R.drawable.menu_network_publish), null));
            carManageButtons.add(new MultiItem(mContext.getString(R.string.edit_car), CarManageAction.ACTION_EIDT,
                    String.valueOf(R.drawable.menu_modify), null));
            carManageButtons.add(new MultiItem(mContext.getString(R.string.fixed_car_price),
                    CarManageAction.ACTION_SET_PRICE, String.valueOf(R.drawable.menu_price), null));
            if (carInfoBean.carstatue != 3) {
                carManageButtons.add(new MultiItem(mContext.getString(R.string.delete_car),
                        CarManageAction.ACTION_DELETE, String.valueOf(R.drawable.menu_delete), null));
            }
            carManageButtons.add(new MultiItem(mContext.getString(R.string.sell), CarManageAction.ACTION_SALE,
                    String.valueOf(R.drawable.menu_sell), null));
            String reservationStr = carInfoBean.carstatue == 3 ?
                    mContext.getString(R.string.cancel_reservation) : mContext.getString(R.string.reservation);
            carManageButtons.add(new MultiItem(reservationStr, CarManageAction.ACTION_RESERVATION,
                    String.valueOf(R.drawable.menu_reservation), null));
            if (carInfoBean.carstatue == 1) {
                carManageButtons.add(new MultiItem(mContext.getString(R.string.in_library_status),
                        CarManageAction.ACTION_STOCK_STATUS, String.valueOf(R.drawable.menu_modify), null));
            }
            carManageButtons.add(new MultiItem(mContext.getString(R.string.car_log), CarManageAction.ACTION_CAR_LOG,
                    String.valueOf(R.drawable.menu_log), null));
        }
        List<List<MultiItem>> manageBtns = new ArrayList<>();
        // The sheet takes a list of pages, and all management entries go on a single page.
        manageBtns.add(carManageButtons);
        mCarManageActionSheet = new ButtonsActionSheet(mContext);
        mCarManageActionSheet.setShowMode(ButtonsActionSheet.SHOW_MODE_GRID);
        mCarManageActionSheet.setButtons(manageBtns);
        // A fresh sheet and listener replace the previous ones on each call.
        mCarManageActionSheet.setMenuItemClickListener(new ActionSheetAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ActionSheetAdapter.ViewHolder holder, int pos, MultiItem item) {
                // The sheet is dismissed before the controller check, so a tap always closes it.
                // The item's value, one of the CarManageAction codes, is what the controller
                // receives.
                mCarManageActionSheet.dismiss();
                if (mController == null) {
                    return;
                }
                mController.onClickManageAction(item.value);
            }
        });
    }

    /**
     * 初始化营销操作项
     */
    private void initMarkActionSheet(CarInfoBean carInfoBean) {
        // Cars that will use local recommendation get a single recommend item. All others get the
        // full marketing list from initRecommendButtons.
        ArrayList<MultiItem> carMarketButtons = new ArrayList<>();
        if (carInfoBean.isWillLocalRecommend()) {
            initLocalRecommendButton(carInfoBean, carMarketButtons);
        } else {
            initRecommendButtons(carInfoBean, carMarketButtons);
        }
        List<List<MultiItem>> manageBtns = new ArrayList<>();
        // An empty list is left out entirely, so the sheet then has zero pages rather than one
        // empty page.
        if (!EmptyUtil.isEmpty(carMarketButtons)) {
            manageBtns.add(carMarketButtons);
        }
        mCarMarketActionSheet = new ButtonsActionSheet(mContext);
        mCarMarketActionSheet.setShowMode(ButtonsActionSheet.SHOW_MODE_GRID);
        mCarMarketActionSheet.setButtons(manageBtns);
        mCarMarketActionSheet.setMenuItemClickListener(new ActionSheetAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ActionSheetAdapter.ViewHolder holder, int pos, MultiItem item) {
                // Closes first, then hands the item's CarMarketAction value to the marketing
                // handler.
                mCarMarketActionSheet.dismiss();
                if (mController == null) {
                    return;
                }
                mController.onClickMarketingAction(item.value);
            }
        });
    }

    private void initLocalRecommendButton(CarInfoBean carInfoBean, List<MultiItem> carMarketButtons) {
        // The label comes from the bean's promote name, not a fixed string.
        carMarketButtons.add(new MultiItem(carInfoBean.getMarketPromoteName(),
                CarMarketAction.ACTION_CAR_RECOMMEND, String.valueOf(R.drawable.menu_local_recommend), null));
    }

    /**
     * Fills the marketing list in display order: recommend, CPC, priority top, CPD, V-win and
     * limited-time discount. It then builds a sheet from that list using the same page wrapping
     * and click handling as initMarkActionSheet.
     */
    private void initRecommendButtons(CarInfoBean carInfoBean, List<MultiItem> carMarketButtons) {
        //大经销商不展示车辆推荐
        if (!UserModel.getDealerInfo().isBigAgency()) {
            // Label choice: betterrecommendtype 10 to 12 or 50 to 52 uses the bean's promote name,
            // and any other value, including 0 or below, uses the generic recommend string. A
            // positive betterdisrecommendtype overrides both. For example, type 11 gives the
            // promote name, type 7 gives the generic label, and type 7 with betterdisrecommendtype
            // 1 gives the promote name.
            String recommendStr = "";
            if (carInfoBean.betterrecommendtype > 0) {
                switch (carInfoBean.betterrecommendtype) {
                    case 10:
                    case 11:
                    case 12:
                    case 50:
                    case 51:
                    case 52:
                        recommendStr = carInfoBean.getMarketPromoteName();
                        break;
                    default:
                        recommendStr = mContext.getString(R.string.car_recommend);
                        break;
                }
            } else {
                recommendStr = mContext.getString(R.string.car_recommend);
            }
            if (carInfoBean.betterdisrecommendtype > 0) {
                recommendStr = carInfoBean.getMarketPromoteName();
            }

            carMarketButtons.add(new MultiItem(recommendStr, CarMarketAction.ACTION_CAR_RECOMMEND,
                    String.valueOf(R.drawable.menu_car_recommend), null));
        }
        // The CPC checks run in order and the first match wins, so at most one CPC item is added.
        // When no status method matches, the entry is left out.
        if (carInfoBean.isCpcstatus()) {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.precision_marketing),
                    CarMarketAction.ACTION_CPC, String.valueOf(R.drawable.menu_cpc), null));
        } else if (carInfoBean.isCpcstatusPause()) {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.precision_marketing_pause),
                    CarMarketAction.ACTION_CPC, String.valueOf(R.drawable.menu_cpc), null));
        } else if (carInfoBean.isCpcstatusAwaitShow()) {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.precision_marketing_awaitshow),
                    CarMarketAction.ACTION_CPC, String.valueOf(R.drawable.menu_cpc), null));
        } else if (carInfoBean.isCpcstatusGiveOut()) {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.precision_marketing_giveout),
                    CarMarketAction.ACTION_CPC, String.valueOf(R.drawable.menu_cpc), null));
        } else if (carInfoBean.isCpcstatusNot()) {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.precision_market),
                    CarMarketAction.ACTION_CPC, String.valueOf(R.drawable.menu_cpc), null));
        }

        // Priority top appears only when the market model enables it. isCPL selects the ongoing
        // label.
        if (MarketModel.isShowPriorityTop()) {
            if (carInfoBean.isCPL()) {
                carMarketButtons.add(new MultiItem(mContext.getString(R.string.priority_top_ongoing),
                        CarMarketAction.ACTION_PRIORITY_TOP, String.valueOf(R.drawable.menu_clue), null));
            } else {
                carMarketButtons.add(new MultiItem(mContext.getString(R.string.priority_top),
                        CarMarketAction.ACTION_PRIORITY_TOP, String.valueOf(R.drawable.menu_clue), null));
            }
        }
        // Big agencies get neither the recommend item above nor this CPD item. betterrecommendtype
        // 20 to 22 labels CPD with the bean's promote name, and any other value uses the CPD list
        // string.
        if (!UserModel.getDealerInfo().isBigAgency()) {
            String cpdText;
            switch (carInfoBean.betterrecommendtype) {
                case 20:
                case 21:
                case 22:
                    cpdText = carInfoBean.getMarketPromoteName();
                    break;
                default:
                    cpdText = mContext.getString(R.string.cpd_manage_list);
            }
            carMarketButtons.add(new MultiItem(cpdText, CarMarketAction.ACTION_CPD,
                    String.valueOf(R.drawable.menu_cpd), null));
        }
        // Exactly one V-win item is always added. Active type 8 is tested before 16, so a car
        // matching both shows the type 8 label.
        if (carInfoBean.isActiveType(8)) {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.v_win_promotion_discounting),
                    CarMarketAction.ACTION_V_WIN, String.valueOf(R.drawable.icon_vwin), null));
        } else if (carInfoBean.isActiveType(16)) {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.v_win_promotion_discount),
                    CarMarketAction.ACTION_V_WIN, String.valueOf(R.drawable.icon_vwin), null));
        } else {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.v_win_promotion),
                    CarMarketAction.ACTION_V_WIN, String.valueOf(R.drawable.icon_vwin), null));
        }
        // Exactly one limited-time discount item is always added. Active type 2 takes precedence
        // over 4, and otherwise the plain label is used.
        if (carInfoBean.isActiveType(2)) {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.limit_time_discount_wait),
                    CarMarketAction.ACTION_LIMIT_TIME_DISCOUNT, String.valueOf(R.drawable.menu_limit_time_discount), null));
        } else if (carInfoBean.isActiveType(4)) {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.limit_time_discount_active),
                    CarMarketAction.ACTION_LIMIT_TIME_DISCOUNT, String.valueOf(R.drawable.menu_limit_time_discount), null));
        } else {
            carMarketButtons.add(new MultiItem(mContext.getString(R.string.limit_time_discount),
                    CarMarketAction.ACTION_LIMIT_TIME_DISCOUNT, String.valueOf(R.drawable.menu_limit_time_discount), null));
        }
        List<List<MultiItem>> manageBtns = new ArrayList<>();
        if (!EmptyUtil.isEmpty(carMarketButtons)) {
            manageBtns.add(carMarketButtons);
        }
        mCarMarketActionSheet = new ButtonsActionSheet(mContext);
        mCarMarketActionSheet.setShowMode(ButtonsActionSheet.SHOW_MODE_GRID);
        mCarMarketActionSheet.setButtons(manageBtns);
        mCarMarketActionSheet.setMenuItemClickListener(new ActionSheetAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ActionSheetAdapter.ViewHolder holder, int pos, MultiItem item) {
                mCarMarketActionSheet.dismiss();
                if (mController == null) {
                    return;
                }
                mController.onClickMarketingAction(item.value);
            }
        });
    }

    /**
     * No-op until initTopBar has created the preview entry.
     */
    public void updateShowPreView(boolean isShowPreView) {
        if (mPreViewBtn != null) {
            mPreViewBtn.setVisibility(isShowPreView ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Reveals the share icon, then possibly schedules the one-time guide bubble. Hiding the icon
     * later does not dismiss an open bubble, which is done by hideGuide.
     */
    public void initShareFunction() {
        if (mShareBtn != null) {
            mShareBtn.setVisibility(View.VISIBLE);
            initGuidePop();
        }
    }

    public void hideShareFunction() {
        if (mShareBtn != null) {
            mShareBtn.setVisibility(View.GONE);
        }
    }

    public ATCWebView getWebView() {
        return mWebView;
    }

    /**
     * A null bean changes nothing. Otherwise the gallery receives the picture list together with
     * the scroll view, and the card renders the bean.
     */
    public void setCarInfo(CarInfoBean carInfoBean) {
        if (carInfoBean == null) {
            return;
        }
        if (mImageAdapter != null) {
            mImageAdapter.setImageList(mMarketDetailView, carInfoBean.getCarPicList());
        }
        if (mCardView != null) {
            mCardView.setValue(carInfoBean);
        }
    }

    public void hideGuide() {
        // Dismisses only a bubble that is currently showing.
        if (mArrowPopWindow != null && mArrowPopWindow.isShowing()) {
            mArrowPopWindow.dismiss();
        }
    }

    /**
     * Waits for the next pre-draw pass, when the share icon has been laid out, so the bubble can
     * anchor to it. The listener removes itself at once, so it runs for a single frame.
     */
    private void initGuidePop() {
        if (needShowGuide()) {
            mShareBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mShareBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                    // If the icon is not actually on screen in that frame, for example because
                    // hideShareFunction ran, no bubble is created and no keys are saved.
                    if (mShareBtn.isShown()) {
                        final String sharePopText = CarModel.getCarDetailSharePopText(mContext);
                        mArrowPopWindow = new UCArrowPopWindow(mContext);
                        mArrowPopWindow.show(mShareBtn, sharePopText);
                        mArrowPopWindow.setContentMarginRight(UIUtil.dip2px(2.0f));
                        mArrowPopWindow.setPopWindowActionListener(new BaseArrowPopWindow.PopWindowActionListener() {

                            @Override
                            public void onPopDismiss() {
                                // Dismissal stores now plus 3 days (3*24*60*60*1000 = 259,200,000
                                // ms) as the countdown end. It also stores the text that was
                                // shown, and needShowGuide compares both later.
                                UserConfigUtil.saveString("key_share_car_auto_dismiss_time",
                                        String.valueOf(System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000));
                                UserConfigUtil.saveString("key_share_pop_text", sharePopText);
                            }

                            @Override
                            public void onPopClickClose() {

                            }
                        });
                        // The version key is written as soon as the bubble is shown, whether or
                        // not it is dismissed later.
                        UserConfigUtil.saveString("key_share_version", "1.1");
                    }
                    // Returning false cancels this one drawing pass. The next frame draws normally
                    // because the listener is already gone.
                    return false;
                }
            });
        }
    }

    /**
     * Checks are applied in order. Stored text differing from the current text means show. Then a
     * stored version other than "1.1" means show. Then the click-guide flag being already set
     * means hide. Otherwise it shows only when no countdown is running. For example, after a
     * dismissal at time T, any call before T + 259,200,000 ms with matching text and version
     * returns false, and later calls return true.
     */
    private boolean needShowGuide() {
        final String nowPopText = CarModel.getCarDetailSharePopText(mContext);
        String spPopText = UserConfigUtil.getString("key_share_pop_text");
        if (!nowPopText.equals(spPopText)) {
            return true;
        }
        final String spVersion = UserConfigUtil.getString("key_share_version");
        final String dismissTime = UserConfigUtil.getString("key_share_car_auto_dismiss_time");
        // A missing time counts as 0, meaning no countdown. A stored value that is not a number
        // makes Long.valueOf throw NumberFormatException.
        final long timeStampSpan = EmptyUtil.isEmpty(dismissTime) ? 0 : Long.valueOf(dismissTime);
        // a stored dismiss time that has not yet passed suppresses the guide
        boolean isBeginCountDown = !(timeStampSpan == 0 || timeStampSpan < System.currentTimeMillis());
        if (!"1.1".equals(spVersion)) {
            return true;
        }
        if (UserConfigUtil.hasShowGuide("key_show_car_deatail_share_click")) {
            return false;
        }
        if (!isBeginCountDown) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lets the host hide the whole bottom row. initBottomButton makes it visible again on its next
     * run.
     */
    public void showBottomButton(boolean isShow) {
        mBottomButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Callbacks the view raises. The two action methods receive the item values from the sheets,
     * or literal codes such as "1", "11" and "16" from the buttons. onAppealClose decides whether
     * the hint bar may close.
     */
    public interface CarDetailViewInterface {
        void back();

        void preView();

        void backStock();

        void showCarShare();

        boolean onAppealClose();

        void onClickMarketingAction(String actionType);

        void onClickManageAction(String actionType);

        void goViewImagePage(int position, List<String> images);

        void goViewMoreCarInfo();

        void goStoreWallet();
    }

}
