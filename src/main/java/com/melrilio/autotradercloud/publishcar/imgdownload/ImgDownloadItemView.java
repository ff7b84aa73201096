/*
 * Shows one downloadable picture as a selectable tile that the owning screen switches between four
 * display states: loaded, failed, loaded with the shade shown, and downloading with a progress
 * bar. A separate checked/unchecked marker is set with setChecked. Taps on the selector, retry
 * hint, image and shade go to one ImgDownloadItemViewListener, tagged with the position stored
 * through setPosition. Set the position and listener before the tile is used; until then taps
 * report position 0 or are dropped.
 */
package com.melrilio.autotradercloud.publishcar.imgdownload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.numprogress.NumberProgressBar;
import com.melrilio.autotradercloud.R;

public class ImgDownloadItemView extends LinearLayout {

    private ImageView mImagView;
    private TextView mSelectIV;
    private TextView mHintTV;

    private NumberProgressBar mProgressBar;
    private View mShadeV;

    /**
     * Index sent with every positional callback. It starts at 0 and changes only through
     * setPosition, so a reused tile must be given its new position.
     */
    private int mPosition;

    private ImgDownloadItemViewListener mImgDownloadItemViewInterface;

    /**
     * Handles a plain click on the selector text and only reports it. The selector's look changes
     * only through setChecked.
     */
    private View.OnClickListener mOnCheckedChangeListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mImgDownloadItemViewInterface != null) {
                mImgDownloadItemViewInterface.onChecked(mPosition);
            }
        }
    };

    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mImgDownloadItemViewInterface != null) {
                mImgDownloadItemViewInterface.onRetryDownload(mPosition);
            }
        }
    };

    public ImgDownloadItemView(Context context) {
        super(context);
        initView();
    }

    public ImgDownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImgDownloadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the layout_ attributes of the layout's root. addView
        // below then gives it this LinearLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.img_download_item, null);
        mImagView = (ImageView) view.findViewById(R.id.img_download_item_ImageView);
        mSelectIV = (TextView) view.findViewById(R.id.img_download_item_selectIV);
        mSelectIV.setOnClickListener(mOnCheckedChangeListener);
        mHintTV = (TextView) view.findViewById(R.id.img_download_item_hintTV);
        mHintTV.setOnClickListener(mOnClickListener);
        mProgressBar = (NumberProgressBar) view.findViewById(R.id.img_download_item_progress);
        mShadeV = view.findViewById(R.id.shade_V);
        // The hint and progress bar start hidden. The selector and shade keep the layout's
        // visibility until one of the show methods runs.
        mHintTV.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        addView(view);

        mImagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImgDownloadItemViewInterface != null) {
                    mImgDownloadItemViewInterface.onImageClick(mPosition);
                }
            }
        });

        mShadeV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImgDownloadItemViewInterface != null) {
                    mImgDownloadItemViewInterface.onShadeClick();
                }
            }
        });
    }

    public void showImg(String imgUrl) {
        mHintTV.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mSelectIV.setVisibility(VISIBLE);
        mShadeV.setVisibility(GONE);
        ImageLoader.display(getContext(), imgUrl, mImagView);
    }

    /**
     * Clears the image and shows the hint over the shade. A tap on the hint is the retry path.
     */
    public void showError() {
        mHintTV.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mSelectIV.setVisibility(VISIBLE);
        mShadeV.setVisibility(VISIBLE);
        mImagView.setImageBitmap(null);
    }

    /**
     * Same as showImg except that the shade stays visible.
     */
    public void showNotOperate(String imgUrl) {
        mHintTV.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mSelectIV.setVisibility(VISIBLE);
        mShadeV.setVisibility(VISIBLE);
        ImageLoader.display(getContext(), imgUrl, mImagView);
    }

    /**
     * Each update also sets the other views, so it can follow showError or showImg directly. The
     * image stays cleared while the download runs.
     */
    public void setProgress(int progress) {
        mProgressBar.setVisibility(VISIBLE);
        mHintTV.setVisibility(GONE);
        mSelectIV.setVisibility(VISIBLE);
        mShadeV.setVisibility(VISIBLE);
        mProgressBar.setProgress(progress);
        mImagView.setImageBitmap(null);
    }

    /**
     * The number shown is the argument, not mPosition. For example, setChecked(true, 3) paints the
     * blue round background with the text "3", and unchecking clears the text.
     */
    public void setChecked(boolean checked, int position) {
        if (checked) {
            mSelectIV.setBackgroundResource(R.drawable.blue_round);
            mSelectIV.setText("" + position);
        } else {
            mSelectIV.setBackgroundResource(R.drawable.picture_unselected);
            mSelectIV.setText("");
        }
    }

    public void setImgDownloadItemViewListener(ImgDownloadItemViewListener imgDownloadItemViewInterface) {
        mImgDownloadItemViewInterface = imgDownloadItemViewInterface;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Package-private, so only code in this package can implement it. onShadeClick is the only
     * callback without a position.
     */
    interface ImgDownloadItemViewListener {
        void onChecked(int position);

        void onRetryDownload(int position);

        void onShadeClick();

        void onImageClick(int position);
    }

}
