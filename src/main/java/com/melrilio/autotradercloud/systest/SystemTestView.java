/*
 * Builds the system test screen from a layout and forwards its back, reset, network, push and beta
 * taps to a SystemTestViewInterface given at construction. The caller puts getView() on screen,
 * reports results through printLog, and uses the dialog helpers for choices, confirmations and
 * blocking progress. The class holds no test logic: it only shows what it is given and passes taps
 * on.
 */
package com.melrilio.autotradercloud.systest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.autotradercloud.R;

public class SystemTestView {

    private Context mContext;
    /**
     * May be null; every tap handler checks it and then does nothing.
     */
    private SystemTestViewInterface mSystemTestViewInterface;
    private View mRootView;
    private TextView mContentTv;
    private Button mResetBt;
    private Button mNetworkBt;
    private Button mPushBt;
    private Button mBetaBt;
    private ScrollView mScrollView;

    private ProgressDialog mProgressDialog;

    public SystemTestView(Context context, SystemTestViewInterface systemTestViewInterface) {
        mContext = context;
        mSystemTestViewInterface = systemTestViewInterface;
        // Inflated with no parent, so the caller must attach getView() to a container itself.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.activity_system_test, null);

        initView();
    }

    private void initView() {
        ((TopBar) mRootView.findViewById(R.id.tp_done_home_topbar)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSystemTestViewInterface != null) {
                    mSystemTestViewInterface.onBackClick();
                }
            }
        });

        mContentTv = (TextView) mRootView.findViewById(R.id.activity_system_test_textTv);

        mResetBt = (Button) mRootView.findViewById(R.id.activity_system_test_resetBt);
        mNetworkBt = (Button) mRootView.findViewById(R.id.activity_system_test_networkBt);
        mPushBt = (Button) mRootView.findViewById(R.id.activity_system_test_pushBt);
        mBetaBt = (Button) mRootView.findViewById(R.id.activity_system_test_betaBt);

        mScrollView = (ScrollView) mRootView.findViewById(R.id.activity_system_test_ScrollView);

        mResetBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSystemTestViewInterface != null) {
                    mSystemTestViewInterface.onResetClick();
                }
            }
        });

        mNetworkBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSystemTestViewInterface != null) {
                    mSystemTestViewInterface.onNetworkClick();
                }
            }
        });

        mPushBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSystemTestViewInterface != null) {
                    mSystemTestViewInterface.onPushClick();
                }
            }
        });

        mBetaBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSystemTestViewInterface != null) {
                    mSystemTestViewInterface.onBetaClick();
                }
            }
        });
    }

    public View getView() {
        return mRootView;
    }

    /**
     * Rebuilds the whole text on every call by appending a dashed separator, the description and
     * the value, each on its own line. For example, printLog("DNS", "ok") adds three lines, the
     * last being ok, and a null value shows as the word null.
     */
    public void printLog(String descriptions, String value) {
        String text = mContentTv.getText().toString();
        text += "--------------------------" + "\n";
        text += descriptions + "\n";
        text += value + "\n";

        mContentTv.setText(text);

        // The scroll is posted so it runs after the new text has been laid out, leaving the last
        // line in view.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Tapping an item calls onClickListener with that item's index in values.
     */
    public void showListDialog(String title, String[] values, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setItems(values, onClickListener);
        builder.create().show();
    }

    public void showAlertDialog(String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Back presses and outside taps cannot close this dialog, so the user must pick OK or
        // Cancel. A null listener just closes it.
        builder.setCancelable(false);
        builder.setTitle("提示！");
        builder.setMessage(message);
        builder.setPositiveButton("确定", positiveListener);
        builder.setNegativeButton("取消", nativeListener);
        builder.create().show();
    }

    public void showProgressDialog(String message) {
        // Each call creates a new non-cancelable dialog and keeps only the latest one in
        // mProgressDialog, which dismissProgressDialog closes.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog has been shown or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Makes the beta button visible; the layout decides its initial visibility.
     */
    public void showBetaTabBtn() {
        if (mBetaBt != null) {
            mBetaBt.setVisibility(View.VISIBLE);
        }
    }

    public interface SystemTestViewInterface {
        void onBackClick();

        void onResetClick();

        void onNetworkClick();

        void onPushClick();

        void onBetaClick();
    }
}
