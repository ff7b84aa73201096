/*
 * Builds the priority-top car picker on BaseWrapListView. The constructor sets up the list and a
 * search bar placed in the top bar, and forwards typing, search, back, check and confirm events to
 * the controller. The adapter's one delegate draws each car and reports check taps to the
 * controller. The controller then sets the button through setConfirmStatus and setConfirmBtnText.
 * setDataSource hides the confirm button while the list is empty.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.market.adapter.delegate.PriorityTopCarSelectDelegate;
import com.melrilio.autotradercloud.market.bean.PriorityTopSelectCarBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

import java.util.List;

/**
 * Picks the cars to put on priority top: a search bar in the top bar, the cars with their check
 * boxes, and a confirm button that is enabled while a car is checked.
 */
public class PriorityTopCarSelectView extends BaseWrapListView<PriorityTopSelectCarBean, AbsCardView> {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.btn_confirm)
    private UCButton mBtnConfirm;
    private ATCSearchBar mSearchBar;

    private final PriorityTopCarSelectViewListener mController;

    public PriorityTopCarSelectView(Context context, PriorityTopCarSelectViewListener controller) {
        super(context, R.layout.activity_priority_top_car_select, controller);
        mController = controller;
        initView();
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // An empty anonymous subclass, so the adapter keeps its own behaviour and rows come only
        // from the delegate added next.
        AbsWrapListAdapter<List<PriorityTopSelectCarBean>> adapter = new AbsWrapListAdapter<List<PriorityTopSelectCarBean>>(mContext) {
        };
        // The delegate gets the controller, which is how a check tap reaches onCheckClick.
        adapter.getDelegatesManager().addDelegate(new PriorityTopCarSelectDelegate(mContext, 1, mController));
        return adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public AbsWrapListAdapter<List<PriorityTopSelectCarBean>> getAdapter() {
        // Only narrows the base adapter's type for callers; the unchecked cast holds because
        // initAdapter builds this type.
        return super.getAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        initSearchBar();
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onConfirmClick();
                }
            }
        });
        setListEmptyImage(R.drawable.icon_no_data);
    }

    private void initSearchBar() {
        mSearchBar = new ATCSearchBar(mContext);
        mSearchBar.setShowRightButton(true);
        // Adds 15dp of left padding inside the bar. The bar itself fills the width between the top
        // bar's side views at 45dp high, centred.
        mSearchBar.setContentPadding(UIUtil.dip2px(15), 0, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchBar.setLayoutParams(params);
        mTopBar.setBetweenLeftRightView(mSearchBar);
        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mController != null) {
                    // A null or empty text is sent as "", so the controller never gets null.
                    mController.onSearchChanged(ATCEmptyUtil.isEmpty(s) ? "" : s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchBar.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action closes the keyboard and runs a search with the
                // bar's current text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ATCKeyBoardUtil.closeKeybord(mSearchBar.getInputEditText(), mContext);
                    if (mController != null) {
                        mController.onSearchBtnClick(mSearchBar.getInputText());
                    }
                }
                // Returns true for every action, so other editor actions are also consumed and get
                // no default handling.
                return true;
            }
        });
        // The bar's right-hand button leaves the screen, the same as back.
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    @Override
    public void setDataSource(BaseWrapList<? extends PriorityTopSelectCarBean> dataSource) {
        super.setDataSource(dataSource);
        // With no cars the confirm button is GONE, so it also takes no space.
        mBtnConfirm.setVisibility(ATCEmptyUtil.isEmpty(dataSource) ? View.GONE : View.VISIBLE);
    }

    public void setConfirmStatus(boolean enable) {
        mBtnConfirm.setEnabled(enable);
    }

    public void setConfirmBtnText(String text) {
        mBtnConfirm.setText(text);
    }

    public void setSearchBarDefText(String text) {
        // A null text is ignored and keeps the current hint; setEmptyText follows the same rule
        // for the empty-list text.
        if (text != null) {
            mSearchBar.setHintText(text);
        }
    }

    public void setEmptyText(String text) {
        if (text != null) {
            setListEmptyText(text);
        }
    }

    public interface PriorityTopCarSelectViewListener extends WrapListInterface {
        void onBack();

        void onSearchBtnClick(String searchContent);

        void onSearchChanged(String searchContent);

        void onCheckClick(PriorityTopSelectCarBean item);

        void onConfirmClick();
    }
}
