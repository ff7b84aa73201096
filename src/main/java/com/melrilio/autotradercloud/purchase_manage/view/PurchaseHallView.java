/*
 * Builds the purchase hall screen as a two-column grid inside the pull-to-refresh list from
 * BaseWrapListView, with a top bar that changes style as the user scrolls. The constructor runs
 * initView, which sets up the grid layout, an item decoration and a scroll listener. The
 * decoration captures the search box from the list item whose view type is 256, and the scroll
 * listener measures that box on screen to choose between two styles: a transparent bar with white
 * icons, or a white bar with dark icons and its own search box. Every tap goes to the
 * PurchaseHallInterface controller, which the adapter also receives. The two onRefresh overloads
 * ask the adapter to redraw all blocks or a single block.
 */
package com.melrilio.autotradercloud.purchase_manage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.MyGridLayoutManager;
import com.melrilio.autotradercloud.purchase_manage.adapter.PurchaseHallAdapter;
import com.melrilio.autotradercloud.purchase_manage.bean.GetTTPRecommendListParams;
import com.melrilio.autotradercloud.purchase_manage.bean.HomeBlockType;
import com.melrilio.autotradercloud.purchase_manage.bean.PHRecommendCarBean;
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean;
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.util.SystemStatusBarUtil;

import org.jetbrains.annotations.Nullable;

public class PurchaseHallView extends BaseWrapListView {

    /**
     * Container behind the top bar; initTopBar gives it a shadow background in the white-icon
     * style and a plain white one otherwise.
     */
    @FindView(R.id.rl_top)
    private RelativeLayout mTopRl;

    /**
     * Top bar whose left, right and middle content initTopBar rebuilds on each style change.
     */
    @FindView(2131298082)
    private TopBar mTopbar;

    /**
     * Receives every navigation request from this view, and is also handed to the adapter in
     * initAdapter.
     */
    private final PurchaseHallInterface mController;
    /**
     * Set only by initAdapter; the span lookup and the item decoration read it during layout, and
     * the onRefresh overloads skip their work while it is still null.
     */
    private PurchaseHallAdapter mAdapter;
    /**
     * Style the top bar currently shows, true for white icons; it starts false, so the first
     * initTopBar(true) in initView passes the early-return check and builds the bar.
     */
    private boolean mCurrentTopBarStatus;

    /**
     * Callbacks the controller supplies; in this view goBack, goOrderManage, goSys, goSearchCar
     * and getPageName are wired to the top bar and to the search box shown in it.
     */
    public interface PurchaseHallInterface extends WrapListInterface {

        void onRefresh(boolean isCacheData);

        void onItemClick(int type, PHRecommendCarBean carBean);

        /**
         * 获取回收车购买提醒请求参数
         */
        GetTTPRecommendListParams getRequestParams();

        void filterRecommendCar(int position);

        void goSys();

        void goOrderManage();

        void goBack();

        /**
         * 获取每日上新条数
         */
        int getHeaderDataSize();

        /**
         * 进入上新车商价格列表
         */
        void goDealerCarList();

        /**
         * 跳转搜索页
         */
        void goSearchCar(SeriesBean seriesBean);

        /**
         * 返回页面名称
         */
        String getPageName();

        /**
         * 获取热门车型
         */
        void getHotSeriesList(PurchaseModel.IHotSeriesCallback callback);

        /**
         * 跳转车详情页
         */
        void goCarDetail(@Nullable SCBCarInfoBean bean);

        /**
         * 获取车商车源列表
         */
        void getHomeDealerCarList(ResponseCallback<BaseWrapList<SCBCarInfoBean>> responseCallback);

        /**
         * 进入购车引导页
         */
        void goPurchaseCarIntroducePage();

        /**
         * 进入回收线索采集页
         */
        void goPurchaseCarClue();

        /**
         * 进入购车助手
         */
        void goPurchaseCarAssistant();

    }

