/*
 * Shows a message bar in a PopupWindow, either below an anchor view or at the anchor's position,
 * with an optional action text and icon. Toasts with a finite duration go through one static queue
 * shared by every instance. showDown or showTop appends the toast and shows it only when it is the
 * queue's sole entry. A CountDownTimer then dismisses it, and the dismiss listener waits the exit
 * animation time before showNext removes the head and shows the next entry. ALWAYS_SHOW toasts
 * skip the queue and stay until dismiss is called, and window settings such as height, content
 * view and animation style are read only when the window is shown.
 */
package com.melrilio.autotradercloud.widget.toast;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

public class DropDownToast implements View.OnClickListener {

    private static final int POSITION_DOWN = 0;//下拉
    private static final int POSITION_TOP = 1;//上往下
    /**
     * Static, so queued toasts from every activity share one order; it is created without a
     * capacity, so putLast in putToast does not block.
     */
    private static LinkedBlockingDeque<DropDownToast> linkedBlockingDeque = new LinkedBlockingDeque<>();
    /**
     * Duration value that keeps a toast out of the queue and skips the auto-dismiss timer;
     * showNext also returns at once for such a toast.
     */
    public static final long ALWAYS_SHOW = -1;//一直显示

    private TextView mTvMessage;

    private ImageView mIvMessage;

    private TextView mTvAction;

    private ImageView mIvAction;
    private Activity mActivity;
    private View mAnchor;
    private View mContentView;

    private int mPositionType = POSITION_DOWN;//位置，是下拉还是上往下
    private int mWidth;//宽
    private int mHeight;//高
    private int mAnimStyleID;//动画ID
    private PopupWindow.OnDismissListener mDismissListener;
    private PopupWindow mPopupWindow;
    private View.OnClickListener mOnClickListener;
    /**
     * Milliseconds before auto-dismiss; showWindow adds mEnterAnimDuration to this field in place,
     * so after a show it holds the total.
     */
    private long mDuration = 3000;
    private long mEnterAnimDuration;//动画显示时长
    /**
     * Both animation durations are written only in obtainAnimDuration; mExitAnimDuration is the
     * delay the dismiss listener waits before showing the next queued toast.
     */
    private long mExitAnimDuration;
    private OnActionClickListener mOnActionClickListener;
    private LinearLayout mLayoutRight;
    /**
     * A Handler built with no arguments binds to the current thread's Looper, so the delayed
     * showNext after a dismiss runs on the thread that constructed the toast.
     */
    private Handler mHandler = new Handler();
    /**
     * Caller's listener, fired inside the delayed task after showNext, not at the moment the
     * window closes.
     */
    private OnDismissListener mDismissListenerToast;

    public DropDownToast(Activity activity, View anchor, String message) {
        init(activity, anchor, message);
    }

    /**
     * Sets the duration after construction; passing ALWAYS_SHOW makes showDown and showTop bypass
     * the queue.
     */
    public static DropDownToast create(Activity activity, View anchor, String message, long duration) {
        DropDownToast dropDownToast = new DropDownToast(activity, anchor, message);
        dropDownToast.mDuration = duration;
        return dropDownToast;
    }

