/*
 * Provides a translucent dialog fragment that frames a single content view with a title, close
 * icon, dismissible error bar and two bottom buttons. onCreateView inflates the layout, and
 * onViewCreated sets the adjust-nothing input mode and calls initView, which finds every view and
 * wires the click handlers. Subclasses override onLeftButtonClick and onRightButtonClick, put
 * content in the central FrameLayout through addContentView, and call initData. Keyboard handling
 * is manual: setKeyBoardHeight stores a height, and moveWindow scrolls the window layout up by it,
 * falling back to a third of the screen height when none is known. setTitle may run before the
 * views exist, because the stored title is applied later by initData.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.vincodekeyboard.VinCodeKeyBoardView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputControlTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.view.ATCBaseInputView;

/**
 * Description: 输入控件Dialog的壳子(标题和按钮),内容填充到中间区域
 */

public class ATCInputShellDialog extends DialogFragment {

    /**
     * Holds the content view; addContentView keeps at most one child here.
     */
    protected FrameLayout mContentLL;
    /**
     * Scrolled vertically by moveWindow to lift the panel above the keyboard.
     */
    protected RelativeLayout mWindowLayout;
    private ImageView mErrorCloseIV;
    private LinearLayout mErrorLayout;
    private TextView mErrorTV;
    private ImageView mCloseIV;
    private TextView mLeftBT;
    private TextView mRightBT;
    private LinearLayout mBottomLL;

    private TextView mTitleTV;
    private View mRootView;
    private String mTitleText;
    private String mLeftBtnText;
    private String mRightBtnText;

    /**
     * Used directly as the scroll offset; 0 means no height is known, and moveWindow then falls
     * back to a third of the screen height.
     */
    private int mKeyBoardHeight = 0;

    /**
     * Input view shown in the content area, which dismiss closes first; this class reads it but
     * never assigns it.
     */
    protected ATCBaseInputView mCurrentInputView;
    protected VinCodeKeyBoardView mVinCodeKeyBoardView;
    protected LinearLayout mDialogLl;
    protected DrawerLayout mDrawerLayout;
    protected FrameLayout mFrameLayout;
    private DrawerLayoutManager mDrawerLayoutManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and the theme gives the window a translucent
        // background and no title bar.
        setStyle(0, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // The root is kept in mRootView for every lookup in initView.
        mRootView = inflater.inflate(R.layout.dialog_centre_shell, container);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置为adjustNothing模式，键盘弹出时窗口不调整，由moveWindow自行滚动
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Runs after the soft-input mode is set; a subclass overriding initView must call super so
        // the shared views and listeners exist.
        initView();
    }

