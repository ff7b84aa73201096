/*
 * Shows a centered, custom-laid-out dialog that presents either an upgrade or a plain notice,
 * chosen by the bean's update type. show() calls super.show() first and then replaces the window
 * content. It wires the main button to report a click type (affirm, install or upgrade) to the
 * registered interface, while cancel only dismisses. Forced upgrades hide cancel and block
 * dismissal by the back key or by touching outside. setButtonText lets the caller change the main
 * button while the dialog is up, for example during a download.
 */
package com.melrilio.autotradercloud.upgradeapp;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

public class UpgradeAppDialog extends AlertDialog {

    /**
     * Click types passed to UpgradeAppDialogInterface; AFFIRM is for notices, INSTALL when the APK
     * is already downloaded, and UPGRADE when it still must be fetched.
     */
    public final static int CLICK_TYPE_AFFIRM = 0x101;//确定
    public final static int CLICK_TYPE_INSTALL = 0x102;//安装
    public final static int CLICK_TYPE_UPGRADE = 0x103;//升级

    private UpgradeAppBean mUpgradeBean;
    private Button mButtonOK, mButtonCancel;
    private Context mContext;
    private UpgradeAppDialogInterface mUpgradeAppDialogInterface;
    /**
     * True when the APK is already downloaded, which switches both the button label and the
     * reported click type from upgrade to install.
     */
    private boolean isDownload = false;

    /**
     * show() reads mUpgradeBean and mContext, which only the three-argument constructor sets.
     */
    public UpgradeAppDialog(Context context) {
        super(context);
    }

    public UpgradeAppDialog(Context context, UpgradeAppBean bean, boolean isDownload) {
        super(context);
        this.mContext = context;
        this.mUpgradeBean = bean;
        this.isDownload = isDownload;
    }

    @Override
    public void show() {
        // The window is created by super.show(), so getWindow() can be styled and its content
        // replaced afterwards.
        super.show();
        // When the bean reports empty, the custom layout, title and click handlers are never set.
        if (mUpgradeBean.isEmpty()) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        // Width is 90% of the screen; for example, a 1080 px screen gives 1080 * 9 / 10 = 972 px.
        // Multiplying before dividing keeps integer precision.
        params.width = UIUtil.getScreenWidth(mContext) * 9 / 10;
        window.setAttributes(params);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_upgrade_or_notification, null);
        window.setContentView(view);

        TextView mTextContentUpgrade = (TextView) view.findViewById(R.id.text_content_upgrade);
        // Upgrade text is capped at 45% of screen height (1920 px gives 864 px) and made
        // scrollable, so long notes cannot push the buttons off screen.
        mTextContentUpgrade.setMaxHeight(UIUtil.getScreenHeight(mContext) * 45 / 100);
        mTextContentUpgrade.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView mTextContentNotification = (TextView) view.findViewById(R.id.text_content_notification);
        mButtonOK = (Button) view.findViewById(R.id.button_ok);
        mButtonCancel = (Button) view.findViewById(R.id.button_cancel);

        TextView textTitle = (TextView) view.findViewById(R.id.text_title);
        textTitle.setText(String.format(mContext.getResources().getString(R.string.my_update_dialog_title), mUpgradeBean.getVersionAddV()));

        // A forced upgrade can only be left through the main button, because cancel is hidden and
        // back-key and outside-touch cancelling are off.
        if (mUpgradeBean.isForce()) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            mButtonCancel.setVisibility(View.GONE);
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            mButtonCancel.setVisibility(View.VISIBLE);
        }

        // Type 1 shows the upgrade text with an upgrade or install button; any other type shows
        // the notice text with an acknowledge button.
        if (mUpgradeBean.getUpdateType() == 1) {
            mTextContentUpgrade.setVisibility(View.VISIBLE);
            mTextContentNotification.setVisibility(View.GONE);

            mTextContentUpgrade.setText(mUpgradeBean.getUpdatetext());
            String buttonText = isDownload ? "立即安装" : "立即升级";
            mButtonOK.setText(buttonText);
        } else {
            mTextContentUpgrade.setVisibility(View.GONE);
            mTextContentNotification.setVisibility(View.VISIBLE);

            mTextContentNotification.setText(mUpgradeBean.getUpdatetext());
            mButtonOK.setText("我知道了");
        }

        mButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickType;
                // The click type is derived from the same two fields as the label, so it matches
                // the label set in show() even if setButtonText later changed the text.
                if (mUpgradeBean.getUpdateType() == 1) {//升级
                    if (isDownload) {//安装
                        clickType = CLICK_TYPE_INSTALL;
                    } else {//升级
                        clickType = CLICK_TYPE_UPGRADE;
                    }
                } else {
                    clickType = CLICK_TYPE_AFFIRM;
                }
                // With no interface registered, the click does nothing and the dialog stays open.
                if (mUpgradeAppDialogInterface != null) {
                    mUpgradeAppDialogInterface.onClick(clickType);
                }
            }
        });
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeAppDialog.this.dismiss();
            }
        });
    }

    public void setClickListener(UpgradeAppDialogInterface upgradeAppDialogInterface) {
        this.mUpgradeAppDialogInterface = upgradeAppDialogInterface;
    }

    /**
     * Does nothing before show() has inflated the layout, because mButtonOK is only assigned
     * there.
     */
    public void setButtonText(String text, boolean enabled) {
        if (mButtonOK != null) {
            mButtonOK.setText(text);
            mButtonOK.setEnabled(enabled);
        }
    }


    public interface UpgradeAppDialogInterface {
        void onClick(int clickType);

    }
}
