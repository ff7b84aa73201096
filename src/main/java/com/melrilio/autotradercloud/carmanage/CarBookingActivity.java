/*
 * Records a booking for a car source: deposit, salesman, buyer name and phone. initData reads the
 * car from a JumpCarInfoBean and, when the current user holds ROLE_ID, preselects them as
 * salesman. onSelectSalesman loads employees with that role off the main thread and shows them in
 * a single-choice sliding box; the pick overwrites salememberId and the shown name. onSubmit needs
 * deposit and salesman text, and on a true result it closes the page and broadcasts a detail
 * refresh.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.CarStatusOperateModel;
import com.melrilio.autotradercloud.carmanage.view.CarBookingView;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 车源预定
 */
public class CarBookingActivity extends BaseActivity implements CarBookingView.CarBookingViewListener {

    private CarBookingView mView;
    /**
     * One role id serves both to test the current user and to query the selectable salesmen.
     */
    private String ROLE_ID = "50004";
    private CarInfoBean mCarInfoBean;
    /**
     * Member id sent as the salesman; it stays null until initData or the selector sets it.
     */
    private String salememberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarBookingView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        if (getIntentData() == null || !(getIntentData() instanceof JumpCarInfoBean)) {
            finish();
            return;
        }
        mCarInfoBean = ((JumpCarInfoBean) getIntentData()).getCarInfoBean();
        mView.setCarData(mCarInfoBean.getCarStatusCardBean());
        UserBean userBean = UserModel.getUserInfo();
        // Wrapping both sides in commas matches whole ids only. For example, roleids "1,50004,7"
        // becomes ",1,50004,7," and contains ",50004,", while "150004" does not match.
        if (userBean != null && ("," + userBean.roleids + ",").contains("," + ROLE_ID + ",")) {
            mView.setSalesman(userBean.nickname);
            salememberId = userBean.memberid;
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSelectSalesman() {
        // The employee lookup runs on the io scheduler and the selector opens on the main thread.
        // An exception from the lookup ends in the load-failed toast.
        Observable.create(new ObservableOnSubscribe<List<MultiSection>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultiSection>> e) throws Exception {
                e.onNext(CustomerModel.getEmployeesByRoleids(ROLE_ID));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MultiSection>>() {
                    @Override
                    public void accept(List<MultiSection> multiSections) throws Exception {
                        showSectionsSingleSelector("销售人员", multiSections);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show("加载失败", ToastUtil.Type.FAILED);
                    }
                });

    }


    @Override
    public void onSubmit() {
        boolean validDeposit = !TextUtils.isEmpty(mView.getDeposit());
        // Both checks read the view's text, and an empty field ends the submit with no message.
        boolean validSalesman = !TextUtils.isEmpty(mView.getSalesman());
        if (!validDeposit || !validSalesman) {
            return;
        }
        mView.showLoading("加载中");
        CarStatusOperateModel.booking(getRequestTag(), mCarInfoBean.infoid, salememberId, mView.getDeposit(), mView.getName(),mView.getPhone(), new ResponseCallback<Boolean>() {
            @Override
            public void success(Boolean data) {
                mView.dismissLoading();
                // A false result is shown as a failure even though the request itself succeeded.
                if (data) {
                    ToastUtil.show("提交成功", ToastUtil.Type.SUCCESS);
                    finish();
                    // Only the detail-refresh action is broadcast here.
                    LocalBroadcastManager.getInstance(CarBookingActivity.this).sendBroadcast(new Intent("refresh_car_detail_action"));
                } else {
                    ToastUtil.show("提交失败", ToastUtil.Type.FAILED);
                }

            }

            @Override
            public void failed(int errorCode, ApiException error) {
                mView.dismissLoading();
                ToastUtil.show(TextUtils.isEmpty(error.toString()) ? "提交失败" : error.toString(), ToastUtil.Type.FAILED);
            }
        });
    }


    private void showSectionsSingleSelector(String title, List<MultiSection> sections) {
        // An empty list opens no selector.
        if (ATCEmptyUtil.isEmpty(sections)) {
            return;
        }
        SlidingBoxUtils.showSectionsSingleSelector(mView.getDrawerLayoutManager(), title, false, sections, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().close();
            }

            @Override
            public void onCheckFinished(List<MultiItem> checkedItemList) {
                // The drawer closes on every finish; when nothing was checked, the previous
                // salesman stays.
                back();
                if (ATCEmptyUtil.isEmpty(checkedItemList)) {
                    return;
                }
                // The first checked item's value becomes salememberId and its title becomes the
                // shown name.
                MultiItem checkItem = checkedItemList.get(0);
                salememberId = checkItem.value;
                mView.setSalesman(checkItem.title);
            }
        });
    }


}
