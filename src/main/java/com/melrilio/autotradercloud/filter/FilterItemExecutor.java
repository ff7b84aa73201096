/*
 * Turns a tapped filter row, given as a JSONObject, into the right picker and writes the user's
 * choice back into that same object as "tmphint" (display text) and "tmpvalue" (encoded value).
 * execute reads "widgettype" and "key" and opens one of several pickers: drawer lists, a city
 * drawer, wheel date dialogs, a brand activity or a multi-city page. Pickers that answer through
 * callbacks write to the JSONObject they captured. The brand activity and the multi-city page
 * answer later through onEventSelectBrand and onActivityResult, so the row being edited is kept in
 * tmpJsonObject between the open call and the result. After each write the controller is told to
 * redraw and, on most paths, which item became active.
 */
package com.melrilio.autotradercloud.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MSpec;
import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.MarketBrandSpecIdsBean;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.MarketListParams;
import com.melrilio.autotradercloud.market.widget.brand.ATCMarketBrandDB;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateDialogUtils;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.selectcity.SelectCityFragment;
import com.melrilio.selectcity.bean.SelectCityBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The controller's context is cast to Activity and to BaseActivity, so it must be a BaseActivity.
 * Created once per controller, because the brand selection, the loaded spec database and the city
 * builder are reused across picks.
 */
public class FilterItemExecutor {

    /**
     * Number of levels (1 brand, 2 series, 3 spec) that onEventSelectBrand encodes into the value;
     * set whenever a brand picker opens.
     */
    private int mSelectLevel;
    private FilterInterface mController;
    private Context mContext;
    /**
     * Row being edited by a picker whose answer arrives later. Set by the brand pickers and the
     * multi-city picker, and read by onEventSelectBrand, onActivityResult and the spec-id
     * callback, so a picker must be opened before its result comes in.
     */
    private JSONObject tmpJsonObject;
    /**
     * Last brand pick. It is passed back to the brand activity as "filter" so the next opening
     * starts from it, and it lets a reposted identical object be ignored.
     */
    private BrandBean mSelectedBrandBean;

    public FilterItemExecutor(@NonNull FilterInterface controller) {
        mController = controller;
        mContext = mController.getContext();
        // Prefetches the dealer's on-sale spec ids silently, so the market brand picker can
        // usually open without a loading step.
        getMarketBrandSpecIds(false);
    }

    /**
     * Only this execute type is handled; any other type does nothing.
     */
    private static final int FUNCTION_TYPE_LIST = 1;
    /**
     * Brand database limited to the dealer's on-sale specs. While it is null, the market brand
     * picker fetches it first.
     */
    private ATCMarketBrandDB mAtcMarketBrandDB;
    /**
     * Kept across calls so the city drawer is set up from the same builder each time; a new
     * fragment is still made per opening.
     */
    private SelectCityFragment.Builder mCityBuilder;

