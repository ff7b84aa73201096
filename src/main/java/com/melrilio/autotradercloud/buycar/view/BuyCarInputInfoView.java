/*
 * Builds the buy-car input form (VIN, model, registration date, city, mileage and transfer count)
 * and hands every tap to a BuyCarInputInfoViewListener instead of acting on it. The constructor
 * inflates the layout and runs initView, which tags the five validated fields and pairs each tag
 * with its error label. setData and the setters fill fields, dimming and locking those marked not
 * editable. checkInputVal walks the tagged fields to show or hide the error labels and reports
 * whether the form is complete. A DrawerLayoutManager for the right-hand panel is exposed to the
 * owner.
 */
package com.melrilio.autotradercloud.buycar.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.inputview.SignedDecimalFilter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.buycar.bean.InputInfoBean;
import com.melrilio.autotradercloud.widget.SettingItem;

import java.util.HashMap;
import java.util.Map;

public class BuyCarInputInfoView extends BaseView implements View.OnClickListener {

    public interface BuyCarInputInfoViewListener {
        void showCarBrandSelector();

        void showDateSelector();

        void showCitySelector();

        void onSubmit();

        void onScanClick();

        /**
         * 顶层条back键被按下触发
         */
        void onBack();
    }

    /**
     * Edit-mode flags taken by setCarName and the private setters: TYPE_CAN_EDIT keeps a field
     * active in aColorGray1, and any other value locks it and paints it aColorGray4.
     */
    public static final int TYPE_NO_EDIT = 0;
    public static final int TYPE_CAN_EDIT = 1;
    @FindView(R.id.tv_submit)
    private TextView mTvSubmit;
    @FindView(R.id.car_name)
    private SettingItem mCarName;
    @FindView(R.id.register_date)
    private SettingItem mRegisterDate;
    @FindView(R.id.et_mileage)
    private EditText mEtMileage;
    @FindView(R.id.tv_mileage_error)
    private TextView mTvMileageError;
    @FindView(R.id.et_transfer_num)
    private EditText mEtTransferNum;
    @FindView(R.id.tv_transfer_num_error)
    private TextView mTvTransferNumError;
    @FindView(R.id.register_city)
    private SettingItem mRegisterCity;
    @FindView(R.id.iv_scan_icon)
    private ImageView mIvScanIcon;
    @FindView(R.id.tv_car_name_error)
    private TextView mTvCarNameError;
    @FindView(R.id.tv_register_date_error)
    private TextView mTvRegisterDateError;
    @FindView(R.id.tv_register_city_error)
    private TextView mTvRegisterCityError;
    @FindView(R.id.et_vin_code)
    private EditText mEtVinCode;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.root)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.buy_car_layout_right)
    private FrameLayout mRightLayout;

    /**
     * mViews, TAGS and the error-label array in initData are parallel by index; reordering one
     * without the others pairs a field with the wrong error label.
     */
    private View[] mViews;
    private Map<String, View> mViewErrorMap;
    private final String[] TAGS = { "name", "date", "mileage", "transfernum", "city" };
    /**
     * Contents that count as unfilled: the two prompt texts and the empty string. The map is used
     * only as a set, with each entry mapped to itself.
     */
    private final String[] DEF_TIPS = { "请选择车辆款型", "请选择", "" };
    private Map<String, String> mDefTipMap;

    private DrawerLayoutManager mDrawerLayoutManager;
    private BuyCarInputInfoViewListener mListener;

    public BuyCarInputInfoView(Context context, BuyCarInputInfoViewListener viewListener) {
        super(context, R.layout.activity_buy_car_input_info);
        mListener = viewListener;
        initView();
    }

    @Override
    public void initView() {
        initData();
        initListener();
        // Mileage gets a SignedDecimalFilter built with 2 integer and 2 decimal digits; setFilters
        // replaces any filters the layout declared.
        setIntegerDecimalFilter(mEtMileage, 2, 2);
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    private void initListener() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back presses are dropped when no listener was supplied.
                if(ATCEmptyUtil.isEmpty(mListener))return;
                mListener.onBack();
            }
        });
        mCarName.setOnClickListener(this);
        mIvScanIcon.setOnClickListener(this);
        mRegisterDate.setOnClickListener(this);
        mRegisterCity.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    private void initData() {
        mDefTipMap = new HashMap<>();
        mViewErrorMap = new HashMap<>();
        for (String item : DEF_TIPS) {
            mDefTipMap.put(item, item);
        }
        // Each of these views receives its TAGS entry as its view tag, and checkInputVal reads
        // that tag back to find the matching error label in mViewErrorMap.
        mViews = new View[] { mCarName, mRegisterDate, mEtMileage, mEtTransferNum, mRegisterCity };
        TextView[] tvErrors = { mTvCarNameError, mTvRegisterDateError, mTvMileageError, mTvTransferNumError, mTvRegisterCityError };
        for (int i = 0; i < TAGS.length; i++) {
            mViews[ i ].setTag(TAGS[ i ]);
            mViewErrorMap.put(TAGS[ i ], tvErrors[ i ]);
        }
    }

    public void setData(InputInfoBean inputInfoBean) {
        if (ATCEmptyUtil.isEmpty(inputInfoBean)) return;
        // Only the VIN and car name honour the editable flags in editabledict; date, city, mileage
        // and transfer count are always written as editable. Empty values are skipped by the
        // setters, so those fields keep what they showed before.
        setEditVal(mEtVinCode, inputInfoBean.vincode,inputInfoBean.editabledict.vincode);
        mIvScanIcon.setVisibility(inputInfoBean.isShowVinScan ? View.VISIBLE : View.GONE);
        setContentVal(mCarName, inputInfoBean.carname,inputInfoBean.editabledict.carname);
        setContentVal(mRegisterDate, inputInfoBean.registedate);
        setContentVal(mRegisterCity, inputInfoBean.cname);
        setEditVal(mEtMileage, inputInfoBean.mileage);
        setEditVal(mEtTransferNum, inputInfoBean.transfertimes);
        // Validation runs at once so the error labels match the loaded data.
        checkInputVal();
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    @Override
    public void onClick(View view) {
        // With no listener every tap is dropped. Locked SettingItems never reach here because
        // setContentVal removes their click listener.
        if (ATCEmptyUtil.isEmpty(mListener)) return;
        switch (view.getId()) {
            case R.id.car_name:
                mListener.showCarBrandSelector();
                break;
            case R.id.register_date:
                mListener.showDateSelector();
                break;
            case R.id.register_city:
                mListener.showCitySelector();
                break;
            case R.id.tv_submit:
                mListener.onSubmit();
                break;
            case R.id.iv_scan_icon:
                mListener.onScanClick();
                break;
            default:
        }
    }

    public String getVinCode() {
        return mEtVinCode.getText().toString();
    }

    public void setCarName(String carName, int type) {
        setContentVal(mCarName, carName, type);
    }

    public void setRegisterDate(String date) {
        setContentVal(mRegisterDate, date);
    }

    public void setRegisterCity(String city) {
        setContentVal(mRegisterCity, city);
    }

    public void setMileage(String mileage) {
        setEditVal(mEtMileage, mileage);
    }

    public String getMileage() {
        return mEtMileage.getText().toString();
    }

    public String getTransferNum() {
        return mEtTransferNum.getText().toString();
    }

    private void setEditVal(EditText editText, String value) {
        setEditVal(editText, value, TYPE_CAN_EDIT);
    }

    private void setEditVal(EditText editText, String value, int type) {
        if (ATCEmptyUtil.isEmpty(editText) || ATCEmptyUtil.isEmpty(value)) return;
        int color = ContextCompat.getColor(mContext, type == TYPE_CAN_EDIT ? R.color.aColorGray1 : R.color.aColorGray4);
        editText.setText(value);
        editText.setEnabled(type == TYPE_CAN_EDIT);
        editText.setTextColor(color);
        // Every TextView child of the field's parent gets the same color, including the EditText
        // itself, so labels sharing the row dim with it. The parent must be a ViewGroup for the
        // cast to succeed.
        ViewGroup parentView = (ViewGroup) editText.getParent();
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View view = parentView.getChildAt(i);
            if (view instanceof TextView) ((TextView) view).setTextColor(color);
        }
    }

    private void setContentVal(SettingItem settingItem, String value) {
        setContentVal(settingItem, value, TYPE_CAN_EDIT);
    }

    private void setContentVal(SettingItem settingItem, String value, int type) {
        // An empty value returns before anything changes, so the item's editable state is also
        // left as it was.
        if (ATCEmptyUtil.isEmpty(settingItem) || ATCEmptyUtil.isEmpty(value)) return;
        int color = ContextCompat.getColor(mContext, type == TYPE_CAN_EDIT ? R.color.aColorGray1 : R.color.aColorGray4);
        settingItem.setContent(value);
        settingItem.setContentColor(color);
        settingItem.setKeyColor(color);
        // Locking removes the click listener and the arrow, so that row's selector can no longer
        // be opened.
        settingItem.setOnClickListener(type == TYPE_CAN_EDIT ? this : null);
        settingItem.setShowArrow(type == TYPE_CAN_EDIT);
    }

    /**
     * Returns true only if every tagged field passes. It does not stop at the first failure, so
     * one call refreshes all the error labels.
     */
    public boolean checkInputVal() {
        boolean flag = true;
        for (View view : mViews) {
            String value = "";
            if (view instanceof SettingItem) value = ((SettingItem) view).getContent();
            else if (view instanceof EditText)
                value = ((EditText) view).getText().toString().trim();
            String tag = (String) view.getTag();
            // A value equal to a prompt text or the empty string means the field is unfilled. For
            // mileage the label text is set to the mileage prompt; other fields keep whatever text
            // their label already has.
            if (mDefTipMap.get(value) != null) {
                if ("mileage".equals(tag)) {
                    ((TextView) mViewErrorMap.get(tag)).setText("请输入里程");
                } else if ("displacement".equals(tag)) {
                    ((TextView) mViewErrorMap.get(tag)).setText("请输入排量");
                }
                mViewErrorMap.get(tag).setVisibility(View.VISIBLE);
                flag = false;
                continue;
            }
            // Filled mileage must also pass isMatch; a failure replaces the label text with the
            // format message.
            if ("mileage".equals(tag) || "displacement".equals(tag)) {
                if (!isMatch(value)) {
                    ((TextView) mViewErrorMap.get(tag)).setText("请输入正确的格式");
                    mViewErrorMap.get(tag).setVisibility(View.VISIBLE);
                    flag = false;
                } else {
                    mViewErrorMap.get(tag).setVisibility(View.GONE);
                }
                continue;
            }
            // Any other filled field simply hides its error label.
            mViewErrorMap.get(tag).setVisibility(View.GONE);
        }
        return flag;
    }

    //判断有效性
    private static boolean isMatch(String value) {
        // True when the text is not blank and its first dot is not its last character: "12.5"
        // gives index 2 against 3, so true; "12." gives 2 against 2, so false; "5" gives -1
        // against 0, so true.
        return ((value != null) && !value.trim().equals("")) && (value.indexOf(".") != value.length() - 1);
    }

    public void setIntegerDecimalFilter(EditText editText, int integerDigits, int decimalDigits) {
        editText.setFilters(new InputFilter[] { new SignedDecimalFilter(0, integerDigits, decimalDigits) });
    }
}
