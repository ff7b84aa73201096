/*
 * Shows a brand → series → spec picker in a mutable list view filled from BrandSeriesSpecDb, and
 * reports picks through an OnBrandCallBackListener. Options and any preselection set before the
 * view exists are kept in fields and applied in onViewCreated; preselection calls made later go
 * straight to the adapter. A brand click opens its series as level two, and a series click opens
 * its specs as level three. onDone fires at the level limit, on the unrestricted brand, on a
 * series in multi-select mode, or on a single spec pick; in multi-select mode spec clicks toggle
 * checkboxes instead.
 */
package com.melrilio.ucselectcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.atclibrary.base.AHBaseFragment;
import com.melrilio.ucselectcar.adapter.BrandAdapter;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;
import com.melrilio.ucselectcar.db.BrandSeriesSpecDb;

import java.util.ArrayList;
import java.util.List;

public class BrandFragment extends AHBaseFragment implements ATCMutableListView.OnMutableItemClickListener {
    public static final String KEY_SOURCE = "sourcePage";
    /**
     * Level indexes as onItemClick receives them: 0 brands, 1 series, 2 specs.
     */
    public static final int LEVEL_ONE = 0;
    public static final int LEVEL_TWO = 1;
    public static final int LEVEL_THREE = 2;

    public static final int LEVEL_MAX = 2;

    private ATCMutableListView mListView;

    private BrandAdapter mAdapterBrand;

    /**
     * Deepest level a click can open; a click at this level ends the pick with onDone instead.
     */
    private int mLevelMax = LEVEL_MAX;
    private BrandAdapter.OnBrandCallBackListener mOnCallBack;
    private BrandSeriesSpecDb mDB;
    /**
     * Chooses showSelection over showSpec when onViewCreated replays the stored preselection; only
     * setSelection sets it.
     */
    private boolean isSelection = false;
    private boolean mIsChoseMore;
    private boolean mIsShowHotBrand = false;
    private boolean mIsShowViewAnimation;
    private boolean mIsMain = false;
    /**
     * Preselected ids kept until the adapter exists; a brand id of 0 means no preselection.
     */
    private int mFilterBrandid;
    private int mFilterSeriesid;
    private int mFilterSpecid;
    /**
     * Only the list overload of initFilterSpec sets this.
     */
    private List<MSpecBean> mFilterSpecs;

    private String mFilterYear;

    public void setIsMain(boolean isMain) {
        this.mIsMain = isMain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ATCMutableListView(getActivity());
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView.setOnMutableItemClickListener(this);
        // The adapter and all later series and spec queries share this one database instance.
        mDB = BrandSeriesSpecDb.getInstance(getActivity());

        // mIsChoseMore is read here, so setIsChoseMore must run before the view is created for the
        // adapter to see it.
        mAdapterBrand = new BrandAdapter(getActivity(), mDB, mIsChoseMore);
        mAdapterBrand.setMutableListView(mListView);
        mAdapterBrand.setmCallBackListener(mOnCallBack);
        // The list starts with the brand level only; brandClick raises it to 2 and a series click
        // to 3.
        mAdapterBrand.setLevelCount(1);
        // mIsShowHotBrand is read only here, so setIsShowHotBrand has effect only before view
        // creation.
        mAdapterBrand.setDatas(mDB.getBrandsEx(mIsChoseMore, mIsShowHotBrand));
        mListView.setMutableListAdapter(mAdapterBrand);
        // With brand id 0 nothing is preselected and the list stays on brands.
        if (mFilterBrandid != 0) {
            if (isSelection)
                mAdapterBrand.showSelection(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mIsShowViewAnimation);
            else
                mAdapterBrand.showSpec(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mFilterSpecs, mIsShowViewAnimation);
        }

    }

