/*
 * Builds the customer detail screen from a web view, a top bar, a hint bar and a row of bottom
 * buttons, and turns each user action into a call on the CustomerDetailInterface controller.
 * initView wires the fixed listeners once. initBottomBtn, initFloatButtonData and setFormItems are
 * called later to fill the parts that depend on controller data. Both initFloatButtonData and
 * setFormItems start by clearing the top bar's right content, so whichever runs last decides
 * whether the right side shows the "more" action sheet trigger or the pop-menu icon.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.market.adapter.ActionSheetAdapter;
import com.melrilio.autotradercloud.widget.ATCHintBarView;
import com.melrilio.autotradercloud.widget.actionsheet.ButtonsActionSheet;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailView extends BaseView {
    /**
     * Receives every action from this view. It is set once in the constructor; some listeners
     * check it for null and others call it directly.
     */
    private final CustomerDetailInterface mController;

    @FindView(R.id.webView)
    private ATCWebView mWebView;
    @FindView(R.id.btn_add_follow)
    private UCButton mBtnAddFollow;
    @FindView(R.id.btn_short_message)
    private UCButton mBtnShortMessage;
    @FindView(R.id.btn_add_order)
    private UCButton mBtnAddOrder;
    @FindView(R.id.btn_phone)
    private UCButton mBtnPhone;
    @FindView(R.id.ll_bottom_button)
    private LinearLayout mLlBottomBtns;
    @FindView(R.id.pml_menu)
    private PopMenuLayout mPmlMenu;
    @FindView(R.id.top_tip_bar)
    private ATCHintBarView mHintBar;

    /**
     * Rebuilt on each initFloatButtonData call and null until the first one, so the "more" click
     * does nothing before then.
     */
    private ButtonsActionSheet mExpandBottomMenuDialog;
    @FindView(R.id.topbar)
    private TopBar mTopBar;

    /**
     * Kept so the menu icon's click reads the list current at click time, not the list present
     * when the listener was made.
     */
    private List<String> mFormItems;
    /**
     * Anchor for the pop menu: the first child of the top bar's right content, as recorded by
     * setFormItems.
     */
    private View mMenuButton;


    public CustomerDetailView(Context context, CustomerDetailInterface controller) {
        super(context, R.layout.activity_customer_detail);
        this.mController = controller;
    }

    @Override
    public void initView() {
        initPopMenu();
        initHintBar();

        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.back();
                }
            }
        });

        mBtnShortMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.sendMessage();
            }
        });
        mBtnAddOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.createOrder();
            }
        });
        mBtnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.callPhone();
            }
        });

    }

    /**
     * 根据权限判断底部是否添加跟进可见
     */
    public void initBottomBtn() {

        mLlBottomBtns.setVisibility(View.VISIBLE);
        // With no controller, or when function code 1 is not contained, the add-follow button is
        // hidden and no listener is attached to it.
        if (mController != null && mController.isContains(1)) {
            mBtnAddFollow.setVisibility(View.VISIBLE);
            mBtnAddFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.goAddFollow();
                }
            });
        } else {
            mBtnAddFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the right content with a "more" text action. That action logs a click event and
     * opens an action sheet built from floatButtons; a null list gives a sheet with no groups.
     */
    public void initFloatButtonData(final List<MultiItem> floatButtons) {
        mTopBar.clearRightContent();
        mTopBar.addRightFunction(mContext.getString(R.string.more), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_csy_workbench_mycustomer_card_info_more");

                if (mExpandBottomMenuDialog != null) {
                    mExpandBottomMenuDialog.show();
                }
            }
        });

        // The sheet takes a list of button groups, and all float buttons go into one group; for
        // example, three items give one group of three.
        List<List<MultiItem>> lists = new ArrayList<>();
        if (floatButtons != null) {
            lists.add(floatButtons);
        }

        mExpandBottomMenuDialog = new ButtonsActionSheet(mContext);
        mExpandBottomMenuDialog.setButtons(lists);

        mExpandBottomMenuDialog.setMenuItemClickListener(new ActionSheetAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ActionSheetAdapter.ViewHolder holder, int position, MultiItem item) {
                // The sheet closes before the controller acts. item.value must be a decimal
                // integer string, or Integer.parseInt throws NumberFormatException.
                mExpandBottomMenuDialog.dismiss();

                if (mController != null) {
                    mController.floatButtonClick(Integer.parseInt(item.value));
                }
            }
        });
    }

    /**
     * Divider margin and width are given in dp and converted to pixels for the current screen
     * density.
     */
    private void initPopMenu() {
        mPmlMenu.setPopMenuDividerMargin(UIUtil.dip2px(mContext, 10));
        mPmlMenu.setPopMenuWidth(UIUtil.dip2px(mContext, 115));
        mPmlMenu.setMaskViewVisible(false);
        mPmlMenu.setOutsideTouchable(true);
        mPmlMenu.setShowArrow(true);
    }

    public void hidePopMenu() {
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }

    private void initHintBar() {
        mHintBar.switchShowStyle(1);
        mHintBar.setLevel(4);
        mHintBar.showEndBtn(true);
        mHintBar.getEndBtn().setImageResource(R.drawable.icon_orange_close);
        // The close button only hides the bar, so showTopTipBar can show it again later with a new
        // message.
        mHintBar.setOnCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHintBar.dismiss();
            }
        });
    }

    /**
     * Sets the text before showing the bar, and does nothing if the hint bar was not bound.
     */
    public void showTopTipBar(String message) {
        if (mHintBar != null) {
            mHintBar.setMessage(message);
            mHintBar.show();
        }
    }

    public void hideTopTipBar() {
        if (mHintBar != null) {
            mHintBar.dismiss();
        }
    }

    /**
     * Stores the list, replaces the right content with a menu icon and records that icon as the
     * pop-menu anchor. A later call with a new list is picked up by the same click logic.
     */
    public void setFormItems(List<String> list) {
        mFormItems = list;
        mTopBar.clearRightContent();
        mTopBar.addRightFunction(R.drawable.icon_menu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFormItems != null) {
                    mPmlMenu.showPopMenu(mMenuButton, mFormItems);
                }
            }
        });
        ViewGroup group = mTopBar.getRightContent();
        // Because the right content was cleared just before, the first child is the icon added by
        // this call.
        if (group.getChildCount() > 0) {
            mMenuButton = group.getChildAt(0);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // view interface
    ///////////////////////////////////////////////////////////////////////////
    public interface CustomerDetailInterface {
        void back();

        void createOrder();

        void sendMessage();

        void callPhone();

        void goAddFollow();

        /**
         * Receives the integer parsed from the chosen action-sheet item's value.
         */
        void floatButtonClick(int type);

        void goEditCustomer();

        String getPageName();

        /**
         * initBottomBtn asks for code 1 to decide whether the add-follow button is shown.
         */
        boolean isContains(int funcCode);
    }

    /**
     * GONE takes the button out of the layout, so the other buttons in the row take its space.
     */
    public void hindSendMessage() {
        mBtnShortMessage.setVisibility(View.GONE);
    }

    public ATCWebView getWebView() {
        return mWebView;
    }
}