    /**
     * Defaults are full width, 32 dp tall and the popu_toast_amin style; the views looked up here
     * belong to this inflated default layout.
     */
    private void init(Activity activity, View anchor, String message) {
        mWidth = LayoutParams.MATCH_PARENT;
        mHeight = UIUtil.dip2px(activity, 32);
        mAnimStyleID = R.style.popu_toast_amin;
        mActivity = activity;
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.toast_dropdown, null);
        mLayoutRight = (LinearLayout) mContentView.findViewById(R.id.layout_right);
        mTvMessage = (TextView) mContentView.findViewById(R.id.tv_message_text);
        mIvMessage = (ImageView) mContentView.findViewById(R.id.iv_message_icon);
        mTvAction = (TextView) mContentView.findViewById(R.id.tv_action_text);
        mIvAction = (ImageView) mContentView.findViewById(R.id.iv_action_icon);
        mTvMessage.setText(message);
        // Both the action text and the action icon route to onClick, which forwards to
        // mOnActionClickListener.
        mTvAction.setOnClickListener(this);
        mIvAction.setOnClickListener(this);
        mAnchor = anchor;
        // Installed on the PopupWindow in showWindow, so it runs for whichever path closes the
        // window: the timer, dismiss() or the window itself.
        mDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //等退场动画结束后再展示下一个
                mHandler.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        showNext();
                        if (mDismissListenerToast != null) {
                            mDismissListenerToast.onDismiss();
                        }
                    }
                }, mExitAnimDuration);
            }
        };
    }

    /**
     * 在anchor下方显示下拉Toast
     */
    public void showDown() {
        mPositionType = POSITION_DOWN;
        if (mDuration != ALWAYS_SHOW) {
            putToast(this);
            // The size is checked after adding, so 1 means nothing else was queued or showing and
            // this toast starts now. Example: A is showing and B is added, so the size becomes 2
            // and B waits until A's dismissal runs showNext.
            if (linkedBlockingDeque.size() == 1) {
                linkedBlockingDeque.getFirst().showWindow(mPositionType);
            }
        } else {
            showWindow(mPositionType);
        }
    }

    /**
     * 在anchor所在位置显示上往下Toast
     */
    public void showTop() {
        mPositionType = POSITION_TOP;
        if (mDuration != ALWAYS_SHOW) {
            putToast(this);
            // Same queue rule as showDown; a toast queued here later shows at the anchor through
            // its stored POSITION_TOP.
            if (linkedBlockingDeque.size() == 1) {
                linkedBlockingDeque.getFirst().showWindow(mPositionType);
            }
        } else {
            showWindow(mPositionType);
        }
    }

    /**
     * 展示弹出框
     *
     * @param positionType 位置类型
     */
    private void showWindow(int positionType) {
        // Nothing is shown for a finishing activity, and a queued toast that returns here is taken
        // off the queue so the next one can show.
        if (mAnchor == null || mContentView == null || mActivity == null || mActivity.isFinishing()) {
            if (linkedBlockingDeque.peekFirst() == this) showNext();
            return;
        }
        // The PopupWindow is created once and reused, so showing the same toast again reapplies
        // size, style and content view to it.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        mPopupWindow.setAnimationStyle(mAnimStyleID);
        mPopupWindow.setTouchable(true);// 响应touch
        // Attaching the listener here ties the queue advance to this window's dismissal.
        mPopupWindow.setOnDismissListener(mDismissListener);
        if (positionType == POSITION_DOWN) {
            mPopupWindow.showAsDropDown(mAnchor);
        } else if (positionType == POSITION_TOP) {
            int[] xy = new int[2];
            // The anchor's screen coordinates become the offsets for showAtLocation with
            // Gravity.TOP.
            mAnchor.getLocationOnScreen(xy);
            int xValue = xy[0];
            int yValue = xy[1];
            mPopupWindow.showAtLocation(mAnchor, Gravity.TOP, xValue, yValue);
        }
        // The caller's click listener covers the whole content view, separately from the action
        // listener.
        mPopupWindow.getContentView().setOnClickListener(mOnClickListener);
        if (mDuration != ALWAYS_SHOW) {
            // Example: mDuration 3000 and mEnterAnimDuration 300 give a 3300 ms timer, and the
            // field keeps 3300 afterwards.
            mDuration += mEnterAnimDuration;
            // onTick does nothing, so only onFinish acts, once the total time has passed.
            new CountDownTimer(mDuration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    //要判断，否则依旧会执行
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        dismiss();
                    }
                }
            }.start();
        }
    }

    /**
     * When the activity is finishing, the whole queue is emptied and the window is not touched.
     * Otherwise, closing a showing window fires mDismissListener, which advances the queue after
     * the exit delay. A window that is not showing is left as it is.
     */
    public void dismiss() {
        if (mActivity != null && mActivity.isFinishing()) {
            linkedBlockingDeque.clear();
            clearData();
        } else {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                clearData();
            }
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 将Toast放入队列
     */
    private void putToast(DropDownToast toast) {
        // Adds each toast at most once; contains compares with equals, which this class does not
        // override, so the check is by identity.
        try {
            if (toast != null && !linkedBlockingDeque.contains(toast))
                linkedBlockingDeque.putLast(toast);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示下一个
     */
    private void showNext() {
        // An ALWAYS_SHOW toast never entered the queue, so it must not remove another toast's head
        // entry.
        if (mDuration == ALWAYS_SHOW) return;
        // The head is the toast just dismissed, so take removes it; the isEmpty check keeps take
        // from blocking on an empty queue.
        if (!linkedBlockingDeque.isEmpty()) {
            try {
                linkedBlockingDeque.take();// take() 来取排在最前面的对象；如果队列为空，阻断进入等待状态直到队列中有新的对象被加入为止
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!linkedBlockingDeque.isEmpty()) {
            // The next toast uses the position type it was queued with.
            DropDownToast next = linkedBlockingDeque.getFirst();
            next.showWindow(next.mPositionType);
        }
    }

    /**
     * Reads enter and exit animation lengths, from the PopupWindow transitions on API 24 and later
     * and otherwise by loading the window animations named in mAnimStyleID. Does nothing before a
     * PopupWindow exists.
     */
    private void obtainAnimDuration() {
        if (mPopupWindow != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Transition transition = mPopupWindow.getEnterTransition();
                mEnterAnimDuration = transition.getDuration();
                transition = mPopupWindow.getExitTransition();
                mExitAnimDuration = transition.getDuration();
            } else {
                // Index 0 of the TypedArray is windowEnterAnimation and index 1 is
                // windowExitAnimation, following the order of the attribute array.
                TypedArray typedArray = mActivity.obtainStyledAttributes(mAnimStyleID,
                        new int[]{android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
                Animation inAnim = AnimationUtils.loadAnimation(mActivity, typedArray.getResourceId(0, 0));
                Animation outAnim = AnimationUtils.loadAnimation(mActivity, typedArray.getResourceId(1, 0));
                mEnterAnimDuration = inAnim.getDuration();
                mExitAnimDuration = outAnim.getDuration();
            }
        }
    }

    public DropDownToast setmAnchor(View mAnchor) {
        this.mAnchor = mAnchor;
        return this;
    }

    public DropDownToast setmDuration(long mDuration) {
        this.mDuration = mDuration;
        return this;
    }

    /**
     * Replaces what the window shows from the next showWindow on; setMessage, setAction and the
     * icon setters keep acting on the default layout found in init.
     */
    public DropDownToast setmContentView(View mContentView) {
        this.mContentView = mContentView;
        return this;
    }

    public DropDownToast setmAnimStyleID(int mAnimStyleID) {
        this.mAnimStyleID = mAnimStyleID;
        return this;
    }

    /**
     * 重定义 消息
     */
    public DropDownToast setMessage(String text) {
        if (mTvMessage != null) {
            mTvMessage.setText(text);
        }
        return this;
    }

    /**
     * 重定义消息icon
     */
    public DropDownToast setMessageIcon(Drawable drawable) {
        if (mIvMessage != null) {
            mIvMessage.setImageDrawable(drawable);
        }
        return this;
    }

    /**
     * 重定义 action
     */
    public DropDownToast setAction(String action) {
        if (mTvAction != null) {
            mTvAction.setText(action);
        }
        return this;
    }

    /**
     * 重定义 action icon
     */
    public DropDownToast setActionIcon(Drawable drawable) {
        if (mIvAction != null) {
            // Setting an icon also makes the action icon view visible.
            mIvAction.setVisibility(View.VISIBLE);
            mIvAction.setImageDrawable(drawable);
        }
        return this;
    }

    public DropDownToast setOnActionClickListener(OnActionClickListener actionClickListener) {
        this.mOnActionClickListener = actionClickListener;
        return this;
    }

    public DropDownToast setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Read by showWindow, so a change applies from the next show; the default is 32 dp.
     */
    public DropDownToast setHeight(int height) {
        this.mHeight = height;
        return this;
    }

    /**
     * 右侧自定义布局
     */
    public void setRightView(View view) {
        // Clears the right-hand container of the default layout before adding, so only the last
        // view set stays.
        if (mLayoutRight != null) {
            mLayoutRight.removeAllViews();
            mLayoutRight.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Action clicks do nothing until setOnActionClickListener is called, and the toast is not
        // dismissed here.
        if (mOnActionClickListener != null) {
            mOnActionClickListener.onClick(this);
        }
    }

    private void clearData() {
    }

    /**
     * Receives the toast so the handler can dismiss it or change its text.
     */
    public interface OnActionClickListener {
        void onClick(DropDownToast toast);
    }

    /**
     * Called after the exit delay, once the next queued toast has been asked to show.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
