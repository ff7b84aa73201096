/*
 * Presents a bottom sheet for sharing a car video: if a video is supplied it shows a header with
 * the cover image and an editable share title, plus four buttons (WeChat friend, Moments,
 * Favorites, copy link). The share URL is built once in onCreate from the video's ids and image.
 * initView wires the header controls and the button row. A tap on a button goes to
 * onShareButtonClick, which notifies the optional IShareListener, either starts a web share
 * through AHShareUtil or copies the link, logs analytics and closes the sheet. Share progress
 * comes back through mUmShareListener, which forwards it to the same IShareListener and shows a
 * toast.
 */
package com.melrilio.autotradercloud.car_video.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahshare.AHShareUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.market.adapter.ActionSheetAdapter;
import com.melrilio.autotradercloud.widget.actionsheet.ButtonsActionSheet;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.share.IShareListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds its button row with setButtons from ButtonsActionSheet and inflates the optional header
 * into mContentTopLL; mContext is the context given to the constructor.
 */
public class VideoShareActionSheet extends ButtonsActionSheet {
    private TextView mTvEdit;
    private ImageView mIvImage;
    private EditText mEtContent;
    private TextView mTvExChange;
    /**
     * May be null; then no header and no share buttons are created, and no share URL is built.
     */
    private CarVideoBean mVideoBean;
    /**
     * Link used both for the web share and for copy-link; stays null when mVideoBean is null.
     */
    private String mShareUrl;
    private IShareListener mShareListener;

    public VideoShareActionSheet(@NonNull Context context, CarVideoBean videoBean) {
        super(context);
        mVideoBean = videoBean;
    }

