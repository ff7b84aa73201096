/*
 * Search screen for priority-top vehicle listings: it puts a search bar above the pop-menu list it
 * inherits, and forwards user actions to the controller. The bar's end button calls onBack, and
 * the keyboard's search action calls the controller's onRefresh. Row taps call itemClick with the
 * bean at the tapped position, and pop-menu choices call onPopMenuClick. iniRefreshView styles the
 * list header and the empty state, and every empty text goes through the overridden
 * setListEmptyText, which colours and sizes the whole string. The controller reads the query back
 * through getInputText and can replace it with setInputText.
 */
package com.melrilio.autotradercloud.market.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahuikit.pull2refresh.ATCPullRefreshBase;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.ucocr.R;

public class PriorityTopSearchView extends BaseWrapPopMenuListView<PriorityTopInfoBean, PriorityTopCellView> {
    /**
     * Typed copy of the controller passed to the base class; it exposes the search callbacks, and
     * each of them except the IME search handler checks it for null first.
     */
    PriorityTopSearchInterface mController;
    /**
     * initSearchBar and hideKeyboard use this field directly, while getInputText and setInputText
     * tolerate it being unbound.
     */
    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;

    public interface PriorityTopSearchInterface extends PriorityTopListView.BasePriorityTopListInterface {
        void itemClick(PriorityTopInfoBean bean);

        void onPopMenuClick(Object object, int position);

        void onBack();
    }

    public PriorityTopSearchView(Context context, PriorityTopSearchInterface controller) {
        // mController is assigned before initView runs, so the listeners registered there see the
        // controller from the first click.
        super(context, com.melrilio.autotradercloud.R.layout.activity_search_base, controller);
        this.mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initSearchBar();
    }

    @Override
    public void onPopMenuClick(View v, Object object, int position) {
        if (mController == null) return;
        mController.onPopMenuClick(object, position);
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter absWrapListAdapter) {
        super.iniRefreshView(absWrapListAdapter);
        // The header starts out as "found 0 results" in grey, 12-size, left and vertically centred
        // text; the count inside the text is literal here.
        getAdapter().setShowHeader(true);
        getAdapter().setHeaderTextColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.ColorGray3));
        getAdapter().setHeaderTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        getAdapter().setHeaderTextSize(12);
        getAdapter().setHeaderText("共找到0个结果");
        // The status layout gets a transparent background so the empty image and text sit on the
        // screen's own background.
        getRefreshView().getStatusLayout().setBackgroundColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.transparent));
        getRefreshView().getStatusLayout().setEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
        // This goes through the override below, so the empty message gets the grey colour and 16dp
        // size.
        setListEmptyText("暂无推广中的车源");
        getRefreshView().setOnItemClickListener(new ATCPullRefreshBase.OnItemClickListener() {
            @Override
            public void onItemClick(ATCPullRefreshBase refreshView, View view, int position) {
                if (mController == null) return;
                // position is used directly as the adapter index, and the item is cast to
                // PriorityTopInfoBean, the list's element type.
                mController.itemClick((PriorityTopInfoBean) getAdapter().getItem(position));
            }
        });
    }

    @Override
    public void setListEmptyText(CharSequence text) {
        // The colour and size spans both cover the range 0 to text.length(), so the whole message
        // is styled; text must be non-null, because length() is called on it.
        SpannableString spanString = StringUtils.highLightText(text, mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.ColorGray1), 0, text.length(), null);
        // The size is converted from 16dp to pixels first, so on a density-2 screen
        // changePartTextSize receives 32.
        super.setListEmptyText(StringUtils.changePartTextSize(spanString, 0, spanString.length(), UIUtil.dip2px(16.0F)));
    }

    public String getInputText() {
        // Returns null, rather than an empty string, when the search bar is not bound.
        if (mSearchBar == null) return null;
        return mSearchBar.getInputText();
    }

    public void setInputText(String text) {
        if (mSearchBar == null) return;
        mSearchBar.setInputText(text);
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. Making the bar
     * focusable in touch mode lets it keep focus once the keyboard closes.
     */
    public void hideKeyboard() {
        mSearchBar.setFocusable(true);
        mSearchBar.setFocusableInTouchMode(true);
        KeyBoardUtil.closeKeybord((Activity) mContext);
    }

    /**
     * 初始化SearchBar View
     */
    private void initSearchBar() {
        // The bar's end button acts as the back action of this screen.
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting from the keyboard reloads the list through the controller.
                mController.onRefresh();
            }
        });
        // Hint text reads "vehicle source name".
        mSearchBar.setHintText("车源名称");
    }
}
