/*
 * Builds a limited-time discount for one car and submits it. initData fills the two labels and two
 * periods and takes the caller's car from the intent. A car with a positive id is fixed; otherwise
 * the car row opens the car picker, and onActivityResult writes the picked car's id, name and
 * price back. onStartDate limits the start day to today onward. onSubmit runs the view's checks
 * and the rule agreement before posting, and on a true reply opens the result screen and closes
 * this one.
 */
package com.melrilio.autotradercloud.market;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountSelectCarBean;
import com.melrilio.autotradercloud.market.bean.NewTimeLimitPreferentialBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.view.NewTimeLimitPreferentialView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新建限时优惠: a car (given by the caller, or picked here), its discounted price, a label, a
 * period and the start day. The car's price bounds the discounted one.
 */
public class NewTimeLimitPreferentialActivity extends BaseActivity implements NewTimeLimitPreferentialView.NewTimeLimitPreferentialViewController {

    /**
     * Request code for the car picker; onActivityResult accepts a result only when it carries this
     * code.
     */
    public static final int REQUEST_CODE_SELECT_CAR = 4701;

    private NewTimeLimitPreferentialView mView;
    /**
     * 0 means no car yet, or a caller's car whose id wasn't a number; this is the car id that
     * onSubmit sends.
     */
    private long mInfoId;
    /**
     * A car handed in by the caller can't be changed here.
     */
    private boolean mCarFixed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new NewTimeLimitPreferentialView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        List<NewTimeLimitPreferentialBean> labels = new ArrayList<>();
        labels.add(new NewTimeLimitPreferentialBean("限时优惠", true, 1));
        labels.add(new NewTimeLimitPreferentialBean("限价优惠", false, 2));
        mView.setLabelListData(labels);
        List<NewTimeLimitPreferentialBean> cycles = new ArrayList<>();
        cycles.add(new NewTimeLimitPreferentialBean("3天", true, 0));
        cycles.add(new NewTimeLimitPreferentialBean("6天", false, 1));
        mView.setCycleListData(cycles);

        // getIntentData() may be null and param 0 may be of another type. Anything but a
        // CarInfoBean leaves the car unset and selectable.
        Object car = getIntentData() == null ? null : getIntentData().getParam(0);
        if (car instanceof CarInfoBean) {
            CarInfoBean carInfoBean = (CarInfoBean) car;
            try {
                // Long.parseLong throws NumberFormatException for a null id as well as for
                // non-digits, so both fall back to 0.
                mInfoId = Long.parseLong(carInfoBean.getInfoId());
            } catch (NumberFormatException e) {
                mInfoId = 0;
            }
            // Only a positive id fixes the car. For example, "123" is fixed, while "abc" becomes
            // 0, so the name and price still show but the picker stays open to replace them.
            mCarFixed = mInfoId > 0;
            mView.setCarName(carInfoBean.getCarName());
            mView.setPrice(carInfoBean.price);
        }
        // Runs whether or not a car came in, so with no car the row is enabled.
        mView.setSelectCarItemEnable(!mCarFixed);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onHint() {
        // This is text only; whether a price passes is decided by mView.checkPrice in onSubmit.
        DialogUtils.showConfirm(this, "活动价格须低于车源挂牌价，且不低于挂牌价的8折", "我知道了", null);
    }

    @Override
    public void onProtocol() {
        JumpPageController.goOrdinaryWebActivity(this, MarketConstants.LIMIT_TIME_DISCOUNT_RULES, "");
    }

    @Override
    public void onSelectCar() {
        // Guards the click itself as well as the disabled row.
        if (mCarFixed) {
            return;
        }
        JumpPageController.goLimitTimeDiscountSelectCarList(this, (int) mInfoId, REQUEST_CODE_SELECT_CAR);
    }

    @Override
    public void onStartDate() {
        // Today both seeds the picker and becomes its minimum date, so no earlier day can be
        // chosen.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker months run 0 to 11 like Calendar's, so the value passes straight
                // through. Only the date fields are set; the time of day stays the current one.
                picked.set(year, month, dayOfMonth);
                mView.setStartDate(DateFormatUtils.getYYYYMMDD(picked.getTimeInMillis()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        dialog.show();
    }

    @Override
    public void onStartDateHelp() {
        DialogUtils.showConfirm(this, "活动从开始日期0点生效，按所选周期自动结束", "我知道了", null);
    }

    @Override
    public void onSubmit() {
        // The two checks are taken apart from the if so both always run, where a single
        // short-circuit chain would stop at the first failure.
        boolean carOk = mView.checkSelectCar();
        boolean dateOk = mView.checkStartDate();
        // A failing check ends the submit here with no message of its own. The rule agreement is
        // tested after these checks, so its toast appears only once the form passes.
        if (!carOk || !dateOk || mView.checkNullValue() || !mView.checkPrice()) {
            return;
        }
        if (!mView.isReadProtocol()) {
            ToastUtil.show("请先阅读并同意限时优惠规则");
            return;
        }
        // Kept final so the callback can hand the same date to the result screen.
        final String startDate = mView.getStartDate();
        mView.showLoading("正在提交中...");
        MarketModel.addCarPromotion(mInfoId, mView.getPrice(), mView.getLabelTag(), startDate, mView.getCycleTag(), new ResponseCallback<Boolean>() {
            @Override
            public void success(Boolean result) {
                mView.dismissLoading();
                // A null or false reply counts as failure, just like a transport error.
                if (result != null && result) {
                    JumpPageController.goNewTimeLimitPreferentialResultActivity(NewTimeLimitPreferentialActivity.this,
                            UserModel.getDealerInfo().isLimitTimeDiscount(), startDate, mInfoId);
                    // Finished after the result screen starts, so going back from it doesn't
                    // return to this filled form.
                    finish();
                } else {
                    ToastUtil.show("提交失败");
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(e == null ? "提交失败" : e.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the current car as it was.
        if (requestCode == REQUEST_CODE_SELECT_CAR && resultCode == RESULT_OK && data != null) {
            Object car = data.getSerializableExtra(LimitTimeDiscountCarSelectActivity.CUR_SELECTED_CAR_KEY);
            if (car instanceof LimitTimeDiscountSelectCarBean) {
                LimitTimeDiscountSelectCarBean bean = (LimitTimeDiscountSelectCarBean) car;
                // mCarFixed stays false here, because the picker opens only while it is false.
                mInfoId = bean.infoid;
                mView.setCarName(bean.carname);
                mView.setPrice(bean.price);
            }
        }
    }
}
