/*
 * Displays a driving license photo and fills a VinInfoBean by recognizing it. onCreate reads the
 * image URL from extra "0" and the local path from extra "1". When a path is present, the bitmap
 * is decoded off the main thread and recognizeUrl sends the URL to OcrModel.getVinInfo. A valid
 * result copies the VIN and registration date into the view's item bean and starts the view's VIN
 * recognition. The brand and date selectors edit the same bean, and onConfirm returns it as JSON
 * in extra "_VinInfoBean". onStop cancels requests tagged with the class name, and onRestart
 * either resends an interrupted recognition or resumes VIN recognition.
 */
package com.melrilio.ucocr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.ucocr.analytics.OcrAnalytics;
import com.melrilio.ucocr.bean.VinBean;
import com.melrilio.ucocr.model.OcrModel;
import com.melrilio.ucocr.util.OcrDialogUtils;
import com.melrilio.ucocr.view.DrivingLicenseScanView;
import com.melrilio.ucocr.view.OcrVinBrandView;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucselectcar.adapter.BrandAdapter;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 功能：行驶证扫描
 */
@Route(path = "/ocr/driving")
public class DrivingLicenseScanActivity extends AHBaseActivity implements DrivingLicenseScanView.DrivingLicenseInterface {
    private String mImageUrl;
    private String mImagePath;
    /**
     * Start and end of the recognition request, read from SystemClock.elapsedRealtime and passed
     * to OcrAnalytics.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * True from the start of the request until either callback runs; onStop copies it into
     * mNeedRetry.
     */
    private boolean mRecognizing;
    private boolean mNeedRetry;


