/*
 * Full-screen guide dialog that the user can leave only through its use-immediately image. The
 * constructor sets the layout, the full-window size and the animation, and turns off cancelling by
 * the back key or by an outside touch. onCreate wires up the image so that a tap dismisses the
 * dialog, records the shown guide through LittleVideoModel, and then calls the stored callback
 * with true.
 */
package com.melrilio.autotradercloud.little_video;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.little_video.model.LittleVideoModel;

public class LittleVideoGuideDialog extends Dialog {

    private LittleVideoModel.ShowGuideCallback mCallback;

    public LittleVideoGuideDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.layout_little_video_guide);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wlp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim2);
        setCancelable(false); // 禁掉返回键
        setCanceledOnTouchOutside(false); //点击空白
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView iv_use_immediately = findViewById(R.id.iv_use_immediately);
        iv_use_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                LittleVideoModel.setHasShowGuide();
                if (mCallback != null) {
                    mCallback.callback(true);
                }
            }
        });
    }


    /**
     * The callback can be set any time before the image is tapped; if it is still null, the tap
     * only dismisses the dialog and records the guide.
     */
    public void setCallBack(LittleVideoModel.ShowGuideCallback callBack) {
        mCallback = callBack;
    }
}
