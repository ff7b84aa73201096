/*
 * Runs a leveled picker on one ATCMutableListView. onViewCreated wires the adapter and loads level
 * 0. Each click below the select level records the item into the shared request params and the
 * selection object, widens the adapter's level count and loads the next level. A click at the
 * select level hands the whole selection to the builder's listener. setBuilder can run before or
 * after the view exists, since it also pushes the builder into an adapter that already exists;
 * otherwise onViewCreated passes it along.
 */
package com.melrilio.autotradercloud.market.widget.brand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.mutablelist.ATCMutableListChildView;
import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.widget.brand.adapter.MarketBrandAdapter;
import com.melrilio.autotradercloud.market.widget.brand.bean.MarketBrandList;
import com.melrilio.autotradercloud.market.widget.brand.bean.MarketSelectedBrand;
import com.melrilio.autotradercloud.market.widget.brand.bean.MarketSeriesList;
import com.melrilio.autotradercloud.market.widget.brand.bean.MarketSpecsList;
import com.melrilio.autotradercloud.market.widget.brand.model.AbstractBrandParams;
import com.melrilio.autotradercloud.market.widget.brand.model.MarketBrandModel;
import com.melrilio.autotradercloud.market.widget.brand.model.MarketBrandParams;
import com.melrilio.autotradercloud.market.widget.brand.model.MarketSiteBrandParams;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Drill-down picker for brand, then series, then spec, held in one multi-level list. Level 0 holds
 * brands, 1 series and 2 specs; a click at the builder's select level ends the pick through
 * the listener.
 */
public class MarketBrandFragment extends BaseFragment implements ATCMutableListView.OnMutableItemClickListener {

