/*
 * A vertical form that shows a VIN field plus brand, series, spec and registration-date rows, all
 * backed by one shared VinInfoBean. Typing in the VIN field writes into the bean. The VIN row's
 * right button either starts a lookup or cancels the running one, depending on isLoading. A lookup
 * validates the VIN, blanks the brand, series and spec data, shows loading, and asks OcrModel for
 * spec info; the first match is then copied into the bean and the rows are redrawn. Each lookup
 * step is reported both to the optional OnRecognizeVinListener and to the router's OCR service,
 * and row clicks go to OnItemClickListener with the row's type.
 */
package com.melrilio.ucocr.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.ucocr.R;
import com.melrilio.ucocr.bean.VinSpecInfoBean;
import com.melrilio.ucocr.model.OcrModel;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucrouter.navigator.AppNavigator;

public class OcrVinBrandView extends LinearLayout {
    /**
     * Accepted by setThemeStyle; any other value leaves the rows' appearance unchanged.
     */
    public static final int STYLE_LIGHT = 0;
    public static final int STYLE_DARK = 1;
    /**
     * ITEM_* values are stored as view tags on the four lower rows and handed back through
     * onItemClick; the VIN row gets no tag and no item click listener.
     */
    public static final int ITEM_BRAND = 1;
    public static final int ITEM_SERIES = 2;
    public static final int ITEM_SPEC = 3;
    public static final int ITEM_REGISTEDATE = 4;

    private Context mContext;
    private OcrItemView mOivVin;
    private OcrItemView mOivBrand;
    private OcrItemView mOivSeries;
    private OcrItemView mOivSpec;
    private OcrItemView mOivRegisteDate;
    /**
     * Tag under which the spec lookup is sent and cancelled; getRequestTag falls back to the
     * class's simple name while this is empty.
     */
    private String mRequestTag;
    /**
     * Created lazily by getItemsData or replaced by setItemsData; while it is null,
     * updateItemsData does nothing and item clicks pass null.
     */
    private VinInfoBean mVinInfoBean;
    private OnItemClickListener mItemClickListener;
    private OnRecognizeVinListener mRecognizeVinListener;
    /**
     * Set only by showBrandLoading and cleared only by dismissBrandLoading; it decides whether the
     * VIN button starts or cancels.
     */
    private boolean isLoading; // 是否正在识别vin

    public OcrVinBrandView(Context context) {
        this(context, null);
    }

    public OcrVinBrandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends in initView, directly or by delegating here.
     */
    public OcrVinBrandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OcrVinBrandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * inflate attaches the layout's children to this view, so the findViewById calls below must
     * run after it.
     */
    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        initAttribute(attrs);
        LayoutInflater.from(mContext).inflate(R.layout.layout_vin_brand, this);

