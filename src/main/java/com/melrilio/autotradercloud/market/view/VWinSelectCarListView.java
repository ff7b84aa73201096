/*
 * Builds the car picker for a time-limited discount: a search bar placed in the top bar, a confirm
 * button, a refreshable list and an empty state, with each user action forwarded to the
 * SelectCarListInterface controller. The same controller is also handed to the BaseWrapListView
 * base, and initView runs from the constructor once the base is set up. Every callback checks the
 * controller for null first, so a null controller leaves the screen inert rather than crashing. A
 * global layout listener on the window's decor view estimates whether the soft keyboard is open
 * and shows the search cursor only then.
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
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.SelectCarCell;
import com.melrilio.autotradercloud.market.bean.VWinSelectCarBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

/**
 * 限时打折车源选择
 */
public class VWinSelectCarListView extends BaseWrapListView<SelectCarCell,SelectCarItemCellView> {

    @FindView(com.melrilio.autotradercloud.R.id.topbar)
    private TopBar mTopBar;

    /**
     * Built in code by initSearchBar rather than found in the layout, so it stays null until
     * initView has run.
     */
    private ATCSearchBar mSearchBar;

    SelectCarListInterface mController;

    @FindView(R.id.btn_confirm)
    private UCButton mBtnConfirm;

    /**
     * The controller is kept here as well as in the base so this class can call the
     * picker-specific methods of SelectCarListInterface.
     */
    public VWinSelectCarListView(Context mContext,SelectCarListInterface mController) {
        super(mContext, com.melrilio.autotradercloud.R.layout.activity_limit_time_discount_car_select,mController);
        this.mController = mController;
        initView();
    }

    @Override
    public void initView() {
        // The base setup runs first so that the views this class uses exist before listeners are
        // attached to them.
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

        // Starts the confirm label at a selected count of 0; callers replace the text later
        // through setConfirmBtnText.
        mBtnConfirm.setText(mContext.getString(com.melrilio.autotradercloud.R.string.priority_top_selected_cars_num, 0));

        setListEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
    }

    private void initSearchBar() {
        mSearchBar = new ATCSearchBar(mContext);
        mSearchBar.setShowRightButton(true);
        mSearchBar.setHintText("搜索车源名称");
        mSearchBar.setContentPadding(UIUtil.dip2px(15), 0, 0, 0);
        // The bar fills the width between the top bar's left and right views and is 45dp high,
        // centred vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchBar.setLayoutParams(params);
        mTopBar.setBetweenLeftRightView(mSearchBar);
        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null or empty query is passed on as an empty string, so the controller never
                // receives null while the user is typing.
                if (mController != null)
                    mController.onSearchChanged(ATCEmptyUtil.isEmpty(s) ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        mSearchBar.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {// 这里是处理键盘回车的监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action hides the keyboard and runs a search;
                // returning true for every action marks each one as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ATCKeyBoardUtil.closeKeybord(mSearchBar.getInputEditText(), mContext);
                    if (mController != null) {
                        mController.onSearchBtnClick(mSearchBar.getInputText());
                    }
                }
                return true;
            }
        });
        // The right button of the search bar acts as back, not as a clear or search button.
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }

        });

        // The cast requires the view to have been created with an Activity context, otherwise a
        // ClassCastException is thrown here.
        final View decorView = ((Activity) mContext).getWindow().getDecorView();
        decorView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            public void onGlobalLayout() {

                                Rect r = new Rect();
                                // r will be populated with the coordinates of your view that area still visible.
                                decorView.getWindowVisibleDisplayFrame(r);

                                // The gap between the root height and the bottom of the visible
                                // frame is the area covered from below, such as by a keyboard.
                                int heightDiff = decorView.getRootView().getHeight() - r.bottom;

                                // if more than 1/4 of the screen, its probably a keyboard...
                                int height = decorView.getRootView().getHeight();
                                // Example: with a root height of 1920 and a visible bottom of 1100
                                // the gap is 820, above 1920/4 = 480, so the cursor is shown; a
                                // gap of 120 hides it.
                                boolean show = heightDiff > height / 4;
                                setIsShowCursor(show);
                            }
                        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);

        // Removes the spacing between list items.
        getRefreshView().addItemSpace(mContext, 0);

        getRefreshView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (ClickUtil.isMultiClick())
                    return;

              // The list's positions include header rows, so the header count is subtracted to get
              // an adapter index; with one header, a tap on position 3 reads item 2.
              position =   position - getRefreshView().getHeaderViewsCount();
                // A tap on a header row gives a negative index and is ignored.
                if (position<0)
                    return;

                VWinSelectCarBean cell = (VWinSelectCarBean) getRefreshView().getAdapter().getItem(position);
                if (cell == null)
                    return;


                if (mController != null)
                    mController.onItemClick(cell);
            }
        });
    }

    /**
     * Callbacks the picker needs from its controller, on top of the base list callbacks.
     */
    public interface SelectCarListInterface extends WrapListInterface {
        void onConfirmClick();

        void onSearchBtnClick(String keyWord);

        void onBack();

        void onSearchChanged(String key);

        void onItemClick(VWinSelectCarBean bean);

        void onEmptyBtnClick();
    }

    public void setIsShowCursor(boolean show){
        if(mSearchBar != null && mSearchBar.getInputEditText() != null){
            mSearchBar.getInputEditText().setCursorVisible(show);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout.
     */
    public void setConfirmBtnIsShow(boolean show){
        mBtnConfirm.setVisibility(show? View.VISIBLE:View.GONE);
    }

    /**
     * A null hint is ignored and the current hint is kept.
     */
    public void setSearchBarDefText(String searchDefText){
        if(searchDefText != null){
            mSearchBar.setHintText(searchDefText);
        }
    }

    public void setEmptyText(String content){
        if(content != null){
            setListEmptyText(content);
        }
    }

    /**
     * Nothing is changed when content is null; otherwise the empty view gets a button whose tap
     * goes to onEmptyBtnClick.
     */
    public void setEmptyText(String content,String btnText){
        if(content != null){
            getRefreshView().setEmptyText(content, btnText, new View.OnClickListener() {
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

    /**
     * Null or empty text is ignored, so the previous label stays in place.
     */
    public void setConfirmBtnText(String confirmText){
        if(!ATCEmptyUtil.isEmpty(confirmText))
            mBtnConfirm.setText(confirmText);
    }
}
