/*
 * Lets the user pick a brand, then a series of that brand, then specs of that series, from a
 * three-level MutableListView fed by a BrandAdapter that loads its data from BrandSeriesSpecDb.
 * initParams reads the Bundle arguments that set the mode: multi-select, depth level, show-all,
 * history and hot brands. setFilterBuilder takes the pre-selected brand and series from a
 * BrandBean, and setFilter highlights that brand and scrolls to it. Brand rows are handled by
 * onItemClick, and series and spec rows by the adapter callback; a final choice goes through
 * setFinish, which stores it in mBrandBean and then hands it to the OnBrandCallBackListener or
 * pops the fragment. mBrandBean is posted on the default EventBus when the view is destroyed.
 */
package com.calbedor.ucbrand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.calbedor.ahkit.BaseFragment;
import com.calbedor.ahkit.utils.AHDeviceUtil;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.calbedor.ucbrand.adapter.BrandAdapter;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.ucbrand.db.BrandSeriesSpecDb;
import com.calbedor.ucbrand.model.BrandModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

/**
 * 品牌选择页面
 */
public class BrandFragment extends BaseFragment implements MutableListView.OnMutableItemClickListener {
    /**
     * Bundle keys read by initParams; a caller's arguments must use these exact strings to take
     * effect.
     */
    private static final String PARAM_MULTIPLE = "multiple";
    private static final String PARAM_FILTER_BEAN = "filter";
    private static final String PARAM_PROVINCE_ID = "provinceId";
    private static final String PARAM_SINGLE_SERIES = "singleSeries";
    /**
     * 是否展示全部车系
     */
    private static final String PARAM_IS_SHOW_ALL = "isShowAll";
    private static final String PARAM_HAS_HISTORY = "hasHistory";
    private static final String PARAM_HAS_HOT_BRAND = "hasHotBrand";
    private static final String PARAM_LEVEL = "level";

    /**
     * Depth values compared with mLelel: LEVEL_ONE finishes on a brand click, LEVEL_SECOND on a
     * series click, and LEVEL_THIRD goes on to the spec list.
     */
    public static final int LEVEL_SECOND = 2;
    public static final int LEVEL_THIRD = 3;
    public static final int LEVEL_ONE = 1;

    /**
     * When set, receives back and done events instead of the fragment popping itself.
     */
    private OnBrandCallBackListener mOnCallBack;

    private BrandAdapter mAdapterBrand;
    private MutableListView mListView;
    /**
     * 是否多选，选车系，车型
     */
    private boolean mIsChoseMore;
    /**
     * Receives the final selection in setFinish; its starting contents supply the pre-selection
     * defaults.
     */
    private BrandBean mBrandBean;
    private long mProvinceId;
    private boolean isSingleSeries;
    private boolean isShowAll;
    private boolean hasHistory = true;
    private boolean hasHotBrand = true;
    private BrandSelectedListener mListener;
    /**
     * Ids of the pre-selected brand and series; 0 means nothing was pre-selected, so setFilter
     * does nothing.
     */
    private int mFilterBrandid;
    private int mFilterSeriesid;
    /**
     * Selection held at entry, written back into mBrandBean when the user backs out.
     */
    public MBrands mBrandSelectDefault;
    public MSeries mSeriesSelectDefault;
    private List<MSpec> mSeletedMSpecDefault;
    /**
     * Synthetic spec with id -1000, created lazily in onAllSpec and then reused, so its checked
     * state carries over between toggles.
     */
    public MSpec mSpec;
    //选择品牌最高层
    private int mLelel = LEVEL_THIRD;
    /**
     * Brand to highlight and scroll to; while it is 0, initBrandFilter returns without doing
     * anything.
     */
    private int selBrandId = 0;
    /**
     * May be injected through setBrandSeriesSpecDb before the view is created; otherwise the
     * shared instance is fetched in onViewCreated.
     */
    private BrandSeriesSpecDb mDB;


