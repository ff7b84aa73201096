/*
 * Builds the help-center home screen: a top bar with a tap-only search entry, an online-service
 * button, a paged grid of handbook entries, and a non-scrolling list of common questions inside a
 * pull-to-refresh layout. The constructor sets the controller before calling initView, so every
 * listener wired there forwards to it; each one also checks it for null. The view keeps no data of
 * its own. The controller pushes handbook items and questions in through setHandBookData and
 * setCommonQuestionData, which also make their label or section visible, and calls clearRefresh to
 * stop the spinner.
 */
package com.melrilio.autotradercloud.help_center.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.help_center.adapter.CommonQuestionAdapter;
import com.melrilio.autotradercloud.help_center.adapter.HandBookAdapter;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.gridpager.ATCGridPageView;
import com.melrilio.autotradercloud.widget.gridpager.ATCSwipeRefreshLayout;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;

import java.util.List;

public class HelpCenterMainView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.iv_online_server)
    private ImageView mIvOnlineServer;
    @FindView(R.id.gpv_hand_book)
    private ATCGridPageView mGpvHandBook;
    @FindView(R.id.srl_refresh)
    private ATCSwipeRefreshLayout mSrlRefresh;
    @FindView(R.id.rv_question)
    private RecyclerView mRvQuestion;

    @FindView(R.id.tv_hand_book_label)
    private TextView mTvHandBookLabel;
    @FindView(R.id.rl_common_question)
    private RelativeLayout mRlCommonQuestion;
    @FindView(R.id.tv_see_all)
    private TextView mTvSeeAll;

    private HelpCenterMainViewInterface mController;
    private CommonQuestionAdapter mCommonQuestionAdapter;

    public HelpCenterMainView(Context context, HelpCenterMainViewInterface controller) {
        super(context, R.layout.activity_help_center_main);

        this.mController = controller;
        initView();
    }

    @Override
    public void initView() {
        //搜索框
        initSearchBarView();

        initHandBookView();
        initCommonQuestionView();

        mIvOnlineServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onOnlineServerClick();
                }
            }
        });
        // Pull-to-refresh only notifies the controller. SwipeRefreshLayout keeps showing its
        // spinner until clearRefresh sets refreshing to false.
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });
    }

    /**
     * 搜索框
     */
    private void initSearchBarView() {
        ATCSearchBar searchBar = new ATCSearchBar(mContext);

        searchBar.setBackgroundColor(mContext.getResources().getColor(R.color.aColorGray6));
        searchBar.setShowRightButton(false);
        searchBar.setHintText("搜索问题关键词 如：库存");
        searchBar.setContentPadding(0, 0, UIUtil.dip2px(15), 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        searchBar.setLayoutParams(layoutParams);
        // The input can't take focus, so no keyboard opens; the tap goes to onSearchClick instead.
        searchBar.getInputEditText().setFocusable(false);
        searchBar.getInputEditText().setClickable(true);
        searchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onSearchClick();
                }
            }
        });
        mTopBar.setBetweenLeftRightView(searchBar);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    /**
     * 手册
     */
    private void initHandBookView() {
        //网格间距 0
        mGpvHandBook.setVHSpacing(0, 0);
        //不显示分页指示器顶部线
        mGpvHandBook.setIsShowIndicatorTopLine(false);
        mGpvHandBook.setGridViewBg(ContextCompat.getColor(mContext, R.color.ColorWhite));

        mGpvHandBook.setAdapter(new ATCGridPageView.CreateItemAdapter() {
            @Override
            public BaseAdapter getAdapter(List<ATCGridItemBean> pageItem, int pageSize, int row) {
                return new HandBookAdapter(mContext, pageItem, pageSize, row);
            }
        });
        //设置按钮点击回调
        mGpvHandBook.setItemClickListener(new ATCGridPageView.OnButtonItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, ATCGridItemBean data) {
                if (mController != null) {
                    mController.onHandBookItemClick(view, data);
                }
            }
        });
    }

    private void initCommonQuestionView() {
        mTvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goAllCommonQuestion();
                }
            }
        });

        // canScrollVertically returning false stops the RecyclerView from scrolling vertically by
        // itself.
        mRvQuestion.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Unlike CommonProblemView, this adapter is handed the controller directly, and no item
        // click listener is set on the RecyclerView here.
        mCommonQuestionAdapter = new CommonQuestionAdapter(mContext, mController);
        mCommonQuestionAdapter.setShowBottom(false);
        mRvQuestion.setAdapter(mCommonQuestionAdapter);
    }

    public void clearRefresh() {
        // Only stops the spinner; the data already shown is left as is.
        mSrlRefresh.setRefreshing(false);
    }

    public void setHandBookData(List<ATCGridItemBean> data) {
        mTvHandBookLabel.setVisibility(View.VISIBLE);
        // data must be non-null, since size() is called on it. The page indicator appears only for
        // more than 8 items, the product of the 2 and 4 passed above: 8 items hide it, 9 show it.
        mGpvHandBook.setUIData(data, 2, 4);
        mGpvHandBook.setIsShowIndicator(data.size() > 8);
    }

    public void setCommonQuestionData(List<QuestionBean> data) {
        // The adapter is created by initCommonQuestionView during construction, so this check
        // passes once the constructor has finished.
        if (mCommonQuestionAdapter != null) {
            mRlCommonQuestion.setVisibility(View.VISIBLE);
            // Hands the list to the adapter, then asks it to redraw every row.
            mCommonQuestionAdapter.setItems(data);
            mCommonQuestionAdapter.notifyDataSetChanged();
        }
    }

    public interface HelpCenterMainViewInterface {
        void onBack();

        void onOnlineServerClick();

        void onSearchClick();

        void onRefresh();

        /**
         * view is the tapped grid cell and data is the item behind it.
         */
        void onHandBookItemClick(View view, ATCGridItemBean data);

        void onQuestionItemClick(QuestionBean questionBean);

        void goAllCommonQuestion();
    }
}
