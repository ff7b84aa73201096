/*
 * Full-screen dialog that hosts an ExpandBottomMenu with two share buttons and sends the caller's
 * AHShareData to the matching SHARE_MEDIA target through AHShareUtil.shareWeb. onCreate sets up
 * the window and wires the menu, and show() then opens the menu. A menu click starts the share and
 * hides the menu. The menu's dismiss callback closes the dialog, and mUmShareListener reports the
 * share result as toasts.
 */
package com.melrilio.autotradercloud.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.melrilio.ahshare.AHShareData;
import com.melrilio.ahshare.AHShareUtil;
import com.melrilio.ahuikit.expandbottommenu.ExpandBottomAdapter;
import com.melrilio.ahuikit.expandbottommenu.ExpandBottomMenu;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.adpater.ExpandMenuAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * @name ShareDialog
 * @describe 分享dialog
 */
public class ShareDialog extends AlertDialog {
    private ExpandMenuAdapter mExpandMenuAdapter;
    private Context mContext;
    private ExpandBottomMenu mExpandBottomMenu;
    /**
     * Provides the title, content, image URL and link for each button, looked up by that button's
     * value key.
     */
    private AHShareData mShareData;
    private long systemCurTime;

    /**
     * Callbacks for every share started from this dialog; they use mContext for toasts, so that
     * context must still be able to show them when the share returns.
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // May be null; the isEmpty check guards contains, and String.valueOf logs the text
            // "null" instead of throwing.
            String removeNoLog = t.getLocalizedMessage();
            // A message containing "2008" gets the install-and-retry toast; any other error gets
            // the generic failure toast.
            if (!TextUtils.isEmpty(removeNoLog) && removeNoLog.contains("2008")) {
                Toast.makeText(mContext, "请安装微信后重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }
            Log.i("shareError", String.valueOf(removeNoLog));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i("sylar", "share cancel");
        }
    };

    public ShareDialog(Context context, AHShareData shareData) {
        // The translucent, untitled style combines with initWindow so that the dialog covers the
        // whole screen.
        super(context, R.style.dialogTranslucentNoTitle);
        mContext = context;
        mShareData = shareData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initWindow();
        initView();
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);

            // The translucent status flag and the status bar color are only applied on API 21 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        List<MultiItem> buttons = new ArrayList<>();
        // The second argument is both the menu value and the key passed to mShareData; the icon is
        // given as the string form of a drawable resource id.
        buttons.add(new MultiItem("微信好友", "weichatfriend", String.valueOf(R.drawable.icon_squared_weixin), null));
        buttons.add(new MultiItem("朋友圈", "weichattimeline", String.valueOf(R.drawable.icon_squared_pengyouquan), null));
        mExpandMenuAdapter = new ExpandMenuAdapter(mContext);
        mExpandMenuAdapter.setButtons(buttons);
        mExpandMenuAdapter.setMenuItemClickListener(new ExpandBottomAdapter.MenuClickListener() {
            @Override
            public void onMenuItemClick(RecyclerView.ViewHolder vh, int position) {
                // When ClickUtil reports a repeated click, the event is dropped before hide(), so
                // the menu stays open.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                MultiItem item = mExpandMenuAdapter.getButtons().get(position);
                if (null != item) {
                    switch (item.value) {
                        case "weichatfriend":
                            AHShareUtil.shareWeb(mContext,
                                    mShareData.getTitle("weichatfriend"),
                                    mShareData.getContent("weichatfriend"),
                                    mShareData.getImageurl("weichatfriend"),
                                    mShareData.getUrl("weichatfriend"),
                                    SHARE_MEDIA.WEIXIN,
                                    mUmShareListener);
                            break;
                        case "weichattimeline":
                            AHShareUtil.shareWeb(mContext,
                                    mShareData.getTitle("weichattimeline"),
                                    mShareData.getContent("weichattimeline"),
                                    mShareData.getImageurl("weichattimeline"),
                                    mShareData.getUrl("weichattimeline"),
                                    SHARE_MEDIA.WEIXIN_CIRCLE,
                                    mUmShareListener);
                            break;
                        default:
                            break;
                    }
                }
                // Runs for every click that passes the repeated-click check, including an unknown
                // value; the menu's dismiss callback then closes the dialog.
                mExpandBottomMenu.hide();
            }
        });
        // Assigned after the click listener is registered; the listener only reads it when a click
        // happens, after onCreate has finished.
        mExpandBottomMenu = findViewById(R.id.dialog_share_ExpandBottomMenu);
        mExpandBottomMenu.setAdapter(mExpandMenuAdapter);
        mExpandBottomMenu.setOnDismissCallback(new ExpandBottomMenu.OnDismissCallback() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Dialog.show() runs onCreate on the first show, so mExpandBottomMenu is set by the time
        // it is checked here; the check only matters if creation did not reach initView.
        super.show();
        if (mExpandBottomMenu != null) {
            mExpandBottomMenu.show();
        }
    }
}
