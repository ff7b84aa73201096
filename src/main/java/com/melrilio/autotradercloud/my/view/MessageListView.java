/*
 * Drives the message list screen on top of BaseWrapListView. It has a top bar with back and a
 * hidden mark-all-read action, an optional filter bar that opens a pop-up menu of filter sections,
 * and a list backed by MessageListAdapter. User actions go to a MessageListInterface controller,
 * which is null-checked before every call. In the filter flow, setFilterBarData wires the title
 * tap and showPopMenu fills TitleFilterAdapter and opens the menu. The controller then receives
 * onPopMenuClick, and menuItemClick marks the chosen item, retitles the bar, refreshes and closes
 * the menu. The arrow on the filter title is reset whenever the menu closes.
 */
package com.melrilio.autotradercloud.my.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.my.adapter.MessageListAdapter;
import com.melrilio.autotradercloud.my.bean.MessageItemBean;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

public class MessageListView extends BaseWrapListView {

    @FindView(R.id.tb_topbar)
    private TopBar mTopBar;

    @FindView(R.id.filter_bar)
    private TopBar mFilterBar;

    @FindView(R.id.pml_menu)
    private PopMenuLayout mPmlMenu;

    /**
     * Set by initTopBar; setIsAllReadState and setAllRedBtnVisibility use it, so they need
     * initView to have run.
     */
    private TextView mTvRightBtn;
    /**
     * While true, taps on the mark-all-read button are ignored instead of reaching the controller.
     */
    private boolean mMsgIsAllRead;
    private MessageListInterface mController;

    private TitleFilterAdapter mTitleFilterAdapter;

    public interface MessageListInterface extends WrapListInterface {
        void back();

        void onPopMenuClick(Object data, int position);

        void onItemClick(int position, MessageItemBean itemBean);

        void onOperationClick(int position, MessageItemBean itemBean);

        void onAllReadClick();
    }

    /**
     * Keeps its own typed copy of the controller for the MessageListInterface callbacks, set
     * before initView wires the listeners.
     */
    public MessageListView(Context context, MessageListInterface controller) {
        super(context, R.layout.activity_messsage_list, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        // Base list setup runs first; the top bar, menu and empty-state settings here add to it.
        super.initView();
        initTopBar();
        initPopMenu();
        setListEmptyText("您目前还没有消息哦~");
        setListEmptyImage(R.drawable.icon_no_data);
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.back();
            }
        });
        mTvRightBtn = mTopBar.addRightFunction("全标已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null || mMsgIsAllRead) {
                    return;
                }
                mController.onAllReadClick();
            }
        });
        // Starts hidden; setAllRedBtnVisibility shows it.
        mTvRightBtn.setVisibility(View.GONE);
    }

    /**
     * A null section, or one with fewer than two entries, leaves the filter bar untouched, since
     * there is nothing to choose between. Otherwise a tap on the title toggles the menu. If the
     * menu is shown, it closes and the arrow state is reset. If not, the arrow is flipped, the
     * adapter is set again and the menu opens with titleData.
     */
    public void setFilterBarData(final MultiSection titleData) {
        if (titleData == null || titleData.getSize() < 2) {
            return;
        }
        mFilterBar.setVisibility(View.VISIBLE);
        mFilterBar.setTitleSelectColor(mContext.getResources().getColor(R.color.ColorBlue));
        mFilterBar.setTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPmlMenu.isPopMenuShown()) {
                    mFilterBar.updateTitleArrowState(false);
                    hidePopMenu();
                } else {
                    mFilterBar.updateTitleArrowState(true);
                    mPmlMenu.setAdapter(mTitleFilterAdapter);
                    if (mController == null) {
                        return;
                    }
                    showPopMenu(mFilterBar, titleData);
                }
            }
        });
        mFilterBar.showArrow(true);
    }

    /**
     * Menu item taps are only forwarded here; applying the choice happens in menuItemClick.
     * Closing the menu by any route resets the filter title arrow through the state listener.
     */
    private void initPopMenu() {
        mPmlMenu.setAutoWidth(false);
        mTitleFilterAdapter = new TitleFilterAdapter();
        mPmlMenu.setAdapter(mTitleFilterAdapter);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object data, int position) {
                if (mController == null) {
                    return;
                }
                mController.onPopMenuClick(data, position);
            }
        });
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isShow) {
                if (!isShow) {
                    mFilterBar.updateTitleArrowState(false);
                }
            }
        });
    }

    /**
     * The menu is reconfigured before each show: vertical, masked background, no arrow, outside
     * touch off. Its height is its own measured height minus the filter bar's, e.g. 800 px minus
     * 44 px gives 756 px, so it fills the space below the bar.
     */
    public void showPopMenu(View anchor, MultiSection titleData) {
        mPmlMenu.setPopMenuDividerMargin(0);
        mPmlMenu.setMaskViewVisible(true);
        mPmlMenu.setOutsideTouchable(false);
        mPmlMenu.setShowArrow(false);
        mPmlMenu.setAutoShowGravty(false);
        mPmlMenu.setOrientation(LinearLayout.VERTICAL);
        mTitleFilterAdapter.setData(titleData);
        mPmlMenu.setPopMenuHeight(mPmlMenu.getMeasuredHeight() - mFilterBar.getMeasuredHeight());
        mPmlMenu.showPopMenu(anchor);
    }

    public void hidePopMenu() {
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }

    /**
     * Ignored without a controller. item.setChecked runs first. The retitle, arrow reset and
     * onRefresh are wrapped so an exception there is printed and the menu still closes.
     */
    public void menuItemClick(MultiItem item) {
        if (mController == null) {
            return;
        }
        item.setChecked();
        try {
            mFilterBar.setTitle(item.title);
            mFilterBar.updateTitleArrowState(false);
            mController.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

        hidePopMenu();
    }

    /**
     * Text that ATCEmptyUtil treats as empty keeps the current filter title.
     */
    public void setFilterBarText(String text) {
        if (!ATCEmptyUtil.isEmpty(text)) {
            mFilterBar.setTitle(text);
        }
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new MessageListAdapter(mContext, mController);
    }

    /**
     * Empty titles are replaced by an empty string before reaching the top bar.
     */
    public void setTitle(String title) {
        mTopBar.setTitle(ATCEmptyUtil.isEmpty(title) ? "" : title);
    }

    /**
     * Only records the state and recolors the button, gray when all are read and blue otherwise;
     * the click handler reads mMsgIsAllRead to skip further requests.
     */
    public void setIsAllReadState(boolean isAllRead) {
        this.mMsgIsAllRead = isAllRead;
        mTvRightBtn.setTextColor(isAllRead ? ContextCompat.getColor(mContext, R.color.ColorGray3) : ContextCompat.getColor(mContext, R.color.colorBlue));
    }

    public void setAllRedBtnVisibility(boolean visibility) {
        mTvRightBtn.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