    /**
     * Dispatches on "widgettype", defaulting to "0". The key is read first with getString, so a
     * row without "key" throws before title, items and widgettype are read; widgetType then stays
     * "" and no case matches, so nothing opens.
     */
    public void execute(int type, JSONObject jsonObject) {
        // Hides the soft keyboard so it does not cover the drawer or dialog about to open.
        ATCKeyBoardUtil.closeKeybord((Activity) mController.getContext());
        if (type == FUNCTION_TYPE_LIST) {
            JSONArray items = null;
            String title = "";
            String key = "";
            String widgetType = "";
            try {
                key = jsonObject.getString("key");
                title = jsonObject.optString("title");
                items = jsonObject.optJSONArray("items");
                widgetType = jsonObject.optString("widgettype", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (widgetType) {
                case "0"://兼容接口
                    oldWidgetType(jsonObject, key, title, items);
                    break;
                case "1"://选择日期
                    showWheelDatePickerWidget(jsonObject);
                    break;
                case "2"://多选城市控件
                    showCityMultiSelectWidget(jsonObject);
                    break;
            }

        }
    }

    /**
     * Receives the multi-city page's result. The chosen cities are joined in order with commas;
     * for example cities (1,"A") and (2,"B") give tmpvalue "1,2" and tmphint "A,B", the format
     * showCityMultiSelectWidget splits again. Only a row whose widgettype is "2" is written.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<RecommendCityBean> filter = null;
            try {
                filter = data.getParcelableArrayListExtra("citys");
                if (!EmptyUtil.isEmpty(filter)) {
                    String cids = "";
                    String cnames = "";
                    for (int i = 0; i < filter.size(); i++) {
                        RecommendCityBean bean = filter.get(i);
                        cids += bean.getCid();
                        cnames += bean.getCname();
                        if (i < filter.size() - 1) {
                            cids += ",";
                            cnames += ",";
                        }
                    }
                    if (!EmptyUtil.isEmpty(cids) && tmpJsonObject != null && "2".equals(tmpJsonObject.optString("widgettype"))) {
                        tmpJsonObject.put("tmpvalue", cids);
                        tmpJsonObject.put("tmphint", cnames);
                    }
                } else if (tmpJsonObject != null && "2".equals(tmpJsonObject.optString("widgettype"))) {
                    tmpJsonObject.put("tmpvalue", "");
                    tmpJsonObject.put("tmphint", "全国");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs on every RESULT_OK, even when nothing was written, so the controller always
            // redraws after the page returns.
            mController.notifyDataSetChanged();
            mController.onFilterItemActive(tmpJsonObject);
        }
    }

    //兼容接口
    private void oldWidgetType(JSONObject jsonObject, String key, String title, JSONArray items) {
        //本地多组数据类型
        if (items != null && items.length() > 0) {
            // A row that carries its own "items" is always shown as a local single-choice list,
            // whatever its key.
            MultiSection multiSection = FilterModel.getFilterItemFromJson(items);
            showSingleSelector(jsonObject, title, multiSection);
        } else {
            switch (key) {
                case "carinfotype":
                    // Market car-info rows use the dealer-limited picker at series level (2).
                    showMarketBrandSelector(jsonObject, false, false, true, 2);
                    break;
                case "carbrand":
                    // Brand rows open the general picker at series level with history and hot
                    // brands shown and single choice. The "carbrandthrid" variants go to spec
                    // level (3) and differ only in the isShowAll flag.
                    showBrandSelector(jsonObject, true, true, false, true, 2);
                    break;
                case "carbrandthrid":
                    showBrandSelector(jsonObject, false, false, false, false, 3);
                    break;
                case "carbrandthridshowall":
                    showBrandSelector(jsonObject, false, false, false, true, 3);
                    break;
                case "loc":
                    showCitySelector(jsonObject);
                    break;
                case "focus":
                    showFocusCarSelector(jsonObject);
                    break;
                case "mycars":
                    showMyCarsSelector(jsonObject);
                    break;
                case "sellermemberid":
                case "selledmemberid":
                case "buymemberid":
                    showCustomerSellerSelector(jsonObject);
                    break;
                case "traceanalyseoption":
                    showTracerResultSelector(jsonObject);
                    break;
                case "time":
                case "cluecreatetime"://线索筛选：录入日期
                case "cluehandletime"://线索筛选：接待时间

                    // isShowToday true makes showDateSelector ignore any stored value, so the
                    // dialog always opens without a preset date. The range runs from the fixed
                    // earliest day to today.
                    showDateSelector(jsonObject, true, "2005-1-01",
                            DateFormatUtils.formatDateyyyyMMdd(System.currentTimeMillis()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 车型库品牌车系车款选择器
     *
     * @param jsonObject
     * @param isShowDealerCar
     * @param isShowHistory
     * @param isShowHotCar
     * @param selectLevel     1品牌 2车系 3车型
     */
    private void showMarketBrandSelector(JSONObject jsonObject, boolean isShowDealerCar, boolean isShowHistory, boolean isShowHotCar, int selectLevel) {
        // Stored before the null check so a later result targets this row; a null row leaves the
        // field null and opens nothing.
        tmpJsonObject = jsonObject;
        this.mSelectLevel = selectLevel;
        if (tmpJsonObject == null) {
            return;
        }
        // Opens at once when the on-sale database is loaded, or in dealer-car mode, which does not
        // need it. Otherwise it loads the ids first and the callback calls back here. The third
        // flag goes in as "multiple" and the fourth as "isShowAll".
        if (mAtcMarketBrandDB != null || isShowDealerCar) {
            Intent intent = new Intent(mContext, CarBrandSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("multiple", isShowHistory);
            bundle.putBoolean("isShowAll", isShowHotCar);
            bundle.putInt("level", selectLevel);
            if (!isShowDealerCar) {
                bundle.putBoolean("hasHistory", false);
                bundle.putBoolean("hasHotBrand", false);
                // The database is handed over through a static setter rather than the Intent, and
                // only in the non-dealer mode.
                CarBrandSelectActivity.setBrandSeriesSpecDb(mAtcMarketBrandDB);
            }
            if (mSelectedBrandBean != null) {
                bundle.putSerializable("filter", mSelectedBrandBean);
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            getMarketBrandSpecIds(true);
        }
    }

    //车型库：获取经销商在售车型
    private void getMarketBrandSpecIds(boolean isShow) {
        // Cast needed for the request tag that ties the network call to this activity.
        BaseActivity activity = (BaseActivity) mContext;
        if (isShow) {
            mController.showLoading(mContext.getString(R.string.filter_dealer_car));
        }
        // Only market list params carry the list type the request needs; for any other params no
        // request is made.
        if (mController.getFilterParams() instanceof MarketListParams) {
            MarketListParams params = (MarketListParams) mController.getFilterParams();
            MarketModel.getDealerSpecids(activity.getRequestTag(), params.listtype, new ResponseCallback<MarketBrandSpecIdsBean>() {
                @Override
                public void success(MarketBrandSpecIdsBean data) {
                    // With no on-sale specs the database stays null. When the picker was requested
                    // it reopens in dealer-car mode, which takes the direct branch and so cannot
                    // call back here again.
                    if (data == null || EmptyUtil.isEmpty(data.getSpecIds())) {
                        //没有在售车型时，切换不限
                        if (isShow) {
                            ToastUtil.show(mContext.getString(R.string.no_filter_dealer_car));
                            showMarketBrandSelector(tmpJsonObject, true, false, true, 2);
                        }
                    } else {
                        // After this the database is non-null, so the reopening call opens the
                        // activity instead of fetching again.
                        mAtcMarketBrandDB = new ATCMarketBrandDB(mContext, data.getSpecIds());
                        if (isShow) {
                            showMarketBrandSelector(tmpJsonObject, false, false, true, 2);
                        }
                    }
                    //关闭加载框
                    mController.dismissLoading();
                }

                // On failure the loading box is closed and a failure toast is shown. A requested
                // picker still opens in dealer-car mode, which again avoids a second fetch.
                @Override
                public void failed(int code, ApiException exception) {
                    //关闭加载框
                    mController.dismissLoading();
                    ToastUtil.show(ContextProvider.getContext().getString(R.string.filter_dealer_car_fail), ToastUtil.Type.FAILED);
                    //没有在售车型时，切换不限
                    if (isShow) {
                        showMarketBrandSelector(tmpJsonObject, true, false, true, 2);
                    }
                }
            });
        }
    }


    /**
     * Opens the general brand activity with the given level, choice mode and show-all flag. The
     * province, history and hot-brand extras are added only when dealer info exists.
     */
    private void showBrandSelector(JSONObject jsonObject, boolean isShowHistory, boolean isShowHotCar, boolean multiple, boolean isShowAll, int selectLevel) {
        tmpJsonObject = jsonObject;
        this.mSelectLevel = selectLevel;
        if (tmpJsonObject == null) {
            return;
        }
        Intent intent = new Intent(mContext, CarBrandSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", multiple);
        bundle.putBoolean("isShowAll", isShowAll);
        bundle.putInt("level", selectLevel);
        if (UserModel.getDealerInfo() != null) {
            bundle.putLong("provinceId", UserModel.getDealerInfo().pid);
            bundle.putBoolean("hasHistory", isShowHistory);
            bundle.putBoolean("hasHotBrand", isShowHotCar);
        }
        if (mSelectedBrandBean != null) {
            bundle.putSerializable("filter", mSelectedBrandBean);
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Receives the brand pick on the main thread and encodes it as "brand|series|spec" ids with a
     * readable name. For example, level 3 with brand 5 "X", series 10 "Y" and spec 99 "Z" gives
     * tmpvalue "5|10|99" and tmphint "Y Z"; level 2 gives "5|10" and "Y".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean bean) {
        if (bean != null && mSelectedBrandBean != bean) {
            mSelectedBrandBean = bean;
            StringBuilder name = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            if (bean.mBrands != null) {
                // Brand id -1000 marks the no-limit choice and is shown with the unlimited-brand
                // label; the id is still written.
                if (bean.mBrands.getBrandId() == -1000) {
                    name.append("不限品牌");
                } else {
                    name.append(bean.mBrands.getBrandName());
                }
                ids.append(bean.mBrands.getBrandId());
            }
            // A real series replaces the brand name entirely, so the hint shows the series name
            // only.
            if (mSelectLevel >= 2 && bean.mSeries != null && bean.mSeries.getSeriesId() != -1000) {
                name = new StringBuilder();
                ids.append("|");
                ids.append(bean.mSeries.getSeriesId());
                name.append(bean.mSeries.getSeriesName());
            }
            // Only the first spec in the list is used; a -1000 spec adds nothing, leaving the
            // value at series depth.
            if (mSelectLevel >= 3 && !EmptyUtil.isEmpty(bean.mSpecList)) {
                MSpec spec = bean.mSpecList.get(0);
                if (spec != null && spec.getSpecId() != -1000) {
                    ids.append("|");
                    ids.append(spec.getSpecId());
                    name.append(" ");
                    name.append(spec.getSpecName());
                }
            }
            try {
                if (tmpJsonObject != null) {
                    // optString gives "" for a missing value, so a first pick always differs and
                    // is written. Picking the same ids again skips the write and the redraw, but
                    // the item is still reported active.
                    String oldValue = tmpJsonObject.optString("tmpvalue");
                    if (oldValue != null && !oldValue.equals(ids.toString())) {
                        tmpJsonObject.put("tmphint", name.toString());
                        tmpJsonObject.put("tmpvalue", ids.toString());
                        mController.notifyDataSetChanged();
                    }
                    mController.onFilterItemActive(tmpJsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showCitySelector(JSONObject jsonObject) {
        SelectCityFragment mFragment = new SelectCityFragment();
        if (mCityBuilder == null) {
            mCityBuilder = new SelectCityFragment.Builder();
        }
        // The stored value has the form "provinceId|cityId", as written in finish below. For
        // example "10|100" preselects province 10, city 100. Any other shape leaves nothing
        // preselected, and parse errors are caught.
        String tmpCity = jsonObject.optString("tmpvalue");
        SelectCityBean selectCityBean = null;
        if (!ATCEmptyUtil.isEmpty(tmpCity)) {
            try {
                String[] tmpCities = tmpCity.split("\\|");
                if (tmpCities.length == 2) {
                    selectCityBean = new SelectCityBean();
                    selectCityBean.setPI(Long.valueOf(tmpCities[0]));
                    selectCityBean.setCI(Long.valueOf(tmpCities[1]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The area level is passed as given. Search bar and history records are turned off for the
        // filter drawer.
        mCityBuilder.setAreaLevel(2311528)
                .setSelectCity(selectCityBean)
                .setShowSearchBar(false)
                .setShowRecords(false)
                .setSelectCityCallbacksListener(new SelectCityFragment.SelectCityCallbacksListener() {
                    @Override
                    public void onBack() {
                        mController.getDrawerLayoutManager().close();
                    }

                    @Override
                    public void finish(SelectCityBean bean) {
                        // Closes the drawer first; an empty bean then leaves the row as it was.
                        onBack();
                        if (!ATCEmptyUtil.isEmpty(bean)) {
                            String tmpResult = bean.getName();
                            String selectedAddrId = bean.getPI() + "|" + bean.getCI();
                            try {
                                jsonObject.put("tmphint", tmpResult);
                                jsonObject.put("tmpvalue", selectedAddrId);
                                mController.notifyDataSetChanged();
                                mController.onFilterItemActive(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        mFragment.setSelectCityBuilder(mCityBuilder);
        SlidingBoxUtils.showCitySelectory(mController.getDrawerLayoutManager(), mFragment);
    }

    /**
     * Marks the item whose value equals the stored tmpvalue so the list opens with the current
     * choice. A null section shows nothing.
     */
    private void showSingleSelector(JSONObject jsonObject, String title, MultiSection multiSection) {
        if (multiSection == null)
            return;
        String value = jsonObject.optString("tmpvalue");
        multiSection.checkItem(value);
        SlidingBoxUtils.showSingleSelector(mController.getDrawerLayoutManager(), title, multiSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mController.getDrawerLayoutManager().close();
            }

            // Single choice, so only the first filtered item is used. Its title becomes the hint
            // and its value becomes the stored value.
            @Override
            public void onCheckFinished(List<MultiItem> filtered) {
                back();
                if (!ATCEmptyUtil.isEmpty(filtered)) {
                    MultiItem item = filtered.get(0);
                    try {
                        jsonObject.put("tmphint", item.title);
                        jsonObject.put("tmpvalue", item.value);
                        mController.notifyDataSetChanged();
                        mController.onFilterItemActive(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same as showSingleSelector but across several sections; the stored value is checked in every
     * section so a match anywhere is preselected.
     */
    private void showSectionsSingleSelector(JSONObject jsonObject, String title, List<MultiSection> sections) {
        if (ATCEmptyUtil.isEmpty(sections))
            return;
        String tmpValue = jsonObject.optString("tmpvalue");
        for (MultiSection multiSection : sections) {
            multiSection.checkItem(tmpValue);
        }
        SlidingBoxUtils.showSectionsSingleSelector(mController.getDrawerLayoutManager(), title, false, sections, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mController.getDrawerLayoutManager().close();
            }

            @Override
            public void onCheckFinished(List<MultiItem> filtered) {
                back();
                if (!ATCEmptyUtil.isEmpty(filtered)) {
                    MultiItem item = filtered.get(0);
                    try {
                        jsonObject.put("tmphint", item.title);
                        jsonObject.put("tmpvalue", item.value);
                        mController.notifyDataSetChanged();
                        mController.onFilterItemActive(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void showFocusCarSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, "是否关注", FilterModel.getFocusFilterData());
    }

    private void showMyCarsSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, "我的车源", FilterModel.getMyCarsFilterData());
    }

    /**
     * The salesperson data is built on an IO thread and the drawer is shown on the main thread,
     * because it cannot be shown from a background thread.
     */
    private void showCustomerSellerSelector(final JSONObject jsonObject) {
        Observable.create(new ObservableOnSubscribe<List<MultiSection>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultiSection>> e) throws Exception {
                e.onNext(FilterModel.getCustomerSalesPersonFilterData());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MultiSection>>() {
            @Override
            public void accept(List<MultiSection> multiSections) throws Exception {
                showSectionsSingleSelector(jsonObject, "销售人员", multiSections);
            }
        });
    }

    private void showTracerResultSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, "跟进结果", FilterModel.getCustomerTraceResultFilterData());
    }

    /**
     * When isShowToday is false the stored value presets the dialog; otherwise dateStr stays null.
     * The picked date is stored as both hint and value.
     */
    private void showDateSelector(JSONObject jsonObject, boolean isShowToday, String minDateStr, String maxDateStr) {
        String dateStr = null;
        if (!isShowToday) {
            dateStr = jsonObject.optString("tmpvalue");
        }
        DateDialogUtils.showWheelDatePickerDialog(mContext, dateStr, minDateStr, maxDateStr, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String result) {
                try {
                    jsonObject.put("tmphint", result);
                    jsonObject.put("tmpvalue", result);
                    mController.notifyDataSetChanged();
                    mController.onFilterItemActive(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns a relative offset into a date and returns anything else unchanged. "+3m" becomes "3m",
     * but the unit step strips "m" from the original string, so "+3" is parsed as 3 months; "-1y"
     * gives -1 year from now. "2020-01-01" has no leading sign, y or m, so the null number fails
     * to parse, stays 0, and the input comes back as is.
     */
    @Nullable
    public static String passTime(String originTime) {
        if (!EmptyUtil.isEmpty(originTime)) {
            String distanceNum = null;
            if (originTime.contains("+") && originTime.indexOf("+") == 0) {
                distanceNum = originTime.replace("+", "");
            } else if (originTime.contains("-") && originTime.indexOf("-") == 0) {
                distanceNum = originTime.replace("-", "");
            }

            String unit = null;
            if (originTime.contains("y")) {
                distanceNum = originTime.replace("y", "");
                unit = "year";
            } else if (originTime.contains("m")) {
                distanceNum = originTime.replace("m", "");
                unit = "month";
            }
            int distanceNumInt = 0;
            try {
                distanceNumInt = Integer.parseInt(distanceNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A zero offset, such as "0m" or an unparsed string, returns the input rather than
            // today's date.
            if (distanceNumInt != 0) {
                return DateFormatUtils.getDistanceTime(unit, distanceNumInt, Calendar.getInstance(), DateFormatUtils.yyMMddDateFormat);
            }
        }
        return originTime;
    }

    /**
     * 选择日期（有默认值，所以不用区分开始或者结束）
     *
     * @param jsonObject 传入的参数
     */
    private void showWheelDatePickerWidget(JSONObject jsonObject) {
        // Bounds may be relative offsets resolved by passTime or literal dates passed through. The
        // current time is used as given as the preset.
        JSONObject widgetStyle = jsonObject.optJSONObject("widgetstyle");

        String title = widgetStyle.optString("title");
        String currentTime = widgetStyle.optString("currenttime");
        String minTime = passTime(widgetStyle.optString("mintime"));
        String maxTime = passTime(widgetStyle.optString("maxtime"));

        DateDialogUtils.showWheelDatePickerBottomDialog(mContext, currentTime, null, minTime, maxTime, title, true, null, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String result) {
                try {
                    jsonObject.put("tmphint", result);
                    jsonObject.put("tmpvalue", result);
                    mController.notifyDataSetChanged();
                    mController.onFilterItemActive(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 多选城市
     * @param jsonObject
     */
    private void showCityMultiSelectWidget(JSONObject jsonObject) {
        // The row is kept in tmpJsonObject because the answer comes back later through
        // onActivityResult.
        tmpJsonObject = jsonObject;
        if (tmpJsonObject == null) {
            return;
        }
        // The stored value is the comma list written by onActivityResult; for example "1,2"
        // preselects cities 1 and 2. An empty value opens with nothing preselected.
        String cityId = tmpJsonObject.optString("tmpvalue");
        List<Long> multiSelectCids = null;
        if (!EmptyUtil.isEmpty(cityId)) {
            String[] split = cityId.split(",");
            if (split.length > 0) {
                multiSelectCids = new ArrayList<>();
                for (String id : split) {
                    multiSelectCids.add(Long.valueOf(id));
                }
            }
        }
        JumpPageController.goMultiSelectCity(mContext, multiSelectCids, null);
    }

    /**
     * @param type 0起始 1结束
     * @param jsonObject
     */
    public void showDataPicker(final int type, int datePickerType, JSONObject jsonObject) {
        String valueStart = "";
        String valueEnd = "";
        boolean isDeleteEnable = false;

        String titleStart = "";
        String titleEnd = "";
        String minDateStr = "";
        String maxDateStr = "";
        try {
            String value = jsonObject.getString("tmpvalue");
            if (!ATCEmptyUtil.isEmpty(value)) {
                String[] values = value.split("\\|");
                if (!ATCEmptyUtil.isEmpty(values) && values.length > 0) {
                    valueStart = values[0];
                    if (values.length > 1)
                        valueEnd = values[1];
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject widgetStyle = jsonObject.optJSONObject("widgetstyle");
        // Only this picker type reads bounds and titles from "widgetstyle", using "first" for the
        // start and "last" for the end. Every other type gets the fixed range from the earliest
        // day to today, with no title and no delete option.
        if (datePickerType == 6) {
            if (widgetStyle != null) {
                isDeleteEnable = widgetStyle.optBoolean("delete_enable");

                if (type == 0) {
                    JSONObject start = widgetStyle.optJSONObject("first");
                    if (start != null) {
                        titleStart = start.optString("title");
                        minDateStr = passTime(start.optString("mintime"));
                        maxDateStr = passTime(start.optString("maxtime"));
                    }
                } else {
                    JSONObject end = widgetStyle.optJSONObject("last");
                    if (end != null) {
                        titleEnd = end.optString("title");
                        minDateStr = passTime(end.optString("mintime"));
                        maxDateStr = passTime(end.optString("maxtime"));
                    }
                }
            }
            // passTime is @Nullable, so missing bounds are normalised to "".
            if (EmptyUtil.isEmpty(minDateStr))
                minDateStr = "";
            if (EmptyUtil.isEmpty(maxDateStr))
                maxDateStr = "";
        } else {
            minDateStr = "2005-01-01";
            maxDateStr = DateFormatUtils.formatDateyyyyMMdd(System.currentTimeMillis());
        }

        String dateStr = "";
        String title = "";
        if (type == 0) {
            title = titleStart;
            dateStr = valueStart;
        } else {
            title = titleEnd;
            dateStr = valueEnd;
        }

        // Final copies let the callback keep the untouched half when it rebuilds the range.
        final String finalValueStart = valueStart;
        final String finalValueEnd = valueEnd;
        DateDialogUtils.showWheelDatePickerDialog(mContext, datePickerType, title, isDeleteEnable, dateStr, minDateStr, maxDateStr, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String result) {
                try {
                    String resultStart = finalValueStart;
                    String resultEnd = finalValueEnd;
                    if (!ATCEmptyUtil.isEmpty(android.R.attr.data)) {
                        // Inside this branch the picked date replaces the half chosen by type and
                        // the halves are joined again. For example stored "2020-01-01|2020-02-01"
                        // with type 1 and pick "2020-03-01" gives "2020-01-01|2020-03-01". If both
                        // halves are empty the result is stored without a separator.
                        if (type == 0) {
                            resultStart = result;
                        } else {
                            resultEnd = result;
                        }
                        if (!ATCEmptyUtil.isEmpty(resultStart) || !ATCEmptyUtil.isEmpty(resultEnd)) {
                            result = resultStart + "|" + resultEnd;
                        }
                    }
                    // Only the value is written here; the hint is not set and no active-item
                    // report is made on this path.
                    jsonObject.put("tmpvalue", result);
                    mController.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