    /**
     * Passes the layout and the controller to the base view, then builds the grid and the top bar
     * through initView.
     */
    public PurchaseHallView(Context context, PurchaseHallInterface controller) {
        super(context, R.layout.activity_purchase_hall, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        getRootView().setBackgroundColor(mContext.getResources().getColor(R.color.UCColorWhite));
        // Starts in the white-icon style, the one kept while the list's search box is still low
        // enough on screen.
        initTopBar(true);
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(mContext, 2);
        // Items with view type 16 take one of the two spans, so two of them sit side by side;
        // every other view type spans both columns and fills its own row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (mAdapter.getItemViewType(position) == 16) ? 1 : 2;
            }
        });
        refreshView.setLayoutManager(layoutManager);
        refreshView.removeItemDecoration();
        refreshView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // headerCount receives the adapter's view type for this position; type 0 gets a
                // bottom offset of minus 35dp, which pulls the next item up so it overlaps the
                // last 35dp of this one.
                int headerCount = mAdapter.getItemViewType(itemPosition);
                if (headerCount == 0) {
                    outRect.bottom = -UIUtil.dip2px(35);
                } else if (headerCount == 256) {
                    mSearchLayout = layoutManager.findViewByPosition(itemPosition).findViewById(R.id.rl_search);
                }
            }
        });
        refreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // location[1] is the search box's top edge in screen pixels. While it is at or
                // below 65dp minus the box height, the white-icon style stays; once it rises above
                // that line, the bar turns white with its own search box. For example, if 65dp is
                // 130px and the box is 80px tall, the switch happens when its top passes y = 50.
                int[] location = new int[2];
                mSearchLayout.getLocationOnScreen(location);
                initTopBar(location[1] >= (UIUtil.dip2px(65) - mSearchLayout.getHeight()));
            }
        });
    }

    private void initTopBar(boolean isWhite) {
        // Skips the rebuild when the style is unchanged, since this is called on every scroll
        // callback.
        if (mCurrentTopBarStatus == isWhite) {
            return;
        }
        // The status bar text setting receives !isWhite, so it flips together with the icon
        // colours.
        SystemStatusBarUtil.setStatusTextColor(!isWhite, (Activity) mContext);
        mCurrentTopBarStatus = isWhite;
        // Clears both sides first so that after each style change only the buttons added below are
        // present.
        mTopbar.clearLeftContent();
        mTopbar.clearRightContent();
        mTopbar.addLeftFunction(isWhite ? R.drawable.nav_arrow_white : R.drawable.navbar_return_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as a multiple click are ignored, so a quick double
                // tap does not call the controller twice.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goBack();
            }
        });
        mTopbar.setLeftRightColor(mContext.getResources().getColor(isWhite ? R.color.UCColorWhite : R.color.UCColorGray2));
        mTopbar.addRightFunction("订单管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goOrderManage();
            }
        });
        mTopbar.addRightFunction(isWhite ? R.drawable.icon_sys_white : R.drawable.icon_sys_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goSys();
            }
        });
        // The bar carries a search box only in the dark-icon style; each flip to that style
        // inflates a new one.
        if (isWhite) {
            mTopbar.setBetweenLeftRightView(null);
        } else {
            mTopbar.setBetweenLeftRightView(getSearchView());
        }
        mTopRl.setBackgroundResource(isWhite ? R.drawable.bg_top_shadow : R.color.UCColorWhite);
    }

    private View mSearchLayout;

    private View getSearchView() {
        // Builds the search box shown in the bar once the list's own box scrolls up: full width,
        // 32dp high, centred, with a grey search icon and hint text.
        UCDrawableTextView mView = (UCDrawableTextView) LayoutInflater.from(mContext).inflate(R.layout.view_clone_searchbar, null);
        mView.setBackground(UIUtil.getRectangleDrawable(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_searchbar_corners_size), UCUIResUtil.getAttrColor(mContext, R.attr.ucui_searchbar_bg_color), 0, 0));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(32));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mView.setTextDrawables(mContext.getResources().getDrawable(R.drawable.icon_serach_gray), null, null, null);
        mView.setText("搜索您要找的车");
        mView.setLayoutParams(params);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click under the controller's page name, then opens search with a null
                // series.
                BaseAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_carcollection_floating_searchbar");
                mController.goSearchCar(null);
            }
        });
        return mView;
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // Kept in mAdapter for the span lookup, the decoration and onRefresh; the adapter gets the
        // same controller so its items can call back into it.
        mAdapter = new PurchaseHallAdapter(mContext, mController);
        return mAdapter;
    }

    /**
     * Redraws every block through the adapter; does nothing if initAdapter has not run yet.
     */
    public void onRefresh() {
        if (mAdapter != null) {
            mAdapter.refreshAllDelegate();
        }
    }

    /**
     * Redraws only the block of the given HomeBlockType, and is likewise skipped while the adapter
     * is null.
     */
    public void onRefresh(@HomeBlockType int blocktype) {
        if (mAdapter != null) {
            mAdapter.refreshDelegateByType(blocktype);
        }
    }

}
