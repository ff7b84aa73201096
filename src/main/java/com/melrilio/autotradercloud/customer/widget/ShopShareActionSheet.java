/*
 * Shows a bottom action sheet for sharing a store and routes each tapped button to analytics, a
 * page jump, a clipboard copy or a Umeng share. The constructor used sets mSource. In mode 0 there
 * is an editable link-title card and extra buttons that depend on shoptype. In mode 1 an
 * ImageShareBean is supplied, and platform shares send its bitmap instead of a web link. mShareUrl
 * is built once in onCreate and reused by both copy-link and web sharing. Share outcomes come back
 * through mUmShareListener to the optional IShareListener and to toasts.
 */
package com.melrilio.autotradercloud.customer.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahshare.AHShareUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.adapter.ActionSheetAdapter;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DesUtils;
import com.melrilio.autotradercloud.widget.actionsheet.ButtonsActionSheet;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.share.IShareListener;
import com.melrilio.autotradercloud.widget.share.bean.ImageShareBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 店铺分享操作ActionSheet
 */
public class ShopShareActionSheet extends ButtonsActionSheet {

    /**
     * Store being shared; when null, onCreate builds no URL and initView adds no buttons.
     */
    private StoreShareBean mStoreShareBean;
    private ImageShareBean mImageShareBean;

    /**
     * Code strings carried in each MultiItem's value and matched in onShareButtonClick; SOURCE
     * retention makes this only a compile-time marker, and the codes are not positions (the
     * comment code is higher than the three platform codes).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareOperation {
        String MODEL_SHOP_PICTURE = "1";
        String MODEL_SCAN = "2";
        String MODEL_COPY_LINK = "3";
        String MODEL_COMMENT = "7";
        String MODEL_WEIXING_HAOYOU = "4";
        String MODEL_WEIXING_PENGYOUQUAN = "5";
        String MODEL_WEIXING_SOUCANG = "6";
    }

    private ImageView mIvImage;
    private EditText mEtContent;
    private TextView mTvEdit;
    private String mShareUrl;
    private IShareListener mShareListener;
    /**
     * 0 for link mode, 1 for image mode; selects both the top card and the button rows.
     */
    private int mSource;

    //加密需要用到的key 是24位
    private final String KEY = "YOUR_3DES_KEY_24_CHARS__";
    //iv 是8位
    private final String IV = "YOUR_IV_";

    /**
     * Link mode: shows the editable title card, and platform shares send a web link.
     */
    public ShopShareActionSheet(@NonNull Context context, StoreShareBean storeShareBean) {
        super(context);
        mStoreShareBean = storeShareBean;
        this.mSource = 0;
    }


    /**
     * Image mode: platform shares send mImageShareBean's bitmap when it is non-null, and no title
     * card or second button row is built.
     */
    public ShopShareActionSheet(@NonNull Context context, StoreShareBean storeShareBean, ImageShareBean imageShareBean) {
        super(context);
        mStoreShareBean = storeShareBean;
        mImageShareBean = imageShareBean;
        this.mSource = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the store bean and a logged-in user are required; if either is missing, mShareUrl
        // stays null.
        UserBean userBean = UserModel.getUserInfo();
        if (mStoreShareBean != null && userBean != null) {
            JSUrl url = new JSUrl(mStoreShareBean.shopurl);
            // The member id and name are 3DES-encrypted with the fixed KEY and IV, then
            // URL-encoded so the cipher text can travel as the query values "i" and "n".
            url.addParams("i", URLEncoder.encode(DesUtils.encode3Des(KEY, IV, userBean.memberid)));
            url.addParams("n", URLEncoder.encode(DesUtils.encode3Des(KEY, IV, userBean.name)));
            this.mShareUrl = url.getUrl(false, false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (mStoreShareBean != null) {
            // Only link mode inflates the title card into mContentTopLL and hides its exchange
            // button.
            if (0 == this.mSource) {
                LayoutInflater.from(this.mContext).inflate(R.layout.view_share_link, this.mContentTopLL);
                findViewById(R.id.tv_share_link_exchange).setVisibility(View.GONE);
                TextView tvNotice = findViewById(R.id.tv_notice);
                tvNotice.setText("建议最多输入25个汉字");
                mTvEdit = findViewById(R.id.tv_share_link_edit);
                mIvImage = findViewById(R.id.iv_title_image);
                mEtContent = findViewById(R.id.et_title_edit);
                // The title starts read-only; its enabled state doubles as the edit/finish toggle
                // flag below.
                mEtContent.setEnabled(false);
                mContentTopLL.setVisibility(View.VISIBLE);
                mIvImage.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.display(mContext, mStoreShareBean.shoplogo, R.drawable.icon_shop_logo_def, mIvImage);
                // An empty or null linktitle shows a blank title rather than the text "null".
                mEtContent.setText(ATCEmptyUtil.isEmpty(mStoreShareBean.linktitle) ? "" : mStoreShareBean.linktitle);

                // The first tap enables and focuses the field, opens the keyboard and puts the
                // cursor at the end; the next tap locks it and hides the keyboard, which needs
                // mContext to be an Activity.
                mTvEdit.setOnClickListener(view -> {
                    if (!mEtContent.isEnabled()) {
                        mEtContent.setEnabled(true);
                        mTvEdit.setText(R.string.finish);
                        mEtContent.setFocusable(true);
                        mEtContent.setFocusableInTouchMode(true);
                        mEtContent.requestFocus();
                        //弹出键盘
                        KeyBoardUtil.openKeybord(mContext);
                        //将光标移至文字末尾
                        mEtContent.setSelection(mEtContent.getText().length());
                    } else {
                        mEtContent.setEnabled(false);
                        mTvEdit.setText(R.string.edit);
                        //收起键盘
                        KeyBoardUtil.closeKeybord((Activity) mContext);
                    }
                });
            }

            // Buttons are built only when a store bean exists; without one the sheet has no share
            // items.
            initShareModel();
        }
        setMenuItemClickListener(new ActionSheetAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ActionSheetAdapter.ViewHolder holder, int position, MultiItem multiItem) {
                // Drops rapid repeat taps so a jump or share is not launched twice.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                onShareButtonClick(multiItem.value);
            }
        });
    }

