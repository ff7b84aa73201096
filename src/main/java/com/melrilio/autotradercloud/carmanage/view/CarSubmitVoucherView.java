/*
 * Builds the page for submitting proof against a car report and passes every edit straight to the
 * controller. The radio buttons carry the appeal type as tags and show the VIN field only for the
 * VIN type. Text watchers push the VIN code and phone into the controller as they change. The
 * controller decides when submit is enabled, and it drives the picture through setUploadImage and
 * clearUploadView.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.inputview.ATCInputView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.bean.CarTipOffsBean;
import com.melrilio.autotradercloud.carmanage.model.params.PostCarAppealParams;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;

/**
 * 提交凭证: the reported car and its report, the kind of proof (a VIN code or another proof), the
 * contact phone and one proof picture. Every edit goes straight to the controller's params.
 */
public class CarSubmitVoucherView extends BaseView {

    /**
     * Appeal types sent as the radio buttons' tags: 50 proves the car by its VIN code, 60 by
     * another proof.
     */
    public static final String APPEAL_TYPE_VIN = "50";
    public static final String APPEAL_TYPE_OTHER = "60";

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.car_cell)
    private CarCellView mCarCellView;
    @FindView(R.id.tv_reason)
    private TextView mReasonTV;
    @FindView(R.id.rg_appeal_type)
    private RadioGroup mAppealTypeRG;
    @FindView(R.id.rb_type_vin)
    private RadioButton mTypeVinRB;
    @FindView(R.id.rb_type_other)
    private RadioButton mTypeOtherRB;
    @FindView(R.id.vincode_item)
    private ATCInputView mVinCodeItem;
    @FindView(R.id.phone_item)
    private ATCInputView mPhoneItem;
    @FindView(R.id.iv_upload)
    private ImageView mUploadIV;
    @FindView(R.id.submit_TV)
    private TextView mSubmitTV;

    private final CarSubmitVoucherInterface mController;

    /**
     * initView runs once from the constructor, after mController is set.
     */
    public CarSubmitVoucherView(Context context, CarSubmitVoucherInterface controller) {
        super(context, R.layout.activity_car_submit_voucher);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setTitle("提交凭证");
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
        // The tags carry the type code, which the check listener reads back.
        mTypeVinRB.setTag(APPEAL_TYPE_VIN);
        mTypeOtherRB.setTag(APPEAL_TYPE_OTHER);
        // The page opens on the other-proof type with the VIN field hidden. This is set before the
        // listener is attached, so the controller is not told about the starting type.
        mTypeOtherRB.setChecked(true);
        mVinCodeItem.setVisibility(View.GONE);
        mAppealTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The type comes from the checked button's tag; for example, rb_type_vin gives 50
                // and shows the VIN field.
                String type = (String) group.findViewById(checkedId).getTag();
                mVinCodeItem.setVisibility(APPEAL_TYPE_VIN.equals(type) ? View.VISIBLE : View.GONE);
                mController.setAppealType(type);
            }
        });

        mVinCodeItem.setTitle("VIN码");
        mVinCodeItem.setValueHint("请输入或扫描VIN码");
        // The error text is set up front and kept hidden; getVinCodeView lets the controller show
        // it.
        mVinCodeItem.setError("请输入正确的VIN码");
        mVinCodeItem.setErrorVisible(false);
        mVinCodeItem.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's image opens the scanner; a scanned code comes back through
                // setVinCode.
                mController.onScanClick();
            }
        });
        mVinCodeItem.getEditText().addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The code is normalized on every edit; for example, " lsv123 " reaches the
                // controller as "LSV123".
                mController.setVinCode(s.toString().trim().toUpperCase());
            }
        });

        mPhoneItem.setTitle("联系电话");
        mPhoneItem.setValueHint("请输入");
        mPhoneItem.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        mPhoneItem.getEditText().addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only surrounding spaces are removed; the number is passed on unchecked.
                mController.setPhoneNumber(s.toString().trim());
            }
        });

        mUploadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.showSelectPic();
            }
        });
        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onSubmit();
            }
        });
        // Submit starts disabled, and the controller turns it on through setSubmitBtnEnable.
        setSubmitBtnEnable(false);
    }

    public void setViewData(CarTipOffsBean bean) {
        if (bean == null) {
            return;
        }
        mCarCellView.setData(bean);
        // A missing report reason shows as an empty line.
        mReasonTV.setText(ATCEmptyUtil.isEmpty(bean.reason) ? "" : bean.reason);
    }

    public void setSubmitBtnEnable(boolean enable) {
        mSubmitTV.setEnabled(enable);
    }

    /**
     * Fills the VIN field, e.g. from a scan; the text watcher passes it on to the controller.
     */
    public void setVinCode(String vinCode) {
        mVinCodeItem.setValue(vinCode);
    }

    public ATCInputView getVinCodeView() {
        return mVinCodeItem;
    }

    public void setUploadImage(UploadDataBean bean) {
        if (bean == null) {
            return;
        }
        String url = ATCEmptyUtil.isEmpty(bean.getmImgPath()) ? bean.getmImgUrl() : bean.getmImgPath();
        // Prefers the local path and falls back to the uploaded URL; a null bean changes nothing.
        ImageLoader.display(mContext, url, R.drawable.image_default, mUploadIV);
    }

    public void clearUploadView() {
        mUploadIV.setImageResource(R.drawable.icon_upload_add);
    }

    /**
     * Empty before and on callbacks, so each watcher above only writes afterTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public interface CarSubmitVoucherInterface {
        void onBack();

        void onScanClick();

        void onSubmit();

        // Not getParams(): Context has a getParams() of its own since API 31.
        PostCarAppealParams getAppealParams();

        void setPhoneNumber(String phone);

        void setVinCode(String vinCode);

        void setAppealType(String type);

        void updateBtnState();

        void callPhone(String servicePhone);

        void showSelectPic();
    }
}
