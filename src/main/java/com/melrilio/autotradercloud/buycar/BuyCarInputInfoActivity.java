/*
 * Collects a vehicle's basic data for a buy-car report: brand, series and spec, registration date
 * and city, VIN, mileage and transfer count. The page runs in new mode, or in edit mode when the
 * jump data carries an InputInfoBean. Selectors, the OCR scanner, EventBus events and network
 * replies all write into the one shared mInputInfoBean and then push it to mView. A new brand or a
 * scanned VIN resets the defaults and fetches mileage, displacement and emission data for the
 * spec. On submit, new mode opens the report edit page for a result, while edit mode returns the
 * bean as JSON. EventBus is registered in onResume and unregistered in onDestroy.
 */
package com.melrilio.autotradercloud.buycar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.buycar.analytics.BuyCarAnalytics;
import com.melrilio.autotradercloud.buycar.bean.InputInfoBean;
import com.melrilio.autotradercloud.buycar.bean.JumpBuyCarInputInfoBean;
import com.melrilio.autotradercloud.buycar.bean.MileageYearBean;
import com.melrilio.autotradercloud.buycar.bean.VinRecognizeEvent;
import com.melrilio.autotradercloud.buycar.model.BuyCarModel;
import com.melrilio.autotradercloud.buycar.view.BuyCarInputInfoView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateDialogUtils;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.selectcity.SelectCityFragment;
import com.melrilio.selectcity.bean.SelectCityBean;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.callback.VinInfoCallback;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucrouter.navigator.OcrNavigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录入车辆基本信息
 */
