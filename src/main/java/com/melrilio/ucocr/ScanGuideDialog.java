/*
 * Shows a full-width guide image at most once per app version code. The record is kept in a
 * preferences file whose name includes the dialog key. show() compares the stored version code
 * with the current one. The dialog is displayed and the current code is saved when nothing is
 * stored yet or the stored code is lower. Tapping the image dismisses the dialog, and dismiss()
 * releases the image view afterwards.
 */
package com.melrilio.ucocr;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.SharedPreferencesUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.UIUtil;

/**
 * VIN识别引导弹窗
 */
public class ScanGuideDialog extends Dialog {

    private static final String KEY_OCR_GUIDE = "key_ocr";
    private static final String PREFER_NAME = "ocr_pre";

    private ImageView mIvGuide;
    private SharedPreferencesUtil mConfigSP;

    public ScanGuideDialog(@NonNull Context context, String dialogKey) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_scan_guide);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wlp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim2);
        // The preferences file name is PREFER_NAME followed by dialogKey, so each key keeps its
        // own record; for example, key "vin" uses the file "ocr_previn".
        mConfigSP = SharedPreferencesUtil.create(PREFER_NAME + dialogKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so the guide image is released on every close, including a
        // tap on the image or a touch outside.
        UIUtil.recycleImageView(mIvGuide);
    }

    private void initView(Context context) {
        mIvGuide = (ImageView) findViewById(R.id.iv_scan_guide);
        mIvGuide.setImageResource(R.drawable.vin_scan_guide);
        mIvGuide.setClickable(true);
        mIvGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        if (canShowGuide()) {
            // The version is saved before the window appears, so later show() calls for the same
            // app version do nothing.
            saveGuideStatus();
            super.show();
        }
    }

    private boolean canShowGuide() {
        String guideVersion = getOcrGuideStatus();
        boolean canShow = false;
        if (ATCEmptyUtil.isEmpty(guideVersion)) {
            // Nothing stored means the guide has never been shown under this key.
            return true;
        }
        int oldVersionCode = Integer.valueOf(guideVersion);
        int newVersionCode = Integer.valueOf(SystemUtil.getAppVersionCode(getContext()));
        // For example, stored "30" with current code 31 shows the guide; stored "31" with current
        // code 31 does not.
        if (oldVersionCode < newVersionCode) {
            canShow = true;
        }
        return canShow;
    }

    private void saveGuideStatus() {
        // Concatenating with "" turns the version code into the string that canShowGuide later
        // parses back with Integer.valueOf.
        String newVersionCode = SystemUtil.getAppVersionCode(getContext()) + "";
        saveOcrGuideStatus(newVersionCode);
    }

    public void saveOcrGuideStatus(String status) {
        mConfigSP.saveString(KEY_OCR_GUIDE, status);
    }

    public String getOcrGuideStatus() {
        return mConfigSP.getString(KEY_OCR_GUIDE, "");
    }

    public static void showScanGuideDialog(Context context, String dialogKey) {
        ScanGuideDialog scanGuideDialog = new ScanGuideDialog(context, dialogKey);
        scanGuideDialog.setCanceledOnTouchOutside(true);
        // This goes through the overridden show(), so nothing appears if the guide was already
        // seen for this version.
        scanGuideDialog.show();
    }

}