    /**
     * 用于Selection
     */
    public void setSelection(int brandID, int seriesID, int specID, boolean isShowViewAnimation, String pageReserve) {
        isSelection = true;
        mFilterBrandid = brandID;
        mFilterSeriesid = seriesID;
        mFilterSpecid = specID;
        mFilterYear = pageReserve;
        this.mIsShowViewAnimation = isShowViewAnimation;
        // If the view already exists the preselection shows at once; otherwise onViewCreated
        // replays it from the fields.
        if (mAdapterBrand != null) {
            mAdapterBrand.showSelection(mFilterBrandid, mFilterSeriesid, specID, pageReserve, mIsShowViewAnimation);
        }
    }

    /**
     * 用于Filter
     */
    public void initFilterSpec(int brandID, int seriesID, int specID, String pageReserve, boolean isShowViewAnimation) {
        this.mFilterBrandid = brandID;
        this.mIsShowViewAnimation = isShowViewAnimation;
        this.mFilterSeriesid = seriesID;
        this.mFilterSpecid = specID;
        this.mFilterYear = pageReserve;
        if (mAdapterBrand != null) {
            mAdapterBrand.showSpec(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mFilterSpecs, mIsShowViewAnimation);
        }
    }

    /**
     * 用于Filter
     */
    public void initFilterSpec(int brandID, int seriesID, List<MSpecBean> speclist, boolean isShowViewAnimation) {
        this.mFilterBrandid = brandID;
        this.mIsShowViewAnimation = isShowViewAnimation;
        this.mFilterSeriesid = seriesID;
        // mFilterSpecid and mFilterYear keep their earlier values and are passed along with the
        // list.
        this.mFilterSpecs = speclist;
        if (mAdapterBrand != null) {
            mAdapterBrand.showSpec(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mFilterSpecs, mIsShowViewAnimation);
        }
    }


    /**
     * 初始化车系
     */
    public void initFilterSeries(int brandID, boolean isShowViewAnimation) {
        // Only the brand changes; series, spec, year and spec list keep their previous values,
        // initially 0 or null.
        this.mFilterBrandid = brandID;
        this.mIsShowViewAnimation = isShowViewAnimation;
        if (mAdapterBrand != null) {
            mAdapterBrand.showSpec(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mFilterSpecs, mIsShowViewAnimation);
        }
    }


    private void brandClick(MBrandsBean brandBean) {
        // The unrestricted brand (-1000) ends the pick with the brand alone; any other brand opens
        // level two with its series groups.
        if (brandBean.getBrandId() != Contants.UNRESTRICT_BRAND) {
            mAdapterBrand.setLevelCount(2);
            mAdapterBrand.setDatasSecond(mDB.getSeriesGroup(brandBean.getBrandId(), mIsChoseMore));
        } else if (mOnCallBack != null) {
            mOnCallBack.onDone(brandBean, null, null);
        }
    }

