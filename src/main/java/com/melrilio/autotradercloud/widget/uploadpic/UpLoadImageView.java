/*
 * Inflates a photo-upload tile into this FrameLayout and maps integer upload states onto an
 * overlay, a failure text and a 0–100 numeric progress bar. Callers set the thumbnail with
 * setIcon, push progress with setPregress and switch appearance with upLoadRStatue, while
 * setDownloadFail reuses the failure overlay with a different message. Getters hand out the inner
 * views so callers can attach listeners or change them directly. Every child reference is filled
 * in by initView, which each constructor runs right after the superclass constructor.
 */
package com.melrilio.autotradercloud.widget.uploadpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.numprogress.NumberProgressBar;
import com.melrilio.autotradercloud.R;

/**
 * des:图片上传进度view
 */
public class UpLoadImageView extends FrameLayout {
    /**
     * Status codes accepted by upLoadRStatue; a value outside 0–5 matches no case and leaves every
     * view as it was.
     */
    public static final int STATUS_UPLOAD_NORMAL = 0;
    public static final int STATUS_UPLOAD_WAITING = 1;
    public static final int STATUS_UPLOAD_START = 2;
    public static final int STATUS_UPLOAD_UPLOADING = 3;
    public static final int STATUS_UPLOAD_SUC = 4;
    public static final int STATUS_UPLOAD_FAIL = 5;

    private UpLoadImageHepler mUpLoadImageHepler;
    /**
     * Used as the bar's maximum, so progress values read as percentages: setPregress(50) fills
     * half the bar.
     */
    private final int PROGRESS_MAX = 100;
    private NumberProgressBar mProUploading;
    private ImageView mImgIcon;
    private ImageView mImgClose;
    private ImageView mImgFlag;
    private View mLayoutUncomplete;
    private TextView mTvUploadFail;
    private TextView mTvCaption;
    private FrameLayout mBackgroundFL;

    public UpLoadImageView(Context context) {
        super(context);
        initView();
    }

    public UpLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UpLoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Must run before any other method, because upLoadRStatue, setDownloadFail and setIcon use the
     * child references without null checks.
     */
    private void initView() {
        // The tile layout is inflated on its own and then added as the only child of this view, so
        // every lookup below searches that inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_upload, null);
        mLayoutUncomplete = view.findViewById(R.id.upload_layout_uncomplete);
        mImgIcon = (ImageView) view.findViewById(R.id.upload_img_icon);
        mImgClose = (ImageView) view.findViewById(R.id.upload_img_del);
        mImgFlag = (ImageView) view.findViewById(R.id.upload_img_flag);
        mTvUploadFail = (TextView) view.findViewById(R.id.upload_text_fail);
        mProUploading = (NumberProgressBar) view.findViewById(R.id.upload_pro_progress);
        mBackgroundFL = (FrameLayout) view.findViewById(R.id.upload_layout_photo);
        mTvCaption = (TextView) view.findViewById(R.id.tv_caption);

        mProUploading.setMax(PROGRESS_MAX);
        addView(view);
    }

    /**
     * 设置是否显示平面图
     *
     * @param isShow true为显示，false为不显示
     */
    public void setShowFlag(boolean isShow) {
        if (mImgFlag != null) {
            // GONE rather than INVISIBLE, so a hidden flag takes no space in the tile's layout.
            if (isShow)
                mImgFlag.setVisibility(View.VISIBLE);
            else
                mImgFlag.setVisibility(View.GONE);
        }

    }

    /**
     * 设置是否显示删除按钮
     *
     * @param isShow true为显示，false为不显示
     */
    public void setShowClose(boolean isShow) {
        if (mImgClose != null) {
            if (isShow)
                mImgClose.setVisibility(View.VISIBLE);
            else
                mImgClose.setVisibility(View.GONE);
        }
    }

    /**
     * 图片说明不显示，此方法不做处理
     *
     * @param isShow
     */
    public void setShowCaption(boolean isShow) {
    }

    /**
     * 设置进度条
     *
     * @param pregress
     */
    public void setPregress(int pregress) {
        if (mProUploading != null) {
            // The value is passed through unchanged; with the maximum set to PROGRESS_MAX, 0 is
            // empty and 100 is full.
            mProUploading.setProgress(pregress);
        }
    }

    /**
     * 根据上传状态更改view
     *
     * @param status
     */
    public void upLoadRStatue(int status) {
        // NORMAL and SUC hide the whole overlay; WAITING shows it with neither text nor bar; START
        // and UPLOADING show the bar; FAIL shows the upload-failure text and hides the bar.
        switch (status) {
            case STATUS_UPLOAD_NORMAL://正常状态
                // Only the overlay is hidden here; the failure text and bar inside keep their last
                // visibility, and each visible state below sets them again.
                mLayoutUncomplete.setVisibility(GONE);
                break;
            case STATUS_UPLOAD_WAITING://等待上传状态
                mLayoutUncomplete.setVisibility(VISIBLE);
                mTvUploadFail.setVisibility(GONE);
                mProUploading.setVisibility(GONE);
                break;
            case STATUS_UPLOAD_START://开始上传状态
                mLayoutUncomplete.setVisibility(VISIBLE);
                mTvUploadFail.setVisibility(GONE);
                mProUploading.setVisibility(VISIBLE);
                break;
            case STATUS_UPLOAD_UPLOADING://正在上传状态
                mLayoutUncomplete.setVisibility(VISIBLE);
                mTvUploadFail.setVisibility(GONE);
                mProUploading.setVisibility(VISIBLE);
                break;
            case STATUS_UPLOAD_SUC://上传成功状态
                mLayoutUncomplete.setVisibility(GONE);
                break;
            case STATUS_UPLOAD_FAIL://上传失败状态

                mLayoutUncomplete.setVisibility(VISIBLE);
                // The text is set on each failure because setDownloadFail writes a different
                // string into this same TextView.
                mTvUploadFail.setText(R.string.publishcar_photo_upload_fail_single);
                mTvUploadFail.setVisibility(VISIBLE);
                mProUploading.setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置下载失败，给出提示，不触发点击事件
     */
    public void setDownloadFail() {
        // Looks the same as STATUS_UPLOAD_FAIL apart from the message, which is the
        // download-failure string.
        mLayoutUncomplete.setVisibility(VISIBLE);
        mTvUploadFail.setText(R.string.publishcar_photo_download_fail_single);
        mTvUploadFail.setVisibility(VISIBLE);
        mProUploading.setVisibility(GONE);
    }

    /**
     * 设置图片
     *
     * @param bitmap
     */
    public void setIcon(Bitmap bitmap) {
        mImgIcon.setImageBitmap(bitmap);
    }

    /**
     * Returns the live child view, so changes made by callers show in the tile directly.
     */
    public NumberProgressBar getmProUploading() {
        return mProUploading;
    }

    public ImageView getmImgIcon() {
        return mImgIcon;
    }

    public ImageView getmImgClose() {
        return mImgClose;
    }

    public ImageView getmImgFlag() {
        return mImgFlag;
    }

    public View getmLayoutUncomplete() {
        return mLayoutUncomplete;
    }

    public TextView getmTvUploadFail() {
        return mTvUploadFail;
    }

    public FrameLayout getmBackgroundFL() {
        return mBackgroundFL;
    }

    /**
     * The caption view is looked up in initView but not otherwise changed by this class.
     */
    public TextView getTvCaption() {
        return mTvCaption;
    }

}