    private DrivingLicenseScanView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Either value may stay null if the extra is missing; the recognition methods check
            // for empty values before using them.
            mImageUrl = intent.getStringExtra("0");
            mImagePath = intent.getStringExtra("1");
        }
        mView = new DrivingLicenseScanView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Recognition starts only when a local path was given; with a URL alone, recognizeImage
        // returns before recognizeUrl.
        recognizeImage();
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void back() {
        finishNoAnim();
        overridePendingTransition(R.anim.layout_no_move, R.anim.slide_out_bottom);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is read before the request is cancelled, so onRestart knows an interrupted call
        // needs resending.
        mNeedRetry = mRecognizing;
        HttpUtil.cancel(getRequestTag());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: the user leaves mid-request, so onStop sets mNeedRetry, and onRestart clears it
        // and calls recognizeUrl again; otherwise the view's VIN recognition is resumed.
        if (mNeedRetry) {
            mNeedRetry = false;
            recognizeUrl();
        } else {
            ((OcrVinBrandView) findViewById(R.id.vbv_items)).resumeRecognizeVIN();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView.recycleImageView();
    }

    @Override
    public String getRequestTag() {
        // Used both as the HTTP cancel tag and as the analytics tag; its value is the simple class
        // name.
        return getClass().getSimpleName();
    }

    @Override
    public void onConfirm() {
        // Serializes the shared item bean as it stands, after any changes from recognition, the
        // brand selector or the date picker.
        String bankInfoStr = GsonUtil.toJson(mView.getItemsData());
        setResult(RESULT_OK, new Intent().putExtra("_VinInfoBean", bankInfoStr));
        back();
    }

    @Override
    public void showBrandSelector(int brandId, int seriesId, int specId, String title) {
        // The current ids preselect the drawer; onBack only closes it and leaves the bean
        // unchanged.
        OcrDialogUtils.showBrandsSelector(mView.getDrawerLayoutManager(), brandId, seriesId, specId, title, new BrandAdapter.OnBrandCallBackListener() {
            @Override
            public void onBack() {
                mView.getDrawerLayoutManager().close();
            }

            @Override
            public void onDone(MBrandsBean brandsBean, MSeriesBean seriesBean, List<MSpecBean> specBeans) {
                mView.getDrawerLayoutManager().close();

                VinInfoBean carInfo = mView.getItemsData();
                carInfo.brandid = brandsBean.getBrandId();
                carInfo.brandname = brandsBean.getBrandName();
                carInfo.seriesid = seriesBean.getSeriesId();
                carInfo.seriesname = seriesBean.getSeriesName();
                carInfo.seriesname = seriesBean.getSeriesName();
                // Only the first spec is used; when the list is empty, the spec fields keep their
                // previous values.
                if (!ATCEmptyUtil.isEmpty(specBeans)) {
                    MSpecBean specBean = specBeans.get(0);
                    carInfo.specid = specBean.getSpecId();
                    carInfo.specname = specBean.getSpecName();
                    carInfo.specyear = specBean.getYear();
                }
                mView.updateTipVisible();
                mView.updateItemsData();
            }
        });
    }

    @Override
    public void showTimeSelector(String detectTime) {
        // The picker parses and formats with yyyy-MM-dd, and the chosen string is written straight
        // into registedate.
        OcrDialogUtils.showWheelDatePickerDialog(this, detectTime, false,
                new SimpleDateFormat("yyyy-MM-dd"), null, null,
                new WheelDatePickerDialog.OnSureListener() {
                    @Override
                    public void callback(String date) {
                        mView.getItemsData().registedate = date;
                        mView.updateItemsData();
                    }
                });
    }

    private void recognizeImage() {
        if (ATCEmptyUtil.isEmpty(mImagePath)) {
            return;
        }
        setLocalImage();
        recognizeUrl();
    }

    /**
     * setImage
     */
    private void setLocalImage() {
        // Decodes the file on the io scheduler and sets the bitmap on the main thread; a null
        // bitmap, for an unreadable file, is skipped.
        Observable.just(mImagePath)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String url) throws Exception {
                        return BitmapFactory.decodeFile(mImagePath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            mView.setImageBitmap(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * VIN识别
     */
    private void recognizeUrl() {
        // Without a URL nothing is sent and the view is left untouched.
        if (ATCEmptyUtil.isEmpty(mImageUrl)) {
            return;
        }
        VinInfoBean vinInfoBean = mView.getItemsData();
        vinInfoBean.drivinglicenseurl = mImageUrl;

        // Disables confirm and shows item loading while the request is in flight.
        mView.setTip(getString(R.string.vin_loading_tip), false);
        mView.setConfirmButtonEnable(false);
        mView.showItemsLoading();

        mStartTime = SystemClock.elapsedRealtime();
        mRecognizing = true;

        OcrModel.getVinInfo(getRequestTag(), mImageUrl, new OcrModel.ResponseCallback<VinBean>() {
            @Override
            public void success(VinBean vinBean) {
                mEndTime = SystemClock.elapsedRealtime();
                mRecognizing = false;

                // A null response is logged and shown as an error, just like a failed call.
                if (null == vinBean) {
                    OcrAnalytics.STAY_APP_CSY_WORKBENCH_NEWCAR_LICENSE(DrivingLicenseScanActivity.this, getRequestTag(), false, "网络错误", mStartTime, mEndTime);
                    mView.updateViewDrivingLicenseError();
                    return;
                }

                // The VIN must pass RegExpUtil before any field is copied; otherwise the error
                // view is shown and the bean keeps its old values.
                if (!RegExpUtil.validateVINCode(vinBean.vincode)) {
                    OcrAnalytics.STAY_APP_CSY_WORKBENCH_NEWCAR_LICENSE(DrivingLicenseScanActivity.this, getRequestTag(), false, "VIN码格式错误", mStartTime, mEndTime);
                    mView.updateViewDrivingLicenseError();
                    return;
                }
                OcrAnalytics.STAY_APP_CSY_WORKBENCH_NEWCAR_LICENSE(DrivingLicenseScanActivity.this, getRequestTag(), true, "", mStartTime, mEndTime);
                VinInfoBean vinInfoBean = mView.getItemsData();
                vinInfoBean.vincode = vinBean.vincode;
                vinInfoBean.registedate = vinBean.registerdate;
                mView.updateItemsData();

                //调用VIN识别
                mView.startRecognizeVIN();
            }

            @Override
            public void failed(int errorCode, String eorrMsg) {
                mEndTime = SystemClock.elapsedRealtime();
                mRecognizing = false;
                // Error code -2 is logged with the same label as a null response; otherwise the
                // server message is used, or a fixed label when it is empty.
                if (errorCode == -2) {
                    OcrAnalytics.STAY_APP_CSY_WORKBENCH_NEWCAR_LICENSE(DrivingLicenseScanActivity.this, getRequestTag(), false, "网络错误", mStartTime, mEndTime);

                } else if (!ATCEmptyUtil.isEmpty(eorrMsg)) {
                    OcrAnalytics.STAY_APP_CSY_WORKBENCH_NEWCAR_LICENSE(DrivingLicenseScanActivity.this, getRequestTag(), false, eorrMsg, mStartTime, mEndTime);
                } else {
                    OcrAnalytics.STAY_APP_CSY_WORKBENCH_NEWCAR_LICENSE(DrivingLicenseScanActivity.this, getRequestTag(), false, "接口错误提示为空", mStartTime, mEndTime);
                }

                ToastUtil.show(eorrMsg);
                mView.updateViewDrivingLicenseError();
            }
        });
    }

    /**
     * Callback shape for receiving a recognized VinInfoBean.
     */
    public interface DrivingLicenseResultListener {
        void onScanVinResult(VinInfoBean vinData);
    }
}
