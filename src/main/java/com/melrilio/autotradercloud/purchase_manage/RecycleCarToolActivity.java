/*
 * Builds the car recycling home as a fixed list of block rows, each block fetching its own data
 * when bound. The page serves those fetches for the personal car list and the clue package info,
 * and it carries out jumps to the user's own cars and to search. Refresh is handed back to the
 * view, and there is no load-more.
 */
package com.melrilio.autotradercloud.purchase_manage;

import android.os.Bundle;

import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.purchase_manage.bean.CluePackageConsumeBean;
import com.melrilio.autotradercloud.purchase_manage.bean.RecycleCarBlockType;
import com.melrilio.autotradercloud.purchase_manage.model.params.PersonalCarListParams;
import com.melrilio.autotradercloud.purchase_manage.view.RecycleCarToolView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收车工具: the car recycling home, whose blocks (search, stock market, local market, choice and
 * personal cars) load themselves; this page serves their requests and jumps.
 */
public class RecycleCarToolActivity extends BaseActivity implements RecycleCarToolView.RecycleCarToolViewController {

    /**
     * The personal car block shows the first few cars only.
     */
    private static final int PERSONAL_CAR_COUNT = 3;

    /**
     * Created in onCreate; the calls below assume it exists.
     */
    private RecycleCarToolView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new RecycleCarToolView(this, this);
        setContentView(mView.getRootView());
        // The rows must be in the view before onRefresh, which reloads what the blocks show.
        initBlocks();
        mView.onRefresh();
    }

    /**
     * One row per block, in the adapter's order; each block loads its own data when bound.
     */
    private void initBlocks() {
        // This list fixes the order of the blocks on screen; adding a block means adding its type
        // here and a delegate for it in the adapter.
        List<BaseDelegateBean> data = new ArrayList<>();
        data.add(new BaseDelegateBean(RecycleCarBlockType.TYPE_SEARCH));
        data.add(new BaseDelegateBean(RecycleCarBlockType.TYPE_PERSONAL_CAR));
        data.add(new BaseDelegateBean(RecycleCarBlockType.TYPE_CHOICENESS));
        data.add(new BaseDelegateBean(RecycleCarBlockType.TYPE_INVENTORY_MARKET));
        data.add(new BaseDelegateBean(RecycleCarBlockType.TYPE_LOCAL_MARKET));
        data.add(new BaseDelegateBean(RecycleCarBlockType.TYPE_HIGH_QUALITY));
        // The raw BaseWrapList only carries the rows; no paging fields are set on it.
        BaseWrapList baseWrapList = new BaseWrapList();
        baseWrapList.data = data;
        mView.setDataSource(baseWrapList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }

    @Override
    public void onRefresh() {
        mView.onRefresh();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void goMy() {
        JumpPageController.goSCBMyCarList(this);
    }

    @Override
    public void goSearch(SeriesBean hotSeries) {
        JumpPageController.goPHSearchActivity(this, hotSeries);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void getPersonalCarList(ResponseCallback<BaseWrapList<C1ClueBean>> callback) {
        PersonalCarListParams params = new PersonalCarListParams();
        // Always the first page, with PERSONAL_CAR_COUNT (3) cars, which is all the block shows.
        params.pageindex = 1;
        params.pagesize = PERSONAL_CAR_COUNT;
        C1Model.getDealerClueList(getRequestTag(), params, callback);
    }

    @Override
    public void getPersonalCarClueInfo(ResponseCallback<CluePackageConsumeBean> callback) {
        // The result goes straight to the block's callback, with no handling here.
        C1Model.getPersonCarClue(getRequestTag(), callback);
    }
}
