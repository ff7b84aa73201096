/*
 * Drives a three-level drill-down picker shown by an ATCMutableListView: brands at level 0, a
 * brand's series at level 1 and a series' specs at level 2. Each level is backed by a map from
 * section title to a list of beans read from BrandSeriesSpecDb. Callers preset a brand, series or
 * spec through showSeries, showSpec or showSelection, which only record the targets and post a
 * delayed message. The handler waits until getItemView stops reporting new row positions, then
 * pushes the next level and scrolls to the target with selection(). In multi-select mode, spec
 * rows carry check states that the check* helpers keep consistent, and the title bar's confirm
 * button hands the chosen brand, series and specs to OnBrandCallBackListener.onDone.
 */
package com.melrilio.ucselectcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.SectionListView;
import com.calbedor.ahview.TitleBar;
import com.melrilio.ahuikit.mutablelist.ATCMutableListAdapter;
import com.melrilio.ahuikit.mutablelist.ATCMutableListChildView;
import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.ucselectcar.Contants;
import com.melrilio.ucselectcar.R;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;
import com.melrilio.ucselectcar.circleViewPager.CirclePageIndicator;
import com.melrilio.ucselectcar.db.BrandSeriesSpecDb;
import com.melrilio.ucselectcar.db.BrandsParser;
import com.melrilio.ucselectcar.db.SpDataProvider;
import com.melrilio.ucselectcar.util.HashMapUtils;
import com.melrilio.ucselectcar.util.ValueValidate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Level index 0, 1 and 2 reads mDatas, mDatasSecond and mDatasThree respectively in every
 * counting, item and section-view method; mLevelCount tells the base list how many of those levels
 * are live.
 */
public class BrandAdapter extends ATCMutableListAdapter {
    /**
     * Number of levels currently exposed; it starts at 1 so only brands show, and is raised to 2
     * or 3 just before each pushChildView so the new child view finds its data.
     */
    private int mLevelCount = 1;

    // 热门品牌
    private HotBrandAdapter mAdapterHotBrand;

    /**
     * Row position seen at the previous handler check; it starts at -1 so the first check, with
     * mGetViewPosition still 0 or any real row, never counts as settled.
     */
    private int mCheckPostion = -1;
    private final int HANDLE_CHECKVIEWSTATE = 0;
    /**
     * Pending-step flags set by the show* methods and cleared by the handler once the series or
     * spec level has been pushed.
     */
    private boolean mIsTimeToShowSeries;
    private boolean mIsTimeToShowSpec;
    /**
     * Polls the list view: each HANDLE_CHECKVIEWSTATE message compares the last row position
     * passed to getItemView with the one from the previous poll. A Handler built without a Looper
     * argument binds to the constructing thread's looper, so messages run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_CHECKVIEWSTATE:
                    // A changing position means the list is still laying out, so the value is
                    // recorded and another check is posted 30 ms later. Example: the first poll
                    // sees 0 against -1 and re-posts; the next poll sees 0 against 0 and proceeds.
                    if (mGetViewPosition != mCheckPostion) {
                        mCheckPostion = mGetViewPosition;
                        getViewDrawViewState(30);
                        selection();
                    } else {
                        // The series step runs first; when a spec is also pending, another check
                        // is posted so the spec level is pushed only after the series level has
                        // settled the same way. With neither flag set, nothing is posted and
                        // polling stops.
                        if (mIsTimeToShowSeries) {
                            setLevelCount(2);
                            mBrandSelectBean = mDB.getBrandEntity(mFilterBrandid);
                            setDatasSecond(mDB.getSeriesGroup(mFilterBrandid, mIsChoseMore));
                            getMutableListView().pushChildView(mIsShowViewAnimation);
                            mIsTimeToShowSeries = false;
                            if (mIsTimeToShowSpec) {
                                getViewDrawViewState(30);
                            }
                            selection();
                        } else if (mIsTimeToShowSpec) {
                            setLevelCount(3);
                            mSeriesBeanSelect = mDB.getSeriesEntity(mFilterSeriesid);
                            setDatasThree(mDB.getSpecGroup(mFilterSeriesid, mIsChoseMore, mFilterSpecs));
                            checkAllYear();
                            getMutableListView().pushChildView(mIsShowViewAnimation);
                            mIsTimeToShowSpec = false;
                            selection();
                        }
                    }
                    break;
            }
        }

    };
    /**
     * Section title to bean list for each level; the check helpers mutate the beans in these same
     * maps, so check states live in the beans rather than in the views.
     */
    private Map<String, ?> mDatas;
    private Map<String, ?> mDatasSecond;
    private Map<String, ?> mDatasThree;
    private final Context mContext;
    private boolean mIsChoseMore;
    private int mFilterBrandid;
    private int mFilterSeriesid;
    /**
     * Spec id preset by a caller; level-2 rows with this id are drawn in blue, and selection()
     * scrolls to it when it is positive.
     */
    private int mFilterSpecid;
    /**
     * Spec list passed to getSpecGroup when the spec level is opened from a preset.
     */
    private List<MSpecBean> mFilterSpecs;
    /**
     * Last row index passed to getItemView at any level; only the handler's settle check reads it.
     */
    private int mGetViewPosition;

