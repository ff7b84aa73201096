/*
 * Shows the photo of a scanned VIN with an editable brand, series and spec panel, and reports the
 * user's choice through VinResultListener. setVinCodeText fills the panel with a new bean and sets
 * the tip text. starEnterAnimation then slides the photo in from the scan frame, fades in the
 * controls, and starts VIN recognition when the code is valid. Recognition callbacks from
 * OcrVinBrandView set the tip and the confirm button, while tapping a panel item opens a brand
 * selector in the drawer (setDrawerLayoutManager must come first) whose picks are written back
 * into the panel's bean. starOutAnimation reverses the entry using the stored mTranslationY.
 */
package com.melrilio.ucocr.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.ucocr.R;
import com.melrilio.ucocr.util.OcrDialogUtils;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucselectcar.adapter.BrandAdapter;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;

import java.util.List;

/**
 * 底部结果布局
 */
public class VinResultView extends RelativeLayout {

    private Context mContext;
    private DrawerLayoutManager mDrawerLayoutManager;
    private ImageView mIvVinPhoto;
    private TextView mTvTip;
    private OcrVinBrandView mVbvItems;
    private Button mBtnReScan;
    private Button mBtnSure;
    /**
     * Vertical offset from the photo's laid-out position to the scan frame; it is computed on the
     * first entry animation and reused by later entries and by starOutAnimation, so the photo
     * leaves to the same place it came from.
     */
    private int mTranslationY;
    /**
     * Shared by every fade and slide so they all decelerate the same way.
     */
    private Interpolator INTERPOLATOR = new DecelerateInterpolator();
    /**
     * True from startRecognizeVIN until recognition succeeds or fails; while set, recognizeBegin
     * keeps the current tip and a failure shows the neutral completion tip instead of the red
     * error.
     */
    private boolean isEnterRecognizeTip;

    public VinResultView(Context context) {
        this(context, null);
    }

