/*
 * Draws a record button as a white ring around a blue rounded square and animates it between an
 * idle look and a recording look. startAnim grows the ring and shrinks the square, then pulses the
 * ring's thickness; stopAnim eases every value back to the attribute values read in init. The
 * animators drive the mRadius, mCircleWidth and mRectWidth fields through their setters, update
 * listeners derive the corner radius and stroke width from them, and onDraw paints whatever the
 * fields hold. isRunning is shared by both paths, and clicks are only forwarded to an optional
 * listener.
 */
package com.melrilio.atcvideokit.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrilio.atcvideokit.R;

public class RecordingButton extends RelativeLayout implements View.OnClickListener {

    private float mRadius;
    private float mCircleWidth;
    /**
     * The original* fields keep the attribute values so both animations can measure offsets from,
     * and reset to, the idle look.
     */
    private float originalRadius;
    private float originalCircleWidth;
    private Paint mPaint;

    private float mRectWidth;
    private float originalRectWidth;
    private float mRectR;
    private float originalRectR;

    /**
     * Progress of the stop animation from 0 to 1, used only to bend the corner radius while the
     * square regrows.
     */
    private float stopPercent;

    private Paint mRectPaint;
    private boolean isRunning=false;

    private OnButtonClickListener listener;
    private Context context;

