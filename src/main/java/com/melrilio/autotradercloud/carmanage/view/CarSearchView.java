/*
 * Drives a car search screen: a search bar above a pull-to-refresh list of car cards, plus a
 * horizontal pop-up menu. User actions are forwarded to the CarSearchActivity controller. Taps on
 * rows, card bottom buttons, menu items and the bar's end button go to matching controller
 * methods. The IME search key triggers a refresh, and clearing the text asks the controller to
 * load search history. The list adapter is created by initAdapter as a CarCardAdapter, and the
 * click wiring casts getAdapter() to that type.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.PullToRefreshBase;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.CarSearchActivity;
import com.melrilio.autotradercloud.carmanage.adapter.CarCardAdapter;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.CarCardDelegate;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

import java.util.ArrayList;

public class CarSearchView extends BaseWrapListView {
    /**
     * This id comes from the com.melrilio.ucocr R class, not the app's own R.
     */
    @FindView(com.melrilio.ucocr.R.id.search_bar)
    private ATCSearchBar mSearchBar;
    @FindView(R.id.pml_menu)
    protected PopMenuLayout mPmlMenu;
    /**
     * Also passed to the superclass constructor. Most handlers return early when it is null.
     */
    CarSearchActivity mController;

    public CarSearchView(Context context, CarSearchActivity ctrl) {
        super(context, R.layout.activity_car_search, ctrl);
        mController = ctrl;
    }

    @Override
    public void initView() {
        // The superclass setup runs first so the list is ready before the search bar and menu are
        // configured.
        super.initView();
        initSearchBar();
        initPopMenu();
    }

    /**
     * The menu starts with no adapter; its items arrive each time through showHorizontalPopMenu.
     */
    protected void initPopMenu() {
        mPmlMenu.setAutoWidth(false);
        mPmlMenu.setPopMenuDividerMargin(UIUtil.dip2px(10f));
        mPmlMenu.setMaskViewVisible(false);
        mPmlMenu.setOutsideTouchable(true);
        mPmlMenu.setShowArrow(true);
        mPmlMenu.setOrientation(LinearLayoutCompat.HORIZONTAL);
        mPmlMenu.setAdapter(null);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object object, int position) {
                if (mController == null) {
                    return;
                }
                // Hands over the raw menu item object and its index; the controller interprets
                // them.
                mController.onPopMenuClick(object, position);
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Styles the adapter's header text as gray, left-aligned and vertically centred, at size
        // 12.
        getAdapter().setHeaderTextColor(mContext.getResources().getColor(R.color.ColorGray1));
        getAdapter().setHeaderTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        getAdapter().setHeaderTextSize(12);
        refreshView.setOnItemClickListener(new PullToRefreshBase.OnItemClickListener() {
            @Override
            public void onItemClick(PullToRefreshBase refreshView, View view, int position, long id) {
                if (mController == null) {
                    return;
                }
                // Only car rows open a page; the history rows have their own click handling.
                Object item = ((CarCardAdapter) getAdapter()).getItemObject(position);
                // Rows whose item is not a CarCell are ignored here.
                if (item instanceof CarCell) {
                    mController.itemClick((CarCell) item);
                }
            }
        });

        ((CarCardAdapter) getAdapter()).setBottomBtnClickListener(new CarCardDelegate.OnBottomBtnClickListener() {
            @Override
            public void onButtonClick(View view, CarCell data, int position) {
                // Card bottom-button taps pass the tapped view, the card's CarCell and its
                // position through unchanged, so the controller can tell which button was pressed.
                if (mController == null) {
                    return;
                }
                mController.operationClick(view, data, position);
            }
        });
    }

    /*
      设置搜索内容
    */
    public void setSearchText(String searchText) {
        // A no-op when the search bar was not bound.
        if (mSearchBar != null) {
            mSearchBar.setInputText(searchText);
        }
    }

    /**
     * The end button acts as back. Typing and the IME search action drive history loading and
     * refresh respectively.
     */
    private void initSearchBar() {
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        mSearchBar.addTextChangedListener(new TextChangeListener());
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh runs even for empty input. The analytics event is sent only when there
                // is non-empty text, with that text as its payload.
                mController.onRefresh();
                if (!ATCEmptyUtil.isEmpty(getInputText()))
                    BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_SEARCH(mContext, "CarSearchActivity", getInputText());
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // Must stay a CarCardAdapter: iniRefreshView casts getAdapter() to it for item lookup and
        // the bottom-button listener.
        return new CarCardAdapter(mContext, mController);
    }

    private class TextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reacts only when the text becomes empty, for example after the user deletes the last
            // character. Non-empty edits do nothing until the IME search action.
            if (mController != null && ATCEmptyUtil.isEmpty(s)) {
                mController.loadHistoryRecord();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The list is handed as-is to the menu, which has no fixed adapter of its own.
     */
    public void showHorizontalPopMenu(View v, ArrayList list) {
        mPmlMenu.showPopMenu(v, list);
    }

    public void hidePopMenu() {
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }

    /**
     * 获取搜索内容
     */
    public String getInputText() {
        // Returns null rather than an empty string when the bar is not bound.
        if (mSearchBar == null) return null;
        return mSearchBar.getInputText();
    }

    public void setInputText(String value) {
        if (mSearchBar == null) return;
        mSearchBar.setInputText(value);
    }

    /**
     * Adds history loading to the card-list callbacks; TextChangeListener calls it when the search
     * text is cleared.
     */
    public interface CarSearchInterface extends CarCardListView.CarCardInterface {
        /**
         * 加载历史搜索
         */
        void loadHistoryRecord();
    }
}