    /**
     * Brand whose series are shown at level 1; it must be set before that level's title bar is
     * built, since getTopView reads its name directly.
     */
    public MBrandsBean mBrandSelectBean;

    /**
     * Series whose specs are shown at level 2; getTopView likewise reads its name for the title.
     */
    public MSeriesBean mSeriesBeanSelect;
    /**
     * Animation flag passed to pushChildView for levels opened from presets.
     */
    private boolean mIsShowViewAnimation;

    private BrandSeriesSpecDb mDB = null;

    /**
     * Chooses the clickable retry text over the loading text when the hot-brand row has no data.
     */
    private boolean isRefreshHotBrandFail;

    /**
     * Hot brands parsed from JSON; stays null when parsing fails, which makes the hot-brand row
     * show text instead of the pager.
     */
    private ArrayList<MBrandsBean> mHotBrands;

    /**
     * Year key preset by showSpec; at level 3 with no valid spec id, selection() stops at this
     * year's section.
     */
    private String mFilterYear;

    /**
     * Set by hideTittle; getTopView then returns the title bar view with visibility GONE.
     */
    private boolean mHideTitle = false;


    public void hideTittle() {
        this.mHideTitle = true;
    }

    /**
     * Hot brands are loaded synchronously from preferences during construction, so the level-0 hot
     * row can draw as soon as the list asks for it.
     */
    public BrandAdapter(Context context, BrandSeriesSpecDb brandSeriesSpec, boolean choiceMore) {
        mContext = context;
        mDB = brandSeriesSpec;
        mIsChoseMore = choiceMore;
        initHotBrandsCache();
        getHotBrand();
    }

