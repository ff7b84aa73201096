/*
 * Untitled dialog that shows one poster image, loaded from a URL or else from a drawable resource,
 * with a close icon. It reports taps through PopImageActionListener. Tapping the poster passes the
 * stored tag to onImageClick and dismisses the dialog; tapping close, pressing back or touching
 * outside calls onCancel. The image source and listener are read when onCreate builds the view, so
 * set them before the first show.
 */
package com.melrilio.autotradercloud.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.autotradercloud.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 弹窗
 */
public class ATCImageDialog extends Dialog {

    /**
     * Opaque value handed back unchanged in onImageClick, so callers can tell which popup was
     * tapped.
     */
    private Object mTag;
    /**
     * Set through setmImageResId. Zero means no fallback resource.
     */
    private int mImageResId;
    private String mImageUrl;

    private GifImageView mIvPoster;
    private ImageView mIvClose;

    private PopImageActionListener mListener;

    public ATCImageDialog(@NonNull Context context, String imageUrl) {
        this(context, imageUrl, null);
    }

    public ATCImageDialog(@NonNull Context context, String imageUrl, Object tag) {
        this(context, 0, imageUrl, tag);
    }

    public ATCImageDialog(@NonNull Context context, int imageResId, String imageUrl, Object tag) {
        super(context, R.style.dialogNoTitle);
        // Touching outside cancels the dialog, which reaches onCancel through the cancel listener
        // set in intiView.
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);

        this.mImageUrl = imageUrl;
        this.mTag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bench_image);
        intiView();
    }

    @Override
    public void show() {
        super.show();

        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }

        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setAttributes(p);
    }

    public void setPopImageActionListener(PopImageActionListener listener) {
        this.mListener = listener;
    }

    private void intiView() {
        mIvPoster = (GifImageView) findViewById(R.id.iv_bench_image);
        mIvClose = (ImageView) findViewById(R.id.iv_bench_close);

        // The URL wins when both sources are set. The resource is used only when the URL is empty
        // and the id is non-zero; otherwise the poster stays blank.
        if (!EmptyUtil.isEmpty(mImageUrl)) {
            ImageLoader.display(getContext(), mImageUrl, mIvPoster);
        } else if (mImageResId != 0) {
            ImageLoader.display(getContext(), Integer.valueOf(mImageResId), mIvPoster);
        }

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon calls dismiss, not cancel, so the OnCancelListener below does not
                // fire, and onCancel is called exactly once here.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });

        mIvPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The listener runs before dismiss, so it gets the poster view while the
                    // dialog is still showing.
                    mListener.onImageClick(view, mTag);
                }
                dismiss();
            }
        });
        // Covers back-press and outside-touch cancels, which do not go through the close icon.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    public interface PopImageActionListener {
        void onImageClick(View v, Object tag);

        void onCancel();
    }

    /**
     * 指定图片用于显示
     *
     * @param resId
     */
    public void setmImageResId(int resId) {
        // Call this before the first show. onCreate reads the id once, so a later change is not
        // applied.
        this.mImageResId = resId;
    }
}
