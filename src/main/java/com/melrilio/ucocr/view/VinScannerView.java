/*
 * Hosts a camera-scanning screen: it inflates a layout with a SurfaceView, a CameraFrameView and a
 * take-picture TextView, then configures the last two from styled XML attributes. Each constructor
 * runs init, which reads attributes into the vsv fields before initView copies them into the child
 * views. The surface starts GONE and is handed out through getSurfaceView. Taps on the button go
 * to an optional listener, and hideMaskView and showMaskView fade out or restore the frame and
 * button overlay.
 */
package com.melrilio.ucocr.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.ucocr.R;

/**
 * 扫码View
 */
public class VinScannerView extends RelativeLayout {

    private Context mContext;
    private SurfaceView surfaceView;
    private CameraFrameView mVinFocusView;
    private RelativeLayout mRlContent;
    private TextView mTvTakePic;
    /**
     * Decelerate curve with factor 2, kept for fading the frame view in hideMaskView.
     */
    private TimeInterpolator mDecelerateInterpolator;
    /**
     * Stays null until setTakePictureListener is called, and taps are dropped while it is null.
     */
    private OnTakePictureClickListener mTakePictureListener;

    // 自定义属性
    private int vsvBackgroundColor;
    private Drawable vsvFrameDrawable;
    private Drawable vsvFrameMiddleDrawable;
    private int vsvFrameHeight;
    private int vsvFrameWidthMargin;
    private int vsvFrameMarginTop;
    private int vsvFrameTextColor;
    private int vsvFrameTextSize;
    private int vsvFrameTextPadding;
    private String vsvFrameText;

    private Drawable vsvTakePictureDrawable;
    private int vsvTakePictureDrawableWidth;
    private int vsvTakePictureDrawableHeight;
    private int vsvTakePictureTextColor;
    private int vsvTakePictureTextSize;
    private String vsvTakePictureText;

    /**
     * Passes null attributes, so initAttribute returns at once and every vsv field keeps its Java
     * default: 0 for colors and sizes, null for drawables and text.
     */
    public VinScannerView(Context context) {
        this(context, null);
    }

