/*
 * An EditText that takes input from a companion KeyboardView passed to setConfig, and closes the
 * system soft keyboard when attached, when detached and on each touch. A tap, or a call to
 * toShowKeyboard, slides the keyboard view up. Key callbacks then edit the text: onKey inserts or
 * deletes at the cursor, onPress switches the key preview on or off, and releasing the done key
 * slides the keyboard back down. When the show animation ends, the container passed to setConfig
 * scrolls up by however far the keyboard covers the measured view. setConfig must run before any
 * touch or show, because show uses the keyboard view directly.
 */
package com.melrilio.ahuikit.vincodekeyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VinCodeEditTextView extends AppCompatEditText implements KeyboardView.OnKeyboardActionListener {
    private Context context;
    private VinCodeKeyBoardView mKeyboardView;
    private OnKeyboardListener onKeyboardListener;
    private boolean isCapital = false;
    /**
     * Parsed from the qwery XML in the constructor and attached to the keyboard view in setConfig.
     */
    private Keyboard mKeyboard;
    private ViewGroup viewGroup;
    /**
     * The last overlap in pixels computed by the onShow runnable; zero or negative means nothing
     * was covered.
     */
    private int height;
    /**
     * The view whose bottom edge is kept above the keyboard after it shows.
     */
    private ViewGroup mMeasureView;

    public VinCodeEditTextView(Context context) {
        this(context, null);
    }

    public VinCodeEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VinCodeEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mKeyboard = new Keyboard(context, R.xml.qwery);
    }

    /**
     * set config
     *
     * @param measureView
     * @param nestedScrollView
     * @param keyboardView
     */
    public void setConfig(ViewGroup measureView, final ViewGroup nestedScrollView, VinCodeKeyBoardView keyboardView) {
        viewGroup = nestedScrollView;
        mMeasureView = measureView;
        this.mKeyboardView = keyboardView;
        this.mKeyboardView.setKeyboard(mKeyboard);
        this.mKeyboardView.setEnabled(true);
        this.mKeyboardView.setPreviewEnabled(true);
        this.mKeyboardView.setOnKeyboardActionListener(this);
        // This listener replaces any set earlier, and a later setOnKeyboardListener call replaces
        // it in turn, which also removes the auto-scroll.
        this.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onHide(boolean manual) {

            }

            @Override
            public void onShow() {
                // 键盘遮住输入区域时，把容器向上滚动被遮住的高度
                viewGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mMeasureView.getLocationOnScreen(location);
                        // Overlap is the view's bottom on screen minus the keyboard's top, taking
                        // the keyboard as sitting at the bottom of the screen; e.g. a view bottom
                        // at 1500, a 1920 px screen and a 600 px keyboard give 1500 - 1320 = 180,
                        // so the container scrolls 180 px.
                        height = (location[1] + mMeasureView.getHeight()) - (UIUtil.getScreenHeight(getContext()) - mKeyboardView.getHeight());
                        if (height > 0) {
                            viewGroup.scrollBy(0, height);
                        }
                    }
                });
            }
        });
    }

    /**
     * Key Listener
     *
     * @param listener
     */
    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.onKeyboardListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The system keyboard is closed so that only the custom keyboard ever takes input.
        KeyBoardUtil.closeKeybord(this, this.getContext());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KeyBoardUtil.closeKeybord(this, this.getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super handles cursor placement and may bring up the system keyboard on a tap, so the
        // system keyboard is closed after it runs.
        super.onTouchEvent(event);
        requestFocus();
        requestFocusFromTouch();
        KeyBoardUtil.closeKeybord(this, this.getContext());
        // Showing only on ACTION_UP opens the keyboard once per tap; returning true consumes the
        // whole gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isShow()) {
                show();
            }
        }
        return true;
    }

    /**
     * 初试第一次光标弹出键盘不显示
     */
    public void toShowKeyboard() {
        // The same steps as the touch path, without an event, so code can open the custom keyboard
        // for the initial focus.
        requestFocus();
        requestFocusFromTouch();
        KeyBoardUtil.closeKeybord(this, this.getContext());
        if (!isShow()) {
            show();
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Mode change, shift, done and space (32) do nothing here; done is acted on in onRelease.
        switch (primaryCode) {
            case Keyboard.KEYCODE_MODE_CHANGE:
                break;
            case Keyboard.KEYCODE_DELETE:
                //删除
                Editable editable = getText();
                int selectionStart = getSelectionStart();
                if (editable != null && editable.length() > 0) {
                    if (selectionStart > 0) {
                        // Removes only the character just before the selection start; at position
                        // 0 nothing happens, and a selected range is not removed as a whole.
                        editable.delete(selectionStart - 1, selectionStart);
                    }
                }
                break;
            case Keyboard.KEYCODE_SHIFT:
                break;
            case Keyboard.KEYCODE_DONE:
                break;
            case 32:
                break;
            default:
                Editable editable1 = getText();
                int start = getSelectionStart();
                // Any other code is taken as a character value and inserted at the selection
                // start, without replacing a selected range.
                editable1.insert(start, Character.toString((char) primaryCode));
                break;
        }

    }


    @Override
    public void onPress(int primaryCode) {
        if (onKeyboardListener != null) {
            onKeyboardListener.onPress(primaryCode);
        }
        // The caller's listener is told first, then the preview is set for this key.
        setPreview(primaryCode);
    }

    private void setPreview(int primaryCode) {
        // The list is rebuilt on each press. It holds the Keyboard mode-change (-2), delete (-5),
        // shift (-1) and done (-4) constants plus the space code, and none of these show the
        // preview popup.
        List<Integer> primaryCodeList = new ArrayList<>(Arrays.asList(-2, -5, -1, -4, 32));
        if (primaryCodeList.contains(primaryCode)) {
            mKeyboardView.setPreviewEnabled(false);
        } else {
            mKeyboardView.setPreviewEnabled(true);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        // Done hides the keyboard on release, with manual true, which the interface documents as a
        // tap on done.
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            hide(true);
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    /**
     * close the keyboardView
     *
     * @param manual 是否手动
     */
    public void hide(final boolean manual) {
        // Before setConfig there is nothing to hide, and the listener is not told.
        if (mKeyboardView == null) {
            return;
        }
        if (mKeyboardView.getVisibility() == View.VISIBLE) {
            mKeyboardView.post(new Runnable() {
                @Override
                public void run() {
                    // Slides the keyboard down by its own height over 300 ms, then makes it
                    // INVISIBLE, so it still keeps its space in the layout.
                    ObjectAnimator keyboardViewOa = ObjectAnimator.ofFloat(mKeyboardView, "translationY", 0, mKeyboardView.getHeight()).setDuration(300);
                    keyboardViewOa.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mKeyboardView.setVisibility(INVISIBLE);
                        }
                    });
                    keyboardViewOa.start();
                }
            });

        }
        // onHide fires straight away, before the slide ends, and even when the keyboard was
        // already hidden.
        if (onKeyboardListener != null) {
            onKeyboardListener.onHide(manual);
        }
    }

    /**
     * 显示keyboardView
     */
    public void show() {
        int visibility = mKeyboardView.getVisibility();
        // Starts only from GONE or INVISIBLE. The view slides from its own height below to 0,
        // becomes VISIBLE when the animation starts, and calls onShow at the end, which runs the
        // scroll set up in setConfig.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mKeyboardView.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator keyboardViewOa = ObjectAnimator.ofFloat(mKeyboardView, "translationY", mKeyboardView.getHeight(), 0).setDuration(300);
                    keyboardViewOa.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mKeyboardView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (onKeyboardListener != null) {
                                onKeyboardListener.onShow();
                            }
                        }
                    });
                    keyboardViewOa.start();
                }
            });
        }
    }

    public boolean isShow() {
        // False before setConfig, and still true while the hide slide plays, since visibility
        // changes only when it ends.
        return mKeyboardView != null && mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * hide the keyboardView when click the back
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed to hide the keyboard, with manual = false, only while the keyboard is
        // shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow()) {
            hide(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * keyboard press, hide, show listener
     */
    public interface OnKeyboardListener {
        /**
         * when press the keyboard
         *
         * @param primaryCode
         */
        void onPress(int primaryCode);

        /**
         * when hide the keyboard
         *
         * @param manual 是否手动触发的<br>
         *               true 点击了完成
         *               false 手动触发
         */
        void onHide(boolean manual);

        /**
         * when show the keyboard
         */
        void onShow();
    }

}
