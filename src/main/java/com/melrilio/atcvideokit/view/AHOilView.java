/*
 * Draws a fuel-gauge-style pointer image rotated about the view centre by the shared `degree`
 * field. The field is set directly by setProgress, or stepped by a background TickThread after
 * start(mode). The thread steps through a table of {angle change, duration in ms} pairs and posts
 * message 100 to the handler after each change. The handler then calls invalidate so onDraw
 * repaints with the new angle. stop(), also called on detach, clears the run flags so the thread's
 * loops exit at their next check.
 */
package com.melrilio.atcvideokit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.melrilio.atcvideokit.R;

/**
 * FileName: AHOilView.java
 * Description: 油表界面
 */
public class AHOilView extends AppCompatImageView {

    /**
     * 加载模式
     */
    public static final int LOADING_MODE = 1;
    /**
     * 下拉模式
     */
    public static final int PULL_REFRESH_MODE = 2;

    private float degree = 0;
    private Bitmap mBitmap;
    private Drawable pointerDrawable;
    private boolean startFlag = false;

    /**
     * Each row is {degrees to add, milliseconds to take}. In loading mode the pointer goes
     * 0→250→70, then cycles 70→250→70 through the last two rows.
     */
    private int[][] degrees = {{250, 3000}, {-180, 1000}, {180, 3000}, {-180, 1500}};
    /**
     * Pull-refresh mode starts at 250: 250→105→250 once, then cycles 250→150→250.
     */
    private int[][] degrees2 = {{-145, 800}, {145, 2600}, {-100, 500}, {100, 3000}};

    private final float MAX_DEGREE = 250;
    private final int tickTime = 25;

    // 线程播放标记
    private boolean threadRunFlag = false;
    /**
     * Volatile so a running thread sees when start() has replaced it, and then leaves its loops.
     */
    private volatile TickThread currentTick;

    /**
     * Created with no looper argument, so invalidate runs on the looper of the thread that built
     * the view, not on the tick thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                invalidate();

            }
        }

    };

    public AHOilView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inits();
    }

    public AHOilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inits();
    }

    /**
     * 设置进度
     *
     * @param mProgress
     */
    public void setProgress(float mProgress) {
        if (startFlag) {
            return;
        } else {
            // Only the upper bound is clamped. For example, 50 gives 50/100 × 250 = 125 degrees.
            if (mProgress > 100) {
                mProgress = 100;
            }
            degree = mProgress / 100 * MAX_DEGREE;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /**
     * 动画开始
     *
     * @param mode
     */
    public void start(int mode) {
        // A second start while running is ignored, and stop() is the only place that clears this
        // flag.
        if (startFlag) {
            return;
        } else {
            startFlag = true;
        }
        threadRunFlag = true;
        init(mode);
        TickThread tick = new TickThread(mode);
        // Set before the thread starts, so the `currentTick == this` checks already hold on the
        // thread's first pass.
        currentTick = tick;
        Thread t = new Thread(tick);

        t.start();
    }

    /**
     * 动画停止
     */
    public void stop() {
        startFlag = false;
        threadRunFlag = false;
        // Nothing is invalidated here, so the reset angle shows on the next draw.
        degree = 0;
    }

    /**
     * 初始化参数1
     */
    private void inits() {

    }

    /**
     * 初始化参数2
     *
     * @param mode
     */
    private void init(int mode) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // The save/restore pair keeps the rotation below from carrying over to later drawing on
        // this canvas.
        canvas.save();

        // / 指針
        canvas.rotate(degree, (getWidth() + 0.f) / 2 + 0.5f,
                (getHeight() + 0.f) / 2 + 0.5f);
        // The pointer bitmap is decoded and scaled once, on the first draw, using the view's size
        // at that moment.
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                    R.drawable.ahlib_common_oil_anim_view_pointer2x);
            pointerDrawable = zoomDrawable(new BitmapDrawable(getContext().getResources(), mBitmap), getWidth(), getHeight());
        }
        pointerDrawable.setBounds(0, 0, getWidth(), getHeight());
        pointerDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Drawable转换成bitmap
     *
     * @param drawable Drawable
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeigth = drawable.getIntrinsicHeight();
        // The bitmap is opaque RGB_565 only when the drawable reports OPAQUE, otherwise ARGB_8888
        // to keep alpha.
        Bitmap bitmap = Bitmap
                .createBitmap(intrinsicWidth,
                        intrinsicHeigth,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeigth);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 等比例缩放图片
     *
     * @param drawable Drawable
     * @param width    宽度
     * @param height   高度
     */
    private Drawable zoomDrawable(Drawable drawable, int width, int height) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the image is stretched to fill. For example, a
        // 100×100 source in a 200×150 view scales by 2.0 and 1.5.
        float scaleWidth = ((float) width / w);
        float scaleHeight = ((float) height / h);

        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, w, h, matrix, true);
        return new BitmapDrawable(newbmp);
    }

    /**
     * 控制指针的线程
     */
    private class TickThread implements Runnable {
        int[][] cDegree;

        public TickThread(int mode) {
            switch (mode) {
                case AHOilView.LOADING_MODE:
                    cDegree = degrees;
                    break;
                case AHOilView.PULL_REFRESH_MODE:
                    cDegree = degrees2;
                    // Starts the pointer at full deflection, overriding whatever setProgress left.
                    degree = 250;
                    break;
                default:
                    break;

            }
        }

        @Override
        public void run() {

            // Rows 0 and 1 play once as the lead-in. Only the rows from index 2 onward repeat.
            for (int i = 0; i < 2; i++) {
                animate(i);
            }

            while (threadRunFlag && currentTick == this) {

                for (int i = 2; i < cDegree.length; i++) {
                    animate(i);
                }

            }
        }

        private void animate(int i) {

            int j = 0;
            int tDegree = cDegree[i][j++];
            int count = cDegree[i][j];

            // The target is relative to the current angle, so each row continues from where the
            // last one ended.
            float currentDegree = degree + tDegree;
            // The step is spread over count/tickTime ticks. For example, {250, 3000} gives 3000/25
            // = 120 ticks of about 2.08 degrees, one every 25 ms.
            float offsetAngle = (tDegree + 0.f)
                    / ((count / tickTime + 0.f));

            while (threadRunFlag && currentTick == this) {
                // A zero change (tDegree 0) gives a zero step, and this returns at once.
                if (currentDegree == degree) {
                    return;

                }
                degree += offsetAngle;
                // Overshoot is snapped back to the exact target. This keeps later relative targets
                // from drifting.
                if ((offsetAngle > 0) && (degree > currentDegree)) {
                    degree = currentDegree;
                    handler.sendEmptyMessage(100);
                    return;
                } else if ((offsetAngle < 0) && (degree < currentDegree)) {
                    degree = currentDegree;
                    handler.sendEmptyMessage(100);
                    return;
                }
                handler.sendEmptyMessage(100);
                try {
                    Thread.sleep(tickTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
