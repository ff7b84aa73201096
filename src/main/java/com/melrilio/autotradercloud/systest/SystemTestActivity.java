/*
 * Runs the diagnostics page. Each click in SystemTestView lands in one method here: the push id,
 * test switch and reset act at once, while the network button offers a list of tests. Each network
 * test shows a progress dialog titled with its NETWORK_TESTS entry and calls SystemTestModel. On
 * both success and failure it then dismisses the dialog and prints the outcome to the view's log
 * under the same title.
 */
package com.melrilio.autotradercloud.systest;

import android.content.DialogInterface;
import android.os.Bundle;

import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.AppUtils;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.ucselectcar.bean.CarModelBean;

import retrofit2.Response;

/**
 * 系统检测: checks the network (DNS, download, car model interface), shows the push client id,
 * and resets the local data.
 */
public class SystemTestActivity extends BaseActivity implements SystemTestView.SystemTestViewInterface {

    /**
     * The list dialog shows these rows in this order, and the index it reports picks the test in
     * onNetworkClick. Reordering them changes which test each row runs. The same strings title the
     * progress dialogs and log lines.
     */
    private static final String[] NETWORK_TESTS = {"DNS检测", "下载测试", "接口测试"};

    private SystemTestView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SystemTestView(this, this);
        setContentView(mView.getView());
        // The test switch button is only offered when AppUtils.isDeBug reports a debug build.
        if (AppUtils.isDeBug(this)) {
            mView.showBetaTabBtn();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onResetClick() {
        mView.showAlertDialog("将清除本地数据并重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The login and all preferences are wiped before the login page opens. This page
                // then finishes so that back cannot return to it.
                UserModel.clearLocalLoginInfo();
                SPUtils.cleanAll();
                JumpPageController.goLoginPage(SystemTestActivity.this);
                finish();
            }
        }, null);
    }

    @Override
    public void onNetworkClick() {
        mView.showListDialog("网络检测", NETWORK_TESTS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index. Indexes outside 0 to 2 do nothing.
                switch (which) {
                    case 0:
                        testDns();
                        break;
                    case 1:
                        testDownload();
                        break;
                    case 2:
                        testInterface();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void testDns() {
        mView.showProgressDialog(NETWORK_TESTS[0]);
        SystemTestModel.requestDNSDetector(new Success() {
            @Override
            public void success(Response response, String result) {
                mView.dismissProgressDialog();
                mView.printLog(NETWORK_TESTS[0], result);
            }
        }, new Failed() {
            @Override
            public void failed(Response response, BaseHttpException exception) {
                mView.dismissProgressDialog();
                mView.printLog(NETWORK_TESTS[0], String.valueOf(exception));
            }
        });
    }

    private void testDownload() {
        mView.showProgressDialog(NETWORK_TESTS[1]);
        SystemTestModel.downloadImage(new Success() {
            @Override
            public void success(Response response, String result) {
                mView.dismissProgressDialog();
                // Both outcomes log under the same title, so the "成功" and "失败" prefixes are what
                // tell them apart.
                mView.printLog(NETWORK_TESTS[1], "成功 " + result);
            }
        }, null, new Failed() {
            @Override
            public void failed(Response response, BaseHttpException exception) {
                mView.dismissProgressDialog();
                mView.printLog(NETWORK_TESTS[1], "失败 " + exception);
            }
        });
    }

    private void testInterface() {
        mView.showProgressDialog(NETWORK_TESTS[2]);
        SystemTestModel.updateCarModel(new ResponseCallback<CarModelBean>() {
            @Override
            public void success(CarModelBean data) {
                mView.dismissProgressDialog();
                mView.printLog(NETWORK_TESTS[2], "成功");
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.dismissProgressDialog();
                // The failure line carries the code as well as the exception, because ApiException
                // failures come with both.
                mView.printLog(NETWORK_TESTS[2], "失败 " + code + " " + exception);
            }
        });
    }

    @Override
    public void onPushClick() {
        // Prints the client id stored in SPUtils as it is.
        mView.printLog("推送 clientid", SPUtils.getClientId());
    }

    @Override
    public void onBetaClick() {
        // Each click flips the stored host status, false to true and back. The new value is saved
        // before it is logged, so the log shows the state now in force.
        boolean show = !SPUtils.isHostStatus();
        SPUtils.saveHostStatus(show);
        mView.printLog("测试开关", String.valueOf(show));
    }
}
