/*
 * Shows a full-screen bottom menu of share targets built from the AHShareData platform list, and
 * on a tap either shares through AHShareUtil or handles SMS, clipboard or save-to-phone itself.
 * The ShareMessageType passed in picks both the button set built in initView and the click
 * handler, performWebClick or performImageClick. Results of UMeng shares come back through
 * mUmShareListener, which relays them to the optional IShareListener and shows toasts. The menu
 * view exists only after onCreate, which the first show() triggers, so show() runs super.show()
 * before starting the menu.
 */
package com.melrilio.autotradercloud.widget.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.melrilio.ahshare.AHShareBean;
import com.melrilio.ahshare.AHShareData;
import com.melrilio.ahshare.AHShareUtil;
import com.melrilio.ahuikit.expandbottommenu.ExpandBottomAdapter;
import com.melrilio.ahuikit.expandbottommenu.ExpandBottomMenu;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.adpater.ExpandMenuAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.share.bean.ShareMessageType;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends AlertDialog {
    private Context mContext;
    private ExpandBottomMenu mExpandBottomMenu;
    private ExpandMenuAdapter mExpandMenuAdapter;
    /**
     * Optional caller callback; every use is null-checked, and the field is read when each event
     * fires, so setShareListener may be called after construction.
     */
    private IShareListener mShareListener;

    private AHShareData mShareData;
    private ShareMessageType mType;
    /**
     * When true, the image menu gets a save_to_phone button appended after the buttons taken from
     * the platform list.
     */
    private boolean mNeedSavePhone;
    /**
     * Relays UMeng share events to mShareListener; success, failure and cancel all end in
     * onFinish, with true only from onResult.
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        /** 分享开始的回调
         @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (mShareListener != null) {
                mShareListener.onStart();
            }
        }

        /** 分享成功的回调
         @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (mShareListener != null) {
                mShareListener.onFinish(true);
            }
            // The toast follows the listener call, so it shows whether or not a listener is set.
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

        }

        /** 分享失败的回调
         @param platform 平台类型
         @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mShareListener != null) {
                mShareListener.onFinish(false);
            }
            // An error message containing "2008" shows the install-WeChat prompt; any other
            // message, including a null or empty one, shows the generic failure toast.
            String error = t.getLocalizedMessage();
            if (!TextUtils.isEmpty(error) && error.contains("2008")) {
                ToastUtil.show("请安装微信后重试");
            }else {
                ToastUtil.show("分享失败");
            }
            // String.valueOf keeps the log call from failing when the message is null; it logs the
            // text "null".
            Log.i("shareError", String.valueOf(error));
        }

        /**
         * @param platform 平台类型
         * @descrip 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel reports failure to the listener but, unlike onError, shows no toast.
            if (mShareListener != null) {
                mShareListener.onFinish(false);
            }
            Log.i("jdoe", "shareWeb cancel");
        }
    };

    public ShareDialog(Context context, AHShareData shareData, ShareMessageType type) {
        // Delegates with needSavePhone set to false, so no extra save button is added.
        this(context, shareData, type, false);
    }

    public ShareDialog(Context context, AHShareData shareData, ShareMessageType type
            , boolean needSavePhone) {
        super(context, R.style.dialogTranslucentNoTitle);
        mContext = context;
        mShareData = shareData;
        mType = ShareMessageType.WEB;
        mType = type;
        mNeedSavePhone = needSavePhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Makes the dialog window fill the screen in both directions before the menu view is
        // looked up.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(layoutParams);
        // Must follow setContentView, because initView finds the menu view in that layout.
        initView();
    }

    private void initView() {
        // The list stays empty for a WEB share whose data has isShowShareButton false, and for any
        // type other than IMAGE or WEB.
        List<MultiItem> noneScrollBtns = new ArrayList<>();
        if (mType == ShareMessageType.IMAGE) {
            addShareImageBtnFromPlatforms(noneScrollBtns, mShareData.getFlatforms());
        }
        if (mType == ShareMessageType.WEB && mShareData.isShowShareButton) {
            addShareBtnFromFlatforms(noneScrollBtns, mShareData.getFlatforms());
        }

        mExpandMenuAdapter = new ExpandMenuAdapter(mContext);
        mExpandMenuAdapter.setButtons(noneScrollBtns);
        mExpandMenuAdapter.setMenuItemClickListener(new ExpandBottomAdapter.MenuClickListener() {
            @Override
            public void onMenuItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // A rapid repeated tap returns here, before the listener is notified and without
                // dismissing the dialog.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                MultiItem multiItem = mExpandMenuAdapter.getButtons().get(position);
                if (multiItem != null) {
                    if (mShareListener != null) {
                        // The listener receives the button key, for example "sms", before the
                        // share itself starts.
                        mShareListener.onItemSharedClick(multiItem.value);
                    }
                    switch (mType) {
                        case WEB:
                            performWebClick(multiItem);
                            break;
                        case IMAGE:
                            performImageClick(multiItem);
                            break;
                    }
                }
                // The dialog is dismissed after every tap that passes the multi-click check, even
                // when no item is found at that position.
                ShareDialog.this.dismiss();
            }
        });
        // 设置数据源
        mExpandBottomMenu = (ExpandBottomMenu) findViewById(R.id.dialog_share_ExpandBottomMenu);
        mExpandBottomMenu.setAdapter(mExpandMenuAdapter);
        // Closing the menu also closes the dialog, keeping the two in step.
        mExpandBottomMenu.setOnDismissCallback(new ExpandBottomMenu.OnDismissCallback() {
            @Override
            public void onDismiss() {
                ShareDialog.this.dismiss();
            }
        });
    }

    /**
     * 分享平台
     * "weichatfriend"//微信好友
     * "weichattimeline", //微信朋友圈
     * ,"weichatfavorite" //微信收藏
     * "sms",//短信
     * "copy_linked"//复制链接
     *
     * @param btns
     * @param flatforms
     */
    private void addShareBtnFromFlatforms(List<MultiItem> btns, List<String> flatforms) {
        // An empty platform list falls back to WeChat friend and timeline buttons. Otherwise
        // buttons follow the list order, one per recognised key: ["sms","weichatfriend"] gives SMS
        // then WeChat friend, unknown keys add nothing, and a repeated key adds a repeated button.
        if (ATCEmptyUtil.isEmpty(flatforms) || btns == null) {
            // Icons are stored as the decimal string of the drawable resource id.
            btns.add(new MultiItem(mContext.getString(R.string.weixin_friend), "weichatfriend", String.valueOf(R.drawable.icon_weixin), null));
            btns.add(new MultiItem(mContext.getString(R.string.weixin_circle), "weichattimeline", String.valueOf(R.drawable.icon_pengyouquan), null));
        } else {
            for (String key : flatforms) {
                switch (key) {
                    case "weichatfriend":
                        btns.add(new MultiItem(mContext.getString(R.string.weixin_friend), "weichatfriend", String.valueOf(R.drawable.icon_weixin), null));
                        break;
                    case "weichattimeline":
                        btns.add(new MultiItem(mContext.getString(R.string.weixin_circle), "weichattimeline", String.valueOf(R.drawable.icon_pengyouquan), null));
                        break;
                    case "weichatfavorite":
                        btns.add(new MultiItem(mContext.getString(R.string.share_shoucang), "weichatfavorite", String.valueOf(R.drawable.icon_favorite), null));
                        break;
                    case "sms":
                        btns.add(new MultiItem(mContext.getString(R.string.short_message), "sms", String.valueOf(R.drawable.message), null));
                        break;
                    case "copy_linked":
                        btns.add(new MultiItem(mContext.getString(R.string.copy_linked), "copy_linked", String.valueOf(R.drawable.copy_linked), null));
                        break;
                }
            }
        }
    }

    // 图片分享平台：weichatfriend 微信好友、weichattimeline 微信朋友圈、weichatfavorite 微信收藏、save_to_phone 保存相册
    private void addShareImageBtnFromPlatforms(List<MultiItem> btns, List<String> flatforms) {
        // Uses the same fallback and list-order rules as the web menu, but with the squared icon
        // set, and it also accepts save_to_phone, which the web menu ignores.
        if (ATCEmptyUtil.isEmpty(flatforms) || btns == null) {
            btns.add(new MultiItem(mContext.getString(R.string.weixin_friend), "weichatfriend", String.valueOf(R.drawable.icon_squared_weixin), null));
            btns.add(new MultiItem(mContext.getString(R.string.weixin_circle), "weichattimeline", String.valueOf(R.drawable.icon_squared_pengyouquan), null));
        } else {
            for (String key : flatforms) {
                switch (key) {
                    case "weichatfriend":
                        btns.add(new MultiItem(mContext.getString(R.string.weixin_friend), "weichatfriend", String.valueOf(R.drawable.icon_squared_weixin), null));
                        break;
                    case "weichatfavorite":
                        btns.add(new MultiItem(mContext.getString(R.string.share_shoucang), "weichatfavorite", String.valueOf(R.drawable.icon_squared_shoucang), null));
                        break;
                    case "weichattimeline":
                        btns.add(new MultiItem(mContext.getString(R.string.weixin_circle), "weichattimeline", String.valueOf(R.drawable.icon_squared_pengyouquan), null));
                        break;
                    case "save_to_phone":
                        btns.add(new MultiItem(mContext.getString(R.string.save_to_phone), "save_to_phone", String.valueOf(R.drawable.icon_save_phone), null));
                        break;
                }
            }
        }
        // Appended whether or not the list already held save_to_phone: with needSavePhone true, an
        // empty list gives friend, timeline and save, and ["save_to_phone"] gives two save
        // buttons.
        if (mNeedSavePhone) {
            btns.add(new MultiItem(mContext.getString(R.string.save_to_phone), "save_to_phone", String.valueOf(R.drawable.icon_save_phone), null));
        }
    }

    private void performWebClick(MultiItem multiItem) {
        // Each WeChat case passes its own key to look up a per-platform title, content, image and
        // URL in the share data; a value matching no case does nothing.
        switch (multiItem.value) {
            case "weichatfriend":
                AHShareUtil.shareWeb(mContext, mShareData.getTitle("weichatfriend"),
                        mShareData.getContent("weichatfriend"),
                        mShareData.getImageurl("weichatfriend"),
                        mShareData.getUrl("weichatfriend"), SHARE_MEDIA.WEIXIN,
                        mUmShareListener);
                break;
            case "weichattimeline":
                AHShareUtil.shareWeb(mContext, mShareData.getTitle("weichattimeline"),
                        mShareData.getContent("weichattimeline"),
                        mShareData.getImageurl("weichattimeline"),
                        mShareData.getUrl("weichattimeline"), SHARE_MEDIA.WEIXIN_CIRCLE,
                        mUmShareListener);
                break;
            case "weichatfavorite":
                AHShareUtil.shareWeb(mContext, mShareData.getTitle("weichatfavorite"),
                        mShareData.getContent("weichatfavorite"),
                        mShareData.getImageurl("weichatfavorite"),
                        mShareData.getUrl("weichatfavorite"), SHARE_MEDIA.WEIXIN_FAVORITE,
                        mUmShareListener);
                break;
            case "sms":
                // Opens SMS with an empty recipient and a body of the SMS title, a newline, then
                // the SMS URL.
                IntentUtils.sendSMS(mContext, "", mShareData.getTitle("sms") + "\n" + mShareData.getUrl("sms"));
                break;
            case "copy_linked":
                // A clipboard failure is caught and reported with a failure toast instead of
                // escaping the click handler.
                try {
                    IntentUtils.copyToClipboard(mContext, mShareData.getUrl("copy_linked"));
                    ToastUtil.show("已复制");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("复制失败");
                }
                break;
        }
    }

    private void performImageClick(MultiItem multiItem) {
        // Every image share uses the "default" bean whatever the platform; if it is missing the
        // tap does nothing, and the listener gets neither onStart nor onFinish.
        AHShareBean shareBean = mShareData.getShareBean("default");
        if (shareBean == null) {
            return;
        }
        // Saving skips UMeng entirely: the listener gets the bitmap to store, and no start or
        // finish callbacks follow.
        if (multiItem.value.equals("save_to_phone")) {
            if(mShareListener != null){
                mShareListener.onSaveToPhone(shareBean.bitmap);
            }
        } else {
            SHARE_MEDIA shareMedia = null;
            // Maps the button key to the UMeng platform enum used by shareImage.
            switch (multiItem.value) {
                case "weichatfriend":
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case "weichattimeline":
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case "weichatfavorite":
                    shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
                    break;
            }

            // The outcome arrives later through mUmShareListener, which may fire after the dialog
            // has already been dismissed.
            AHShareUtil.shareImage(mContext, shareBean.bitmap, shareMedia, mUmShareListener);
        }
    }

    /**
     * The listener drives both the share lifecycle callbacks and the save-to-phone bitmap handoff.
     */
    public void setShareListener(IShareListener listener) {
        mShareListener = listener;
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, which creates mExpandBottomMenu, so the menu can
        // only be started after this call; the null check covers the case where creation did not
        // set it.
        super.show();
        if (mExpandBottomMenu != null) {
            mExpandBottomMenu.show();
        }
    }
}