    @Override
    public void dismiss() {
        // Cancels requests tagged with this instance's toString(); only requests that used the
        // same tag are affected.
        super.dismiss();
        //取消可能未完成的网络请求
        HttpUtil.cancel(this.toString());
    }

    public void setShareListener(IShareListener shareListener) {
        this.mShareListener = shareListener;
    }

    /**
     * Each inner list is one row. Row one always holds the three platform buttons. Mode 0 with
     * shoptype 1 adds copy-link as a fourth button in that row. Mode 0 with shoptype 0 adds a
     * second row: long graph, scan, copy link, comment. Mode 1 shows only the three platform
     * buttons. Icons are passed as the drawable id turned into a string.
     */
    private void initShareModel() {
        /**处理分享*/
        List<List<MultiItem>> buttons = new ArrayList<>();

        List<MultiItem> sharePlatformList = new ArrayList<>();
        MultiItem shareHaoYou = new MultiItem(mContext.getString(R.string.share_friends), ShareOperation.MODEL_WEIXING_HAOYOU,
                String.valueOf(R.drawable.icon_squared_weixin), null);
        MultiItem sharePengyouquan = new MultiItem(mContext.getString(R.string.weixin_circle), ShareOperation.MODEL_WEIXING_PENGYOUQUAN,
                String.valueOf(R.drawable.icon_squared_pengyouquan), null);
        MultiItem shareSoucang = new MultiItem(mContext.getString(R.string.share_shoucang), ShareOperation.MODEL_WEIXING_SOUCANG,
                String.valueOf(R.drawable.icon_squared_shoucang), null);
        sharePlatformList.add(shareHaoYou);
        sharePlatformList.add(sharePengyouquan);
        sharePlatformList.add(shareSoucang);
        // The row is added by reference, so the copy-link item appended later still appears in
        // this first row.
        buttons.add(sharePlatformList);

        if (0 == mSource) {
            if (1 == this.mStoreShareBean.shoptype) {
                sharePlatformList.add(new MultiItem(mContext.getString(R.string.store_share_copy_link), ShareOperation.MODEL_COPY_LINK,
                        String.valueOf(R.drawable.icon_squared_lianjie), null));
            }


            /**客户信息分享*/
            List<MultiItem> shareCustomerList = new ArrayList<>();
            if (0 == this.mStoreShareBean.shoptype) {
                shareCustomerList.add(new MultiItem(mContext.getString(R.string.store_share_long_graph), ShareOperation.MODEL_SHOP_PICTURE,
                        String.valueOf(R.drawable.icon_squared_muban), null));
                shareCustomerList.add(new MultiItem(mContext.getString(R.string.store_share_face_scan), ShareOperation.MODEL_SCAN,
                        String.valueOf(R.drawable.icon_squared_scan), null));
                shareCustomerList.add(new MultiItem(mContext.getString(R.string.store_share_copy_link), ShareOperation.MODEL_COPY_LINK,
                        String.valueOf(R.drawable.icon_squared_lianjie), null));
                shareCustomerList.add(new MultiItem(mContext.getString(R.string.store_share_scan_comment), ShareOperation.MODEL_COMMENT,
                        String.valueOf(R.drawable.icon_squared_comment), null));

                buttons.add(shareCustomerList);
            }
        }

        setButtons(buttons);
    }