public class BuyCarInputInfoActivity extends BaseActivity implements BuyCarInputInfoView.BuyCarInputInfoViewListener {
    /**
     * Static, so every instance of this activity shares it. It lets the submit analytics event
     * fire only once until onDestroy resets it to false.
     */
    private static boolean mSubmitIsStatistics = false;//当前页面是否已经统计
    /**
     * Used when launching the report edit page in onSubmit and again to recognise its reply in
     * onActivityResult.
     */
    private final int REPORT_DETAILS_REQUEST_CODE = 1000;
    private final int INFO_NEW_TYPE = 0;//录入车辆信息类型，新录入
    private final int INFO_EDIT_TYPE = 1;//录入车辆信息类型，修改类型
    private BuyCarInputInfoView mView;
    /**
     * Last brand selection. onEvent compares it by reference to skip a repeated delivery of the
     * same object, and showCarBrandSelector passes it to the selector as the preselection filter.
     */
    private BrandBean mSelectedBrandBean;//已选择的车型
    /**
     * Created lazily and reused, so later openings of the city picker share one builder.
     */
    private SelectCityFragment.Builder mCityBuilder;//选择城市
    private InputInfoBean mInputInfoBean = new InputInfoBean();
    /**
     * Spec id saved at submit time in new mode. onActivityResult compares against it to decide
     * whether the defaults must be fetched again.
     */
    private String mCurSpecid = "";
    private int mCurInfoType = INFO_NEW_TYPE;
    /**
     * The submit analytics event reports the seconds that have passed since this time.
     */
    private long mStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before initData runs, because edit mode calls mView.setData right
        // away.
        mView = new BuyCarInputInfoView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        BaseJumpBean baseJumpBean = getIntentData();
        // Only a JumpBuyCarInputInfoBean configures the page. Empty or other jump data leaves new
        // mode with a fresh bean.
        if (!ATCEmptyUtil.isEmpty(baseJumpBean) && baseJumpBean instanceof JumpBuyCarInputInfoBean) {
            JumpBuyCarInputInfoBean jumpBean = (JumpBuyCarInputInfoBean) baseJumpBean;
            // No bean in the jump data means a new entry. With a bean, the page edits that object
            // and shows it immediately.
            if (ATCEmptyUtil.isEmpty(jumpBean.getInputInfoBean())) {
                mCurInfoType = INFO_NEW_TYPE;
                mInputInfoBean = new InputInfoBean();
            } else {
                mCurInfoType = INFO_EDIT_TYPE;
                mInputInfoBean = jumpBean.getInputInfoBean();
                mView.setData(mInputInfoBean);
            }
            // The jump data can ask for the VIN scanner to open as soon as the page is set up.
            if (jumpBean.isVinScan()) {
                goVinScan();
            }
        }
        if (mCurInfoType == INFO_EDIT_TYPE) {
            BuyCarAnalytics.PV_APP_CSY_SCB_REPORT_ALTER(this, getPageName());
        }
        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs every time the page returns to the foreground, so the check stops a second
        // registration. The registration lasts until onDestroy, so events are also handled while
        // the page is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onScanClick() {
        BuyCarAnalytics.C_APP_CSY_SCB_INPUT_VIN(this, getPageName());
        goVinScan();
    }

    @Override
    public void showCarBrandSelector() {
        // On first use, the bean is given an empty brand, an empty series and an empty spec list
        // so the setters below have objects to fill.
        if (ATCEmptyUtil.isEmpty(mSelectedBrandBean)) {
            mSelectedBrandBean = new BrandBean();
            mSelectedBrandBean.setBrandSeriesSpec(new MBrands(), new MSeries(), new ArrayList<MSpec>());
        }
        // The current ids, stored as strings in mInputInfoBean, are parsed to integers to
        // preselect the selector. The spec list is cleared and then holds exactly one spec.
        mSelectedBrandBean.mBrands.setBrandId(Integer.valueOf(mInputInfoBean.brandid));
        mSelectedBrandBean.mBrands.setBrandName(mInputInfoBean.brandname);
        mSelectedBrandBean.mSeries.setSeriesId(Integer.valueOf(mInputInfoBean.seriesid));
        mSelectedBrandBean.mSeries.setSeriesName(mInputInfoBean.seriesname);
        mSelectedBrandBean.mSpecList.clear();
        mSelectedBrandBean.mSpecList.add(new MSpec(Integer.valueOf(mInputInfoBean.specid), mInputInfoBean.specname, Integer.valueOf(mInputInfoBean.getSpecyear())));
        Intent _intent = new Intent(this, CarBrandSelectActivity.class);
        Bundle _bundle = new Bundle();
        // Options read by CarBrandSelectActivity: single selection, no show-all entry, level 3.
        _bundle.putBoolean("multiple", false);
        _bundle.putBoolean("isShowAll", false);
        _bundle.putInt("level", 3);
        // The province id is only added when dealer info is available.
        if (UserModel.getDealerInfo() != null) {
            _bundle.putLong("provinceId", UserModel.getDealerInfo().pid);
        }
        if (mSelectedBrandBean != null) {
            _bundle.putSerializable("filter", mSelectedBrandBean);
        }
        _intent.putExtras(_bundle);
        // Started without a request code. The choice is handled in onEvent when a BrandBean event
        // arrives.
        startActivity(_intent);
    }

    @Override
    public void showDateSelector() {
        // The yyyy-MM pattern matches the form stored in registedate, for example "2012-06". The
        // current value preselects the wheel, and the string the wheel returns is stored back and
        // shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        DateDialogUtils.showWheelDatePickerDialog(this, mInputInfoBean.registedate, false, false, sdf, null, null, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String time) {
                mInputInfoBean.registedate = time;
                mView.setRegisterDate(mInputInfoBean.registedate);
            }
        });
    }

    @Override
    public void showCitySelector() {
        // A new fragment is made on each opening, but it gets the cached builder.
        SelectCityFragment fragment = new SelectCityFragment();
        if (mCityBuilder == null) {
            mCityBuilder = new SelectCityFragment.Builder();
        }
        SelectCityBean defBean = new SelectCityBean();
        // The current province and city ids preselect the picker.
        defBean.setPI(mInputInfoBean.pid);
        defBean.setCI(mInputInfoBean.registecid);
        mCityBuilder.setAreaLevel(2311528)
                .setSelectCity(defBean)
                .setShowSearchBar(false)
                .setShowRecords(false)
                .setSelectCityCallbacksListener(new SelectCityFragment.SelectCityCallbacksListener() {
                    @Override
                    public void onBack() {
                        mView.getDrawerLayoutManager().close();
                    }

                    @Override
                    public void finish(SelectCityBean selectCityBean) {
                        // The drawer closes on every result, including an empty one.
                        onBack();
                        // An empty result, or a province name of "全国" (nationwide), is ignored, so
                        // choosing the whole country never overwrites the registration city.
                        if (!ATCEmptyUtil.isEmpty(selectCityBean) && !"全国".equals(selectCityBean.getPN())) {
                            mInputInfoBean.pid = selectCityBean.getPI();
                            mInputInfoBean.registecid = selectCityBean.getCI();
                            mInputInfoBean.pname = selectCityBean.getPN();
                            mInputInfoBean.cname = selectCityBean.getCN();
                            mView.setRegisterCity(mInputInfoBean.cname);
                        }
                    }
                });
        fragment.setSelectCityBuilder(mCityBuilder);
        SlidingBoxUtils.showCitySelectory(mView.getDrawerLayoutManager(), fragment);
    }

    @Override
    public void onSubmit() {
        // The view checks the inputs. If they fail, nothing is saved or sent.
        if (!mView.checkInputVal()) {
            return;
        }
        // Only the VIN, mileage and transfer count are read from the view here, because the
        // selectors have already written the other fields. The dealer and member ids come from
        // UserModel at submit time.
        mInputInfoBean.vincode = mView.getVinCode();
        mInputInfoBean.mileage = mView.getMileage();
        mInputInfoBean.transfertimes = mView.getTransferNum();
        mInputInfoBean.dealerid = String.valueOf(UserModel.getDealerInfo().dealerid);
        mInputInfoBean.memberid = UserModel.getUserInfo().memberid;
        // New mode opens the report edit page and waits for its result. Edit mode serialises the
        // bean under "_InputInfo", the same key that onActivityResult reads, and returns
        // RESULT_OK.
        if (mCurInfoType == INFO_NEW_TYPE) {
            mCurSpecid = mInputInfoBean.specid;
            JumpPageController.goBuyCarReportEditActivity(this, mInputInfoBean, REPORT_DETAILS_REQUEST_CODE);
            if (!mSubmitIsStatistics) {
                mSubmitIsStatistics = true;
                // The elapsed time is sent in seconds as a double. For example, 12500 ms becomes
                // 12.5.
                BuyCarAnalytics.C_APP_CSY_SCB_INPUT_SUBMIT(this, getPageName(), (System.currentTimeMillis() - mStartTime) / 1000.0);
            }
        } else if (mCurInfoType == INFO_EDIT_TYPE) {
            String jsonInputInfo = GsonUtil.toJson(mInputInfoBean);
            setResult(RESULT_OK, new Intent().putExtra("_InputInfo", jsonInputInfo));
            onBack();
        }
    }

    /**
     * The parameter type is Object, so every posted event arrives here on the main thread. Only
     * BrandBean and VinRecognizeEvent are acted on, and anything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event == null) {
            return;
        }
        if (event instanceof BrandBean) {
            BrandBean brandBean = (BrandBean) event;
            if (mSelectedBrandBean == brandBean) {
                return;
            }
            mSelectedBrandBean = brandBean;
            if (brandBean.mBrands != null) {
                // A brand id of -1000 shows the brand_spec string instead of a brand name. A
                // series or spec id of -1000 is skipped, so the earlier values stay.
                if (brandBean.mBrands.getBrandId() == -1000) {
                    mInputInfoBean.brandname = getString(R.string.brand_spec);
                } else {
                    mInputInfoBean.brandname = brandBean.mBrands.getBrandName();
                }
                mInputInfoBean.brandid = String.valueOf(brandBean.mBrands.getBrandId());
            }
            if (brandBean.mSeries != null && brandBean.mSeries.getSeriesId() != -1000) {
                mInputInfoBean.seriesid = String.valueOf(brandBean.mSeries.getSeriesId());
                mInputInfoBean.seriesname = brandBean.mSeries.getSeriesName();
            }
            // Only the first spec in the list is used.
            if (!ATCEmptyUtil.isEmpty(brandBean.mSpecList)) {
                MSpec mSpec = brandBean.mSpecList.get(0);
                if (mSpec != null && mSpec.getSpecId() != -1000) {
                    mInputInfoBean.specid = String.valueOf(mSpec.getSpecId());
                    mInputInfoBean.specname = mSpec.getSpecName();
                    mInputInfoBean.setSpecyear(mSpec.getYear());
                }
            }
            // The follow-up steps run only when a brand name exists. They build the car name,
            // reset the city, colour and transfer count, and fetch the mileage data for the new
            // spec.
            if (!ATCEmptyUtil.isEmpty(mInputInfoBean.brandname)) {
                BuyCarModel.setBrandName(mInputInfoBean);
                mView.setCarName(mInputInfoBean.carname, 1);
                setInputInfoDefVal();
                getMileageYear();
            }
        } else if (event instanceof VinRecognizeEvent) {
            VinRecognizeEvent vinRecognize = (VinRecognizeEvent) event;
            String state = vinRecognize.getState();
            // VIN events only feed analytics. Empty or unknown states do nothing.
            if (EmptyUtil.isEmpty(state)) {
                return;
            }
            switch (state) {
                case "recognizeBegin"://VIN扫描开始
                    BuyCarAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_sczs_scan");
                    break;
                case "recognizeSuccess"://VIN识别成功
                    VinInfoBean vinInfo = vinRecognize.getVinInfoBean();
                    if (vinInfo == null) {
                        return;
                    }
                    // Success reports true with the recognised brand, series and spec ids. Failure
                    // reports false with zeros.
                    BuyCarAnalytics.C_APP_CZY_SCZS_SCAN_FAIL(this, getPageName(), true, vinInfo.brandid, vinInfo.seriesid, vinInfo.specid);
                    break;
                case "recognizeFailed"://VIN识别失败
                    BuyCarAnalytics.C_APP_CZY_SCZS_SCAN_FAIL(this, getPageName(), false, 0, 0, 0);
                    break;
            }
        }
    }

    /***********************************************************************
     ************************* VIN扫描  ***********************************
     ***********************************************************************/
    private void goVinScan() {
        // The scanner opens only after camera permission is granted. If permission is denied, a
        // toast is shown and the bean is left unchanged.
        PermissionsCheckerUtil.requestCameraPermission(this, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                //跳转OCR VIN扫描页
                UCRouter.getRouter().create(OcrNavigator.class).toVinScanPage()
                        .startActivityForResult(BuyCarInputInfoActivity.this, new VinInfoCallback() {
                            @Override
                            public void onResponse(@NonNull VinInfoBean vinInfoBean) {
                                // An empty scan result leaves the form as it was.
                                if (ATCEmptyUtil.isEmpty(vinInfoBean)) {
                                    return;
                                }
                                // The recognised fields overwrite the bean. Then the car name is
                                // built and the defaults are applied, the vincode and carname
                                // entries of editabledict are set to 0, and the view is refreshed.
                                mInputInfoBean.isShowVinScan = false;
                                mInputInfoBean.vincode = vinInfoBean.vincode;
                                mInputInfoBean.registedate = DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMdd(vinInfoBean.registedate));
                                mInputInfoBean.brandid = String.valueOf(vinInfoBean.brandid);
                                mInputInfoBean.brandname = vinInfoBean.brandname;
                                mInputInfoBean.seriesid = String.valueOf(vinInfoBean.seriesid);
                                mInputInfoBean.seriesname = vinInfoBean.seriesname;
                                mInputInfoBean.specid = String.valueOf(vinInfoBean.specid);
                                mInputInfoBean.specname = vinInfoBean.specname;
                                mInputInfoBean.setSpecyear(vinInfoBean.specyear);
                                BuyCarModel.setBrandName(mInputInfoBean);
                                setInputInfoDefVal();
                                mInputInfoBean.editabledict.vincode = 0;
                                mInputInfoBean.editabledict.carname = 0;
                                mView.setData(mInputInfoBean);
                                // getMileageYear's success branch later replaces the scanned
                                // registration date with the server's buydate.
                                getMileageYear();
                            }
                        }).withTransition(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
            }

            @Override
            public void onDenied(String permission) {
                ToastUtil.show(R.string.permission_refuse);
            }
        });
    }

    /**
     * 报告编辑页回传数据处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply from the report edit page that carries data is handled. The result code is
        // not checked.
        if (requestCode == REPORT_DETAILS_REQUEST_CODE && data != null) {
            String jsonInputInfo = data.getStringExtra("_InputInfo");
            if (ATCEmptyUtil.isEmpty(jsonInputInfo)) {
                return;
            }
            // The returned JSON replaces the whole bean, so any field it lacks is lost.
            InputInfoBean inputInfoBean = GsonUtil.buildGsonFromJson(jsonInputInfo, InputInfoBean.class);
            if (ATCEmptyUtil.isEmpty(inputInfoBean)) {
                return;
            }
            mInputInfoBean = inputInfoBean;
            mView.setData(mInputInfoBean);
            // Defaults are fetched again only when the spec changed on the edit page. For example,
            // if spec "123" was submitted and "456" came back, the city, colour and transfer count
            // are reset and the mileage data is fetched again.
            if (!mCurSpecid.equals(mInputInfoBean.specid)) {
                setInputInfoDefVal();
                getMileageYear();
            }
        }
    }

    /**
     * 获取行驶里程、排放标准
     */
    private void getMileageYear() {
        // Both callbacks dismiss this loading indicator before doing anything else.
        mView.showLoading("正在获取数据...");
        BuyCarModel.getMileageYear(getRequestTag(), mInputInfoBean.specid, new ResponseCallback<MileageYearBean>() {
            @Override
            public void success(MileageYearBean model) {
                mView.dismissLoading();
                if (ATCEmptyUtil.isEmpty(model)) {
                    return;
                }
                // The registration date is always replaced by the server's buydate. If that
                // formats to empty, the default from setDefRegisterDate is used.
                mInputInfoBean.registedate = DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMdd(model.buydate));
                if (ATCEmptyUtil.isEmpty(mInputInfoBean.registedate)) {
                    setDefRegisterDate();
                }
                mInputInfoBean.mileage = model.mileage;
                mInputInfoBean.displacement = model.displacement;
                mInputInfoBean.emissionstandard = model.emission;
                // Both branches set the displacement and emissionstandard entries of editabledict
                // to 0.
                mInputInfoBean.editabledict.displacement = 0;
                mInputInfoBean.editabledict.emissionstandard = 0;
                mView.setData(mInputInfoBean);
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.dismissLoading();
                // On failure, fixed defaults overwrite any existing mileage, displacement and
                // emission standard.
                mInputInfoBean.mileage = "0.5";
                mInputInfoBean.displacement = "2.0";
                mInputInfoBean.emissionstandard = "国IV";
                setDefRegisterDate();
                mInputInfoBean.editabledict.displacement = 0;
                mInputInfoBean.editabledict.emissionstandard = 0;
                mView.setData(mInputInfoBean);
            }
        });
    }

    /**
     * 默认上牌时间设置
     */
    private void setDefRegisterDate() {
        // The fallback is "2012-06". When a spec year exists, it is used with June instead, so
        // spec year 2018 gives "2018-06".
        mInputInfoBean.registedate = "2012-06";
        if (!ATCEmptyUtil.isEmpty(mInputInfoBean.getSpecyear())) {
            mInputInfoBean.registedate = mInputInfoBean.getSpecyear() + "-06";
        }
    }

    /**
     * The registration city and province default to the dealer's own when dealer info exists.
     * Colour, colour code and transfer count are always reset, which overwrites anything the user
     * entered.
     */
    private void setInputInfoDefVal() {
        CZYDealerBean dealerBean = UserModel.getDealerInfo();
        if (!ATCEmptyUtil.isEmpty(dealerBean)) {
            mInputInfoBean.registecid = dealerBean.cid;
            mInputInfoBean.cname = dealerBean.cname;
            mInputInfoBean.pid = dealerBean.pid;
            mInputInfoBean.pname = dealerBean.pname;
        }
        mInputInfoBean.color = "黑色";
        mInputInfoBean.colorcode = "1";
        mInputInfoBean.transfertimes = "0";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static flag lets the next instance report its submit again. Unregistering
        // here matches the registration made in onResume.
        mSubmitIsStatistics = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
