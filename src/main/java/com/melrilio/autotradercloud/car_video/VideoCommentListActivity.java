/*
 * Shows a web page listing the comments on one video and adds a native "send comment" bar below
 * it. The video id comes from the first intent parameter and is used both in the page URL and for
 * the bar. The bar and the page's "showCommentSheet" bridge call both open the same
 * SendCommentActionSheet. After each open the sheet reports back through a callback: on success
 * the web view is asked to refresh and a success toast is shown, and on failure the message from
 * the sheet is toasted.
 */
package com.melrilio.autotradercloud.car_video;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.car_video.constant.CarVideoConstants;
import com.melrilio.autotradercloud.car_video.widget.SendCommentActionSheet;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import org.json.JSONObject;

public class VideoCommentListActivity extends BaseWebActivity {

    /**
     * Set from intent parameter 0 in initData and stays 0 when there is no jump bean; it goes into
     * the page URL and is the id the bottom bar comments on.
     */
    private long mVideoId;

    /**
     * Created on first use and then reused, so every later open overwrites its video id, reply id
     * and callback.
     */
    private SendCommentActionSheet mCommentActionSheet;

    @Override
    protected void initConfig() {
        super.initConfig();
        // Lets the page open the native comment sheet; data that is not a JSONObject is ignored
        // without any reply.
        mView.getWebView().getJsb().bindMethod("showCommentSheet", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data instanceof JSONObject) {
                    JSONObject jo = (JSONObject) data;
                    // optLong returns 0 when a key is missing or not numeric, so a call without
                    // "replyid" behaves like the bottom bar, which also passes 0.
                    final long videoid = jo.optLong("videoid");
                    final long replyid = jo.optLong("replyid");
                    // Posting to the root view runs the sheet code from the UI thread's message
                    // queue, not inside the bridge callback.
                    mView.getRootView().post(new Runnable() {

                        @Override
                        public void run() {
                            showCommentSheet(videoid, replyid);
                        }
                    });

                }
            }
        });
    }

    /**
     * Points the shared sheet at the given video and reply, installs a fresh result callback and
     * shows it; the sheet does the sending and reports through that callback.
     */
    private void showCommentSheet(long videoid, long replyid) {
        if (mCommentActionSheet == null) {
            mCommentActionSheet = new SendCommentActionSheet(VideoCommentListActivity.this);
        }
        mCommentActionSheet.setmVideoId(videoid);
        mCommentActionSheet.setmReplyId(replyid);
        // The callback is replaced on every open, so the result always reaches the handler of the
        // latest open.
        mCommentActionSheet.setmCallback(new SendCommentActionSheet.IResultCallback() {
            @Override
            public void result(boolean isSuccess, String message) {
                if (isSuccess) {
                    // BaseJSEvent.invokeRefresh makes the page reload its list, so the new comment
                    // can appear without a native reload.
                    BaseJSEvent.invokeRefresh(mView.getWebView());
                    ToastUtil.show("评论成功");
                } else {
                    ToastUtil.show(message);
                }
            }
        });
        mCommentActionSheet.show();
    }

    @Override
    protected void initData() {
        super.initData();

        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null) {
            // The cast unboxes, so parameter 0 must be a Long; another type throws
            // ClassCastException and null throws NullPointerException.
            mVideoId = (long) jumpBean.getParam(0);
        }
        JSUrl jsUrl = new JSUrl(CarVideoConstants.H5_VIDEO_COMMENT_LIST_URL);
        // When no jump bean was passed, the page is requested with videoid 0.
        jsUrl.addParams("videoid", mVideoId);
        loadUrl(jsUrl.getUrl());

        // Builds the bar as a clickable RelativeLayout whose selector background gives press
        // feedback, with a centred label and its icon on the left.
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundResource(R.drawable.common_button_selector);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.send_comment));
        textView.setCompoundDrawablePadding(UIUtil.dip2px(7));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(getResources().getColor(R.color.UCColorGray2));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_message);
        // setCompoundDrawables draws using the drawable's own bounds, so without setting them the
        // icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        layout.addView(textView);

        View line = new View(this);
        line.setBackgroundColor(getResources().getColor(R.color.UCColorLine1));
        // The 0.5dp divider is added before the 50dp bar so that it comes first in the bottom
        // layout.
        mBaseWebView.getBottomLayout().addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(0.5f)));
        mBaseWebView.getBottomLayout().addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(50)));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply id of 0 opens the sheet for a top-level comment on the video of this
                // page.
                showCommentSheet(mVideoId, 0);
            }
        });
    }
}