    public VinResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VinResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public VinResultView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflating with this as root makes the layout's views children of this RelativeLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(mContext).inflate(R.layout.layout_scan_result, this);
        mIvVinPhoto = (ImageView) findViewById(R.id.iv_vin_photo);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mVbvItems = (OcrVinBrandView) findViewById(R.id.vbv_items);
        mBtnReScan = (Button) findViewById(R.id.btn_re_scan);
        mBtnSure = (Button) findViewById(R.id.btn_vin_sure);
        initVinBrandView();
        mBtnReScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetryScan();
                }
            }
        });
        mBtnSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is blocked when the panel's own validation fails, so the listener
                // never gets data the panel rejects.
                if (!mVbvItems.validateData()) {
                    return;
                }
                if (mListener != null) {
                    mListener.onSure(mVbvItems.getItemsData());
                }
            }
        });
    }


    private void initVinBrandView() {
        mVbvItems.setThemeStyle(OcrVinBrandView.STYLE_DARK);
        // The tag is this class's simple name, "VinResultView".
        mVbvItems.setRequestTag(getRequestTag());
        mVbvItems.hideRegisteDate();
        mVbvItems.setItemClickListener(new OcrVinBrandView.OnItemClickListener() {
            @Override
            public void onItemClick(int itemType, VinInfoBean bean) {
                // Ids stay 0 and the year null when the panel has no bean, so the selector opens
                // with nothing preselected.
                int brandId = 0;
                int seriesId = 0;
                int specId = 0;
                String year = null;
                if (bean != null) {
                    brandId = bean.brandid;
                    seriesId = bean.seriesid;
                    specId = bean.specid;
                    year = bean.specyear;
                }
                // Each deeper item passes more of the bean: the brand item passes only the brand
                // id, the series item adds the series id, and the spec item adds the spec id and
                // year; any other item type is ignored.
                switch (itemType) {
                    case OcrVinBrandView.ITEM_BRAND:
                        showBrandSelector(brandId, 0, 0, null);
                        break;
                    case OcrVinBrandView.ITEM_SERIES:
                        showBrandSelector(brandId, seriesId, 0, null);
                        break;
                    case OcrVinBrandView.ITEM_SPEC:
                        showBrandSelector(brandId, seriesId, specId, year);
                        break;
                }
            }
        });

        mVbvItems.setRecognizeVinListener(new OcrVinBrandView.OnRecognizeVinListener() {
            @Override
            public void recognizeBegin() {
                if (!isEnterRecognizeTip) {
                    setTip(mContext.getString(R.string.vin_recognize_loading_tip), false);
                }
                // Confirm stays disabled while recognition runs and is enabled again by success,
                // failure or cancel.
                setConfirmButtonEnable(false);
            }

            @Override
            public void recognizeSuccess() {
                setTip(mContext.getString(R.string.vin_complete_tip), false);
                setConfirmButtonEnable(true);
                isEnterRecognizeTip = false;
            }

            @Override
            public void recognizeFailed() {
                if (isEnterRecognizeTip) {
                    setTip(mContext.getString(R.string.vin_complete_tip), false);
                } else {
                    setTip(mContext.getString(R.string.vin_recognize_error), true);
                }
                setConfirmButtonEnable(true);
                isEnterRecognizeTip = false;
            }

            @Override
            public void recognizeCancel() {
                setTip(mContext.getString(R.string.vin_scan_cancel), false);
                // Cancel leaves isEnterRecognizeTip as it was.
                setConfirmButtonEnable(true);
            }
        });

    }

    private VinResultListener mListener;

    public void setVinResultListener(VinResultListener mListener) {
        this.mListener = mListener;
    }

    public void setVinCodeBitmap(Bitmap bitmap) {
        mIvVinPhoto.setImageBitmap(bitmap);
    }

    /**
     * Replaces the panel's data with a fresh bean holding only the VIN code, dropping any earlier
     * brand, series or spec choice; an empty or null code (the rescan reset passes "") switches
     * the rescan button to its return wording and shows the scan-error tip.
     */
    public void setVinCodeText(String vincode) {
        VinInfoBean bean = new VinInfoBean();
        bean.vincode = vincode;
        mVbvItems.setItemsData(bean);
        mVbvItems.updateItemsData();
        if (ATCEmptyUtil.isEmpty(vincode)) {
            mBtnReScan.setText(R.string.return_scan);
            setTip(mContext.getString(R.string.vin_scan_error), false);
        } else {
            mBtnReScan.setText(R.string.retry_scan);
            setTip(mContext.getString(R.string.vin_scan_success_recognize), false);
        }
    }

    /**
     * imageStartPosition is the screen y where the photo should start. Example: start 400, photo
     * laid out at screen y 900, status bar 60, giving an offset of 400 - 900 + 60 = -440, so the
     * photo is drawn 440 px higher and slides down to its place.
     */
    public void starEnterAnimation(final int imageStartPosition) {
        // The tip and buttons start transparent and fade in after the slide; mVbvItems is not
        // reset here, so its fade starts from whatever alpha it has, e.g. 0 after
        // starOutAnimation.
        mTvTip.setAlpha(0);
        mBtnReScan.setAlpha(0);
        mBtnSure.setAlpha(0);
        mIvVinPhoto.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Waiting for the pre-draw pass means layout is done, so getLocationOnScreen gives
                // the real position; removing the listener first makes this run once per call.
                mIvVinPhoto.getViewTreeObserver().removeOnPreDrawListener(this);
                // Only computed while still 0, so repeated entries reuse the first offset.
                if (mTranslationY == 0) {
                    int[] location = new int[2];
                    mIvVinPhoto.getLocationOnScreen(location);
                    mTranslationY = imageStartPosition - location[1] + UIUtil.getStatusBarHeight(mContext);
                }

                mIvVinPhoto.setTranslationY(mTranslationY);
                mIvVinPhoto.animate().translationY(0)
                        .setDuration(300)
                        .setInterpolator(INTERPOLATOR)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mTvTip.animate()
                                        .alpha(1)
                                        .setDuration(300)
                                        .setInterpolator(INTERPOLATOR);
                                mBtnReScan.animate()
                                        .alpha(1)
                                        .setDuration(300)
                                        .setInterpolator(INTERPOLATOR);
                                mBtnSure.animate()
                                        .alpha(1)
                                        .setDuration(300)
                                        .setInterpolator(INTERPOLATOR);
                                mVbvItems.animate()
                                        .alpha(1)
                                        .setDuration(300)
                                        .setInterpolator(INTERPOLATOR)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // The listener is cleared because a view's animator
                                                // keeps it for later animations; otherwise the
                                                // fade-out in starOutAnimation would start
                                                // recognition again when it ends.
                                                mVbvItems.animate().setListener(null);
                                                VinInfoBean bean = mVbvItems.getItemsData();
                                                // Recognition starts by itself only for a non-empty
                                                // code that passes validateVINCode.
                                                if (!ATCEmptyUtil.isEmpty(bean.vincode) && RegExpUtil.validateVINCode(bean.vincode)) {
                                                    startRecognizeVIN();
                                                }
                                            }
                                        });
                            }
                        })
                        .start();
                // Returning true lets this frame draw.
                return true;
            }
        });
    }


    /**
     * The tip, panel and both buttons fade out together; only when the confirm button's fade ends
     * does the photo slide back by mTranslationY, and the caller's listener receives that slide's
     * events. If no entry animation has set mTranslationY, the offset is 0 and the photo does not
     * move.
     */
    public void starOutAnimation(final AnimatorListenerAdapter animatorListener) {
        mTvTip.animate()
                .alpha(0)
                .setDuration(300)
                .setInterpolator(INTERPOLATOR);

        mVbvItems.animate()
                .alpha(0)
                .setDuration(300)
                .setInterpolator(INTERPOLATOR);

        mBtnReScan.animate()
                .alpha(0)
                .setDuration(300)
                .setInterpolator(INTERPOLATOR);

        mBtnSure.animate()
                .alpha(0)
                .setDuration(300)
                .setInterpolator(INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared for the same reason as in the entry animation, so a later fade
                        // of this button does not start the photo slide again.
                        mBtnSure.animate().setListener(null);
                        mIvVinPhoto.animate()
                                .translationY(mTranslationY)
                                .setDuration(300)
                                .setInterpolator(INTERPOLATOR)
                                .setListener(animatorListener)
                                .start();
                    }
                })
                .start();

    }

    public void startRecognizeVIN() {
        // The flag is set before recognition starts so recognizeBegin sees it and leaves the
        // current tip in place.
        isEnterRecognizeTip = true;
        mVbvItems.startRecognizeVIN();
    }

    public void setConfirmButtonEnable(boolean isEnable) {
        mBtnSure.setEnabled(isEnable);
    }

    public void setTip(String tip, boolean isError) {
        // Errors are shown in red, other tips in half-transparent white.
        mTvTip.setTextColor(isError ? mContext.getResources().getColor(R.color.colorRed)
                : mContext.getResources().getColor(R.color.aColorWhite50));
        mTvTip.setText(tip);
    }

    public String getRequestTag() {
        return this.getClass().getSimpleName();
    }

    public void setDrawerLayoutManager(DrawerLayoutManager drawerLayoutManager) {
        this.mDrawerLayoutManager = drawerLayoutManager;
    }

    /**
     * Opens the brand selector inside the drawer, preselecting the given ids. On done, the picks
     * are written into the bean from getItemsData and the panel is refreshed; on back the drawer
     * just closes.
     */
    private void showBrandSelector(int brand, int series, int spec, String year) {
        OcrDialogUtils.showBrandsSelector(mDrawerLayoutManager,
                brand, series, spec, year, new BrandAdapter.OnBrandCallBackListener() {
                    @Override
                    public void onBack() {
                        mDrawerLayoutManager.close();
                    }

                    @Override
                    public void onDone(MBrandsBean brand, MSeriesBean series, List<MSpecBean> list) {
                        mDrawerLayoutManager.close();
                        VinInfoBean bean = mVbvItems.getItemsData();
                        bean.brandid = brand.getBrandId();
                        bean.brandname = brand.getBrandName();
                        bean.seriesid = series.getSeriesId();
                        bean.seriesname = series.getSeriesName();
                        bean.seriesname = series.getSeriesName();
                        // Only the first spec in the list is used; when the list is empty the bean
                        // keeps its previous spec fields.
                        if (!ATCEmptyUtil.isEmpty(list)) {
                            MSpecBean spec = list.get(0);
                            bean.specid = spec.getSpecId();
                            bean.specname = spec.getSpecName();
                            bean.specyear = spec.getYear();
                        }
                        updateTipVisible();
                        mVbvItems.updateItemsData();
                    }
                });

    }

    /**
     * A manual pick replaces a cancelled or failed recognition, so only those two messages are
     * cleared; any other tip stays.
     */
    private void updateTipVisible() {
        if (mTvTip != null) {
            String strTip = mTvTip.getText().toString();
            if (!ATCEmptyUtil.isEmpty(strTip)) {
                if (strTip.equals(mContext.getString(R.string.vin_scan_cancel))
                        || strTip.equals(mContext.getString(R.string.vin_recognize_error))) {//VIN取消识别或识别失败时清空提示
                    setTip("", false);
                }
            }
        }
    }

    /**
     * onRetryScan fires from the rescan button, and onSure receives the panel's bean once
     * validation passes.
     */
    public interface VinResultListener {
        void onRetryScan();

        void onSure(VinInfoBean data);
    }
}