    protected void initView() {
        mFrameLayout = (FrameLayout) mRootView.findViewById(R.id.layout_right);
        mDrawerLayout = (DrawerLayout) mRootView.findViewById(R.id.activity_base_web_drawerLayout);
        mDrawerLayoutManager = new DrawerLayoutManager(getContext(), mDrawerLayout, mFrameLayout);

        mTitleTV = (TextView) mRootView.findViewById(R.id.dialog_shell_title_TV);
        mErrorTV = (TextView) mRootView.findViewById(R.id.dialog_shell_error_TV);
        mErrorCloseIV = (ImageView) mRootView.findViewById(R.id.dialog_shell_error_close_IV);
        mErrorLayout = (LinearLayout) mRootView.findViewById(R.id.dialog_shell_error_layout);
        mCloseIV = (ImageView) mRootView.findViewById(R.id.dialog_shell_close_IV);
        mLeftBT = (TextView) mRootView.findViewById(R.id.dialog_shell_bottomLeft_BT);
        mRightBT = (TextView) mRootView.findViewById(R.id.dialog_shell_bottom_right_BT);
        mContentLL = (FrameLayout) mRootView.findViewById(R.id.dialog_shell_content_LL);
        mBottomLL = (LinearLayout) mRootView.findViewById(R.id.dialog_shell_bottomLL);
        mWindowLayout = (RelativeLayout) mRootView.findViewById(R.id.dialog_shell_LinearLayout);
        mVinCodeKeyBoardView = (VinCodeKeyBoardView) mRootView.findViewById(R.id.keyboard_view);
        mDialogLl = (LinearLayout) mRootView.findViewById(R.id.ll_dialog_panel);

        // The close icon goes through dismiss, so the current input view is closed too.
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLeftBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftButtonClick();
            }
        });

        mRightBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });

        // Only visibility changes; the message text stays until the next showError.
        mErrorCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hooks for subclasses; the shell itself does nothing when the bottom buttons are tapped.
     */
    protected void onLeftButtonClick() {
    }

    protected void onRightButtonClick() {
    }

    /**
     * Applies a title stored by an earlier setTitle call, which may have run before mTitleTV
     * existed, then scrolls the window into place.
     */
    protected void initData(InputControlTypeBean mInputControlTypeBean) {
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleTV.setText(mTitleText);
        }

        moveWindow();
    }

    /**
     * With a height of 600 and a current scrollY of 0, this scrolls to 600, and a repeat call with
     * the same height does nothing. With a height of 0 on a 1920-pixel-high screen, it scrolls to
     * 640.
     */
    private void moveWindow() {
        if (mKeyBoardHeight > 0) {
            if (mKeyBoardHeight != mWindowLayout.getScrollY()) {
                mWindowLayout.scrollTo(0, mKeyBoardHeight);
            }
        } else {
            //(屏幕高度 / 3)是默认显示到键盘上方的高度
            mWindowLayout.scrollTo(0, UIUtil.getScreenHeight(getContext()) / 3);
        }
    }

    /**
     * Adds the view and then drops the oldest child once there are two, so adding B while A is
     * shown leaves only B. A null view, or the view already at index 0, adds nothing.
     */
    public void addContentView(View view) {
        if (mContentLL != null && view != null && view != getContentView()) {
            mContentLL.addView(view);
        }

        if (mContentLL.getChildCount() > 1) {
            mContentLL.removeView(mContentLL.getChildAt(0));
        }
    }

    /**
     * Returns the first child of the content area, or null when the area is empty.
     */
    public View getContentView() {
        if (mContentLL.getChildCount() > 0) {
            return mContentLL.getChildAt(0);
        }
        return null;
    }

    public void removeContentView() {
        if (mContentLL != null) {
            mContentLL.removeAllViews();
        }
    }

    /**
     * A null title is stored but not shown.
     */
    public void setTitle(String title) {
        this.mTitleText = title;
        if (mTitleTV != null && title != null) {
            mTitleTV.setText(title);
        }
    }

    /**
     * A null message leaves the error bar as it is; initView must have run first.
     */
    protected void showError(String message) {
        if (message != null) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorTV.setText(message);
        }
    }

    public void setErrorTextViewGone() {
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only non-null text is applied, and only once the button view exists.
     */
    public void setLeftButton(String buttonText) {
        this.mLeftBtnText = buttonText;
        if (mLeftBT != null && buttonText != null) {
            mLeftBT.setText(buttonText);
        }
    }

    public void setLeftButtonEnable(boolean enabled) {
        if (mLeftBT != null) {
            mLeftBT.setEnabled(enabled);
        }
    }

    public TextView getLeftButton() {
        return mLeftBT;
    }

    /**
     * Unlike setLeftButton, the text is not stored, so a call before initView has no lasting
     * effect.
     */
    public void setRightButton(String btnText) {
        if (mRightBT != null && btnText != null) {
            mRightBT.setText(btnText);
        }
    }

    public void setRightButtonEnable(boolean enabled) {
        if (mRightBT != null) {
            mRightBT.setEnabled(enabled);
        }
    }

    public TextView getRightButton() {
        return mRightBT;
    }

    /**
     * A cancel by back press or outside touch reaches onDismiss without passing through here, so
     * in that case only mOnCloseListener runs.
     */
    @Override
    public void dismiss() {
        if (mCurrentInputView != null) {
            mCurrentInputView.onClose();
        }
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Leaves the hosted view without a parent, which addContentView needs if the same view is
        // added again.
        super.onDestroyView();
        if (mContentLL != null)
            mContentLL.removeAllViews();
    }

    /**
     * Clears only the stored height; the window keeps its scroll until moveWindow next runs, which
     * then uses the third-of-screen default.
     */
    public void resetHeight() {
        mKeyBoardHeight = 0;
    }

    /**
     * Scrolls at once, so this must be called after initView has found mWindowLayout.
     */
    public void setKeyBoardHeight(int keyBoardHeight) {
        this.mKeyBoardHeight = keyBoardHeight;
        moveWindow();
    }

    /**
     * Builds a new manager on each call from the drawer views found in initView.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return new DrawerLayoutManager(getContext(), mDrawerLayout, mFrameLayout);
    }

    private OnCloseListener mOnCloseListener;

    public interface OnCloseListener {
        void onClose();
    }
    public void setOnCloseListener(OnCloseListener mOnCloseListener) {
        this.mOnCloseListener = mOnCloseListener;
    }
    /**
     * Runs on every dismissal path, after the base class has handled it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
    }

    /**
     * Without a dialog, showsDialog is turned off before the base call, so the base class does not
     * try to put the view into a dialog that does not exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            setShowsDialog(false);
        }

        super.onActivityCreated(savedInstanceState);
    }
}
