/*
 * Records the sale of one car. The car and its id come from a JumpCarSellBean in the launch data.
 * The seller is preset from the logged-in user when that user holds role ROLE_ID, or is chosen
 * from an employee picker. salememberId carries the chosen seller's member id from initData or the
 * picker into onSubmit, which sends the form fields to CarStatusOperateModel.sale. A successful
 * submit closes the screen and broadcasts refresh_car_detail_action.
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
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarSellBean;
import com.melrilio.autotradercloud.carmanage.model.CarStatusOperateModel;
import com.melrilio.autotradercloud.carmanage.view.CarSellView;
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
 * Description:主营二手车--售出二手车
 */
public class CarSellActivity extends BaseActivity implements CarSellView.CarSellViewListener {

    private CarSellView mView;
    /**
     * Car id sent with the sale; taken from the launch data in initData.
     */
    private long mInfoId;
    private CarCell mCarCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarSellView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        // Launch data that is missing or not a JumpCarSellBean closes the screen straight away.
        if (getIntentData() != null && getIntentData() instanceof JumpCarSellBean) {
            mInfoId = ((JumpCarSellBean) getIntentData()).getInfoId();
            mCarCell = ((JumpCarSellBean) getIntentData()).getCarCell();
            mView.setCarData(mCarCell);

            UserBean userBean = UserModel.getUserInfo();
            // Both sides are wrapped in commas so only a whole entry matches: roleids "1,50004,7"
            // becomes ",1,50004,7," and contains ",50004,", while "150004" does not.
            if (userBean != null && ("," + userBean.roleids + ",").contains("," + ROLE_ID + ",")) {
                mView.setSalesman(userBean.nickname);
                salememberId = userBean.memberid;
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Used both to preset the current user as seller and to fetch the selectable employees.
     */
    private String ROLE_ID = "50004";//所以销售人员对应的roleId

    @Override
    public void onSelectSalesman() {
        // Loads employees on the io scheduler and shows the picker on the main thread. Only onNext
        // is emitted, and errors show a failure message.
        Observable.create(new ObservableOnSubscribe<List<MultiSection>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultiSection>> e) throws Exception {
                // Runs on the io scheduler, so this employee lookup stays off the main thread.
                List<MultiSection> value = CustomerModel.getEmployeesByRoleids(ROLE_ID);
                e.onNext(value);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MultiSection>>() {
                    @Override
                    public void accept(List<MultiSection> beanList) throws Exception {
                        // Delivered on the main thread, where the drawer picker can be shown.
                        showSectionsSingleSelector("销售人员", beanList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show("加载失败", ToastUtil.Type.FAILED);
                    }
                });
    }

    /**
     * Member id of the chosen seller; null until initData presets it or the picker sets it.
     */
    private String salememberId;

    @Override
    public void onSubmit() {
        // If salesman, transaction price or phone is empty, the method returns without sending
        // anything and without a message.
        if (TextUtils.isEmpty(mView.getSalesman())
                || TextUtils.isEmpty(mView.getTransactionPrice())
                || TextUtils.isEmpty(mView.getPhone())) {
            return;
        }
        // The loading indicator is dismissed in both the success and the failure callback.
        mView.showLoading("加载中");
        CarStatusOperateModel.sale(getRequestTag(), mInfoId, salememberId, mView.getTransactionPrice(),
                mView.getName(), mView.getPhone(), mView.getLoans(), mView.getInsurance(), mView.getOther(), new ResponseCallback<Boolean>() {
                    @Override
                    public void success(Boolean aBoolean) {
                        mView.dismissLoading();
                        // A false result from the server counts as a failed submit and the screen
                        // stays open.
                        if (aBoolean) {
                            ToastUtil.show("提交成功", ToastUtil.Type.SUCCESS);
                            // finish only schedules the teardown, so the broadcast on the
                            // following line is still sent and the detail screen can reload.
                            finish();
                            //刷新库详
                            LocalBroadcastManager.getInstance(CarSellActivity.this).sendBroadcast(new Intent("refresh_car_detail_action"));
                        } else {
                            ToastUtil.show("提交失败", ToastUtil.Type.FAILED);
                        }
                    }

                    @Override
                    public void failed(int code, ApiException message) {
                        mView.dismissLoading();
                        // Shows the exception text, falling back to a generic failure message when
                        // it is empty.
                        ToastUtil.show(TextUtils.isEmpty(message.toString()) ? "提交失败" : message.toString(), ToastUtil.Type.FAILED);
                    }
                });
    }

    private void showSectionsSingleSelector(String title, List<MultiSection> subBeanSecs) {
        // Opens a single-choice list in the view's drawer; both back and a finished check close
        // the drawer.
        SlidingBoxUtils.showSectionsSingleSelector(mView.getDrawerLayoutManager(), title, false, subBeanSecs, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().close();
            }

            @Override
            public void onCheckFinished(List<MultiItem> beanList) {
                back();
                // An empty selection leaves the previous seller and salememberId unchanged.
                if (!ATCEmptyUtil.isEmpty(beanList)) {
                    // Only the first item is used. Its value becomes salememberId and its title
                    // the displayed salesman.
                    MultiItem item = beanList.get(0);
                    salememberId = item.value;
                    mView.setSalesman(item.title);
                }
            }
        });
    }

}
