/*
 * Deprecated workbench screen that shows its content in a web view under a blue top bar with draft
 * box, personal centre and message buttons. initView wires each button and the web view's
 * pull-to-refresh to a BenchViewInterface controller. The host then calls loadUrl for content and
 * clearRefresh when a refresh ends. The message icon is kept so that callers can reach it through
 * getMessageIv.
 */
package com.melrilio.autotradercloud.bench.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

@Deprecated
public class OldBenchView extends BaseView {

    @FindView(R.id.atbBench)
    private TopBar mTopBar;

    @FindView(R.id.webView)
    private ATCWebView mAhWebView;

    private final BenchViewInterface mController;

    /**
     * The view returned when the message button was added, kept so it can be updated later.
     */
    private ImageView mMessageIV;

    public interface BenchViewInterface {
        void goDraft();

        void goMyCenter();

        void onClickMessage();

        void refresh();
    }

    public OldBenchView(LayoutInflater inflater, ViewGroup parent, BenchViewInterface controller) {
        super(inflater, parent,R.layout.fragment_bench);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackgroundColor(mContext.getResources().getColor(R.color.ColorBlue));
        mTopBar.addRightFunction(R.drawable.icon_my_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.goMyCenter();
                }
            }
        });
        mTopBar.addLeftFunction(mContext.getString(R.string.draft_box), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null) {
                    mController.goDraft();
                }
            }
        });
        mMessageIV = mTopBar.addRightFunction(R.drawable.icon_message_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onClickMessage();
                }
            }
        });
        // Sets a line progress bar, the web view's own script bridge and chrome client, and
        // pull-down refresh that notifies the controller.
        mAhWebView.setProgressBarStyle(ATCWebView.PROGRESS_BAR_STYLE_LINE);
        mAhWebView.bindJavaScriptBridgeSelf();
        mAhWebView.bindWebChromeClientSelf();
        mAhWebView.setIsOnDownRefresh(true);
        mAhWebView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });
    }

    public ATCWebView getAhWebView() {
        return mAhWebView;
    }

    /**
     * Ignores an empty URL or a missing web view instead of trying to load.
     */
    public void loadUrl(String url){
        if(!ATCEmptyUtil.isEmpty(url) && mAhWebView != null){
            mAhWebView.loadUrl(url);
        }
    }

    /**
     * Stops the spinner that a pull-down on the web view started.
     */
    public void clearRefresh() {
        if(mAhWebView != null){
            mAhWebView.setRefreshing(false);
        }
    }

    public ImageView getMessageIv() {
        return mMessageIV;
    }
}