    public VinScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VinScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the TargetApi mark; it
     * runs the same init as the others.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VinScannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Attributes must be read first, because initView copies these fields into the child
        // views.
        initAttribute(attrs);
        initView();
        mDecelerateInterpolator = new DecelerateInterpolator(2f);
        // surfaceView is only assigned inside initView, so hiding it must come after that call.
        surfaceView.setVisibility(GONE);
    }

    private void initAttribute(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Each getter below falls back to its given default when the XML omits that attribute, and
        // dimensions come back as whole pixels.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.VinScannerView);
        vsvBackgroundColor = ta.getColor(R.styleable.VinScannerView_vsvBackgroundColor, mContext.getResources().getColor(R.color.colorBlack85));
        vsvFrameDrawable = ta.getDrawable(R.styleable.VinScannerView_vsvFrameDrawable);
        vsvFrameMiddleDrawable = ta.getDrawable(R.styleable.VinScannerView_vsvFrameMiddleDrawable);
        vsvFrameHeight = ta.getDimensionPixelSize(R.styleable.VinScannerView_vsvFrameHeight, UIUtil.dip2px(mContext, 93));
        vsvFrameWidthMargin = ta.getDimensionPixelSize(R.styleable.VinScannerView_vsvFrameWidthMargin, UIUtil.dip2px(mContext, 20));
        vsvFrameMarginTop = ta.getDimensionPixelSize(R.styleable.VinScannerView_vsvFrameMarginTop, UIUtil.dip2px(mContext, 180));
        vsvFrameTextColor = ta.getColor(R.styleable.VinScannerView_vsvFrameTextColor, mContext.getResources().getColor(R.color.colorWhite));
        vsvFrameTextSize = ta.getDimensionPixelSize(R.styleable.VinScannerView_vsvFrameTextSize, UIUtil.dip2px(mContext, 14));
        vsvFrameTextPadding = ta.getDimensionPixelSize(R.styleable.VinScannerView_vsvFrameTextPadding, UIUtil.dip2px(mContext, 30));
        // getString yields null when the attribute is absent, and initView checks for that so the
        // layout's own text is kept.
        vsvFrameText = ta.getString(R.styleable.VinScannerView_vsvFrameText);

        vsvTakePictureDrawable = ta.getDrawable(R.styleable.VinScannerView_vsvTakePictureDrawable);
        vsvTakePictureDrawableWidth = ta.getDimensionPixelSize(R.styleable.VinScannerView_vsvTakePictureDrawableWidth, UIUtil.dip2px(mContext, 77));
        vsvTakePictureDrawableHeight = ta.getDimensionPixelSize(R.styleable.VinScannerView_vsvTakePictureDrawableHeight, UIUtil.dip2px(mContext, 77));
        vsvTakePictureTextColor = ta.getColor(R.styleable.VinScannerView_vsvTakePictureTextColor, mContext.getResources().getColor(R.color.colorWhite));
        vsvTakePictureTextSize = ta.getDimensionPixelSize(R.styleable.VinScannerView_vsvTakePictureTextSize, UIUtil.dip2px(mContext, 14));
        vsvTakePictureText = ta.getString(R.styleable.VinScannerView_vsvTakePictureText);

        // Returns the TypedArray for reuse, so no call on ta may follow.
        ta.recycle();
    }

    private void initView() {
        // Inflates with this as the attached root, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.layout_vin_scanner, this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mTvTakePic = (TextView) findViewById(R.id.tv_tackPic);
        mVinFocusView = (CameraFrameView) findViewById(R.id.vfv_focus_frame);

        // Drawables are optional, and the setter is skipped when none is given.
        if (vsvFrameDrawable != null) {
            mVinFocusView.setFrameDrawable(vsvFrameDrawable);
        }

        if (vsvFrameMiddleDrawable != null) {
            mVinFocusView.setFrameMiddleDrawable(vsvFrameMiddleDrawable);
        }

        // These setters run unconditionally, so with null attrs they receive 0 for the color,
        // height, margins and text size.
        mVinFocusView.setBackgroundColor(vsvBackgroundColor);
        mVinFocusView.setFrameHeight(vsvFrameHeight);
        mVinFocusView.setFrameWidthMargin(vsvFrameWidthMargin);
        mVinFocusView.setFrameMarginTop(vsvFrameMarginTop);
        mVinFocusView.setTextColor(vsvFrameTextColor);
        mVinFocusView.setTextSize(vsvFrameTextSize);
        mVinFocusView.setTextPadding(vsvFrameTextPadding);
        if (vsvFrameText != null) {
            mVinFocusView.setText(vsvFrameText);
        }

        // Compound drawables need explicit bounds, taken here from the width and height attributes
        // (77dp by 77dp by default); the drawable sits above the text.
        if (vsvTakePictureDrawable != null && vsvTakePictureDrawableWidth != -1 && vsvTakePictureDrawableHeight != -1) {
            vsvTakePictureDrawable.setBounds(0, 0, vsvTakePictureDrawableWidth, vsvTakePictureDrawableHeight);
            mTvTakePic.setCompoundDrawables(null, vsvTakePictureDrawable, null, null);
        }
        mTvTakePic.setTextColor(vsvTakePictureTextColor);
        // The size is already in pixels, while the one-argument setTextSize would read it as sp
        // and scale it again.
        mTvTakePic.setTextSize(TypedValue.COMPLEX_UNIT_PX, vsvTakePictureTextSize);
        if (vsvTakePictureText != null) {
            mTvTakePic.setText(vsvTakePictureText);
        }
        mTvTakePic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTakePictureListener != null) {
                    mTakePictureListener.onTakePicture(v);
                }
            }
        });
        mTvTakePic.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dims the button to 70% while pressed and restores it on release or cancel.
                // Returning false leaves the event unconsumed, so the click listener still fires.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTvTakePic.setAlpha(0.7f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mTvTakePic.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 获取扫描的取景框
     */
    public Rect getVinFrameRect() {
        // mVinFocusView is null only if the layout lacks that id, in which case an empty 0,0,0,0
        // Rect is returned instead of null.
        if (mVinFocusView != null) {
            return mVinFocusView.getFrameRect();
        }
        return new Rect();
    }

    /**
     * 取消扫描
     */
    public void cancel() {
        // Delegates straight to the frame view, with no null check unlike getVinFrameRect.
        mVinFocusView.cancelAnimation();
    }

    public void hideMaskView() {
        // isShown is false once an earlier hide has made the button GONE, so the button fades only
        // while it and all its ancestors are visible.
        if (mTvTakePic.isShown()) {
            // Starting from 1 makes the fade run the full range even if a press left the button at
            // 0.7.
            mTvTakePic.setAlpha(1f);
            mTvTakePic.animate().alpha(0f).setInterpolator(new DecelerateInterpolator(2)).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE takes the button out of layout and touch handling, while alpha stays 0,
                    // so showMaskView must restore both.
                    mTvTakePic.setVisibility(GONE);
                    mTvTakePic.setAlpha(0f);
                }
            }).start();
        }
        // Unlike the button, the frame view is faded on every call, even if it is already hidden.
        mVinFocusView.setAlpha(1f);
        mVinFocusView.animate().alpha(0f).setInterpolator(mDecelerateInterpolator).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mVinFocusView.setVisibility(GONE);
                mVinFocusView.setAlpha(0f);
            }
        }).start();
    }

    public void showMaskView() {
        // Sets visibility and alpha back instantly, without animation, undoing both values that
        // the hide end-listeners left.
        mTvTakePic.setVisibility(VISIBLE);
        mTvTakePic.setAlpha(1f);

        mVinFocusView.setVisibility(VISIBLE);
        mVinFocusView.setAlpha(1f);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Replaces any earlier listener, and passing null stops forwarding.
     */
    public void setTakePictureListener(OnTakePictureClickListener takePictureListener) {
        mTakePictureListener = takePictureListener;
    }

    /**
     * 拍照按钮监听器
     */
    public interface OnTakePictureClickListener {
        void onTakePicture(View view);
    }
}