    private ATCMutableListView       mListView;
    private MarketBrandAdapter       mAdapterBrand;
    /**
     * Plain brand params are the default. setBuilder swaps in a new object for show type 1 or 2
     * and keeps the current one for any other type.
     */
    private AbstractBrandParams mParams = new MarketBrandParams();
    private MarketBrandBuilder mBuilder;
    /**
     * Created on the first click and reused after that, so a brand picked earlier stays in it
     * while series and spec are chosen, and the listener gets the whole accumulated object.
     */
    private MarketSelectedBrand mSelectedBrand;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ATCMutableListView(getActivity());
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setOnMutableItemClickListener(this);
        mAdapterBrand = new MarketBrandAdapter(getActivity());
        mAdapterBrand.setBuilder(mBuilder);
        mAdapterBrand.setMutableListView(mListView);
        // The list starts with only the brand level. onItemClick raises the count as the user
        // drills down.
        mAdapterBrand.setLevelCount(1);
        mAdapterBrand.setShowBackButton(true);
        mAdapterBrand.setPageTitle(getString(R.string.select_brand));
        mAdapterBrand.setRequestTag(getRequestTag());
        mListView.setMutableListAdapter(mAdapterBrand);
        // Pull-to-refresh reloads only the refreshed level, using whatever brand and series ids
        // the params hold at that moment.
        mListView.setOnRefreshListener(new ATCMutableListView.OnMutableRefreshListener() {
            @Override
            public void onRefresh(int level, ATCMutableListView listView, ATCMutableListChildView listChildView) {
                refreshPageData(level);
            }
        });
        refreshPageData(0);
    }

    /**
     * A null builder is ignored and the previous one stays. For show type 2 the builder's tag is
     * cast to String as the site id, so a tag of another type throws ClassCastException. The
     * filter type is copied for every show type.
     */
    public void setBuilder(MarketBrandBuilder builder) {
        if (builder == null) {
            return;
        }
        this.mBuilder = builder;
        if (mAdapterBrand != null) {
            mAdapterBrand.setBuilder(mBuilder);
        }
        if (mBuilder.getShowType() == 1) {
            mParams = new MarketBrandParams();
        } else if (mBuilder.getShowType() == 2) {
            String siteId = (String)mBuilder.getTag();
            mParams = new MarketSiteBrandParams();
            ((MarketSiteBrandParams) mParams).siteid = siteId;
        }
        mParams.setFilterType(mBuilder.getFilterType());
    }

    @Override
    public void onItemClick(ATCMutableListView parent, AdapterView<?> adapterView, View view, int level, int section, int position, long id) {
        if (mSelectedBrand == null) {
          mSelectedBrand = new MarketSelectedBrand();
        }
        MultiItem item = (MultiItem) mAdapterBrand.getItem(level, section, position);
        if (item == null) {
            return;
        }

        // Cancels any request still running under this fragment's tag before a new one may start.
        HttpUtil.cancel(getRequestTag());

        StringBuilder pageTitle = new StringBuilder();
        // Without a builder, levels 0 and 1 drill down and level 2 finishes. With a builder, only
        // its select level finishes. Example with select level 1: a brand clicked at level 0 opens
        // series, and a series clicked at level 1 finishes.
        if (mBuilder == null ? level < 2 : mBuilder.getSelectLevel() != level) {
            // From here on, level is the level being opened. The count of level + 1 makes the
            // adapter show levels 0..level, so a click at level 0 gives level 1 and a count of 2.
            level++;
            mAdapterBrand.setLevelCount(level + 1);
            if (level == 1) {
                if (item.item instanceof MarketBrandList.BrandBean) {
                    MarketBrandList.BrandBean brand = (MarketBrandList.BrandBean) item.item;
                    String brandName = brand.name;
                    pageTitle.append(brandName);
                    // With a car count the title reads as the name, a tab, then the count in
                    // parentheses. Without one it is just the name.
                    if (!ATCEmptyUtil.isEmpty(brand.carcount)) {
                        pageTitle.append("\t(").append(brand.carcount).append(")");
                    }
                    mAdapterBrand.setPageTitle(pageTitle.toString());

                    // A new brand invalidates any series and spec picked under the old one, so
                    // those are cleared below to keep the selection from mixing brands.
                    mSelectedBrand.setSelectedBrandName(brandName);
                    mSelectedBrand.setSelectedBrandId(item.value);

                    //清空数据
                    mSelectedBrand.setSelectedSeriesName(null);
                    mSelectedBrand.setSelectedSpecName(null);
                    mSelectedBrand.setSelectedSeriesId(null);
                    mSelectedBrand.setSelectedSpecId(null);

                }
                // The brand id is set even when the item is not a BrandBean, so the series request
                // always filters by the clicked value.
                mParams.setBrandId(item.value);
            } else if (level == 2) {
                if (item.item instanceof MarketSeriesList.SeriesBean) {
                    MarketSeriesList.SeriesBean series = (MarketSeriesList.SeriesBean) item.item;
                    String seriesName = series.name;
                    pageTitle.append(seriesName);
                    if (!ATCEmptyUtil.isEmpty(series.carcount)) {
                        pageTitle.append("\t(").append(series.carcount).append(")");
                    }
                    mAdapterBrand.setPageTitle(pageTitle.toString());

                    mSelectedBrand.setSelectedSeriesName(seriesName);
                    mSelectedBrand.setSelectedSeriesId(item.value);

                    //清空数据
                    mSelectedBrand.setSelectedSpecName(null);
                    mSelectedBrand.setSelectedSpecId(null);
                }
                mParams.setSeriesId(item.value);
            }
            // Loads data for the newly opened level. A level above 2 matches no case in
            // refreshPageData, so no request is made for it.
            refreshPageData(level);
        }else {
            // A brand, series or spec at the select level finishes the pick; other items are
            // ignored.
            if (item.item instanceof MarketBrandList.BrandBean) {
                mSelectedBrand.setSelectedBrandName(((MarketBrandList.BrandBean) item.item).name);
                mSelectedBrand.setSelectedBrandId(item.value);
                mSelectedBrand.setSelectedSeriesName(null);
                mSelectedBrand.setSelectedSeriesId(null);
                mSelectedBrand.setSelectedSpecName(null);
                mSelectedBrand.setSelectedSpecId(null);
            } else if (item.item instanceof MarketSeriesList.SeriesBean) {
                mSelectedBrand.setSelectedSeriesName(((MarketSeriesList.SeriesBean) item.item).name);
                mSelectedBrand.setSelectedSeriesId(item.value);
                mSelectedBrand.setSelectedSpecName(null);
                mSelectedBrand.setSelectedSpecId(null);
            } else if (item.item instanceof MarketSpecsList.SpecBean) {
                mSelectedBrand.setSelectedSpecId(item.value);
                mSelectedBrand.setSelectedSpecName(((MarketSpecsList.SpecBean)item.item).name);
            } else {
                return;
            }

            // Without a listener the selection is still updated, but nobody is told.
            if(mBuilder != null && mBuilder.getListener() != null) {
                mBuilder.getListener().onCheckFinished(mSelectedBrand);
            }
        }
    }

    @Override
    public boolean onItemLongClick(ATCMutableListView parent, AdapterView<?> adapterView, View view, int level, int section, int position, long id) {
        return false;
    }

    @Override
    public void onSectionClick(ATCMutableListView parent, AdapterView<?> adapterView, View view, int level, int section, long id) {
    }

    private void refreshPageData(int level) {
        // The params learn the level before the request, and the level picks the result type. Any
        // level outside 0 to 2 makes no request.
        mParams.setBrandSeriesByLevel(level);
        switch (level) {
            case 0:
                requestBrandListData(level, new TypeToken<BaseResult<List<MarketBrandList>>>() {
                });
                break;
            case 1:
                requestBrandListData(level, new TypeToken<BaseResult<List<MarketSeriesList>>>() {
                });
                break;
            case 2:
                requestBrandListData(level, new TypeToken<BaseResult<List<MarketSpecsList>>>() {
                });
                break;
            default:
                break;
        }
    }

    public <E> void requestBrandListData(final int level, final TypeToken<BaseResult<E>> type) {
        // Only show type 2 uses the site query. Any other type, and a missing builder, use the
        // dealer query.
        final String queryType = (mBuilder != null && mBuilder.getShowType() == 2) ? "sitebrandinfoquery" : "productbydealer";
        MarketBrandModel.getMarketBrandList(getRequestTag(), queryType, mParams, type, new ResponseCallback<E>() {
            @Override
            public void success(E datas) {
                // Loading is cleared before the null check, so the spinner stops even when the
                // body is empty.
                mAdapterBrand.clearLoadingStatus(level);
                if (datas == null) {
                    return;
                }
                List transList = MarketBrandModel.transformBrandToSection(datas);
                // An empty result shows the empty state, and the empty list is still stored,
                // replacing whatever that level held before.
                if (ATCEmptyUtil.isEmpty(transList)){
                    mAdapterBrand.showEmptyStatus(level);
                }
                /** @see MarketBrandAdapter#setPageData(int, List) */
                mAdapterBrand.setPageData(level, transList);
                mAdapterBrand.notifyDataSetChanged(level);
            }

            @Override
            public void failed(int code, ApiException throwable) {
                // On failure the level keeps its old data, and the exception text is shown as a
                // toast.
                mAdapterBrand.clearLoadingStatus(level);
                ToastUtil.show(throwable.toString());
            }
        });
    }

    /**
     * Supplied through the builder. The adapter's back button calls onBack only from level 0.
     * Deeper levels pop back instead.
     */
    public interface Listener {
        /**
         * 选择之后的回调
         * @param selectedBrand
         */
        void onCheckFinished(MarketSelectedBrand selectedBrand);

        void onBack();
    }
}
