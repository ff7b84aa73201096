/*
 * Shows the name of the bound video account and opens the flow that verifies a binding. The name
 * is shown first from the model's saved copy, then from the server's answer, and is loaded again
 * whenever the refresh action this page names arrives.
 */
package com.melrilio.autotradercloud.little_video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.little_video.bean.VideoBindAccount;
import com.melrilio.autotradercloud.little_video.model.LittleVideoModel;

/**
 * 小视频账号: the video account bound to the dealer, and the way to bind one or another one. A
 * finished binding broadcasts "binding_video_account_action", which reloads the account here.
 */
public class LittleVideoAccountActivity extends BaseActivity {

    private TextView mAccountNameTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_little_video_account);
        TopBar topBar = findViewById(R.id.top_bar);
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAccountNameTV = findViewById(R.id.tv_account_name);
        findViewById(R.id.tv_bind_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageController.goBindAccountVerification(LittleVideoAccountActivity.this);
            }
        });
        requestBindAccount();
    }

    @Override
    public String getRefreshAction() {
        // Must match the action sent once a binding finishes, or the page won't reload the
        // account.
        return "binding_video_account_action";
    }

    @Override
    public void onBaseRefresh() {
        requestBindAccount();
    }

    private void requestBindAccount() {
        // The return value is the saved account, shown at once; the callback then replaces it with
        // the server's answer.
        showAccount(LittleVideoModel.getVideoBindAccount(getRequestTag(), new ResponseCallback<VideoBindAccount>() {
            @Override
            public void success(VideoBindAccount data) {
                showAccount(data);
            }

            @Override
            public void failed(int code, ApiException e) {
            }
        }));
    }

    private void showAccount(VideoBindAccount account) {
        // A null account and an account with an empty name both show 未绑定 (not bound).
        if (account == null || ATCEmptyUtil.isEmpty(account.getName())) {
            mAccountNameTV.setText("未绑定");
        } else {
            mAccountNameTV.setText(account.getName());
        }
    }
}