    public static BrandFragment getInstance(Bundle extras) {
        BrandFragment fragment = new BrandFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public void setOnBrandSeletedListener(BrandSelectedListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view built here in code is the fragment's whole content view.
        mListView = new MutableListView(getActivity());
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initParams must run first because setFilterBuilder and the adapter constructor read the
        // fields it sets.
        initParams();
        setFilterBuilder(mBrandBean);
        mListView.setOnMutableItemClickListener(this);

        if (mDB == null)
            mDB = BrandSeriesSpecDb.getInstance(getActivity());

        mAdapterBrand = new BrandAdapter(getActivity(), mDB, mIsChoseMore, isSingleSeries, mProvinceId, isShowAll, mListener);
        mAdapterBrand.setFilterBuilder(mBrandBean);
        mAdapterBrand.setMutableListView(mListView);
        mAdapterBrand.setCallBackListener(new BrandAdapter.OnBrandAdapterCallBackListener() {
            @Override
            public void onBack() {
                // On back, the entry selection is restored so that the bean posted in
                // onDestroyView carries the original values instead of partial choices.
                if (mBrandBean != null) {
                    mBrandBean.setBrandSeriesSpec(mBrandSelectDefault, mSeriesSelectDefault, mSeletedMSpecDefault);
                }
                if (mOnCallBack != null) {
                    mOnCallBack.onBack();
                } else {
                    pop();
                }
            }

            @Override
            public void onDone(MBrands brand, MSeries series, List<MSpec> specList) {
                setFinish(brand, series, specList);
            }

            @Override
            public void onAllSeries() {
                // Builds a synthetic series with id -1000; onSeriesClickHandle treats -1000 as a
                // final choice, so this finishes straight away with brand plus this series.
                MSeries allSeries = new MSeries();
                allSeries.setFactoryId(0);
                allSeries.setFatherId(0);
                allSeries.setSeriesId(-1000);
                allSeries.setSeriesName("\u5168\u90e8\u8f66\u7cfb");
                onSeriesClickHandle(allSeries);
            }

            @Override
            public void onAllSpec(View v, boolean isCheck) {
                if (mSpec == null) {
                    mSpec = new MSpec();
                    mSpec.setFatherId(0);
                    mSpec.setMoreHandle(false);
                    mSpec.setSpecId(-1000);
                    mSpec.setSpecName("\u5168\u90e8\u8f66\u578b");
                    mSpec.setYearId(-1000);
                }
                mSpec.setCheck(isCheck);
                // A groupPosition of -1 tells onSpecClickHandle to use mSpec itself instead of
                // looking up a row in the adapter.
                onSpecClickHandle(mSpec, v, 2, -1, 0);
            }

            @Override
            public void onItemClick(View view, int type, int groupPosition, int childPosition) {
                if (mAdapterBrand == null) {
                    return;
                }
                Object obj = mAdapterBrand.getItem(type, groupPosition, childPosition);
                if (obj == null)
                    return;
                // Type 1 is a series row and type 2 a spec row; any other type is ignored.
                switch (type) {
                    case 1:
                        onSeriesClickHandle(obj);
                        break;
                    case 2:
                        onSpecClickHandle(obj, view, type, groupPosition, childPosition);
                        break;
                }

            }
        });

        boolean hasHistoryBrand = false;
        // Level count 0 puts the adapter on the brand list before data is loaded.
        mAdapterBrand.setLevelCount(0);
        // The history group is requested only when history is enabled and at least one browsed
        // brand is stored.
        if (hasHistory && BrandModel.getBrowseBrands(getActivity()).size() > 0) {
            hasHistoryBrand = true;
        }
        if (mDB != null) {
            mAdapterBrand.setDatas(mDB.getBrandsEx(isShowAll, hasHotBrand, hasHistoryBrand));
        }
        mListView.setMutableListAdapter(mAdapterBrand);
        mAdapterBrand.setBrandDataRefresh();
        // Runs after the adapter is attached and filled, because initBrandFilter needs the list to
        // have child levels.
        setFilter();

    }

    /**
     * A field is overwritten only when its key is present, so missing keys keep the defaults
     * (history and hot brands on, depth LEVEL_THIRD).
     */
    private void initParams() {
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey(PARAM_MULTIPLE))
                mIsChoseMore = extras.getBoolean(PARAM_MULTIPLE);
            if (extras.containsKey(PARAM_FILTER_BEAN))
                mBrandBean = (BrandBean) extras.getSerializable(PARAM_FILTER_BEAN);
            if (extras.containsKey(PARAM_PROVINCE_ID))
                mProvinceId = extras.getLong(PARAM_PROVINCE_ID, 0);
            if (extras.containsKey(PARAM_SINGLE_SERIES))
                isSingleSeries = extras.getBoolean(PARAM_SINGLE_SERIES);
            if (extras.containsKey(PARAM_IS_SHOW_ALL))
                isShowAll = extras.getBoolean(PARAM_IS_SHOW_ALL);
            if (extras.containsKey(PARAM_HAS_HISTORY))
                hasHistory = extras.getBoolean(PARAM_HAS_HISTORY);
            if (extras.containsKey(PARAM_HAS_HOT_BRAND))
                hasHotBrand = extras.getBoolean(PARAM_HAS_HOT_BRAND);
            if (extras.containsKey(PARAM_LEVEL)) {
                mLelel = extras.getInt(PARAM_LEVEL, LEVEL_THIRD);
            }
            // Multi-select forces LEVEL_SECOND even if a level was passed.
            if (mIsChoseMore)
                mLelel = LEVEL_SECOND;
        }
    }

    /**
     * With no bean, a fresh BrandBean is created so that setFinish and onDestroyView have one to
     * write into and post.
     */
    private void setFilterBuilder(BrandBean bean) {
        if (bean != null) {
            mBrandBean = bean;
            mBrandSelectDefault = mBrandBean.mBrands;
            mSeriesSelectDefault = mBrandBean.mSeries;
            mSeletedMSpecDefault = mBrandBean.mSpecList;
            if (mBrandSelectDefault != null) {
                mFilterBrandid = mBrandSelectDefault.getBrandId();
            }

            if (mSeriesSelectDefault != null) {
                mFilterSeriesid = mSeriesSelectDefault.getSeriesId();
            }
        } else {
            mBrandBean = new BrandBean();
        }
    }

    /**
     * 滚动标识 品牌id
     */
    public void setSelBrandId(long l) {
        // Narrows the long id to int before storing it and highlighting that brand.
        selBrandId = (int) l;
        initBrandFilter(selBrandId);
    }

    public void setBrandSeriesSpecDb(BrandSeriesSpecDb db) {
        this.mDB = db;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the brand highlight and scroll each time the fragment resumes.
        initBrandFilter(selBrandId);
    }

    /**
     * 设置默认选择筛选项
     */
    private void setFilter() {
        // Without a pre-selected brand, nothing is highlighted or expanded.
        if (mFilterBrandid == 0 || mAdapterBrand == null) {
            return;
        }
        setSelBrandId(mFilterBrandid);

        mAdapterBrand.setSeriesId(mFilterSeriesid);
        // The "all series" id (-1000) and 0 do not expand a series list or scroll it.
        if (mFilterSeriesid != -1000
                && mFilterSeriesid != 0) {
            initFilterSeries(mFilterBrandid);
            initSeriesPosition();
        }
    }

    /**
     * 标记选中品牌并滚动到该品牌
     */
    private void initBrandFilter(int id) {
        // Needs a view, an adapter and at least one child level in the list; otherwise returns.
        if (id == 0 || mListView == null || mAdapterBrand == null || mListView.getChildCount() <= 0) {
            return;
        }
        if (mListView.getChildViewAt(0) != null
                && mListView.getChildViewAt(0).getListAdapter() != null) {
            mAdapterBrand.setSelBrandId(id);
            mListView.getChildViewAt(0).getListAdapter().notifyDataSetChanged();
        }
        initBrandPosition();
    }

    /**
     * 展开指定品牌的车系
     */
    private void initFilterSeries(int id) {
        this.mFilterBrandid = id;
        if (mAdapterBrand != null) {
            mAdapterBrand.showSeries(mFilterBrandid);
        }
    }

    private void initBrandPosition() {
        if (mListView.getChildViewAt(0) == null
                || mListView.getChildViewAt(0).getListView() == null) {
            return;
        }
        // Counts flat rows across the grouped data: each non-null group adds one header row, then
        // one row for each brand, including null brands. For example, with group A of 3 brands and
        // group B of 2 brands, the second brand of B is at row 6: A's header makes 1, A's brands
        // make 4, B's header makes 5, B's first brand makes 6.
        int position = 0;
        if (mAdapterBrand.getDatas() != null) {
            boolean isfound = false;
            int groupPosition = 0;
            for (Map.Entry entry : mAdapterBrand.getDatas().entrySet()) {
                if (isfound)
                    break;
                if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                groupPosition++;
                for (MBrands brands : (List<MBrands>) entry.getValue()) {
                    if (brands != null) {
                        if (selBrandId == brands.getBrandId()) {
                            position = groupPosition;
                            isfound = true;
                            break;
                        }
                    }
                    groupPosition++;
                }
            }
        }

        // Small positions clamp to 0 and position 5 maps to 2. Above 6, the row is moved back 7
        // rows if the screen height in dp is at least 960, or 4 rows otherwise, so the chosen
        // brand sits below the top. For example, 10 becomes 3 or 6.
        if (position < 2) {
            position = 0;// 最起码为0
        } else if (position == 5) {
            position = 2;
        }
        if (position > 6) {
            position -= (AHDeviceUtil.px2Dip(getActivity(), AHDeviceUtil.getScreenHeight(getActivity())) >= 960 ? 7 : 4);
        }
        mListView.getChildViewAt(0).getListView().setSelection(position);
    }

    /**
     * 初始化车系位置
     */
    private void initSeriesPosition() {
        // Uses the same row counting as initBrandPosition over the series data, and scrolls the
        // second level to position minus 5 only when the series is beyond row 5.
        int position = 0;
        if (mAdapterBrand != null && mAdapterBrand.getDatasSecond() != null) {
            boolean isfound = false;
            int groupPosition = 0;
            for (Map.Entry entry : mAdapterBrand.getDatasSecond().entrySet()) {
                if (isfound)
                    break;
                if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                groupPosition++;
                for (MSeries series : (List<MSeries>) entry.getValue()) {
                    if (series != null) {
                        if (mFilterSeriesid == series.getSeriesId()) {
                            position = groupPosition;
                            isfound = true;
                            break;
                        }
                    }
                    groupPosition++;
                }
            }
        }

        if (position > 5) {
            mListView.getChildViewAt(1).getListView().setSelection(position - 5);
        }
    }

    /**
     * The unrestricted brand, or a LEVEL_ONE picker, finishes with the brand alone; otherwise the
     * adapter switches to level 1 and loads that brand's series.
     */
    private void brandClick(MBrands brands) {
        // 选择全部品牌
        if (brands.getBrandId() == BrandSeriesSpecDb.UNRESTRICT_BRAND || mLelel <= LEVEL_ONE) {
            setFinish(brands, null, null);
        } else {
            mAdapterBrand.setLevelCount(LEVEL_ONE);
            if (mDB != null) {
                mAdapterBrand.setDatasSecond(mDB.getSeriesGroup(brands.getBrandId(), mIsChoseMore), true);
            }
        }
    }

    /**
     * 第一层品牌点击
     */
    @Override
    public void onItemClick(MutableListView parent, AdapterView<?> adapterView, View view, int type, int groupPosition, int childPosition, long id) {
        // Only type 0 brand rows are handled here. The brand is kept on the adapter because later
        // series and spec finishes read it from there.
        Object obj = mAdapterBrand.getItem(type, groupPosition, childPosition);
        if (type == 0 && obj instanceof MBrands) {
            MBrands brands = (MBrands) obj;
            mAdapterBrand.mBrandSelect = brands;
            brandClick(brands);
        }
    }

    @Override
    public boolean onItemLongClick(MutableListView arg0, AdapterView<?> arg1, View arg2, int arg3, int arg4, int arg5, long arg6) {
        // Long clicks are not consumed.
        return false;
    }

    @Override
    public void onSectionClick(MutableListView arg0, AdapterView<?> arg1, View arg2, int arg3, int arg4, long arg5) {
    }

    private void onSeriesClickHandle(Object obj) {
        if (obj == null)
            return;
        // A terminal series choice when single-series, multi-select, LEVEL_SECOND, or the -1000
        // "all series" row: the brand is saved to browse history and the picker finishes without
        // specs.
        if (obj instanceof MSeries && (isSingleSeries || mIsChoseMore || mLelel == LEVEL_SECOND || ((MSeries) obj).getSeriesId() == -1000)) {
            mAdapterBrand.mSeriesSelect = (MSeries) obj;
            mAdapterBrand.saveBrowseBrands(mAdapterBrand.mBrandSelect);
            setFinish(mAdapterBrand.mBrandSelect, mAdapterBrand.mSeriesSelect, null);
        } else if (obj instanceof MSeries && (!mIsChoseMore || mLelel == LEVEL_THIRD)) {
            mAdapterBrand.mSeriesSelect = (MSeries) obj;
            // The unrestricted series loads no spec level and does not finish, so the list stays
            // on series.
            if (mAdapterBrand.mSeriesSelect.getSeriesId() != BrandSeriesSpecDb.UNRESTRICT_SERIES) {
                mAdapterBrand.setLevelCount(LEVEL_SECOND);
                if (mDB != null) {
                    //点击系  加载车型
                    mAdapterBrand.setDatasThree(mDB.getSpecGroup(mAdapterBrand.mSeriesSelect.getSeriesId(), mIsChoseMore));
                }
            }
        }
    }

    private void onSpecClickHandle(Object obj, View v, int index, int groupPosition, int childPosition) {
        if (obj == null) {
            return;
        }
        // Single select finishes at once with a one-element spec list.
        if (obj instanceof MSpec && !mIsChoseMore) {
            List<MSpec> list = new ArrayList<MSpec>();
            list.add(((MSpec) obj));
            setFinish(mAdapterBrand.mBrandSelect, mAdapterBrand.mSeriesSelect, list);
        } else if (obj instanceof MSpec && mIsChoseMore && v != null) {
            CheckBox cbx = (CheckBox) v.findViewById(R.id.cbx_chose);
            MSpec mspec = null;
            if (groupPosition == -1) {
                mspec = (MSpec) obj;
            } else {
                mspec = (MSpec) mAdapterBrand.getItem(index, groupPosition, childPosition);
            }
            if (mspec != null && cbx != null) {
                cbx.setChecked(!mspec.isCheck());
                mspec.setMoreHandle(true);
                mAdapterBrand.onLevel3CheckedChanged(mspec);
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {// getView 可能为null
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes the choice into mBrandBean before notifying, so the bean posted later in
     * onDestroyView holds the final selection.
     */
    private void setFinish(MBrands brand, MSeries series, List<MSpec> list) {
        mBrandBean.setBrandSeriesSpec(brand, series, list);
        if (mOnCallBack != null) {
            mOnCallBack.onDone(brand, series, list);
        } else {
            pop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts the bean whether the user finished or backed out; subscribers tell the two apart
        // only by its contents.
        EventBus.getDefault().post(mBrandBean);
    }

    /**
     * Implemented by hosts that handle closing themselves instead of letting the fragment pop.
     */
    public interface OnBrandCallBackListener {
        public void onBack();

        public void onDone(MBrands brands, MSeries series, List<MSpec> specs);
    }

    public void setOnCallBack(OnBrandCallBackListener mOnCallBack) {
        this.mOnCallBack = mOnCallBack;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 默认Horizontal
        return new DefaultHorizontalAnimator();
    }
}
