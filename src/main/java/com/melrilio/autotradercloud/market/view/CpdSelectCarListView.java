/*
 * Builds a car-selection screen: a list of selectable car entries, a search bar placed inside the
 * top bar, and a confirm button below. User actions are item taps, confirm, typing, the keyboard
 * search key, the search bar's end button and the empty-state button. Each is forwarded to the
 * single CpdSelectCarListViewListener held in mController, and every forwarding path checks it for
 * null first. The constructor stores the listener and runs initView, which wires the confirm
 * button and builds the search bar; callers then adjust texts, visibility and enabled state
 * through the public setters. A global layout listener on the window shows or hides the search
 * cursor as the soft keyboard opens or closes.
 */
package com.melrilio.autotradercloud.market.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.statistics.R;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.pull2refresh.PinnedHeaderListView;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.CpdSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.SelectCarCell;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

public class CpdSelectCarListView extends BaseWrapListView<SelectCarCell, SelectCarItemCellView> {

    /**
     * The same object is also handed to the superclass constructor; it is kept here under the
     * narrower type so the selection-specific callbacks can be called.
     */
    CpdSelectCarListViewListener mController;
    @FindView(R.id.btn_confirm)
    private UCButton mBtnConfirm;
    @FindView(com.melrilio.autotradercloud.R.id.tb_title)
    private TopBar mTopBar;
    private ATCSearchBar mSearchBar;

    public CpdSelectCarListView(Context ctx, CpdSelectCarListViewListener listener) {
        super(ctx, com.melrilio.autotradercloud.R.layout.activity_limit_time_discount_car_select, listener);
        mController = listener;
        // initView is called here, so a constructed view already has all its listeners attached.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initSearchBar();
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onConfirmClick();
            }
        });

        // Starts the button label with a count of 0 through the formatted string resource;
        // setConfirmBtnText can replace it later with any non-empty text.
        mBtnConfirm.setText(mContext.getString(com.melrilio.autotradercloud.R.string.priority_top_selected_cars_num, 0));
        setListEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        int sp = 0;
        // Zero spacing between list items.
        getRefreshView().addItemSpace(mContext, sp);
        getRefreshView().setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mController == null) {
                    return;
                }
                // Only entries of type CpdSelectCarListBean reach the controller; any other object
                // the adapter returns at that position is ignored.
                Object itemValue = getListAdapter().getItem(position);
                if (itemValue instanceof CpdSelectCarListBean) {
                    CpdSelectCarListBean carSelectBean = (CpdSelectCarListBean) itemValue;
                    mController.onItemClick(carSelectBean);
                }
            }
        });
    }

    private void initSearchBar() {
        mSearchBar = new ATCSearchBar(mContext);
        mSearchBar.setShowRightButton(true);
        // Default hint; setSearchBarDefText can override it with any non-null text.
        mSearchBar.setHintText("搜索车源名称");
        mSearchBar.setContentPadding(UIUtil.dip2px(15f), 0, 0, 0);
        // The bar fills the width, is 45dp tall and centered, and is then placed between the top
        // bar's left and right views.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil
                .dip2px(mContext, 45));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchBar.setLayoutParams(layoutParams);
        mTopBar.setBetweenLeftRightView(mSearchBar);

        /**
         * 当输入新的字符时触发
         */
        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mController != null) {
                    // Fires on every edit, deletions included; empty text is passed as "" rather
                    // than null, so the controller always receives a string.
                    mController.onSearchChanged(ATCEmptyUtil.isEmpty(s) ? "" : s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchBar.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)//判断是否是搜索键
                {
                    // The keyboard is closed first, then the input text at that moment is passed
                    // to the controller.
                    ATCKeyBoardUtil.closeKeybord(mSearchBar.getInputEditText(), mContext);
                    if (mController != null) {
                        mController.onSearchBtnClick(mSearchBar.getInputText());
                    }
                    // The action is consumed whether or not it is the search action, since both
                    // branches return true.
                    return true;
                }
                return true;
            }

        });


        /**
         * 关闭搜索事件
         */
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                // The search bar's end button raises onBack.
                mController.onBack();

            }
        });

        //监听键盘弹出与收起
        final View decorView = ((Activity) mContext).getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                decorView.getWindowVisibleDisplayFrame(r);

                // Keyboard heuristic, worked through: a root height of 2000 px and a visible frame
                // bottom of 1200 give a difference of 800. That is above 2000/4 = 500, so the
                // keyboard counts as shown. A bottom of 1950 gives 50, so it counts as hidden.
                int heightDiff = decorView.getRootView().getHeight() - (r.bottom);
                int contentViewTop = decorView.getRootView().getHeight();

                boolean isKeyboardShow = heightDiff > contentViewTop / 4;

                // Runs on every global layout pass, so the cursor is visible only while the
                // keyboard is judged open.
                setIsShowCursor(isKeyboardShow);

            }
        });

    }

    /**
     * 控制是否显示光标
     *
     * @param cursorVisible
     */
    public void setIsShowCursor(boolean cursorVisible) {
        // Guards against calls made before initSearchBar has created the bar.
        if (mSearchBar != null && mSearchBar.getInputEditText() != null) {
            mSearchBar.getInputEditText().setCursorVisible(cursorVisible);
        }
    }

    /**
     * Callbacks this view raises; it extends WrapListInterface, which the superclass receives as
     * its list listener.
     */
    public interface CpdSelectCarListViewListener extends WrapListInterface {

        /**
         * 点击item事件
         */
        void onItemClick(CpdSelectCarListBean carSelectBean);

        /**
         * 点击设置置顶车源事件
         */
        void onConfirmClick();

        void onBack();

        /**
         * Raised by the button attached through the two-argument setEmptyText.
         */
        void onEmptyBtnClick();

        /**
         * Raised on every text change with the full current text.
         */
        void onSearchChanged(String key);

        /**
         * Raised when the keyboard's search action is pressed, after the keyboard is closed.
         */
        void onSearchBtnClick(String searchKey);
    }

    public void setConfirmBtnIsShow(boolean showFlag) {
        // GONE removes the button from the layout instead of leaving blank space.
        mBtnConfirm.setVisibility(showFlag ? View.VISIBLE : View.GONE);
    }

    public void setConfirmStatus(boolean isEnable) {
        mBtnConfirm.setEnabled(isEnable);
    }

    public void setSearchBarDefText(String searchBarDefText) {
        // Null leaves the current hint in place.
        if (searchBarDefText != null) {
            mSearchBar.setHintText(searchBarDefText);
        }
    }

    public void setEmptyText(String emptyText) {
        // Null leaves the current empty text unchanged.
        if (emptyText != null) {
            setListEmptyText(emptyText);
        }
    }

    public void setEmptyText(String emptyText, String right) {
        if (emptyText != null) {
            // right is the label of a button shown in the empty state; tapping it calls
            // onEmptyBtnClick when a controller is set.
            getRefreshView().setEmptyText(emptyText, right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController == null) {
                        return;
                    }

                    mController.onEmptyBtnClick();
                }
            });
        }
    }

    public void setConfirmBtnText(String confirmBtnText) {
        // Null or empty text is ignored, keeping the previous label, such as the initial
        // zero-count text.
        if (!ATCEmptyUtil.isEmpty(confirmBtnText)) {
            mBtnConfirm.setText(confirmBtnText);
        }
    }
}
