/*
 * Screen view for a wrapped list of C1ClueBean rows drawn by C1ManagerItemView, built on
 * BaseWrapListView with the activity_c1_manager layout. It holds no data logic: the back button,
 * the per-status text colours and backgrounds, and the call, follow and follow-record actions are
 * all handed to the C1ManagerInterface controller.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;

/**
 * 线索管理: the dealer's clues of a city and period, one card each, with call, follow and follow
 * record actions.
 */
public class C1ManagerView extends BaseWrapListView<C1ClueBean, C1ManagerItemView> {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    private final C1ManagerInterface mController;

    /**
     * The controller goes to the base class as its WrapListInterface and is also kept here with
     * its wider type, so the back listener can reach onBack.
     */
    public C1ManagerView(Context context, C1ManagerInterface controller) {
        super(context, R.layout.activity_c1_manager, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        // The base list setup runs first, before the top bar listener and the empty text are
        // applied.
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
        setListEmptyText("暂无线索");
    }

    public interface C1ManagerInterface extends WrapListInterface {
        void onBack();

        /**
         * Both status lookups take the trace status as an int and leave its mapping entirely to
         * the controller.
         */
        int getStatusTextColor(int traceStatus);

        Drawable getStatusTextBgDrawable(int traceStatus);

        void onCallPhone(String phone);

        void onFollow(C1ClueBean bean);

        void onFollowRecord(C1ClueBean bean);
    }
}
