/*
 * Screen that gathers car ids and posts them as one CPD add request. The cars come from exactly
 * one of two places: a CarInfoBean from the jump data, which also hides the picker, or the list
 * returned by the select-car screen. getInfoIds and showCars both branch on mCarInfoBean in the
 * same way, so the shown names, the button's enabled state and the submitted ids always describe
 * the same cars. After each result, a local broadcast tells the CPD manage list to reload.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CpdAddCarResultBean;
import com.melrilio.autotradercloud.market.bean.CpdSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.JumpCpdCreateBean;
import com.melrilio.autotradercloud.market.model.CpdModel;
import com.melrilio.autotradercloud.market.model.params.PostCpdAddCarParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建CPD: the cars to put into CPD, the car handed in by the caller or those picked here, and a
 * button that adds them.
 */
public class CpdCreateActivity extends BaseActivity {

    /**
     * Where the screen was opened from: a car's detail, the marketing management screen, or the
     * CPD list (and links into the app).
     */
    @IntDef({Source.CAR_DETAIL, Source.MARKETING_MANAGEMENT, Source.CPD_LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
        // @IntDef with SOURCE retention only lets lint check int arguments against these three
        // values; it adds nothing at runtime.
        int CAR_DETAIL = 0;
        int MARKETING_MANAGEMENT = 1;
        int CPD_LIST = 2;
    }

    /**
     * This request code ties the select-car screen's result to onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_CAR = 4801;

    private TextView mCarsTV;
    private Button mSubmitBT;

    private CarInfoBean mCarInfoBean;
    /**
     * Starts empty and never becomes null, because onActivityResult swaps in an empty list
     * whenever the result holds no list.
     */
    private List<CpdSelectCarListBean> mSelectedCars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpd_create);
        // Without a JumpCpdCreateBean, mCarInfoBean stays null and the user picks the cars here.
        if (getIntentData() instanceof JumpCpdCreateBean) {
            JumpCpdCreateBean bean = (JumpCpdCreateBean) getIntentData();
            mCarInfoBean = bean.getCarInfoBean();
        }
        TopBar topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCarsTV = (TextView) findViewById(R.id.tv_cpd_cars);
        Button selectBT = (Button) findViewById(R.id.btn_select_car);
        mSubmitBT = (Button) findViewById(R.id.btn_submit);
        // A car handed in by the caller is the one added; otherwise the cars are picked here.
        selectBT.setVisibility(mCarInfoBean == null ? View.VISIBLE : View.GONE);
        selectBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current picks are passed to the select-car screen along with the request
                // code.
                JumpPageController.goCpdSelectCarListActivity(CpdCreateActivity.this, mSelectedCars, REQUEST_CODE_SELECT_CAR);
            }
        });
        mSubmitBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        showCars();
    }

    private List<String> getInfoIds() {
        List<String> ids = new ArrayList<>();
        if (mCarInfoBean != null) {
            // The handed-in car takes precedence; any picks are ignored while it is set.
            ids.add(mCarInfoBean.getInfoId());
        } else {
            for (CpdSelectCarListBean car : mSelectedCars) {
                ids.add(String.valueOf(car.infoid));
            }
        }
        return ids;
    }

    private void showCars() {
        StringBuilder names = new StringBuilder();
        if (mCarInfoBean != null) {
            names.append(mCarInfoBean.getCarName());
        } else {
            for (CpdSelectCarListBean car : mSelectedCars) {
                if (names.length() > 0) {
                    names.append('\n');
                }
                names.append(car.getCarName());
            }
        }
        // With no names, for example before any pick, the prompt text is shown instead.
        mCarsTV.setText(names.length() == 0 ? "请选择车源" : names);
        // Submit is enabled only when at least one id exists.
        mSubmitBT.setEnabled(!getInfoIds().isEmpty());
    }

    private void submit() {
        List<String> ids = getInfoIds();
        if (ids.isEmpty()) {
            return;
        }
        StringBuilder infoIds = new StringBuilder();
        // The ids are joined with commas and no spaces, so ["11", "12"] becomes "11,12".
        for (String id : ids) {
            if (infoIds.length() > 0) {
                infoIds.append(',');
            }
            infoIds.append(id);
        }
        PostCpdAddCarParams params = new PostCpdAddCarParams();
        params.infoids = infoIds.toString();
        // Disabled while the request runs so a second tap cannot send the same cars twice; both
        // callbacks enable it again.
        mSubmitBT.setEnabled(false);
        CpdModel.postCpdAddCar(getRequestTag(), params, new ResponseCallback<CpdAddCarResultBean>() {
            @Override
            public void success(CpdAddCarResultBean result) {
                mSubmitBT.setEnabled(true);
                if (result == null) {
                    ToastUtil.show("提交失败");
                    return;
                }
                // For example, a successcount of 3 and a failcount of 1 shows 3 cars added and 1
                // not qualifying; a failcount of 0 leaves out the second part.
                ToastUtil.show(result.failcount > 0
                        ? "成功加入" + result.successcount + "辆，" + result.failcount + "辆不符合条件"
                        : "成功加入" + result.successcount + "辆");
                // Sent for every non-null result, even when no car was added.
                LocalBroadcastManager.getInstance(ContextProvider.getContext())
                        .sendBroadcast(new Intent(CpdManageListActivity.REFRESH_CPD_MANAGE_LIST_ACTION));
                // The screen stays open when no car was added, so the user can change the
                // selection and try again.
                if (result.successcount > 0) {
                    finish();
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mSubmitBT.setEnabled(true);
                ToastUtil.show(e == null ? "提交失败" : e.toString());
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_CAR && resultCode == RESULT_OK && data != null) {
            Object cars = data.getSerializableExtra(CpdSelectCarListActivity.CUR_SELECTED_CARS_KEY);
            // Anything that is not a List, including null, becomes an empty list. The element type
            // is not checked by the unchecked cast.
            mSelectedCars = cars instanceof List ? (List<CpdSelectCarListBean>) cars : new ArrayList<CpdSelectCarListBean>();
            showCars();
        }
    }
}
