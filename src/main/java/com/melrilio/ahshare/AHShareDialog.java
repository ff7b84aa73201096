/*
 * Bottom-anchored dialog with two share buttons, chat and timeline, that send the page described
 * by AHShareData through AHShareUtil.shareWeb, report the chosen key to an optional listener and
 * then close. Button visibility is set once in onCreate from the data's platform list, while share
 * content is read from mShareData at click time, so setShareData after creation changes what is
 * sent but not which buttons show. All share results come back to one UMShareListener that
 * throttles success toasts.
 */
package com.melrilio.ahshare;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class AHShareDialog extends AlertDialog {

    private AHShareData mShareData;
    private TextView pengYouQuanTv, weiXinTv;
    /**
     * Time of the last success toast in ms; starting at 0 lets the first success always show.
     */
    private long lastSuccessToastTime;
    private ShareDialogListener mShareDialogListener;
    /**
     * Passed to the share call instead of getContext() because AHShareUtil casts it to Activity.
     */
    private Context mHostContext;

    public AHShareDialog(Context context, AHShareData shareData) {
        super(context);
        mHostContext = context;
        mShareData = shareData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_layout);

        Window window = getWindow();
        if (window != null) {
            // Full width, content height, pinned to the bottom edge of the screen.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        pengYouQuanTv = (TextView) findViewById(R.id.share_layout_pengyouquan);
        pengYouQuanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons read the weichatfriend entry, which falls back to default; only the
                // SHARE_MEDIA target and the key reported to the listener differ.
                AHShareUtil.shareWeb(mHostContext, mShareData.getTitle(AHShareData.WEICHATFRIEND), mShareData.getContent(AHShareData.WEICHATFRIEND),
                        mShareData.getImageurl(AHShareData.WEICHATFRIEND), mShareData.getUrl(AHShareData.WEICHATFRIEND), SHARE_MEDIA.WEIXIN_CIRCLE,
                        mUmShareListener);
                if (mShareDialogListener != null) {
                    mShareDialogListener.onClickItem(AHShareData.WEICHATTIMELINE);
                }
                dismiss();
            }
        });

        weiXinTv = (TextView) findViewById(R.id.share_layout_weixin);
        weiXinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHShareUtil.shareWeb(mHostContext, mShareData.getTitle(AHShareData.WEICHATFRIEND), mShareData.getContent(AHShareData.WEICHATFRIEND),
                        mShareData.getImageurl(AHShareData.WEICHATFRIEND), mShareData.getUrl(AHShareData.WEICHATFRIEND), SHARE_MEDIA.WEIXIN,
                        mUmShareListener);
                if (mShareDialogListener != null) {
                    mShareDialogListener.onClickItem(AHShareData.WEICHATFRIEND);
                }
                dismiss();
            }
        });
        showPlatfrom(mShareData);
    }

    /**
     * 展示对应的平台
     *
     * @param mShareData
     */
    private void showPlatfrom(AHShareData mShareData) {
        // An empty or missing list keeps both buttons as the layout defines them.
        if (mShareData == null || mShareData.getFlatforms() == null || mShareData.getFlatforms().size() <= 0) {
            return;
        }
        weiXinTv.setVisibility(View.GONE);
        pengYouQuanTv.setVisibility(View.GONE);
        boolean isShow = false;
        // Only the exact keys weichatfriend and weichattimeline match; any other entry, such as a
        // display label, is skipped.
        for (String platform : mShareData.getFlatforms()) {
            switch (platform) {
                case AHShareData.WEICHATFRIEND:
                    //微信
                    weiXinTv.setVisibility(View.VISIBLE);
                    isShow = true;
                    break;
                case AHShareData.WEICHATTIMELINE:
                    //朋友圈
                    pengYouQuanTv.setVisibility(View.VISIBLE);
                    isShow = true;
                    break;
            }
        }
        // If no entry matched, both buttons come back, so at least one button always shows.
        if (!isShow) {
            weiXinTv.setVisibility(View.VISIBLE);
            pengYouQuanTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分享回调
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // SMS and email results never toast. Example: successes at 1000, 3500 and 4100 ms show
            // toasts at 1000 and 4100 only, because 3500 is 2500 ms after the last toast, under
            // the 3000 ms window.
            if (share_media != SHARE_MEDIA.SMS && share_media != SHARE_MEDIA.EMAIL) {
                long now = System.currentTimeMillis();
                if (now - lastSuccessToastTime >= 3000) {
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    lastSuccessToastTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.i("sylar", "shareWeb error");
            // Shows the throwable's localized message as the error toast.
            Toast.makeText(getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.i("sylar", "shareWeb cancel");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * 设置分享数据
     *
     * @param mShareData
     */
    public void setShareData(AHShareData mShareData) {
        this.mShareData = mShareData;
    }

    public void setShareDialogListener(ShareDialogListener shareDialogListener) {
        mShareDialogListener = shareDialogListener;
    }

    public interface ShareDialogListener {

        void onClickItem(String platForm);
    }
}