    /**
     * Reads the hot-brand JSON stored by SpDataProvider; when none is stored, a built-in default
     * is used and saved so later instances read it from storage. A JSONException is swallowed,
     * leaving mHotBrands null.
     */
    private void initHotBrandsCache() {
        String result = "{\"returncode\":0,\"message\":\"\",\"result\":[{\"id\":1,\"name\":\"大众\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/130278291464085825.jpg\",\"fl\":\"D\"},{\"id\":33,\"name\":\"奥迪\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129472203719848750.jpg\",\"fl\":\"A\"},{\"id\":15,\"name\":\"宝马\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129302240087557500.jpg\",\"fl\":\"B\"},{\"id\":3,\"name\":\"丰田\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129302966016093750.jpg\",\"fl\":\"F\"},{\"id\":36,\"name\":\"奔驰\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129815225692590942.jpg\",\"fl\":\"B\"},{\"id\":14,\"name\":\"本田\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129302239927557500.jpg\",\"fl\":\"B\"},{\"id\":38,\"name\":\"别克\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/130713021829044765.jpg\",\"fl\":\"B\"},{\"id\":8,\"name\":\"福特\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/130003561762214051.jpg\",\"fl\":\"F\"},{\"id\":63,\"name\":\"日产\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129302257960370000.jpg\",\"fl\":\"R\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"}]}";
        String hotBrandJson = SpDataProvider.getFilterHotBrand();
        if (TextUtils.isEmpty(hotBrandJson)) {
            hotBrandJson = result;
            SpDataProvider.saveFilterHotBrand(result);
        }
        try {
            JSONObject hotBrandJsonObj = new JSONObject(hotBrandJson);
            mHotBrands = BrandsParser.getHotBrands(hotBrandJsonObj);
            if (mHotBrands != null && !mHotBrands.isEmpty()) {
            }
        } catch (JSONException e) {
        }
    }

    private void getHotBrand() {
    }


    /**
     * Opens the series level for brandId and, when seriesId passes the value check, records the
     * spec presets. The spec level is queued only when specs is non-null, specId is positive or
     * year is non-empty. Example: showSpec(b, s, 0, "", null, true) opens the series list but not
     * the specs.
     */
    public void showSpec(int brandId, int seriesId, int specId, String year, List<MSpecBean> specs, boolean isShowViewAnimation) {
        if (showSeries(brandId, isShowViewAnimation)) {
            if (ValueValidate.isCityOrBrandNeedValue(seriesId)) {
                mFilterSeriesid = seriesId;
                mFilterSpecid = specId;
                mFilterSpecs = specs;
                mFilterYear = year;
                if (mFilterSpecs != null || mFilterSpecid > 0 || !TextUtils.isEmpty(mFilterYear)) {
                    mIsTimeToShowSpec = true;
                }
            }
        }
    }

    /**
     * When brandIdd passes ValueValidate's check, the series level is queued and the first settle
     * check is posted after 190 ms, and true is returned. Otherwise every pushed child view is
     * removed so only brands remain, and false tells showSpec to skip its spec presets.
     */
    public boolean showSeries(int brandIdd, boolean isShowViewAnimation) {
        if (ValueValidate.isCityOrBrandNeedValue(brandIdd)) {
            mFilterBrandid = brandIdd;
            mIsShowViewAnimation = isShowViewAnimation;
            mIsTimeToShowSeries = true;
            getViewDrawViewState(190);
            return true;
        } else {
            getMutableListView().removeAllChildView();
            return false;
        }
    }

    /**
     * Records the series and spec ids without queuing the spec level, so only the series level
     * opens; mFilterSeriesid becomes the scroll target once the series level is pushed, and
     * mFilterSpecid the highlighted spec row.
     */
    public void showSpec(int brand, int seriesId, int specId, boolean isShowViewAnimation) {
        if (showSeries(brand, isShowViewAnimation)) {
            if (ValueValidate.isCityOrBrandNeedValue(seriesId)) {
                mFilterSeriesid = seriesId;
                mFilterSpecid = specId;
            }
        }
    }

    /**
     * Unlike showSeries, the brand id is stored without the value check and no child views are
     * removed. The series level is queued only when seriesId passes the check, and the spec level
     * when specId does or year is non-empty; year only drives that choice and is not stored, so
     * selection() keeps the earlier mFilterYear.
     */
    public void showSelection(int brandId, int seriesId, int specId, String year,
                              boolean isShowViewAnimation) {
        mFilterBrandid = brandId;
        mFilterSeriesid = seriesId;
        mFilterSpecid = specId;
        mIsShowViewAnimation = isShowViewAnimation;
        if (ValueValidate.isCityOrBrandNeedValue(seriesId)) {
            mIsTimeToShowSeries = true;
        }
        if (ValueValidate.isCityOrBrandNeedValue(specId) || !TextUtils.isEmpty(year)) {
            mIsTimeToShowSpec = true;
        }
        getViewDrawViewState(190);
    }


    /**
     * Each call posts one more message; the handler runs the same settle check for every message
     * that arrives.
     */
    private void getViewDrawViewState(int delayed) {
        handler.sendEmptyMessageDelayed(HANDLE_CHECKVIEWSTATE, delayed);
    }


    /**
     * Runs checkOneForSpec for every section key, so each section's first row and the "*" rows
     * match the current checks.
     */
    private void checkAllYear() {
        if (mDatasThree != null) {
            Set<String> keys = mDatasThree.keySet();
            for (String key : keys) {
                checkOneForSpec(key, false);
            }
        }
    }

    /**
     * Read by the base list and by selection(), which uses it to pick the topmost child view.
     */
    @Override
    public int getLevelCount() {

        return mLevelCount;
    }

    public void setLevelCount(int mLevelCount) {
        this.mLevelCount = mLevelCount;
    }

    @Override
    public int getSectionCount(int level) {
        switch (level) {
            case 0:
                return mDatas == null ? 0 : mDatas.size();
            case 1:
                return mDatasSecond == null ? 0 : mDatasSecond.size();
            case 2:
                return mDatasThree == null ? 0 : mDatasThree.size();
            default:
                return 0;
        }
    }

    @Override
    public int getCount(int level, int section) {
        switch (level) {
            case 0:
                return getSectionChildDataCount(mDatas, section);
            case 1:
                return getSectionChildDataCount(mDatasSecond, section);
            case 2:
                return getSectionChildDataCount(mDatasThree, section);
            default:
                return 0;
        }
    }

    @Override
    public Object getItem(int level, int section, int row) {
        switch (level) {
            case 0:
                return getMapObject(mDatas, section, row);
            case 1:
                return getMapObject(mDatasSecond, section, row);
            case 2:
                return getMapObject(mDatasThree, section, row);
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int level, int section, int row) {
        return 0;
    }

    @Override
    public int getItemViewTypeCount(int level) {
        if (level == 0) {
            // 包含热门品牌
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int level, int section, int row) {
        switch (level) {
            case 0:
                String sectionTitle = HashMapUtils.getMapString(mDatas, section);
                if ("热门品牌".equals(sectionTitle)) {
                    return 1;
                } else {
                    return 0;
                }

            default:
                return 0;
        }
    }


    @Override
    public View getItemView(int level, int section, int position, View convertView, ViewGroup viewGroup) {
        this.mGetViewPosition = position;
        switch (level) {
            case 0:
                convertView = getItemViewLevel0(level, section, position, convertView);
                break;

            case 1:
                convertView = getItemViewLevel1(level, section, position, convertView);
                break;

            case 2:
                convertView = getItemViewLevel2(level, section, position, convertView);
                break;

            default:
                break;
        }
        return convertView;
    }

    @Override
    public View getSectionView(int level, int section, View view, ViewGroup viewGroup) {
        View sectionView = View.inflate(mContext, R.layout.usc_section_view, null);
        TextView tvSection = (TextView) sectionView.findViewById(R.id.row_title);
        String mapString = null;
        switch (level) {
            case 0:
                mapString = HashMapUtils.getMapString(mDatas, section);
                if (mapString != null) {
                    tvSection.setText(mapString);
                }
                return sectionView;

            case 1:
                mapString = HashMapUtils.getMapString(mDatasSecond, section);
                if (mapString != null) {
                    tvSection.setText(mapString);
                }
                return sectionView;

            case 2:
                mapString = HashMapUtils.getMapString(mDatasThree, section);
                if (mapString != null) {
                    tvSection.setText(mapString);
                }
                return sectionView;
            default:
                return new View(mContext);
        }
    }

    @Override
    public View getTopView(final int level, final ATCMutableListView listView,
                           final ATCMutableListChildView childView) {
        View titlebarView = View.inflate(childView.getContext(), R.layout.usc_titlebar, null);
        final TitleBar titleBar = (TitleBar) titlebarView.findViewById(R.id.titlebar);
        if (titleBar != null) {
            switch (level) {
                case 0:
                    titleBar.setTitleText("选择品牌");
                    titleBar.setBackVisibility(View.GONE);
                    titleBar.setRight1Visibility(View.GONE);
                    break;
                case 1:
                    titleBar.setTitleText(mBrandSelectBean.getBrandName());
                    titleBar.setBackVisibility(View.VISIBLE);
                    titleBar.setRight1Visibility(View.GONE);
                    break;
                case 2:
                    titleBar.setTitleText(mSeriesBeanSelect.getSeriesName());
                    titleBar.setBackVisibility(View.VISIBLE);
                    // 这里判断车系是多选还是单选
                    if (mIsChoseMore) {
                        // The confirm button exists only in multi-select mode; it reports nothing
                        // when no listener is set or when the spec map is null or empty.
                        titleBar.setRight1("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mCallBackListener != null) {
                                    List<MSpecBean> selectedSpecs = null;
                                    // Index 0 of each section is skipped because it is the
                                    // section's "all" row. A checked spec whose id fails the value
                                    // check inside the "*" section yields a null list, which
                                    // stands for "no spec restriction", and ends the scan of all
                                    // sections.
                                    if (mDatasThree != null && !mDatasThree.isEmpty()) {
                                        selectedSpecs = new ArrayList<MSpecBean>();
                                        Set<? extends Map.Entry<String, ?>> entrySet = mDatasThree.entrySet();
                                        scan:
                                        for (Map.Entry<String, ?> entry : entrySet) {
                                            String key = entry.getKey();
                                            List<MSpecBean> mSpecBeans = (List<MSpecBean>) entry
                                                    .getValue();
                                            for (int i = 0; i < mSpecBeans.size(); i++) {
                                                if (i != 0 && mSpecBeans.get(i).isCheck()) {
                                                    if (ValueValidate.isCityOrBrandNeedValue(mSpecBeans.get(i).getSpecId())) {
                                                        selectedSpecs.add(mSpecBeans.get(i));
                                                    } else if ("*".equals(key)) {
                                                        selectedSpecs = null;
                                                        break scan;
                                                    }
                                                }
                                            }
                                        }
                                        // selectedSpecs is an empty, non-null list when nothing
                                        // past each section's first row is checked.
                                        mCallBackListener.onDone(mBrandSelectBean, mSeriesBeanSelect, selectedSpecs);
                                    }
                                }
                            }
                        });
                        titleBar.setRight1Visibility(View.VISIBLE);
                    } else {
                        titleBar.setRight1Visibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

            titleBar.setBackOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (level == 0) {
                        if (mCallBackListener != null) {
                            mCallBackListener.onBack();
                        }
                    } else {
                        listView.popChildView(true);
                    }
                }
            });
        }
        if (mHideTitle) {
            titlebarView.setVisibility(View.GONE);
        }
        return titlebarView;
    }

    /**
     * Setters only store the map; callers must raise the level count and push the child view
     * themselves, as the handler and the click listeners do.
     */
    public void setDatas(Map<String, ?> datas) {
        mDatas = datas;
    }

    public void setDatasSecond(Map<String, ?> datasSecond) {
        mDatasSecond = datasSecond;
    }

    public void setDatasThree(Map<String, ?> datasThree) {
        mDatasThree = datasThree;
    }

    /**
     * Sets every row in every section to checked, including each section's first row and the "*"
     * section. It runs only when the level-2 child view has a list adapter, and refreshes that
     * adapter once if any row was set.
     */
    private void checkAllForSpec(boolean checked) {
        boolean isNotify = false;
        if (getMutableListView().getChildViewAt(2).getListAdapter() != null) {

            Set<? extends Map.Entry<String, ?>> entrySet = mDatasThree.entrySet();
            for (Map.Entry<String, ?> entry : entrySet) {
                List<MSpecBean> mSpecBeans = (List<MSpecBean>) entry.getValue();
                for (int i = 0; i < mSpecBeans.size(); i++) {
                    mSpecBeans.get(i).setCheck(checked);
                    isNotify = true;
                }
            }
            if (isNotify) {
                getMutableListView().getChildViewAt(2).getListAdapter()
                        .notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies checked to every row of the year's section, first row included. It then recomputes
     * whether all non-first rows of every section are checked and copies that to each "*" row.
     * Example: unchecking one year makes isClickAll false, so the "*" rows are unchecked too. The
     * level-2 list is refreshed only if some row changed.
     */
    private void checkAllForSpecYear(String year, boolean checked) {
        boolean isNotify = false;
        boolean isClickAll = true;
        List<MSpecBean> mSpecBeans = (List<MSpecBean>) mDatasThree.get(year);
        if (mSpecBeans != null) {
            for (int i = 0; i < mSpecBeans.size(); i++) {
                if (mSpecBeans.get(i).isCheck() != checked) {
                    isNotify = true;
                    mSpecBeans.get(i).setCheck(checked);
                }
            }
        }
        Set<? extends Map.Entry<String, ?>> entrySet = mDatasThree.entrySet();
        for (Map.Entry<String, ?> entry : entrySet) {
            String key = entry.getKey();
            mSpecBeans = (List<MSpecBean>) entry.getValue();
            for (int i = 0; i < mSpecBeans.size(); i++) {
                if (i != 0 && !mSpecBeans.get(i).isCheck()) {
                    isClickAll = false;
                }
            }
        }
        mSpecBeans = (List<MSpecBean>) mDatasThree.get("*");
        if (mSpecBeans != null) {
            for (int i = 0; i < mSpecBeans.size(); i++) {
                if (mSpecBeans.get(i).isCheck() != isClickAll) {
                    isNotify = true;
                    mSpecBeans.get(i).setCheck(isClickAll);
                }
            }
        }

        if (isNotify) {
            getMutableListView().getChildViewAt(2).getListAdapter()
                    .notifyDataSetChanged();
        }
    }

    /**
     * After one row is toggled, this recomputes two facts: whether every non-first row in all
     * sections is checked, and whether every non-first row of the given year is. The first is
     * copied to each "*" row and the second to the year's first row. Example: a section [all, A,
     * B] with only A checked leaves its first row and the "*" rows unchecked. The refresh runs
     * only when isNotifyDataChange is true.
     */
    private void checkOneForSpec(String year, boolean isNotifyDataChange) {
        boolean isNotify = false;
        boolean isClickAll = true;
        boolean isClickThisYearAll = true;
        Set<? extends Map.Entry<String, ?>> entrySet = mDatasThree.entrySet();
        List<MSpecBean> mSpecBeans;
        for (Map.Entry<String, ?> entry : entrySet) {
            String key = entry.getKey();
            mSpecBeans = (List<MSpecBean>) entry.getValue();
            for (int i = 0; i < mSpecBeans.size(); i++) {
                if (i != 0 && !mSpecBeans.get(i).isCheck()) {
                    if (year.equals(key)) {
                        isClickThisYearAll = false;
                    }
                    isClickAll = false;
                }
            }
        }
        mSpecBeans = (List<MSpecBean>) mDatasThree.get("*");
        if (mSpecBeans != null) {
            for (int i = 0; i < mSpecBeans.size(); i++) {
                if (mSpecBeans.get(i).isCheck() != isClickAll) {
                    isNotify = true;
                    mSpecBeans.get(i).setCheck(isClickAll);
                }
            }
        }
        mSpecBeans = (List<MSpecBean>) mDatasThree.get(year);
        if (mSpecBeans != null) {
            if (mSpecBeans.get(0) != null && mSpecBeans.get(0) != null) {
                mSpecBeans.get(0).setCheck(isClickThisYearAll);
                isNotify = true;
            }
        }
        if (isNotify && isNotifyDataChange) {
            getMutableListView().getChildViewAt(2).getListAdapter()
                    .notifyDataSetChanged();
        }
    }

    /**
     * Counts the rows of a section whether its value is a bean array or a List; any other type, or
     * a missing section, counts as 0.
     */
    public static int getSectionChildDataCount(Map<String, ?> datas, int section) {
        Object object = HashMapUtils.getMapObject(datas, section);
        if (object instanceof MBrandsBean[]) {
            return ((Object[]) object).length;
        } else if (object instanceof java.util.List<?>) {
            return ((java.util.List<?>) object).size();
        } else if (object instanceof MSeriesBean[]) {
            return ((Object[]) object).length;
        } else if (object instanceof MSpecBean[]) {
            return ((Object[]) object).length;
        }
        return 0;
    }

    /**
     * Returns a row of a section stored as a brand array or a List; any other value type, or a row
     * at or beyond its length, yields null.
     */
    public static Object getMapObject(Map<String, ?> datas, int section, int row) {
        Object objArray = HashMapUtils.getMapObject(datas, section);
        if (objArray instanceof MBrandsBean[]) {
            Object[] array = (Object[]) objArray;
            if (array.length > row) {
                return array[row];
            }
        } else if (objArray instanceof java.util.List<?>) {
            java.util.List<?> list = (java.util.List<?>) objArray;
            if (list.size() > row) {
                return list.get(row);
            }
        }
        return null;
    }

    @Override
    public IndexBar getIndexBar(final int level,
                                final ATCMutableListView listView,
                                final ATCMutableListChildView childView) {
        switch (level) {
            case 0:
                IndexBar indexBar = new IndexBar(childView.getContext());
                int top = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_top);
                int bottom = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_bottom);
                indexBar.setPadding(0, top, 0, bottom);
                indexBar.setTitleColor(mContext.getResources().getColor(R.color.uscSectionTv));
                indexBar.setTitleSize(mContext.getResources().getDimension(R.dimen.usc_font_normal));
                int length = mDatas != null ? mDatas.size() : 0;
                String[] titles = new String[length];
                for (int section = 0; section < length; section++) {
                    // Each section title needs at least one character, or substring throws.
                    titles[section] = HashMapUtils.getMapString(mDatas, section).substring(0, 1);
                }
                indexBar.setTitles(titles);
                indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {

                    @Override
                    public void onIndexClick(int section, String key) {
                        SectionListAdapter listAdapter = childView.getListAdapter();
                        int positionForSection = listAdapter.getPositionForSection(section);
                        childView.getListView().setSelection(positionForSection);
                    }
                });
                return indexBar;
            default:
                break;
        }
        return null;

    }

    /**
     * Two layouts share this method: the hot-brand pager row (type 1) and plain brand rows (type
     * 0). A recycled view is reused only when its tag holder has the field its layout fills
     * (viewPager or ivBrandIcon); otherwise the layout is inflated again, since the two kinds of
     * row cannot stand in for each other.
     */
    private View getItemViewLevel0(int level, int section, int row, View convertView) {
        int itemViewType = getItemViewType(level, section, row);

        if (itemViewType == 1) {// 热门品牌
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.usc_hot_brand_chose_item, null);
                holder.txtNetWorkRetry = ((TextView) convertView.findViewById(R.id.txt_network_retry));
                holder.layoutScroll = ((LinearLayout) convertView.findViewById(R.id.layout_scroll));
                holder.viewPager = ((ViewPager) convertView.findViewById(R.id.pager));
                holder.circlePage = ((CirclePageIndicator) convertView
                        .findViewById(R.id.indicator));
            } else {
                holder = (ViewHolder) convertView.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                }
                if (holder.viewPager == null) {

                    LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
                    convertView = mInflater.inflate(R.layout.usc_hot_brand_chose_item, null);
                    holder.txtNetWorkRetry = ((TextView) convertView.findViewById(R.id.txt_network_retry));
                    holder.layoutScroll = ((LinearLayout) convertView.findViewById(R.id.layout_scroll));
                    holder.viewPager = ((ViewPager) convertView.findViewById(R.id.pager));
                    holder.circlePage = ((CirclePageIndicator) convertView
                            .findViewById(R.id.indicator));

                }
            }
            holder.layoutScroll.setVisibility(View.VISIBLE);
            holder.txtNetWorkRetry.setVisibility(View.GONE);
            if (mHotBrands != null) {
                // One HotBrandAdapter instance is kept across rebinds and attached to each pager
                // that binds this row, and setCurrentItem(0) resets the pager to its first page.
                if (mAdapterHotBrand == null) {
                    mAdapterHotBrand = new HotBrandAdapter((Activity) mContext, mHotBrands);
                    mAdapterHotBrand.setClickListner(mHotBrandClickListener);
                }

                holder.viewPager.setAdapter(mAdapterHotBrand);
                holder.circlePage.setViewPager(holder.viewPager);
                holder.viewPager.setCurrentItem(0);

            } else {
                // 显示网络重试按钮
                holder.txtNetWorkRetry.setVisibility(View.VISIBLE);
                // isRefreshHotBrandFail picks a clickable text that calls netWorkRetry; otherwise
                // the text only shows the loading message.
                if (isRefreshHotBrandFail) {
                    holder.txtNetWorkRetry.setText("加载失败,点击刷新");
                    holder.txtNetWorkRetry.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            mHotBrandClickListener.netWorkRetry();
                        }
                    });
                } else {
                    holder.txtNetWorkRetry.setText("正在加载");
                }
            }

            return convertView;

        } else {

            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }

            // ivBrandIcon is null when the tag holder came from another layout, so a brand row is
            // inflated and tagged anew.
            if (holder == null || holder.ivBrandIcon == null) {
                LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.usc_brand_chose_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.public_chose_tv_name);
                holder.ivBrandIcon = (ImageView) convertView.findViewById(R.id.brand_iv_icon);// 品牌icon
                holder.viewSpilt = convertView.findViewById(R.id.public_spilt_line);
                convertView.setTag(holder);
            }

            holder.name = (TextView) convertView.findViewById(R.id.public_chose_tv_name);
            holder.ivBrandIcon = (ImageView) convertView.findViewById(R.id.brand_iv_icon);// 品牌icon

            MBrandsBean mBrandsBean = (MBrandsBean) getItem(level, section, row);

            // A holder that still carries hot-row views has them hidden, so the row shows only the
            // brand.
            if (holder.layoutScroll != null) {
                holder.layoutScroll.setVisibility(View.GONE);
                holder.txtNetWorkRetry.setVisibility(View.GONE);
            }
            if (holder.name == null) {
                return convertView;
            }
            if (mBrandsBean == null) {
                return convertView;
            }
            holder.name.setText(mBrandsBean.getBrandName());


            if (mBrandsBean.getBrandId() == Contants.UNRESTRICT_BRAND) {
                // 所有车类型时，不显示品牌LOGO图
                holder.ivBrandIcon.setVisibility(View.GONE);
            } else {
                holder.ivBrandIcon.setVisibility(View.VISIBLE);
                ImageLoader.display(mContext, mBrandsBean.getBrandLogo(), holder.ivBrandIcon);
            }

            // The divider is hidden under the last row of a section. Example: in a section of 5
            // brands, row 4 gives 4 + 1 == 5 and hides it. This cast expects the section to hold a
            // List.
            if (row + 1 == ((List<MBrandsBean>) HashMapUtils.getMapObject(mDatas, section))
                    .size()) {
                holder.viewSpilt.setVisibility(View.GONE);
            } else {
                holder.viewSpilt.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Series rows reuse a recycled view only when its holder has tvPrice, which only this layout
     * fills.
     */
    private View getItemViewLevel1(int level, int section, int row, View convertView) {
        final MSeriesBean data = (MSeriesBean) getItem(level, section, row);
        ViewHolder holder = null;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder == null || holder.tvPrice == null) {
            LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();

            convertView = mInflater.inflate(R.layout.usc_series_selector, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.ivMore = (ImageView) convertView.findViewById(R.id.iv_more);
            holder.viewSpilt = convertView.findViewById(R.id.public_spilt_line);
            convertView.setTag(holder);
        }
        if (data == null) {
            return convertView;
        }
        holder.tvName.setText(data.getSeriesName());

        if (null != data.getPrice()) {
            holder.tvPrice.setText(data.getPrice());
            holder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            // The price view is hidden for a series without a price.
            holder.tvPrice.setVisibility(View.GONE);
        }
        if (!"全部车系".equals(data.getSeriesName()) && mIsChoseMore) {
            // 多选且不是全部车系
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.viewSpilt.setVisibility(View.VISIBLE);

        } else {
            holder.ivMore.setVisibility(View.GONE);
            holder.viewSpilt.setVisibility(View.GONE);
        }

        // The series bean travels in the arrow's tag. Tapping the arrow opens level 3 for that
        // series at once, without the handler, unless it is the unrestricted series. The last-row
        // check below has the final say on the divider set above.
        holder.ivMore.setTag(data);
        holder.ivMore.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                final MSeriesBean serieBean = (MSeriesBean) v.getTag();
                mSeriesBeanSelect = serieBean;
                if (serieBean.getSeriesId() != Contants.UNRESTRICT_SERIES) {
                    setLevelCount(3);
                    setDatasThree(mDB.getSpecGroup(serieBean.getSeriesId(), mIsChoseMore));
                    getMutableListView().pushChildView(true);

                }
            }
        });
        // Same last-row divider rule as for brand rows.
        if (row + 1 == ((java.util.List<?>) HashMapUtils.getMapObject(mDatasSecond, section))
                .size()) {
            holder.viewSpilt.setVisibility(View.GONE);
        } else {
            holder.viewSpilt.setVisibility(View.VISIBLE);
        }

        return convertView;

    }

    /**
     * Spec rows reuse a recycled view only when its holder has cbxChose.
     */
    private View getItemViewLevel2(int level, int section, int row, View convertView) {
        final MSpecBean specBean = (MSpecBean) getItem(level, section, row);

        ViewHolder holder = null;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder == null || holder.cbxChose == null) {
            LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
            convertView = mInflater.inflate(R.layout.usc_spec_selector, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cbxChose = ((CheckBox) convertView.findViewById(R.id.cbx_chose));
            holder.viewSpilt = convertView.findViewById(R.id.public_spilt_line);
            convertView.setTag(holder);
        }

        if (specBean == null) {
            return convertView;
        }

        // The preset spec is drawn in blue; every other spec uses the gray color.
        if (specBean.getSpecId() == mFilterSpecid) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.aColorGray1));
        }

        holder.name.setText(specBean.getSpecName());
        // The checkbox is neither focusable nor clickable, so taps reach the list row and the
        // check state changes only through the beans, mirrored here from isCheck.
        holder.cbxChose.setFocusable(false);
        holder.cbxChose.setClickable(false);
        if (!mIsChoseMore) {
            holder.cbxChose.setVisibility(View.GONE);
        } else {
            holder.cbxChose.setChecked(specBean.isCheck());
        }


        if (row + 1 == ((java.util.List<?>) HashMapUtils.getMapObject(mDatasThree, section))
                .size()) {
            holder.viewSpilt.setVisibility(View.GONE);
        } else {
            holder.viewSpilt.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Toggles a spec's check only when its isMoreHandle flag is set, then clears the flag, so each
     * flag allows one toggle. A row whose name contains "全部" covers every spec when its yearId is
     * UNRESTRICT_SPEC, or one year otherwise. Any other row triggers the recount in
     * checkOneForSpec.
     */
    public void onLevel3CheckedChanged(final MSpecBean specBean) {
        if (specBean.isMoreHandle()) {
            specBean.setCheck(!specBean.isCheck());
            if (specBean.getSpecName().contains("全部")) {
                if (specBean.getYearId() == Contants.UNRESTRICT_SPEC) {
                    checkAllForSpec(specBean.isCheck());
                } else {
                    checkAllForSpecYear(specBean.getYear(), specBean.isCheck());
                }
            } else {
                if (getMutableListView().getChildViewAt(2) != null) {
                    checkOneForSpec(specBean.getYear(), true);
                }
            }
            specBean.setMoreHandle(false);
        }

    }

    /**
     * One holder type serves every row layout; which fields are filled depends on the layout, and
     * the builders test a specific field for null to decide whether a recycled view fits.
     */
    public class ViewHolder {
        public CheckBox cbxChose;
        View spiltline;
        TextView name;
        TextView tvName;
        TextView tvPrice;
        ImageView ivMore;
        ImageView ivBrandIcon;
        View viewSpilt;


        TextView txtNetWorkRetry;

        LinearLayout layoutScroll;

        ViewPager viewPager;
        CirclePageIndicator circlePage;

    }

    /**
     * Tapping a hot brand sets level 2 and pushes that brand's series with animation at once,
     * bypassing the handler and the preset filters.
     */
    private HotBrandAdapter.HotBrandClickListener mHotBrandClickListener = new HotBrandAdapter.HotBrandClickListener() {

        @Override
        public void hotBrandClick(int position) {
            // 跳向品牌
            setLevelCount(2);
            setDatasSecond(mDB.getSeriesGroup(mHotBrands.get(position)
                    .getBrandId(), mIsChoseMore));
            mBrandSelectBean = mHotBrands.get(position);
            getMutableListView().pushChildView(true);// true 有动画 false无动画

        }

        @Override
        public void netWorkRetry() {
            getHotBrand();
        }
    };

    /**
     * onDone receives the selected specs, or null when a checked spec in the "*" section fails the
     * value check, which stands for no restriction. onBack fires only from the back button at
     * level 0.
     */
    public interface OnBrandCallBackListener {
        public void onDone(MBrandsBean mBrandSelectBean, MSeriesBean seriesBeanSelect, List<MSpecBean> selectedSpecs);

        public void onBack();
    }

    private OnBrandCallBackListener mCallBackListener;

    /**
     * Without a listener, the confirm button and the level-0 back button do nothing.
     */
    public void setmCallBackListener(OnBrandCallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    /**
     * Scrolls the topmost child list to the preset target by counting flat positions: one for each
     * section header and one for each row up to and including the match. The selection is then set
     * to count - 2, the row just above the target. Example: a target in the second row of the
     * first section gives count 1 + 2 = 3 and selection 1. With no match, count is the total of
     * all headers and rows.
     */
    private void selection() {
        final ATCMutableListView adapterView = getMutableListView();
        int count = 0;
        boolean isStop = true;
        final SectionListView listView = adapterView.getChildViewAt(getLevelCount() - 1).getListView();

        if (getLevelCount() == 1) {
            if (mDatas != null) {
                isStop = true;
                count = 0;
                Set<String> keys = mDatas.keySet();
                for (String key : keys) {
                    if (isStop) {
                        count++;
                        List<MBrandsBean> datas = (List<MBrandsBean>) mDatas.get(key);
                        if (datas != null) {
                            int length = datas.size();
                            for (int i = 0; i < length; i++) {
                                count++;
                                MBrandsBean brand = datas.get(i);
                                if (this.mFilterBrandid == brand.getBrandId()) {
                                    isStop = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else if (getLevelCount() == 2) {
            if (mDatasSecond != null) {
                isStop = true;
                count = 0;
                Set<String> keys = mDatasSecond.keySet();
                for (String key : keys) {
                    if (isStop) {
                        count++;
                        List<MSeriesBean> seriesBeans = (List<MSeriesBean>) mDatasSecond.get(key);
                        if (seriesBeans != null) {
                            int length = seriesBeans.size();
                            for (int i = 0; i < length; i++) {
                                count++;
                                MSeriesBean series = seriesBeans.get(i);
                                if (this.mFilterSeriesid == series.getSeriesId()) {
                                    isStop = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else if (getLevelCount() == 3) {
            if (mDatasThree != null) {
                isStop = true;
                count = 0;
                Set<String> keys = mDatasThree.keySet();
                for (String key : keys) {
                    if (isStop) {
                        count++;
                        List<MSpecBean> specs = (List<MSpecBean>) mDatasThree.get(key);
                        if (specs != null) {
                            // With a year preset and no valid spec id, the loop stops at that
                            // year's header, which is already counted, so the list lands one
                            // position above that section.
                            if (!TextUtils.isEmpty(mFilterYear) && !ValueValidate.isCityOrBrandNeedValue(mFilterSpecid)) {
                                if (mFilterYear.equals(key)) {
                                    break;
                                }
                            }
                            int length = specs.size();
                            for (int i = 0; i < length; i++) {
                                count++;
                                MSpecBean spec = specs.get(i);
                                // Only a positive spec id can match.
                                if (this.mFilterSpecid > 0 && this.mFilterSpecid == spec.getSpecId()) {
                                    isStop = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        int old = 0;
        // Counts below 2 are used as they are, so an empty map selects position 0.
        if (count >= 2) {
            old = count - 2;
        } else {
            old = count;
        }
        if (listView != null) {
            listView.setSelection(old);
        }

    }

}