    /**
     * The listener hears the raw code first, even when no case matches. Each case then logs
     * analytics, acts and dismisses. SHARE_MODE indexes 0–3 are long graph, scan, copy and
     * comment. SHARE_POSITION indexes 0–2 are friend, circle and favorite.
     */
    private void onShareButtonClick(@ShareOperation String type) {
        if (mShareListener != null) {
            mShareListener.onItemSharedClick(type);
        }
        switch (type) {
            case ShareOperation.MODEL_SHOP_PICTURE:
                BenchAnalytics.C_APP_CSY_SHOP_SHARE_MODE(this.mContext, getPageName(), 0, mStoreShareBean.shoptype);
                //长图
                JumpPageController.goStoreLongGraphActivity(mContext, mStoreShareBean);
                dismiss();
                break;
            case ShareOperation.MODEL_SCAN:
                BenchAnalytics.C_APP_CSY_SHOP_SHARE_MODE(this.mContext, getPageName(), 1, mStoreShareBean.shoptype);
                //扫一扫
                JumpPageController.goStoreFaceScanActivity(mContext, mStoreShareBean);
                dismiss();
                break;
            case ShareOperation.MODEL_COPY_LINK:
                BenchAnalytics.C_APP_CSY_SHOP_SHARE_MODE(this.mContext, getPageName(), 2, mStoreShareBean.shoptype);
                //复制链接
                IntentUtils.copyToClipboard(mContext, this.mShareUrl);
                ToastUtil.show("复制成功");
                dismiss();
                break;
            case ShareOperation.MODEL_COMMENT:
                BenchAnalytics.C_APP_CSY_SHOP_SHARE_MODE(this.mContext, getPageName(), 3, mStoreShareBean.shoptype);
                JumpPageController.goStoreScanCommentActivity(mContext, mStoreShareBean);
                dismiss();
                break;
            case ShareOperation.MODEL_WEIXING_HAOYOU:
                BenchAnalytics.C_APP_CSY_SHOP_SHARE_POSITION(this.mContext, getPageName(), 0, mStoreShareBean.shoptype);
                //微信好友
                shareAction(mContext, SHARE_MEDIA.WEIXIN);
                // The sheet closes as soon as the share starts; later results still reach
                // mShareListener, because dismiss does not clear it.
                dismiss();
                break;
            case ShareOperation.MODEL_WEIXING_PENGYOUQUAN:
                BenchAnalytics.C_APP_CSY_SHOP_SHARE_POSITION(this.mContext, getPageName(), 1, mStoreShareBean.shoptype);
                //微信朋友圈
                shareAction(mContext, SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case ShareOperation.MODEL_WEIXING_SOUCANG:
                BenchAnalytics.C_APP_CSY_SHOP_SHARE_POSITION(this.mContext, getPageName(), 2, mStoreShareBean.shoptype);
                //微信收藏
                shareAction(mContext, SHARE_MEDIA.WEIXIN_FAVORITE);
                dismiss();
                break;
        }
    }

    /**
     * 分享结果回调
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Keeps the platform from onStart, because onResult and onError pick the favorite or
            // share wording from this field rather than from their own parameter.
            this.mShareMedia = share_media;
            if (mShareListener != null) {
                mShareListener.onStart();
            }
        }

        // Held per listener instance and null until the first onStart.
        private SHARE_MEDIA mShareMedia;

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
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

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mShareListener != null) {
                mShareListener.onFinish(false);
            }

            String shareError = t.getLocalizedMessage();
            // A failure message containing "2008" gets the install prompt; other failures get
            // favorite or share wording based on mShareMedia.
            if (!TextUtils.isEmpty(shareError) && shareError.contains("2008")) {
                ToastUtil.show("请安装微信后重试");
            } else if (SHARE_MEDIA.WEIXIN_FAVORITE.equals(mShareMedia)) {
                ToastUtil.show("收藏失败");
            } else {
                ToastUtil.show("分享失败");
            }
            // String.valueOf makes a null message log as "null".
            Log.i("shareError", String.valueOf(shareError));
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel is reported as an unsuccessful finish and shows no toast.
            if (mShareListener != null) {
                mShareListener.onFinish(false);
            }
            Log.i("shareDebug", "shareWebLink cancel");
        }
    };

    /**
     * 分享动作
     *
     * @param share_media 分享类型
     */
    private void shareAction(Context context, SHARE_MEDIA share_media) {
        // An image bean takes priority. Otherwise a web share is sent with the user-edited title
        // from mEtContent, sharecontent as the description, the logo with its default drawable as
        // fallback, and mShareUrl.
        if (mImageShareBean != null) {
            AHShareUtil.shareImage(context, mImageShareBean.bitmap, share_media, mUmShareListener);
        } else if (mStoreShareBean != null) {
            AHShareUtil.shareWeb(context, mEtContent.getText().toString(), mStoreShareBean.sharecontent,
                    mStoreShareBean.shoplogo, R.drawable.icon_shop_logo_def,
                    mShareUrl, share_media, mUmShareListener);
        }
    }

    private String getPageName() {
        // The simple class name serves as the page label for every analytics event here.
        return getClass().getSimpleName();
    }
}
