/*
 * Base activity that registers itself with AppManager for its whole lifetime and reads a
 * BaseJumpBean from its launch intent through TempDataManager. It times each visible session:
 * onCreate and onRestart record the start time, and onStop records the end time and passes both to
 * onStayOut. onPostCreate and onRestart call onPv. onPv and onStayOut are empty hooks for
 * subclasses. The keyboard is closed on pause and, by default, on any touch-down outside the
 * focused input, unless the touch lands inside a view returned by getUnCloseKeyBordViews.
 * Permission results and activity results are forwarded to PermissionsCheckerUtil and to
 * AppManager's listeners.
 */
package com.melrilio.atclibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.ahanalytics.CollectAgent;
import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahkit.BaseActivity;
import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.atclibrary.R;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;
import com.melrilio.atclibrary.utils.UIUtil;

import java.util.List;

public class AHBaseActivity extends BaseActivity {
    // 开始时间
    protected long mUseStartTime;
    // 结束时间
    protected long mUseEndTime;

    /**
     * Created on the first onStart after a KeyBoardListener has been set. It is destroyed in every
     * onStop and rebound in every onStart.
     */
    private KeyboardChangeListener keyboardChangeListener;
    protected BaseJumpBean mJumpModel;
    //是否自动控制点击输入框外面键盘自动收起
    private boolean autoHideKeyKeyboardEnable = true;
    /**
     * When true, the focused view also loses focus after the keyboard is hidden.
     */
    private boolean autoHideKeyKeyboardClearFocus = false;

    private KeyboardChangeListener.KeyBoardListener mKeyBoardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().add(this);
        // Uses the same key as onNewIntent, so a reused activity picks up the new jump data.
        mJumpModel = (BaseJumpBean) TempDataManager.getInstance().getIntentData(getIntent(),
                "INTENT_DATA_KEY");
        // elapsedRealtime is monotonic, so stay times are not affected by changes to the wall
        // clock.
        mUseStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPv();
    }

    protected void setContentView(AHBaseView baseView) {
        super.setContentView(baseView.getRootView());
    }

    protected <T extends BaseJumpBean> T getIntentData() {
        // The cast is unchecked. If T does not match the stored bean's type, the
        // ClassCastException is raised at the caller's assignment.
        return (T) mJumpModel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setKeyBoardListener must be called before onStart (for example in onCreate) to take
        // effect for that start.
        if (mKeyBoardListener != null) {
            if (keyboardChangeListener == null) {
                keyboardChangeListener = new KeyboardChangeListener(this);
            }
            keyboardChangeListener.bindKeyBoardListener(mKeyBoardListener);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reinstalls the log post listener when LogManager has none, before the page view is
        // recorded.
        if (LogManager.getManager(this).getOnPostLogListener() == null) {
            CollectAgent.initLogPostlistener(this);
        }
        onPv();
        // Restarts timing, so each onStop reports only the latest visible stretch. For example,
        // start at 1000 ms and stop at 6000 ms gives onStayOut(1000, 6000), which is 5 s.
        mUseStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
        mUseEndTime = SystemClock.elapsedRealtime();
        onStayOut(mUseStartTime, mUseEndTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the current focus, which may be null when nothing is focused.
        KeyBoardUtil.closeKeybord(getCurrentFocus(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mJumpModel = (BaseJumpBean) TempDataManager.getInstance().getIntentData(intent, "INTENT_DATA_KEY");
    }

    /**
     * 强制退出app
     */
    public void exitForce() {
        // Finishes every tracked activity and ends the process through AppManager.exitApp.
        AppManager.getInstance().exitApp(this);
    }


    /**
     * 回到主界面退出app
     */
    public void exit() {
        exitForce();
        ToggleForegroundUtil.reset();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish plays this exit animation. finishNoAnim calls the platform finish directly
        // to skip it.
        overridePendingTransition(R.anim.layout_in, R.anim.layout_out_right);
    }

    public void finishNoAnim() {
        super.finish();
    }

    public void onPv() {
    }

    public void onStayOut(long in, long out) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 默认开启点击背景自动收起键盘。
        if (autoHideKeyKeyboardEnable) {
            // Checked only on ACTION_DOWN, so the keyboard is hidden at most once per gesture.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // The exception views are checked first, so a touch on any of them keeps the
                // keyboard open.
                if (notInExceptView(ev) && ATCKeyBoardUtil.isShouldHideKeyboard(v, ev)) {
                    ATCKeyBoardUtil.closeKeybord(v, this);//隐藏键盘
                    if (autoHideKeyKeyboardClearFocus) {
                        v.clearFocus();
                    }
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 不在排除范围内
     *
     * @param ev event
     * @return bool
     */
    private boolean notInExceptView(MotionEvent ev) {
        // The default returns null, so every touch counts as outside the exception views until a
        // subclass overrides getUnCloseKeyBordViews.
        List<View> viewList = getUnCloseKeyBordViews();
        if (ATCEmptyUtil.isEmpty(viewList)) {
            return true;
        }
        for (View view : viewList) {
            if (UIUtil.containsEvent(view, ev)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 不关闭键盘的控件
     */
    public List<View> getUnCloseKeyBordViews() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsCheckerUtil.notifyPermissionsChange(permissions,
                grantResults);
    }

    public boolean isAutoHideKeyKeyboardEnable() {
        return autoHideKeyKeyboardEnable;
    }

    /**
     * 是否自动控制点击输入框外面键盘自动收起
     *
     * @param autoHideKeyKeyboardEnable 默认true
     */
    public void setAutoHideKeyKeyboardEnable(boolean autoHideKeyKeyboardEnable) {
        this.autoHideKeyKeyboardEnable = autoHideKeyKeyboardEnable;
    }

    public void setAutoHideKeyKeyboardClearFocus(boolean autoHideKeyKeyboardClearFocus) {
        this.autoHideKeyKeyboardClearFocus = autoHideKeyKeyboardClearFocus;
    }

    public void setKeyBoardListener(KeyboardChangeListener.KeyBoardListener mKeyBoardListener) {
        this.mKeyBoardListener = mKeyBoardListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every registered listener receives the results of every AHBaseActivity and must check
        // the activity and requestCode itself.
        AppManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
