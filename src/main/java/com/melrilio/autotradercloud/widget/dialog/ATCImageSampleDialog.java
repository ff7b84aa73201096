package com.melrilio.autotradercloud.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

/**
 * Dialog that shows a sample image with a message. Values set before creation are applied in
 * onCreate.
 */
public class ATCImageSampleDialog extends AlertDialog {

    private ImageView mCloseIb;
    private TextView mMessageTv;
    private ImageView mImageIV;
    private View.OnClickListener closeButtonListener;
    private String message;
    private int resourceId;
    private boolean isShowCloseBt = true;

    public ATCImageSampleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_sample);
        mCloseIb = (ImageView) findViewById(R.id.dialog_image_sample_closeBt);
        mMessageTv = (TextView) findViewById(R.id.dialog_image_sample_messageTv);
        mImageIV = (ImageView) findViewById(R.id.dialog_image_sample_image);
        // The dialog is dismissed before the close callback runs.
        mCloseIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeButtonListener != null) {
                    closeButtonListener.onClick(v);
                }
            }
        });
        // Applies values stored by setters that ran before onCreate.
        setCloseShow(isShowCloseBt);
        setMessage(message);
        setImageSample(resourceId);
    }

    /**
     * 设置message
     *
     * @param message 提示信息
     */
    public void setMessage(String message) {
        this.message = message;
        // A null message leaves the text view's current text unchanged.
        if (mMessageTv != null && this.message != null) {
            mMessageTv.setText(this.message);
        }
    }

    /**
     * 设置关闭按钮的点击事件
     *
     * @param listener 点击事件，null时不处理点击
     */
    public void setCloseButton(View.OnClickListener listener) {
        this.closeButtonListener = listener;

    }

    /**
     * 设置关闭按钮是否显示
     *
     * @param isShow 是否显示关闭按钮
     */
    public void setCloseShow(boolean isShow) {
        isShowCloseBt = isShow;

        if (mCloseIb != null) {
            mCloseIb.setVisibility(isShowCloseBt ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置样例图
     *
     * @param resourceId 图片资源id
     */
    public void setImageSample(int resourceId) {
        this.resourceId = resourceId;
        // Only positive ids are applied, so the default 0 leaves the layout's background.
        if (resourceId > 0 && mImageIV != null) {
            // The image is set as the background, so it stretches to the view's bounds.
            mImageIV.setBackgroundResource(resourceId);
        }
    }
}
