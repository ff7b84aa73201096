/*
 * Full-screen, two-step guide overlay for the car list that is shown only until the user finishes
 * it once. show() checks the value stored under key_car_List_guide and does nothing if it is
 * non-empty. Taps on the root view move mStep from 0 to 1; the second tap stores the app version
 * code and dismisses. showScanGuideDialog makes the dialog non-cancelable, so going through both
 * steps is the only way to close it.
 */
package com.melrilio.autotradercloud.carmanage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.UserConfigUtil;

public class CarListGuideDialog extends Dialog {

    private Context mContext;
    private RelativeLayout mRlRoot;
    private ImageView mIvGuideTraget;
    private ImageView mIvGuideArrow;
    private TextView mTvGuideTip;
    private TextView mTvGuideBtn;
    private View mDot1, mDot2;
    private int mStep;

    public CarListGuideDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_car_list_guide);
        // The window is stretched to match the parent in both directions so the overlay covers the
        // whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Views are looked up here rather than in the constructor; the layout was already set
        // there, so findViewById works once the dialog is created.
        initView(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initView(final Context context) {
        mContext = context;
        mRlRoot = findViewById(R.id.rl_root);
        mIvGuideTraget = findViewById(R.id.iv_guide_target);
        mIvGuideArrow = findViewById(R.id.iv_arrow);
        mTvGuideTip = findViewById(R.id.tv_guide_tip);
        mTvGuideBtn = findViewById(R.id.tv_guide_btn);
        mDot1 = findViewById(R.id.v_dot_1);
        mDot2 = findViewById(R.id.v_dot_2);

        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
    }

    @Override
    public void show() {
        if (canShowGuide()) {
            super.show();
        }
    }

    private void nextStep() {
        // Step 0 swaps the target image, arrow, tip text and button text to the second page and
        // dims the first dot while lighting the second.
        if (mStep == 0){
            mIvGuideTraget.setImageResource(R.drawable.car_guide_btn_2);
            ((RelativeLayout.LayoutParams)mIvGuideTraget.getLayoutParams()).rightMargin = UIUtil.dip2px(45);
            mIvGuideArrow.setImageResource(R.drawable.car_guide_arrow_2);
            mTvGuideTip.setText("这里也可以进入微店哦~\n您现在可以使用更丰富的分享方式啦！");
            mTvGuideBtn.setText("立即体验");
            mDot1.setAlpha(0.3f);
            mDot2.setAlpha(1);
            mStep++;
        }else {
            // Any later tap saves the status before dismissing, so canShowGuide returns false the
            // next time.
            saveGuideStatus();
            dismiss();
        }
    }

    private boolean canShowGuide() {
        // Any non-empty stored value blocks the guide; the stored content itself is never
        // compared.
        if (!EmptyUtil.isEmpty(getOcrGuideStatus())) {
            return false;
        }
        return true;
    }

    private void saveGuideStatus() {
        saveOcrGuideStatus(SystemUtil.getAppVersionCode(getContext()) + "");
    }

    public void saveOcrGuideStatus(String status) {
        UserConfigUtil.saveString("key_car_List_guide", status);
    }

    public String getOcrGuideStatus() {
        return UserConfigUtil.getString("key_car_List_guide");
    }

    public static void showScanGuideDialog(final Context context) {
        CarListGuideDialog dialog = new CarListGuideDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

}
