/*
 * Builds the appeal page for a car that failed review and hands every tap to
 * CarAppealFailedViewListener. setData fills in the car card and the rejection text, and shows the
 * VIN field and proof upload only for the VIN and repeat rejection types. The controller reads the
 * entered values back through the getters and drives the upload picture and its error line.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.inputview.ATCInputView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;

/**
 * 车源管理-审核失败: the rejected car, its rejection text, and the appeal form (VIN code and proof
 * image only for the VIN and repeat rejections).
 */
public class CarAppealFailedView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.ccv_item)
    private CarCellView mCarCellView;
    @FindView(R.id.content_TV)
    private TextView mContentTV;
    @FindView(R.id.tv_repeat_car)
    private TextView mRepeatCarTV;
    @FindView(R.id.vincode_item)
    private ATCInputView mVinCodeItem;
    @FindView(R.id.reason_item)
    private ATCInputView mReasonItem;
    @FindView(R.id.phone_item)
    private ATCInputView mPhoneItem;
    @FindView(R.id.ll_upload)
    private LinearLayout mUploadLL;
    @FindView(R.id.iv_upload)
    private ImageView mUploadIV;
    @FindView(R.id.tv_upload_error)
    private TextView mUploadErrorTV;
    @FindView(R.id.submit_TV)
    private TextView mSubmitTV;

    private final CarAppealFailedViewListener mListener;

    /**
     * initView runs once from the constructor, after mListener is set and the layout id has gone
     * to BaseView.
     */
    public CarAppealFailedView(Context context, CarAppealFailedViewListener listener) {
        super(context, R.layout.activity_car_appeal_failed);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setTitle(mContext.getString(R.string.car_appeal));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        mVinCodeItem.setTitle("VIN码");
        mVinCodeItem.setValueHint("请输入17位VIN码");
        mReasonItem.setTitle("申诉理由");
        mReasonItem.setValueHint("请输入");
        mPhoneItem.setTitle("联系电话");
        mPhoneItem.setValueHint("请输入");
        // The phone input type brings up the dial-pad keyboard.
        mPhoneItem.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        mRepeatCarTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.goRepeatCar();
            }
        });
        mUploadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.showSelectPic();
            }
        });
        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSubmit();
            }
        });
    }

    public void setData(CarInfoBean car) {
        if (car == null) {
            return;
        }
        // With a null car the view keeps whatever it showed before.
        mCarCellView.setData(car.getCarStatusCardBean());
        // The rejection text is shown as the appeal content; without one the default prompt shows.
        mContentTV.setText(ATCEmptyUtil.isEmpty(car.description_alias) ? CarInfoBean.APPEAL_DEFAULT_MESSAGE : car.description_alias);
        // For example, a NINGBO_VIN rejection shows the VIN field and the upload but no repeat
        // link. A REPEAT rejection with a repeatcarid of 12 also shows the link.
        boolean vinOrRepeat = car.nopasstype == CarInfoBean.NoPassType.NINGBO_VIN || car.nopasstype == CarInfoBean.NoPassType.REPEAT;
        mVinCodeItem.setVisibility(vinOrRepeat ? View.VISIBLE : View.GONE);
        mUploadLL.setVisibility(vinOrRepeat ? View.VISIBLE : View.GONE);
        // The link to the repeated car needs both a REPEAT rejection and a repeat car id above 0.
        mRepeatCarTV.setVisibility(car.nopasstype == CarInfoBean.NoPassType.REPEAT && car.repeatcarid > 0 ? View.VISIBLE : View.GONE);
        // An empty vincode leaves the field untouched, so text already typed stays.
        if (!ATCEmptyUtil.isEmpty(car.vincode)) {
            mVinCodeItem.setValue(car.vincode);
        }
    }

    public String getVinCode() {
        return mVinCodeItem.getValue();
    }

    public String getAppealReason() {
        return mReasonItem.getValue();
    }

    public String getPhoneNumber() {
        return mPhoneItem.getValue();
    }

    /**
     * Returns the shown text, which is the default message when the car had no rejection text.
     */
    public String getAppealContent() {
        return mContentTV.getText().toString();
    }

    public void showUploadError(boolean show) {
        mUploadErrorTV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setUploadImage(UploadDataBean bean) {
        // A null bean leaves the current picture and the error line as they are.
        if (bean == null) {
            return;
        }
        // Prefers the local path and falls back to the uploaded URL.
        String url = ATCEmptyUtil.isEmpty(bean.getmImgPath()) ? bean.getmImgUrl() : bean.getmImgPath();
        ImageLoader.display(mContext, url, R.drawable.image_default, mUploadIV);
        // Showing a picture also clears any earlier upload error.
        showUploadError(false);
    }

    public void clearUploadView() {
        // Resets only the picture; the error line keeps its current state.
        mUploadIV.setImageResource(R.drawable.icon_upload_add);
    }

    public interface CarAppealFailedViewListener {
        void onBack();

        void onSubmit();

        void goRepeatCar();

        void showSelectPic();
    }
}