    @Override
    public void onItemClick(ATCMutableListView listView, AdapterView<?> parent, View view, int level, int groupIndex, int position, long id) {
        // The item is looked up by level, group and position; the instanceof checks below make any
        // other item type a no-op.
        Object object = mAdapterBrand.getItem(level, groupIndex, position);
        switch (level) {
            case LEVEL_ONE:
                if (object instanceof MBrandsBean) {
                    MBrandsBean brandBean = (MBrandsBean) object;
                    // The brand is kept on the adapter so series and spec callbacks can report it
                    // too.
                    mAdapterBrand.mBrandSelectBean = brandBean;
                    // With level one as the limit, onDone fires instead of brandClick, so series
                    // stay closed.
                    if (mLevelMax == LEVEL_ONE && mOnCallBack != null) {
                        mOnCallBack.onDone(mAdapterBrand.mBrandSelectBean, null, null);
                    } else {
                        brandClick(brandBean);
                    }
                }
                break;
            case LEVEL_TWO:
                boolean isSeries = object instanceof MSeriesBean;
                // Branch order matters: the level limit wins first, then multi-select ends at
                // series, and only single select drills down. Example: setLevel(1) with single
                // select reports brand and series here; setLevel(2) with multi-select reports them
                // in the next branch.
                if (isSeries && mLevelMax == LEVEL_TWO && mOnCallBack != null) {
                    mAdapterBrand.mSeriesBeanSelect = (MSeriesBean) object;
                    mOnCallBack.onDone(mAdapterBrand.mBrandSelectBean, mAdapterBrand.mSeriesBeanSelect, null);
                } else if (isSeries && mIsChoseMore && mOnCallBack != null) {
                    mAdapterBrand.mSeriesBeanSelect = (MSeriesBean) object;
                    mOnCallBack.onDone(mAdapterBrand.mBrandSelectBean, mAdapterBrand.mSeriesBeanSelect, null);
                } else if (isSeries && !mIsChoseMore) {
                    MSeriesBean seriesBean = (MSeriesBean) object;
                    mAdapterBrand.mSeriesBeanSelect = seriesBean;
                    // An unrestricted series (-1000) is kept as the selection but opens no spec
                    // level and fires no callback.
                    if (seriesBean.getSeriesId() != Contants.UNRESTRICT_SERIES) {
                        mAdapterBrand.setLevelCount(3);
                        mAdapterBrand.setDatasThree(mDB.getSpecGroup(seriesBean.getSeriesId(), mIsChoseMore));
                    }
                }
                break;
            case LEVEL_THREE:
                boolean isSpec = object instanceof MSpecBean;
                if (isSpec && !mIsChoseMore && mOnCallBack != null) {
                    // A single pick is still reported as a one-element list so both modes share
                    // the onDone signature.
                    List<MSpecBean> list = new ArrayList<>();
                    list.add((MSpecBean) object);
                    mOnCallBack.onDone(mAdapterBrand.mBrandSelectBean, mAdapterBrand.mSeriesBeanSelect, list);
                } else if (isSpec && mIsChoseMore) {
                    CheckBox check = (CheckBox) view.findViewById(R.id.cbx_chose);
                    MSpecBean specBean = (MSpecBean) mAdapterBrand.getItem(level, groupIndex, position);
                    if (specBean != null && check != null) {
                        // The box is set to the opposite of the bean's current check state, then
                        // the adapter is told so it can update the bean and selection.
                        check.setChecked(!specBean.isCheck());
                        specBean.setMoreHandle(true);
                        mAdapterBrand.onLevel3CheckedChanged(specBean);
                    }
                }
                break;
        }

    }

    @Override
    public void onSectionClick(ATCMutableListView listView, AdapterView<?> parent, View view, int level, int groupIndex, long id) {

    }

    @Override
    public boolean onItemLongClick(ATCMutableListView listView, AdapterView<?> parent, View view, int level, int groupIndex, int position, long id) {
        return false;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Ties the root view to menu visibility, so a fragment whose menu is hidden also takes no
        // layout space.
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    public void setIsChoseMore(boolean mIsChoseMore) {
        this.mIsChoseMore = mIsChoseMore;
    }

    public void setLevel(int level) {
        // Out-of-range values fall back to the full depth: setLevel(5) or setLevel(-1) gives 2,
        // while setLevel(1) makes a series click end the pick.
        if (level > LEVEL_MAX || level < LEVEL_ONE) {
            this.mLevelMax = LEVEL_MAX;
        } else {
            this.mLevelMax = level;
        }
    }

    public BrandAdapter.OnBrandCallBackListener getOnCallBack() {
        return mOnCallBack;
    }

    public void setOnCallBack(BrandAdapter.OnBrandCallBackListener mOnCallBack) {
        this.mOnCallBack = mOnCallBack;
    }

    public BrandAdapter getBrandAdapter() {
        return mAdapterBrand;
    }

    public void setIsShowHotBrand(boolean isShowHotBrand) {
        this.mIsShowHotBrand = isShowHotBrand;
    }
}