    public RecordingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public RecordingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public void init(AttributeSet attrs){
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.recording);
        // Values are read as plain floats and used as pixels by onDraw; with the defaults the
        // corner radius 90 is half the 180 side, so the idle square draws as a filled circle.
        mRadius = mTypedArray.getFloat(R.styleable.recording_circle_radius, 110);
        mCircleWidth = mTypedArray.getFloat(R.styleable.recording_circle_width, 12);
        mRectWidth = mTypedArray.getFloat(R.styleable.recording_rect_width, 180);
        mRectR = mTypedArray.getFloat(R.styleable.recording_rect_radius, 90);
        mTypedArray.recycle();
        originalRadius = mRadius ;
        originalCircleWidth = mCircleWidth;
        originalRectWidth = mRectWidth;
        originalRectR = mRectR;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleWidth);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(0xFF2873FF);
        mRectPaint.setStyle(Paint.Style.FILL);
        mRectPaint.setStrokeWidth(mCircleWidth);

        getLocationInWindow(position);
        // A layout skips onDraw unless told otherwise; the ring and square are drawn there.
        setWillNotDraw(false);
        setOnClickListener(this);
    }


    AnimatorSet startAnimatorSet;
    AnimatorSet stopAnimatorSet;

    public void startAnim(){

        if(stopAnimatorSet!=null){
            stopAnimatorSet.cancel();
            stopAnimatorSet=null;
        }
        if(isRunning){
            return;
        }
        isRunning = true;
        startAnimatorSet=new AnimatorSet();

        // Grows the ring radius by 36 over 500 ms; the listener rebuilds the square from its
        // original size each frame so changes don't pile up. With the defaults it ends at radius
        // 146, side 180 - 0.85*36 = 149.4 and corner radius 90 - 36 + 10 = 64.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(RecordingButton.this, "mRadius",  new float[]{ mRadius, mRadius+36});
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mRectWidth=originalRectWidth;
                mRectR=originalRectR;
                mRadius = (float) valueAnimator.getAnimatedValue("mRadius");
                mRectWidth -=  0.85*(mRadius-originalRadius);
                mRectR -= mRadius-originalRadius;
                mRectR+=10;
                invalidate();
            }
        });
        animator1.setDuration(500);


        ObjectAnimator animator2 = ObjectAnimator.ofFloat(RecordingButton.this, "mCircleWidth",  new float[]{ mCircleWidth, mCircleWidth+20});
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The radius is pulled in by half the extra thickness so the ring's outer edge
                // stays put: at width 32 the radius is 146 + (12 - 32)/2 = 136, outer edge 136 +
                // 16 = 152, as with 146 + 6 at width 12.
                mRadius=originalRadius+36;
                mCircleWidth = (float) valueAnimator.getAnimatedValue("mCircleWidth");
                mRadius+=(originalCircleWidth-mCircleWidth)/2;
                mPaint.setStrokeWidth(mCircleWidth);
                invalidate();
            }
        });

        // After the growth, thickness swings between its start value and 20 more, reversing every
        // 800 ms, for 500 repeats.
        animator2.setRepeatCount(500);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        animator2.setDuration(800);

        startAnimatorSet.playSequentially(animator1, animator2);
        startAnimatorSet.start();

    }

    public void stopAnim(){

        if(startAnimatorSet!=null){
            startAnimatorSet.cancel();
            startAnimatorSet = null;
        }
        // Cancelling the start set leaves isRunning true, so the return animation runs only if
        // recording was started.
        if(!isRunning) return;

        stopAnimatorSet = new AnimatorSet();
        // Each animator starts from the current, possibly mid-pulse, value, so the return begins
        // wherever the start animation was cut off.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(RecordingButton.this, "mRadius",  new float[]{ mRadius, originalRadius});
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                mRadius = (float) valueAnimator.getAnimatedValue("mRadius");
                invalidate();
            }
        });
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(RecordingButton.this, "mCircleWidth",  new float[]{mCircleWidth, originalCircleWidth});
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCircleWidth = (float) valueAnimator.getAnimatedValue("mCircleWidth");
                mPaint.setStrokeWidth(mCircleWidth);

            }
        });

        // rWidth fixes the side at the moment stop began, the zero point of stopPercent.
        final float rWidth = mRectWidth;
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(RecordingButton.this, "mRectWidth",  new float[]{ mRectWidth, originalRectWidth });
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float animatedWidth = (float) valueAnimator.getAnimatedValue("mRectWidth");
                // progress is taken from the previous frame's width
                stopPercent=(mRectWidth-rWidth)/(originalRectWidth-rWidth);
                mRectWidth = animatedWidth;

                if(mRectWidth>originalRectWidth){
                    mRectWidth = originalRectWidth;
                }

                // The corner radius is half the side minus a margin that fades from 20 to 0 as
                // stopPercent reaches 1: from a 149.4 side it starts at 74.7 - 20 = 54.7 and ends
                // at 90.
                mRectR = mRectWidth/2;
                mRectR-=(1-stopPercent)*20;

                if(mRectR>originalRectR){
                    mRectR = originalRectR;
                }
            }
        });

        stopAnimatorSet.playTogether(animator1, animator2, animator3);
        // The set's duration replaces each child's, so all three values arrive together after 400
        // ms; only animator1's listener calls invalidate, which redraws all of them.
        stopAnimatorSet.setDuration(400);

        stopAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also runs when startAnim cancels the set, since a cancel ends it too, so startAnim
                // then starts afresh from the attribute values.
                isRunning = false;
                mRadius = originalRadius ;
                mCircleWidth = originalCircleWidth;
                mRectWidth = originalRectWidth;
                mRectR = originalRectR;
                invalidate();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        stopAnimatorSet.start();

    }

    public void switchState(){
        if(isRunning) {
            stopAnim();
        }else{
            startAnim();
        }
    }

    int[] position = new int[2];
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both shapes are centered on the view's middle, shifted by position, which init fills
        // from getLocationInWindow.
        canvas.drawCircle(position[0]+getWidth()/2, position[1]+getHeight()/2, mRadius, mPaint);

        float left = position[0]+getWidth()/2-mRectWidth/2;
        float right = position[0]+getWidth()/2+mRectWidth/2;
        float top = position[1]+getHeight()/2-mRectWidth/2;
        float bottom  = position[1]+getHeight()/2+mRectWidth/2;

        // The float-coordinate drawRoundRect exists only from API 21; older versions need a RectF.
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(left, top, right, bottom, mRectR, mRectR, mRectPaint);
        }else {
            RectF oval = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(oval, mRectR, mRectR, mRectPaint);
        }
    }

    public float getmRadius() {
        return mRadius;
    }

    /**
     * ObjectAnimator finds these setters from the names "mRadius", "mCircleWidth" and
     * "mRectWidth"; renaming them stops the animations from setting the fields.
     */
    public void setMRadius(float mRadius) {
        this.mRadius = mRadius;
    }

    public void setMCircleWidth(float mCircleWidth) {
        this.mCircleWidth = mCircleWidth;
    }

    public void setMRectWidth(float mRectWidth) {
        this.mRectWidth = mRectWidth;
    }


    @Override
    public void onClick(View view) {

        // Clicks are only passed on; starting or stopping is left to the caller, for example
        // through switchState.
        if(listener!=null){
            listener.onClick(view);
        }

    }

    public void setListener(OnButtonClickListener listener){
        this.listener = listener;
    }

    public interface OnButtonClickListener{
        void onClick(View v);
    }
}