        mOivVin = (OcrItemView) findViewById(R.id.oiv_vin);
        mOivBrand = (OcrItemView) findViewById(R.id.oiv_brand);
        mOivSeries = (OcrItemView) findViewById(R.id.oiv_series);
        mOivSpec = (OcrItemView) findViewById(R.id.oiv_spec);
        mOivRegisteDate = (OcrItemView) findViewById(R.id.oiv_registe_date);
        mOivVin.setRightButtonText(mContext.getString(R.string.recognize_car));
        mOivVin.setRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lookup is running, so the same button cancels it: the request is dropped by
                // tag, both observers are told, loading is cleared and the rows are redrawn.
                if (isLoading) {
                    HttpUtil.cancel(getRequestTag());
                    if (mRecognizeVinListener != null) {
                        mRecognizeVinListener.recognizeCancel();
                    }
                    UCRouter.getRouter().create(AppNavigator.class).getOcrService().recognizeCancel();

                    dismissBrandLoading();

                    // The rows are redrawn from the bean, whose brand, series and spec fields
                    // recognizeVIN already blanked, so they show empty after a cancel.
                    updateItemsData();

                } else {
                    startRecognizeVIN();
                }
            }
        });
        mOivVin.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the bean's vincode in step with every edit, creating the bean if needed,
                // so validateData sees the typed text.
                getItemsData().vincode = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // mClickListener reads these tags back with an int cast to tell which row was tapped.
        mOivBrand.setTag(ITEM_BRAND);
        mOivSeries.setTag(ITEM_SERIES);
        mOivSpec.setTag(ITEM_SPEC);
        mOivRegisteDate.setTag(ITEM_REGISTEDATE);

        mOivBrand.setItemClickListener(mClickListener);
        mOivSeries.setItemClickListener(mClickListener);
        mOivSpec.setItemClickListener(mClickListener);
        mOivRegisteDate.setItemClickListener(mClickListener);
    }

    public EditText getVinEditText() {
        return mOivVin.getEditText();
    }

    public String getRequestTag() {
        if (ATCEmptyUtil.isEmpty(mRequestTag)) {
            return getClass().getSimpleName();
        }
        return mRequestTag;
    }

    public void setRequestTag(String requestTag) {
        mRequestTag = requestTag;
    }

    /**
     * Never returns null: the first call creates an empty bean that later calls and the text
     * watcher share.
     */
    public VinInfoBean getItemsData() {
        if (mVinInfoBean == null) {
            mVinInfoBean = new VinInfoBean();
        }
        return mVinInfoBean;
    }

    public void setItemsData(VinInfoBean vinInfoBean) {
        mVinInfoBean = vinInfoBean;
    }

    /**
     * 开始识别vin码
     */
    public void startRecognizeVIN() {
        recognizeVIN();
    }

    /**
     * Starts again a lookup that its screen cancelled on stop while it ran.
     */
    public void resumeRecognizeVIN() {
        // isLoading is still true only if no success, failure or in-view cancel has run
        // dismissBrandLoading since the lookup started.
        if (isLoading) {
            recognizeVIN();
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setRecognizeVinListener(OnRecognizeVinListener recognizeVinListener) {
        mRecognizeVinListener = recognizeVinListener;
    }

    public void updateItemsData() {
        if (mVinInfoBean == null) {
            return;
        }
        mOivVin.setValue(mVinInfoBean.vincode);
        mOivBrand.setValue(mVinInfoBean.brandname);
        mOivSeries.setValue(mVinInfoBean.seriesname);
        mOivSpec.setValue(mVinInfoBean.specname);
        mOivRegisteDate.setValue(mVinInfoBean.registedate);
    }

    /**
     * 设置风格
     */
    public void setThemeStyle(int themeStyle) {
        if (themeStyle == STYLE_LIGHT) {
            mOivVin.setItemAppearance(R.style.ocrItemStyleLight);
            mOivBrand.setItemAppearance(R.style.ocrItemStyleLight);
            mOivSeries.setItemAppearance(R.style.ocrItemStyleLight);
            mOivSpec.setItemAppearance(R.style.ocrItemStyleLight);
            mOivRegisteDate.setItemAppearance(R.style.ocrItemStyleLight);

        } else if (themeStyle == STYLE_DARK) {
            mOivVin.setItemAppearance(R.style.ocrItemStyleDark);
            mOivBrand.setItemAppearance(R.style.ocrItemStyleDark);
            mOivSeries.setItemAppearance(R.style.ocrItemStyleDark);
            mOivSpec.setItemAppearance(R.style.ocrItemStyleDark);
            mOivRegisteDate.setItemAppearance(R.style.ocrItemStyleDark);
        }
    }

    /**
     * Unlike showBrandLoading alone, this also spins the VIN and date rows; through
     * showBrandLoading it still sets isLoading, so the button turns into cancel.
     */
    public void showLoading() {
        mOivVin.showLoading();
        mOivRegisteDate.showLoading();
        showBrandLoading();
    }

    public void dismissLoading() {
        mOivVin.dismissLoading();
        mOivRegisteDate.dismissLoading();
        dismissBrandLoading();
    }

    public void hideRegisteDate() {
        mOivRegisteDate.setVisibility(GONE);
    }

    private void initAttribute(AttributeSet attrs) {

    }

    /**
     * Field initializers run after super() and before initView, so this listener already exists
     * when initView registers it on the rows.
     */
    private View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                try {
                    // The tag cast and the listener run inside the try, so an exception from
                    // either is printed rather than thrown out of the click.
                    mItemClickListener.onItemClick((int) v.getTag(), mVinInfoBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int itemType, VinInfoBean vinInfoBean);
    }

    public interface OnRecognizeVinListener {
        /**
         * 开始识别
         */
        void recognizeBegin();

        /**
         * 取消识别
         */
        void recognizeCancel();

        /**
         * 识别失败
         */
        void recognizeFailed();

        /**
         * 识别成功
         */
        void recognizeSuccess();

    }

    /**
     * 检测数据是否填写正确
     */
    public boolean validateData() {
        // Each check runs, so every bad row shows its error at once. An empty VIN is allowed; only
        // a non-empty VIN that fails RegExpUtil is flagged. For example, an empty VIN, brand set,
        // and series and spec empty marks the series and spec rows and returns false.
        VinInfoBean vinInfoBean = getItemsData();
        //校验VIN码
        boolean validVinCode = true;
        if (!ATCEmptyUtil.isEmpty(vinInfoBean.vincode) && !RegExpUtil.validateVINCode(vinInfoBean.vincode)) {
            mOivVin.setErrorVisible(true);
            validVinCode = false;
        }
        if (ATCEmptyUtil.isEmpty(vinInfoBean.brandname)) {
            mOivBrand.setErrorVisible(true);
            validVinCode = false;
        }
        if (ATCEmptyUtil.isEmpty(vinInfoBean.seriesname)) {
            mOivSeries.setErrorVisible(true);
            validVinCode = false;
        }
        if (ATCEmptyUtil.isEmpty(vinInfoBean.specname)) {
            mOivSpec.setErrorVisible(true);
            validVinCode = false;
        }
        return validVinCode;
    }

    /**
     * 显示品牌选择加载框
     */
    private void showBrandLoading() {
        // Entering loading flips the VIN button to its cancel text and clears old error marks so
        // they do not show under the spinners.
        isLoading = true;
        mOivVin.setRightButtonText(mContext.getString(R.string.recognize_cancel));
        mOivBrand.showLoading();
        mOivSpec.showLoading();
        mOivSeries.showLoading();

        mOivVin.setErrorVisible(false);
        mOivBrand.setErrorVisible(false);
        mOivSpec.setErrorVisible(false);
        mOivSeries.setErrorVisible(false);
    }

    /**
     * 取消品牌选择框加载
     */
    private void dismissBrandLoading() {
        // Mirrors showBrandLoading; it runs before any result callback, so listeners already see
        // isLoading as false.
        isLoading = false;
        mOivVin.setRightButtonText(mContext.getString(R.string.recognize_car));
        mOivBrand.dismissLoading();
        mOivSpec.dismissLoading();
        mOivSeries.dismissLoading();

        mOivVin.setErrorVisible(false);
        mOivBrand.setErrorVisible(false);
        mOivSpec.setErrorVisible(false);
        mOivSeries.setErrorVisible(false);
    }

    /**
     * 识别vin码
     */
    private void recognizeVIN() {

        // The VIN is read from the field itself rather than the bean.
        String vinCode = mOivVin.getEditText().getText().toString();
        // An empty or malformed VIN only marks the VIN row: there is no loading, no callback and
        // no request.
        if (ATCEmptyUtil.isEmpty(vinCode) || !RegExpUtil.validateVINCode(vinCode)) {
            mOivVin.setErrorVisible(true);
            return;
        }
        // Ids are reset to 0 and names to empty before the request, so a stale selection never
        // sits beside a new VIN; vincode and registedate are kept.
        mVinInfoBean = getItemsData();
        mVinInfoBean.brandid = 0;
        mVinInfoBean.brandname = "";
        mVinInfoBean.seriesid = 0;
        mVinInfoBean.seriesname = "";
        mVinInfoBean.specid = 0;
        mVinInfoBean.specname = "";
        mVinInfoBean.specyear = "";

        showBrandLoading();

        if (mRecognizeVinListener != null) {
            mRecognizeVinListener.recognizeBegin();
        }
        UCRouter.getRouter().create(AppNavigator.class).getOcrService().recognizeBegin();

        // The request uses getRequestTag, the same tag the cancel button passes to
        // HttpUtil.cancel.
        OcrModel.getSpecInfoByVINCode(getRequestTag(), vinCode, new OcrModel.ResponseCallback<VinSpecInfoBean>() {
            @Override
            public void success(VinSpecInfoBean data) {
                dismissBrandLoading();
                // A null response or empty specinfos counts as failure; the rows are redrawn with
                // the values blanked before the request.
                if (data == null || ATCEmptyUtil.isEmpty(data.specinfos)) {
                    updateItemsData();
                    if (mRecognizeVinListener != null) {
                        mRecognizeVinListener.recognizeFailed();
                    }
                    UCRouter.getRouter().create(AppNavigator.class).getOcrService().recognizeFailed();

                } else {
                    //成功取到数据，则设置值
                    VinInfoBean vinInfoBean = data.specinfos.get(0);
                    // Only the first entry of specinfos is used. Its fields are copied one by one
                    // into the existing bean, so vincode and registedate survive.
                    mVinInfoBean = getItemsData();
                    mVinInfoBean.brandid = vinInfoBean.brandid;
                    mVinInfoBean.brandname = vinInfoBean.brandname;
                    mVinInfoBean.seriesid = vinInfoBean.seriesid;
                    mVinInfoBean.seriesname = vinInfoBean.seriesname;
                    mVinInfoBean.specid = vinInfoBean.specid;
                    mVinInfoBean.specname = vinInfoBean.specname;
                    mVinInfoBean.specyear = vinInfoBean.specyear;

                    updateItemsData();

                    if (mRecognizeVinListener != null) {
                        mRecognizeVinListener.recognizeSuccess();
                    }
                    // The router's OCR service receives the filled bean, while the view listener
                    // is only told that the lookup succeeded.
                    UCRouter.getRouter().create(AppNavigator.class).getOcrService().recognizeSuccess(mVinInfoBean);
                }
            }

            @Override
            public void failed(int code, String message) {
                // A network failure ends like an empty result: loading is cleared, the blanked
                // rows are shown and both observers get recognizeFailed; code and message are not
                // passed on.
                dismissBrandLoading();
                updateItemsData();
                if (mRecognizeVinListener != null) {
                    mRecognizeVinListener.recognizeFailed();
                }
                UCRouter.getRouter().create(AppNavigator.class).getOcrService().recognizeFailed();
            }
        });
    }

}
