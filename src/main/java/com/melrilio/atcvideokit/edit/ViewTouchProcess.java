/*
 * Turns touch events on one view into horizontal drag steps. The constructor registers this object
 * as that view's touch listener. ACTION_DOWN records the starting raw X, and each ACTION_MOVE
 * reports the change since the previous event and then moves the reference point. ACTION_UP or
 * ACTION_CANCEL signals the end of the gesture. The listener is optional and may be set at any
 * time.
 */
package com.melrilio.atcvideokit.edit;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动处理：把 view 上的横向拖动换成每次移动的距离，抬手时回调结束
 */
public class ViewTouchProcess implements View.OnTouchListener {

    /**
     * Raw screen X of the last handled event. Unlike getX, raw X does not shift when the view
     * itself moves under the finger.
     */
    private float mLastX;
    private OnPositionChangedListener mOnPositionChangedListener;

    public interface OnPositionChangedListener {
        /**
         * @param distance 本次移动的横向距离，向右为正
         */
        void onPostionChanged(float distance);

        void onChangeComplete();
    }

    public ViewTouchProcess(View view) {
        view.setOnTouchListener(this);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        mOnPositionChangedListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: last X 100, now 112 gives +12. Then 112 becomes the base, so the next
                // step counts only new movement; zero steps are not reported.
                float distance = event.getRawX() - mLastX;
                mLastX = event.getRawX();
                if (distance != 0 && mOnPositionChangedListener != null) {
                    mOnPositionChangedListener.onPostionChanged(distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnPositionChangedListener != null) {
                    mOnPositionChangedListener.onChangeComplete();
                }
                break;
        }
        // The DOWN event must be consumed, or MOVE and UP for the gesture would not arrive here.
        return true;
    }
}
