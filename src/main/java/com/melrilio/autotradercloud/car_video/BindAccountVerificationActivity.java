/*
 * Verifies and binds a video account using a phone number and an SMS code. On start it loads
 * employees off the main thread and moves the first admin to the front. If the launching intent
 * gave no mobile or name, it prefills the form with that admin, and the same list feeds the
 * account picker. Requesting a code disables the button and starts a 60-second countdown, which a
 * send failure cuts short. Confirming registers a new binding when the intent carried no name, or
 * updates an existing one otherwise; on success it saves the returned ids into the dealer info,
 * closes the page and sends a local broadcast.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.car_video.adapter.AccountSelectAdapter;
import com.melrilio.autotradercloud.car_video.bean.JumpBindAccountVerificationBean;
import com.melrilio.autotradercloud.car_video.bean.RegisterBindAccountResultBean;
import com.melrilio.autotradercloud.car_video.model.AHTokenModel;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.view.BindAccountVerificationView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.my.db.EmployeeDB;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.sendsms.bean.SmsType;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐号验证页面
 */
public class BindAccountVerificationActivity extends BaseActivity implements
        BindAccountVerificationView.BindAccountVerificationViewListener {
    private BindAccountVerificationView mView;
    /**
     * Mobile and name taken from the launching intent. An empty name later selects the register
     * path instead of the update path in onConfirmClick.
     */
    public String mobile, name;
    /**
     * Picker data built from the loaded employees. It stays null until a non-empty list arrives,
     * and while it is null, tapping the account selector does nothing.
     */
    private MultiSection mEmployeeSection;
    private static final int COUNT_DOWN_SECONDS = 60;
    private CountDownTimer mCountDownTimer;
    /**
     * True from countDown until onFinish runs; the view reads it through isInCountDown.
     */
    private boolean isInCountDown;
    private Employee mAdmin;
    /**
     * Loaded employees with the admin moved first; getAccountName uses it to map a mobile back to
     * a nickname.
     */
    private List<Employee> mEmployees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new BindAccountVerificationView(this, this);
        setContentView(mView.getRootView());
        // Intent values are applied before the employee load, so they win; the admin prefill below
        // runs only when both are empty.
        if (getIntentData() != null && getIntentData() instanceof JumpBindAccountVerificationBean) {
            mobile = ((JumpBindAccountVerificationBean) getIntentData()).mobile;
            name = ((JumpBindAccountVerificationBean) getIntentData()).name;
            mView.setMobile(mobile);
            mView.setAccountName(name);
        }
        getEmployeeList();
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Shows loading, queries employees on the io scheduler and handles the list on the main
     * thread, where it is allowed to touch the view.
     */
    public void getEmployeeList() {
        mView.showLoading();
        Observable.create(new ObservableOnSubscribe<List<Employee>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Employee>> observableEmitter) throws Exception {
                List<Employee>
                        employees = new EmployeeDB(BindAccountVerificationActivity.this).queryEmployeesById(0);
                // A null query result becomes an empty list, because RxJava 2 rejects null values
                // in onNext.
                observableEmitter.onNext(employees == null ? new ArrayList<Employee>() : employees);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Employee>>() {
                    @Override
                    public void accept(List<Employee> employees) throws Exception {
                        if (!ATCEmptyUtil.isEmpty(employees)) {
                            // Only the first employee with isadmin == 1 is moved, and the loop
                            // breaks right after the remove and add, so the shifted indexes never
                            // affect iteration. Example: [A, B, C] with B as admin becomes [B, A,
                            // C].
                            for (int i = 0; i < employees.size(); ++i) {
                                Employee employee = employees.get(i);
                                if (employee.isadmin == 1) {
                                    employees.remove(i);
                                    employees.add(0, employee);
                                    // The form is prefilled with the admin only when the intent
                                    // supplied neither a mobile nor a name.
                                    if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(name)) {
                                        mView.setMobile(employee.mobile);
                                        mView.setAccountName(employee.nickname);
                                    }
                                    break;
                                }
                            }
                            mEmployees = employees;
                            mEmployeeSection = CarVideoModel.getEmployee(employees);
                        }
                        // Loading is dismissed for both empty and non-empty lists, so the loading
                        // state never stays on.
                        mView.dismissLoading();
                    }
                });
    }

    @Override
    public void onAccountSelectClick() {
        selectEmployee(mEmployeeSection);
    }

    /**
     * Marks as selected the item whose value contains both the current mobile and the current
     * account name, clears every other item, and then opens the single-choice drawer.
     */
    private void selectEmployee(MultiSection employeeSection) {
        if (employeeSection == null) return;
        if (employeeSection != null && employeeSection.getAll() != null) {
            for (MultiItem multiItem : employeeSection.getAll()) {
                // Both form fields must be non-empty for a match; otherwise every item is cleared
                // and nothing is preselected.
                if (multiItem != null && multiItem.value != null && !TextUtils.isEmpty(mView.getMobile()) && !TextUtils
                        .isEmpty(mView.getAccountName()) && multiItem.value.contains(mView.getMobile()) && multiItem.value
                        .contains(mView.getAccountName())) {
                    multiItem.selected = "1";
                } else {
                    multiItem.selected = "0";
                }

            }
        }
        SlidingBoxUtils.showSingleSelector(mView.getDrawerLayoutManager(),
                "选择账号",
                employeeSection,
                new AccountSelectAdapter(this), new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().close();
                    }

                    @Override
                    public void onCheckFinished(List<MultiItem> selectedItems) {
                        // The drawer closes before the choice is applied, even when the chosen
                        // item turns out to be empty.
                        back();
                        MultiItem selectedItem = selectedItems.get(0);
                        if (ATCEmptyUtil.isEmpty(selectedItem)) {
                            return;
                        }
                        String accountNameAndMobile = selectedItem.value;
                        if (ATCEmptyUtil.isEmpty(accountNameAndMobile)) {
                            return;
                        }
                        // Item values hold the name and the mobile joined by a literal '*', name
                        // first, which matches the contains check above. The regex [*] escapes the
                        // star.
                        String[] accountNameandMobile = accountNameAndMobile.split("[*]");
                        mView.setAccountName(accountNameandMobile[0]);
                        mView.setMobile(accountNameandMobile[1]);
                    }
                });
    }

    @Override
    public void onGetCodeClick() {
        // Repeated taps inside ClickUtil's window are ignored, so one tap sends one SMS and starts
        // one timer.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The button is disabled and the countdown started before the request goes out, so the
        // user cannot resend while it is in flight.
        mView.setGetAuthCodeEnable(false);
        countDown(COUNT_DOWN_SECONDS);

        WalletModel.sendSMS(getRequestTag(), mView.getMobile(), SmsType.BIND_AUTOHOME_ACCOUNT_CODE,
                new ResponseCallback<Object>() {
                    @Override
                    public void success(Object o) {
                    }

                    @Override
                    public void failed(int errorCode, ApiException exception) {
                        // CountDownTimer.cancel does not call onFinish, so it is called directly
                        // here. That clears isInCountDown, re-enables the button and shows the
                        // retry text.
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                        ToastUtil.show(exception.toString());
                    }
                });

    }

    @Override
    public void onConfirmClick() {
        // The analytics event fires before the request, whatever the outcome, using the values
        // currently in the form.
        BenchAnalytics.C_CZY_OTHERACCOUNT_CONFIRM(
                this,
                getPageName(),
                AHTokenModel.getInstance().getInfoId(),
                mView.getAccountName(),
                mView.getMobile()
        );
        // Reads the form, not the intent fields; this local mobile shadows the field of the same
        // name.
        String mobile = mView.getMobile();
        String code = mView.getCode();
        mView.showLoading();
        // Uses the name from the intent, not the name shown on screen, to choose between register
        // and update.
        if (TextUtils.isEmpty(name)) {
            //注册绑定
            CarVideoModel.registerBindAccount(getRequestTag(), mobile, 1, code,
                    new ResponseCallback<RegisterBindAccountResultBean>() {
                        @Override
                        public void success(RegisterBindAccountResultBean result) {
                            // Only the two returned ids are written into the stored dealer info;
                            // its other fields are kept.
                            CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
                            czyDealerBean.athm_userid = result.userid;
                            czyDealerBean.athm_pcpopclub = result.pcpopclub;
                            UserModel.saveDealerInfo(czyDealerBean);
                            mView.dismissLoading();
                            JumpPageController.goBindAccountResult(BindAccountVerificationActivity.this);
                            // The result page opens first, then this page closes without
                            // animation. The broadcast tells local listeners that the binding
                            // changed.
                            finishNoAnim();
                            Intent intent = new Intent("binding_video_account_action");
                            LocalBroadcastManager.getInstance(BindAccountVerificationActivity.this)
                                    .sendBroadcast(intent);
                        }

                        @Override
                        public void failed(int errorCode, ApiException exception) {
                            mView.dismissLoading();
                            // Error 20190103 is shown inline on the code field instead of as a
                            // toast. Every other code is toasted, and 20190101 also shows a dialog
                            // whose button closes this page.
                            if (20190103 != errorCode) {
                                ToastUtil.show(exception.toString());
                            }
                            if (20190101 == errorCode) {
                                DialogUtils.showConfirm(BindAccountVerificationActivity.this, exception.getMessage(),
                                        getString(R.string.i_know),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                BindAccountVerificationActivity.this.finish();
                                            }
                                        });
                            } else if (20190103 == errorCode) {
                                mView.setShowCodeError(exception.toString());
                            }

                        }
                    });
        } else {
            //修改绑定
            CarVideoModel.updateVideoId(getRequestTag(), mobile, UserModel.getDealerInfo
                    ().logo, UserModel.getDealerInfo().companysimple, 1, code, new
                    ResponseCallback<RegisterBindAccountResultBean>() {
                        @Override
                        public void success(RegisterBindAccountResultBean result) {
                            mView.dismissLoading();
                            // Saving, closing and broadcasting happen only when flag is 1. Any
                            // other result just dismisses loading and leaves the page open with no
                            // message.
                            if (result != null && result.flag == 1) {
                                CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
                                czyDealerBean.athm_userid = result.userid;
                                czyDealerBean.athm_pcpopclub = result.pcpopclub;
                                UserModel.saveDealerInfo(czyDealerBean);

                                mView.dismissLoading();
                                finishNoAnim();
                                Intent intent = new Intent("binding_video_account_action");
                                LocalBroadcastManager.getInstance(BindAccountVerificationActivity.this)
                                        .sendBroadcast(intent);
                            }
                        }

                        @Override
                        public void failed(int errorCode, ApiException exception) {
                            mView.dismissLoading();
                            // A toast is shown only when an exception object is present.
                            if (exception != null) {
                                ToastUtil.show(exception.toString());
                            }
                        }
                    });
        }
    }

    @Override
    public boolean isInCountDown() {
        return isInCountDown;
    }

    @Override
    public String getAccountName(String mobile) {
        if (mEmployees != null) {
            for (Employee employee : mEmployees) {
                if (employee != null && mobile.equals(employee.mobile)) {
                    return employee.nickname;
                }
            }
        }

        return getString(R.string.account_def);
    }

    /**
     * The timer is built once, with the first seconds value, and reused by later calls; start runs
     * it again from the full duration.
     */
    private void countDown(int seconds) {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time, so 59500 ms left shows as 59s.
                    mView.setGetAuthCodeText((int) (millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    isInCountDown = false;
                    mView.setGetAuthCodeEnable(true);
                    mView.setGetAuthCodeText(getString(R.string.get_again));
                }
            };
        }

        isInCountDown = true;
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from reaching the view after the page is destroyed; nulling the
        // field means a later countDown builds a fresh timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
