/*
 * Builds the car picker screen: a list of selectable cars, a search bar placed in the top bar, and
 * a confirm button. Typing, the keyboard search key, the bar's end button, row taps, confirm and
 * the empty-state button are each forwarded to the LimitTimeDiscountCarSelectViewListener given to
 * the constructor. Each forward is skipped when that listener is null. The controller feeds rows
 * through setDataSource, which also resets the confirm button to disabled, so the controller must
 * call setConfirmStatus(true) once a selection allows confirming. A global layout listener watches
 * the keyboard height to toggle the search cursor.
 */
package com.melrilio.autotradercloud.market.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.statistics.R;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.CSRecyclerViewAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountCarBean;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountSelectCarBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

public class LimitTimeDiscountCarSelectView extends BaseWrapListView<LimitTimeDiscountCarBean, LimitTimeDiscountCarSelectCellView> {
    LimitTimeDiscountCarSelectViewListener mController;
    @FindView(R.id.btn_confirm)
    private UCButton mBtnConfirm;
    @FindView(com.melrilio.autotradercloud.R.id.tb_title)
    private TopBar mTopBar;
    private ATCSearchBar mSearchBar;

    public LimitTimeDiscountCarSelectView(Context context, LimitTimeDiscountCarSelectViewListener controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_limit_time_discount_car_select, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initSearchBar();
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null)
                    return;
                mController.onConfirmClick();
            }
        });
        getRefreshView().getStatusLayout().setEmptyTextColor(ContextCompat.getColor(mContext, com.melrilio.autotradercloud.R.color.aColorGray1));
        getRefreshView().getStatusLayout().setEmptyTextSize(UIUtil.dip2px(16));
        setListEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
    }

    /**
     * Creates the search bar in code and places it between the top bar's left and right views,
     * 45dp tall and centred, with 15dp of left content padding.
     */
    private void initSearchBar() {
        mSearchBar = new ATCSearchBar(mContext);
        mSearchBar.setHintText("搜索车源名称");
        mSearchBar.setShowRightButton(true);
        mSearchBar.setContentPadding(UIUtil.dip2px(15), 0, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchBar.setLayoutParams(params);
        mTopBar.setBetweenLeftRightView(mSearchBar);
        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Reports every keystroke, passing an empty string in place of null or empty input, so
            // the controller can filter as the user types.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mController != null) {
                    mController.onSearchChanged(ATCEmptyUtil.isEmpty(s) ? "" : s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // On the keyboard's search action, hides the keyboard and passes the current input to
        // onSearchBtnClick. It returns true for every action, so the editor's default handling is
        // consumed even when the action is not search.
        mSearchBar.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ATCKeyBoardUtil.closeKeybord(mSearchBar.getInputEditText(), mContext);
                    if (null != mController) {
                        mController.onSearchBtnClick(mSearchBar.getInputText());
                    }
                }
                return true;
            }
        });
        // The search bar's end button is routed to onBack.
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        // Casts the context to Activity to reach the window's decor view, so this view must be
        // created with an Activity context or the cast throws ClassCastException.
        final View decorView = ((Activity) mContext).getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                // The height hidden below the visible frame is taken as the keyboard, and more
                // than a quarter of the screen counts as open. Example: root height 2000 with
                // visible bottom 1200 gives 800 > 500, so the cursor is shown; a visible bottom of
                // 1900 gives 100, so it is hidden.
                int keypadHeight = screenHeight - rect.bottom;
                setIsShowCursor(keypadHeight > screenHeight / 4);
            }
        });
    }

    /**
     * Removes the gap between items and forwards row clicks to onItemClick. Beans that are not a
     * LimitTimeDiscountSelectCarBean are ignored.
     */
    @Override
    public void iniRefreshView(AbsWrapListAdapter controller) {
        super.iniRefreshView(controller);
        getRefreshView().addItemSpace(mContext, 0);
        getRefreshView().setOnItemClickListener(new CSRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position, Object bean) {
                if (mController != null && bean instanceof LimitTimeDiscountSelectCarBean) {
                    mController.onItemClick((LimitTimeDiscountSelectCarBean) bean);
                }
            }
        });
    }

    public void setIsShowCursor(boolean isShow) {
        if (mSearchBar != null && mSearchBar.getInputEditText() != null) {
            mSearchBar.getInputEditText().setCursorVisible(isShow);
        }
    }

    /**
     * Each new data source hides the confirm button when the list is empty and disables it
     * otherwise. An enabled state from an earlier selection therefore never carries over to fresh
     * data.
     */
    @Override
    public void setDataSource(BaseWrapList dataList) {
        super.setDataSource(dataList);
        mBtnConfirm.setVisibility(ATCEmptyUtil.isEmpty(dataList) ? View.GONE : View.VISIBLE);
        setConfirmStatus(false);
    }

    public void setConfirmStatus(boolean isSelect) {
        mBtnConfirm.setEnabled(isSelect);
    }

    /**
     * Null text is ignored, so the current hint stays in place.
     */
    public void setSearchBarDefText(String text) {
        if (text != null) {
            mSearchBar.setHintText(text);
        }
    }

    public void setEmptyText(String text) {
        if (text != null) {
            setListEmptyText(text);
        }
    }

    /**
     * Shows an empty message with a button whose tap goes to onEmptyBtnClick. Null text leaves the
     * current empty state unchanged.
     */
    public void setEmptyText(String text, String btnText) {
        if (text != null) {
            getRefreshView().setEmptyText(text, btnText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController == null)
                        return;
                    mController.onEmptyBtnClick();
                }
            });
        }
    }

    /**
     * Callbacks the picker sends to its controller; each is invoked only when the controller
     * passed to the constructor is non-null.
     */
    public static interface LimitTimeDiscountCarSelectViewListener extends WrapListInterface {
        void onConfirmClick();

        void onItemClick(LimitTimeDiscountSelectCarBean data);

        void onBack();

        void onSearchBtnClick(String text);

        void onSearchChanged(String text);

        void onEmptyBtnClick();
    }
}