    /**
     * Builds the share URL from the video id, media id and cover image after the base dialog is
     * created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mVideoBean != null) {
            mShareUrl = VideoModel.getVideoShareUrl(mVideoBean.videoid, mVideoBean.mediaid, mVideoBean.videoimg);
        }
    }

    /**
     * Sets up the header only when a video is present, but always installs the menu click handler.
     */
    @Override
    protected void initView() {
        super.initView();
        if (mVideoBean != null) {
            LayoutInflater.from(mContext).inflate(R.layout.view_share_link, mContentTopLL);
            mTvExChange = (TextView) findViewById(R.id.tv_share_link_exchange);
            mTvEdit = (TextView) findViewById(R.id.tv_share_link_edit);
            mIvImage = (ImageView) findViewById(R.id.iv_title_image);
            mEtContent = (EditText) findViewById(R.id.et_title_edit);
            // The title field starts read-only; the Edit button toggles it.
            mEtContent.setEnabled(false);
            mContentTopLL.setVisibility(View.VISIBLE);
            mIvImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.display(mContext, mVideoBean.videoimg, R.drawable.image_default, mIvImage);
            // The swap button appears only when there is a non-empty title and a positive infoid,
            // so there is a car name to switch to.
            mTvExChange.setVisibility(EmptyUtil.isEmpty(mVideoBean.videotitle) || mVideoBean.infoid <= 0 ? View.GONE : View.VISIBLE);
            if (!EmptyUtil.isEmpty(mVideoBean.videotitle)) {
                mEtContent.setText(mVideoBean.videotitle);
            } else if (mVideoBean.infoid > 0) {
                mEtContent.setText(mVideoBean.carname);
            } else {
                mEtContent.setText("这是我看过最有趣的视频");
            }
            mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the field's enabled state as the edit-mode flag: enabling it switches
                    // the label to Finish, opens the keyboard and puts the cursor at the end;
                    // disabling it reverses this.
                    if (!mEtContent.isEnabled()) {
                        mEtContent.setEnabled(true);
                        mTvEdit.setText(R.string.finish);
                        mEtContent.setFocusable(true);
                        mEtContent.setFocusableInTouchMode(true);
                        mEtContent.requestFocus();
                        KeyBoardUtil.openKeybord(mContext);
                        mEtContent.setSelection(mEtContent.getText().length());
                    } else {
                        mEtContent.setEnabled(false);
                        mTvEdit.setText(R.string.edit);
                        // Requires mContext to be an Activity, because the cast fails otherwise.
                        KeyBoardUtil.closeKeybord((Activity) mContext);
                    }
                }
            });
            // 点击替换内容
            mTvExChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }
                    // Toggles between title and car name: with title "A" and car name "B", edited
                    // text "C" becomes "A", "A" becomes "B", and "B" becomes "A" again.
                    if (!EmptyUtil.isEmpty(mVideoBean.videotitle) && // 视频描述
                            !mVideoBean.videotitle.equals(mEtContent.getText().toString())) {// 输入框里面内容
                        mEtContent.setText(mVideoBean.videotitle);
                    } else if (!EmptyUtil.isEmpty(mVideoBean.carname)) {
                        mEtContent.setText(mVideoBean.carname);
                    }
                    if (mEtContent.isEnabled()) {
                        mEtContent.setSelection(mEtContent.getText().length());
                    }
                }
            });
            // The share buttons are added only in the video branch, so the sheet has no buttons
            // without a video.
            initShareModel();
        }
        // Forwards the tapped item's value, one of the ShareOperation codes, and ignores rapid
        // repeat taps.
        setMenuItemClickListener(new ActionSheetAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ActionSheetAdapter.ViewHolder holder, int position, MultiItem item) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                onShareButtonClick(item.value);
            }
        });
    }

    /**
     * Also cancels any HTTP requests registered under this sheet's toString() tag.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        HttpUtil.cancel(this.toString());
    }

    public void setShareListener(IShareListener shareListener) {
        this.mShareListener = shareListener;
    }

    /**
     * One row of four items, each carrying a ShareOperation code as its value and a drawable
     * resource id passed as a string for its icon.
     */
    private void initShareModel() {
        List<List<MultiItem>> data = new ArrayList<>();
        List<MultiItem> listItem = new ArrayList<>();
        listItem.add(new MultiItem(mContext.getString(R.string.share_friends), ShareOperation.MODEL_WEIXING_HAOYOU, String.valueOf(R.drawable.icon_squared_weixin), null));
        listItem.add(new MultiItem(mContext.getString(R.string.weixin_circle), ShareOperation.MODEL_WEIXING_PENGYOUQUAN, String.valueOf(R.drawable.icon_squared_pengyouquan), null));
        listItem.add(new MultiItem(mContext.getString(R.string.share_shoucang), ShareOperation.MODEL_WEIXING_SOUCANG, String.valueOf(R.drawable.icon_squared_shoucang), null));
        listItem.add(new MultiItem(mContext.getString(R.string.store_share_copy_link), ShareOperation.MODEL_COPY_LINK, String.valueOf(R.drawable.icon_squared_lianjie), null));
        data.add(listItem);
        setButtons(data);
    }

    /**
     * Notifies the outside listener before acting, then always logs analytics and dismisses, even
     * for an unknown code.
     */
    private void onShareButtonClick(String value) {
        if (mShareListener != null) {
            mShareListener.onItemSharedClick(value);
        }
        switch (value) {
            case ShareOperation.MODEL_WEIXING_HAOYOU:
                shareAction(mContext, SHARE_MEDIA.WEIXIN);
                break;
            case ShareOperation.MODEL_WEIXING_PENGYOUQUAN:
                shareAction(mContext, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case ShareOperation.MODEL_WEIXING_SOUCANG:
                shareAction(mContext, SHARE_MEDIA.WEIXIN_FAVORITE);
                break;
            case ShareOperation.MODEL_COPY_LINK:
                // Copies the prebuilt share URL and shows a toast meaning "copied".
                IntentUtils.copyToClipboard(mContext, mShareUrl);
                ToastUtil.show("复制成功");
                break;
            default:
                break;
        }
        VideoAnalytics.C_APP_CZY_VIDEOSHARE(mContext, VideoShareActionSheet.class.getSimpleName(), mVideoBean.videoid, value);
        dismiss();
    }

    /**
     * The current text of the title field, including any user edits, becomes both the title and
     * the description of the shared web page.
     */
    private void shareAction(Context context, SHARE_MEDIA shareMedia) {
        if (mVideoBean != null) {
            AHShareUtil.shareWeb(context, mEtContent.getText().toString(),
                    mEtContent.getText().toString(), mVideoBean.videoimg, mShareUrl, shareMedia, mUmShareListener);
        }
    }

    /**
     * Keeps the platform from onStart so that later callbacks can tell a Favorites save from a
     * share.
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        // Stays null if onStart never ran, so later toasts fall back to the share wording.
        private SHARE_MEDIA mShareMedia;

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            mShareMedia = share_media;
            if (mShareListener != null) {
                mShareListener.onStart();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (mShareListener != null) {
                mShareListener.onFinish(true);
            }
            // The toast reads "saved to favorites" for WEIXIN_FAVORITE and "shared" for everything
            // else.
            if (SHARE_MEDIA.WEIXIN_FAVORITE.equals(mShareMedia)) {
                ToastUtil.show("收藏成功");
            } else {
                ToastUtil.show("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (mShareListener != null) {
                mShareListener.onFinish(false);
            }
            // When the error message contains that code, the user is asked to install WeChat and
            // retry; otherwise a favorites or share failure toast is shown.
            String msg = throwable.getLocalizedMessage();
            if (!TextUtils.isEmpty(msg) && msg.contains("2008")) {
                ToastUtil.show("请安装微信后重试");
            } else {
                if (SHARE_MEDIA.WEIXIN_FAVORITE.equals(mShareMedia)) {
                    ToastUtil.show("收藏失败");
                } else {
                    ToastUtil.show("分享失败");
                }
            }
        }

        // A cancelled share counts as unsuccessful for the listener and shows no toast.
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (mShareListener != null) {
                mShareListener.onFinish(false);
            }
        }
    };

    private String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * String codes kept only in source; they are the MultiItem values built in initShareModel and
     * matched in onShareButtonClick.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareOperation {
        String MODEL_WEIXING_HAOYOU = "0";
        String MODEL_WEIXING_PENGYOUQUAN = "1";
        String MODEL_WEIXING_SOUCANG = "2";
        String MODEL_COPY_LINK = "3";
    }
}
