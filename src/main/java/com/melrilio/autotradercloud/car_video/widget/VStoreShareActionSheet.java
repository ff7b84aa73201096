/*
 * Share sheet for the dealer's video store link. The top area shows the dealer logo and an
 * editable link title that the user can switch between two forms. Three share buttons sit below. A
 * button tap notifies the optional IShareListener, logs a click event, and shares a web card
 * through AHShareUtil using the edited title. The sheet then closes. mUmShareListener relays the
 * share start and outcome back to the IShareListener and shows a toast matching the chosen
 * platform.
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
import com.melrilio.autotradercloud.market.adapter.ActionSheetAdapter;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.actionsheet.ButtonsActionSheet;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.share.IShareListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc：分享
 */
public class VStoreShareActionSheet extends ButtonsActionSheet {

    /**
     * Only assigned when the given URL is non-empty, so it stays null otherwise and the share and
     * copy paths use null.
     */
    private String mShareUrl;

    private ImageView mIvImage;
    private TextView mTvEdit;
    private TextView mTvExChange;
    private EditText mEtContent;
    /**
     * Counter behind the alternating title: each increment flips which of the two forms
     * getLinkTitle builds.
     */
    private int mTextIndex;

    public VStoreShareActionSheet(@NonNull Context context, String shareUrl) {
        super(context);
        if (!EmptyUtil.isEmpty(shareUrl)) {
            mShareUrl = shareUrl;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout goes into the base sheet's top container, which is then made visible above
        // the button grid.
        LayoutInflater.from(mContext).inflate(R.layout.view_share_link, mContentTopLL);
        mTvExChange = findViewById(R.id.tv_share_link_exchange);
        mTvEdit = findViewById(R.id.tv_share_link_edit);
        mIvImage = findViewById(R.id.iv_title_image);
        mEtContent = findViewById(R.id.et_title_edit);
        mContentTopLL.setVisibility(View.VISIBLE);
        mIvImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.display(mContext, UserModel.getDealerInfo().logo, R.drawable.icon_shop_logo_def, mIvImage);
        // The pre-increment makes the first index 1, so the sheet opens with the second form.
        mEtContent.setText(getLinkTitle(++mTextIndex));

        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode: while disabled, a tap enables the field and relabels the
                // button to finish. A second tap disables the field and relabels it back to edit.
                if (!mEtContent.isEnabled()) {
                    mEtContent.setEnabled(true);
                    mTvEdit.setText(R.string.finish);
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    KeyBoardUtil.openKeybord(mContext);
                    /**
                     * 光标设置到最后
                     */
                    mEtContent.setSelection(mEtContent.getText().length());
                } else {
                    mEtContent.setEnabled(false);
                    mTvEdit.setText(R.string.edit);
                    // Casts the context to an Activity, so the sheet has to be built with an
                    // Activity context.
                    KeyBoardUtil.closeKeybord((Activity) mContext);
                }
            }
        });
        mTvExChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                // Each tap advances the index, for example from 1 to 2, which switches to the
                // first form; the cursor moves to the end only while the field is editable.
                mEtContent.setText(getLinkTitle(++mTextIndex));
                if (mEtContent.isEnabled()) {
                    mEtContent.setSelection(mEtContent.getText().length());
                }
            }
        });
        initShareModel();
        setMenuItemClickListener(new ActionSheetAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ActionSheetAdapter.ViewHolder viewHolder, int position, MultiItem item) {
                if (ClickUtil.isMultiClick())
                    return;
                // item.value carries one of the ShareOperation strings set in initShareModel,
                // which is what the switch in onShareButtonClick matches.
                onShareButtonClick(item.value);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels requests tagged with this instance's toString.
        HttpUtil.cancel(this.toString());
    }

    private IShareListener mShareListener;

    public void setShareListener(IShareListener l) {
        this.mShareListener = l;
    }

    private void initShareModel() {

        // setButtons takes rows of buttons, so all three share targets sit in one row.
        List<List<MultiItem>> btnlist = new ArrayList<>();
        List<MultiItem> defArray = new ArrayList<>();
        defArray.add(new MultiItem(mContext.getString(R.string.share_friends), ShareOperation.MODEL_WEIXING_HAOYOU, String.valueOf(R.drawable.icon_squared_weixin), null));
        defArray.add(new MultiItem(mContext.getString(R.string.weixin_circle), ShareOperation.MODEL_WEIXING_PENGYOUQUAN, String.valueOf(R.drawable.icon_squared_pengyouquan), null));
        defArray.add(new MultiItem(mContext.getString(R.string.share_shoucang), ShareOperation.MODEL_WEIXING_SOUCANG, String.valueOf(R.drawable.icon_squared_shoucang), null));

        btnlist.add(defArray);
        setButtons(btnlist);
    }

    /**
     * 点击逻辑
     */
    private void onShareButtonClick(String shareType) {

        if (mShareListener != null) {
            // The listener hears of the tap before the share starts, then gets onStart and
            // onFinish through mUmShareListener.
            mShareListener.onItemSharedClick(shareType);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", shareType);
        // All three share targets log the same event id, told apart only by the type parameter.
        switch (shareType) {
            case ShareOperation.MODEL_WEIXING_HAOYOU:
                VideoAnalytics.commonClickEvent(mContext, getPageName(), "c_app_czy_vshop_share_friend", params);
                shareAction(mContext, SHARE_MEDIA.WEIXIN);
                break;
            case ShareOperation.MODEL_WEIXING_PENGYOUQUAN:
                VideoAnalytics.commonClickEvent(mContext, getPageName(), "c_app_czy_vshop_share_friend", params);
                shareAction(mContext, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case ShareOperation.MODEL_WEIXING_SOUCANG:
                VideoAnalytics.commonClickEvent(mContext, getPageName(), "c_app_czy_vshop_share_friend", params);
                shareAction(mContext, SHARE_MEDIA.WEIXIN_FAVORITE);
                break;
            case ShareOperation.MODEL_COPY_LINK:
                IntentUtils.copyToClipboard(mContext, mShareUrl);
                ToastUtil.show("复制成功");
                break;
            default:
                break;
        }
        // Runs for every branch, including unknown types, so the sheet always closes after a
        // button tap.
        dismiss();
    }

    /**
     * 分享具体操作
     */
    private void shareAction(Context context, SHARE_MEDIA mediaType) {
        // The edited title is used as both the share title and its description; the dealer logo is
        // the image, with the default shop logo as fallback.
        String title = mEtContent.getText().toString();
        String content = mEtContent.getText().toString();
        String url = mShareUrl;
        String img = UserModel.getDealerInfo().logo;
        AHShareUtil.shareWeb(context, title, content, img, R.drawable.icon_shop_logo_def, url, mediaType, mUmShareListener);
    }

    private UMShareListener mUmShareListener = new UMShareListener() {
        // Remembers the platform from onStart, so onResult and onError can tell a favorite from a
        // share.
        private SHARE_MEDIA mShareMedia;

        @Override
        public void onStart(SHARE_MEDIA platform) {
            mShareMedia = platform;
            if (mShareListener != null) {
                mShareListener.onStart();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (mShareListener != null) {
                mShareListener.onFinish(true);
            }

            if (SHARE_MEDIA.WEIXIN_FAVORITE.equals(mShareMedia)) {
                ToastUtil.show("收藏成功");
            } else {
                ToastUtil.show("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mShareListener != null) {
                mShareListener.onFinish(false);
            }

            String str = t.getLocalizedMessage();
            // An error message that contains that code gets the install-WeChat prompt; other
            // errors get a favorite or share failure toast.
            if (!TextUtils.isEmpty(str) && str.contains("2008")) {
                ToastUtil.show("请安装微信后重试");
            } else {
                if (SHARE_MEDIA.WEIXIN_FAVORITE.equals(mShareMedia)) {
                    ToastUtil.show("收藏失败");
                } else {
                    ToastUtil.show("分享失败");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (mShareListener != null) {
                // A cancelled share reports false to the listener, as an error does, but shows no
                // toast.
                mShareListener.onFinish(false);
            }
        }
    };


    /**
     * 分享操作标识
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareOperation {
        /**
         * The values are plain strings that double as MultiItem values; SOURCE retention means the
         * annotation exists only at compile time.
         */
        String MODEL_WEIXING_HAOYOU = "0";
        String MODEL_WEIXING_PENGYOUQUAN = "1";
        String MODEL_WEIXING_SOUCANG = "2";
        String MODEL_COPY_LINK = "3";
    }

    private String getPageName() {
        // Used as the page name for analytics, so a subclass would log under its own class name.
        return getClass().getSimpleName();
    }

    /**
     * 按序号交替生成分享标题
     */
    private String getLinkTitle(int index) {
        String mValue = UserModel.getDealerInfo().companysimple;
        StringBuilder msb = new StringBuilder();
        // Even indexes build the first form and odd ones the second, each around the dealer's
        // companysimple text.
        switch (index % 2) {
            case 0:
                msb.append("来").append(mValue).append("视频看车");
                break;
            case 1:
                msb.append(mValue).append("的视频V店");
                break;
        }
        return msb.toString();
    }
}
