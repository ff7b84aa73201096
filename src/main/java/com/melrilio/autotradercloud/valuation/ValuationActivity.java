/*
 * Collects the inputs for a used-car valuation (car model, city, first registration month and
 * mileage) into one ValuationCarQueryBean, then opens a web valuation report built from them. The
 * model arrives as a BrandBean event in onEventSelectBrand. The city comes from the drawer city
 * picker or from device location, and the month from a wheel date dialog; each handler writes into
 * the bean from getQueryBean. onQueryClick and history-item clicks both go through queryCar.
 * queryCar validates the bean, saves it to the search history, redraws the history list and opens
 * the report page with the bean's fields as URL parameters.
 */
package com.melrilio.autotradercloud.valuation;

import android.content.Intent;
import android.os.Bundle;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ucbrand.BrandSelectActivity;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MSpec;
import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.atclibrary.base.KeyboardChangeListener;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateDialogUtils;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.valuation.analytics.ValuationAnalytics;
import com.melrilio.autotradercloud.valuation.bean.ValuationCarQueryBean;
import com.melrilio.autotradercloud.valuation.model.ValuationModel;
import com.melrilio.autotradercloud.valuation.view.ValuationView;
import com.melrilio.selectcity.SelectCityFragment;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.SelectCityBean;
import com.melrilio.selectcity.module.CityModel;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ValuationActivity extends BaseActivity implements ValuationView.ValuationInterface {

    /**
     * Built once, when the class is initialised, from the H5 base address that H5UrlUtils returns
     * for 191 plus the report path.
     */
    public static final String VALUATION_URL = H5UrlUtils.getH5Url(191) + "/evaluate/evaluate-report.html";
    /** 定位失败 */
    private final String LOCATION_FAIL = "定位失败";
    /** 定位中 */
    private final String LOCATION_LOADING = "定位中...";

    private ValuationView mView;

    private BrandBean mSelectedBrandBean;

    private SelectCityBean mSelectedCity;

    private String mSelectTime;
    /**
     * Created lazily by getQueryBean and shared by every input handler. It stays null until an
     * input or a location result first touches it.
     */
    private ValuationCarQueryBean mQueryBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ValuationView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        openLocation();

        // When the soft keyboard hides, the root view takes focus, which pulls focus off the input
        // field that was being edited.
        new KeyboardChangeListener(this).bindKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    mView.getRootView().requestFocus();
                }
            }
        });
        //加载历史记录
        loadHistoryRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so the check prevents a second
        // registration. Unregistering happens only in onDestroy, so events posted while another
        // activity covers this one still reach it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * 显示车款选择器
     */
    @Override
    public void showBrandSelector() {
        // The picker is started without a result code; the chosen model reaches this screen only
        // through onEventSelectBrand.
        Intent intent = new Intent(this, BrandSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", false);
        if (UserModel.getDealerInfo() != null) {
            bundle.putLong("provinceId", UserModel.getDealerInfo().pid);
        }
        // The current selection is sent under "filter" only once one exists; the first visit sends
        // none.
        if (mSelectedBrandBean != null) {
            bundle.putSerializable("filter", mSelectedBrandBean);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 显示城市选择器
     */
    @Override
    public void showCitySelector() {
        SelectCityFragment selectCityFragment = new SelectCityFragment();
        SelectCityFragment.Builder cityBuilder = new SelectCityFragment.Builder();
        // mSelectedCity is passed in, and is null before any pick; the search bar, records and the
        // unlimited entry are hidden.
        cityBuilder.setAreaLevel(2311528)
                .setSelectCity(mSelectedCity)
                .setShowSearchBar(false)
                .setShowRecords(false)
                .setShowUnlimited(false)
                .setSelectCityCallbacksListener(new SelectCityFragment.SelectCityCallbacksListener() {
                    @Override
                    public void onBack() {
                        mView.getDrawerLayoutManager().close();
                    }

                    @Override
                    public void finish(SelectCityBean cityBean) {
                        // This resolves to the listener's own onBack, so choosing a city closes
                        // the drawer rather than finishing the activity.
                        onBack();
                        //回调
                        mSelectedCity = cityBean;
                        ValuationActivity.this.mView.setCityText(mSelectedCity.getName());
                        // Setting mSelectedCity and writing into the shared bean means later
                        // location results are ignored, so a manual choice is not overwritten.
                        ValuationCarQueryBean queryBean = getQueryBean();
                        queryBean.setCityName(mSelectedCity.getName());
                        queryBean.setCid(mSelectedCity.getCI());
                        queryBean.setPid(mSelectedCity.getPI());
                    }
                });
        selectCityFragment.setSelectCityBuilder(cityBuilder);
        SlidingBoxUtils.showCitySelectory(mView.getDrawerLayoutManager(), selectCityFragment);
    }

    /**
     * 显示时间弹框
     */
    @Override
    public void showTimeSelector() {
        // The dialog opens on the last chosen month and offers dates from "1991-01" up to today's
        // date as formatted by DateFormatUtils.
        String curSelectTime = mSelectTime;
        String curShowTime = DateFormatUtils.formatDateyyyyMMdd(System.currentTimeMillis());
        DateDialogUtils.showWheelDatePickerDialog(this, curSelectTime, false, new SimpleDateFormat("yyy-MM"), "1991-01", curShowTime,
                new WheelDatePickerDialog.OnSureListener() {
                    @Override
                    public void callback(String time) {
                        // mSelectTime is updated even for an empty result, but the label and the
                        // query bean change only for a non-empty one.
                        mSelectTime = time;
                        if (!ATCEmptyUtil.isEmpty(time)) {
                            mView.setTimeText(mSelectTime);
                            getQueryBean().setRegisteDate(mSelectTime);
                        }
                    }
                });
    }

    //历史记录点击事件,打开估价报告
    @Override
    public void onHistoryItemClick(ValuationCarQueryBean queryBean) {
        //埋点
        ValuationAnalytics.c_app_cys_workdesk_assessment_record(this, getPageName());

        // A history entry goes through the same validation and report path as a fresh query, and
        // is saved to the history again.
        queryCar(queryBean);
    }

    @Override
    public ValuationCarQueryBean getQueryBean() {
        if (mQueryBean == null) {
            mQueryBean = new ValuationCarQueryBean();
        }
        return mQueryBean;
    }

    /**
     * 查询车型信息
     */
    @Override
    public void onQueryClick() {
        //埋点
        ValuationAnalytics.c_app_csy_workdesk_assessment_query(this, getPageName());

        // mQueryBean is still null if nothing was entered or located; checkQueryCriteria then
        // returns false and nothing opens.
        queryCar(mQueryBean);
    }

    /**
     * 查询处理
     */
    private void queryCar(ValuationCarQueryBean queryBean) {
        // Saving before loadHistoryRecord makes the query just run appear in the redrawn history.
        if (checkQueryCriteria(queryBean)) {
            //保存查询记录
            ValuationModel.addSearchHistory(queryBean);
            //刷新历史记录
            loadHistoryRecord();

            // Each bean field becomes one query parameter of the report URL; dealer_name comes
            // from the logged-in dealer info instead of the bean.
            JSUrl jsUrl = new JSUrl(VALUATION_URL);
            jsUrl.addParams("cid", queryBean.getCid());
            jsUrl.addParams("pid", queryBean.getPid());
            jsUrl.addParams("cname", queryBean.getCityName());
            jsUrl.addParams("dealer_name", UserModel.getDealerInfo().companysimple);
            jsUrl.addParams("mileage", queryBean.getMileage());
            jsUrl.addParams("brandid", queryBean.getBrandId());
            jsUrl.addParams("seriesid", queryBean.getSeriesId());
            jsUrl.addParams("specid", queryBean.getSpecId());
            jsUrl.addParams("firstregtime", queryBean.getRegisteDate());

            JumpPageController.goOrdinaryWebActivity(this, jsUrl.getUrl(), "估价报告");
        }
    }

    /**
     * 根据查询条件，判断输入框的合法性
     * 1.判断车款是否输入合法
     * 2.判断城市是否输入合法
     * 3.判断时间是否输入合法
     * 4.判断里程是否输入合法
     */
    private boolean checkQueryCriteria(ValuationCarQueryBean queryBean) {
        // All four checks run without returning early, so every empty field shows its error at
        // once, and any single failure makes the result false.
        boolean isTrue = true;
        if (queryBean == null) {
            return false;
        }

        //车款名称
        if (EmptyUtil.isEmpty(queryBean.getCarName())) {
            mView.getCarBrandInputView().setErrorVisible(true);
            isTrue = false;
        }

        //城市名称
        if (EmptyUtil.isEmpty(queryBean.getCityName())) {
            mView.getCityInputView().setErrorVisible(true);
            isTrue = false;
        }

        //首次上牌日期
        if (EmptyUtil.isEmpty(queryBean.getRegisteDate())) {
            mView.getTimeInputView().setErrorVisible(true);
            isTrue = false;
        }

        //行驶里程
        if (EmptyUtil.isEmpty(queryBean.getMileage()) || "0".equals(queryBean.getMileage())) {
            mView.getMileageInputView().setErrorVisible(true);
            isTrue = false;
        }
        return isTrue;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean brandBean) {
        // A null event is ignored, and so is a repeat that carries the very same object reference
        // as the current selection.
        if (brandBean == null || mSelectedBrandBean == brandBean) {
            return;
        }
        //车款回调
        ValuationCarQueryBean queryBean = getQueryBean();
        mSelectedBrandBean = brandBean;
        StringBuilder str = new StringBuilder();

        if (mSelectedBrandBean.mBrands != null) {

            // With brand id -1000 the brand part of the name stays empty, but that id is still
            // written to the bean.
            if (mSelectedBrandBean.mBrands.getBrandId() == -1000) {
                str.append("");
            } else {
                str.append(mSelectedBrandBean.mBrands.getBrandName());
            }
            queryBean.setBrandId(mSelectedBrandBean.mBrands.getBrandId());
        }
        // A series whose id is not -1000 replaces the text built so far, so the name shows the
        // series instead of brand plus series.
        if (mSelectedBrandBean.mSeries != null && mSelectedBrandBean.mSeries.getSeriesId() != -1000) {//所有车系

            str = new StringBuilder();
            queryBean.setSeriesId(mSelectedBrandBean.mSeries.getSeriesId());
            str.append(mSelectedBrandBean.mSeries.getSeriesName());
        }

        // Only the first spec in the list is used, and its name is appended after a space. Brand
        // "A", series "B", spec "C" give "B C"; with series id -1000 the result is "A C".
        if (!EmptyUtil.isEmpty(mSelectedBrandBean.mSpecList)) {//所有车款
            MSpec spec = mSelectedBrandBean.mSpecList.get(0);
            if (spec != null && spec.getSpecId() != -1000) {
                queryBean.setSpecId(spec.getSpecId());
                str.append(" ");
                str.append(spec.getSpecName());
            }
        }

        queryBean.setCarName(str.toString());
        mView.setBrandText(str.toString());
    }

    /**
     * 加载本地存储的历史搜索记录
     */
    private void loadHistoryRecord() {
        LinkedBlockingDeque<String> personRecords = ValuationModel.getQueryHistory();
        if (ATCEmptyUtil.isEmpty(personRecords)) {
            return;
        }
        ArrayList<ValuationCarQueryBean> beanList = new ArrayList<>();
        // The deque is read from tail to head, the reverse of its stored order, and each JSON
        // entry is parsed back into a ValuationCarQueryBean.
        Iterator<String> iterator = personRecords.descendingIterator();//获取倒序
        while (iterator.hasNext()) {
            String json = iterator.next();
            ValuationCarQueryBean queryBean = GsonUtil.fromJson(json, new TypeToken<ValuationCarQueryBean>() {
            }.getType());
            beanList.add(queryBean);
        }
        if (EmptyUtil.isEmpty((beanList))) {
            return;
        }
        mView.addHistoryRecordViews(beanList);
    }

    /**
     * 打开定位获取当前城市
     */
    private void openLocation() {
        PermissionsCheckerUtil.requestLocationPermission(this, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {//开启定位后,获取定位城市
                //定位中
                ValuationActivity.this.setLocationCity(LOCATION_LOADING);
                // The callback is added only after permission is granted, and the city field shows
                // the loading text until a result arrives.
                LocationHelper.getInstance().addCallBack(new LocationHelper.CallBack() {
                    @Override
                    public void onReceiveLocation(LocationBean bean) {
                        String cityCn = bean.getCity();
                        // Results are applied only while no city has been picked by hand.
                        if (mSelectedCity == null) {
                            if (cityCn != null) {
                                setLocationCity(cityCn);
                                // If CityModel knows the located name, the bean gets that city's
                                // name and ids and the method returns. A null name or a failed
                                // lookup falls through to the failure text, which replaces the
                                // name just shown.
                                CityBean city = CityModel.getCityByCn(cityCn, getApplicationContext());
                                if (city != null) {
                                    ValuationCarQueryBean queryBean = getQueryBean();
                                    queryBean.setCityName(city.getName());
                                    queryBean.setCid(city.getCI());
                                    queryBean.setPid(city.getPI());
                                    return;
                                }
                            }
                            setLocationCity(LOCATION_FAIL);
                        }
                    }
                });
            }

            @Override
            public void onDenied(String permission) {
                // On denial only a toast is shown, and no city is written to the query bean until
                // one is chosen in the picker.
                ToastUtil.show("禁止定位权限后我们将无法正常获得您的位置信息！");
            }
        });
    }

    public void setLocationCity(String city) {
        mView.setCityText(city);
    }
}
