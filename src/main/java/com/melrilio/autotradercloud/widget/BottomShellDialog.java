/*
 * Full-screen dialog shell with a title row, a close icon, a replaceable content area and two
 * bottom buttons, plus built-in loading, load-failed, success and failure panels. The constructor
 * sets up the window, but the child views are only looked up in onCreate, which Dialog runs on the
 * first show. Until then, setters that touch views do nothing, except setTitle, whose text is kept
 * and applied by initData. Content goes into a FrameLayout that addContentView keeps at one child,
 * and showLoading and showLoadingFailed swap the cached panels into it while hiding the title and
 * buttons.
 */
package com.melrilio.autotradercloud.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

import java.lang.ref.WeakReference;

/**
 * Description 页面dialog.
 */
public class BottomShellDialog extends Dialog {


    private TextView mTitleTV;
    private ImageView mCloseIV;
    private Button mLeftBT;
    private Button mRightBT;
    private LinearLayout mBottomLL;
    /**
     * Protected so subclasses can reach the content container; it stays null until initView runs,
     * so content added before creation is dropped.
     */
    protected FrameLayout mContentLL;
    private View mTitleDividerV;

    /**
     * The title is held apart from the TextView so a title set before onCreate survives and is
     * applied by initData.
     */
    private String mTitleText;

    /**
     * One status panel shared by getSucceedView and getFailedView: it is inflated once, and later
     * calls only change its icon and message, so both methods return the same view.
     */
    private View mStatusView;
    /**
     * One loading panel shared by getLoadingView and getLoadingFailedView, reconfigured on each
     * call.
     */
    private View mLoadingView;


    public BottomShellDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_shell);
        // With MATCH_PARENT for both sides, the dialog window covers the screen instead of
        // wrapping its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽高
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Touches outside the content do not close the dialog; the close icon calls dismiss.
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because initData writes to mTitleTV, which initView looks up.
        initView();
        initData();
    }

    protected void initView() {
        mTitleTV = (TextView) findViewById(R.id.dialog_shell_title_TV);
        mCloseIV = (ImageView) findViewById(R.id.dialog_shell_close_IV);
        mLeftBT =  (Button) findViewById(R.id.dialog_shell_bottomLeft_BT);
        mRightBT = (Button) findViewById(R.id.dialog_shell_bottom_right_BT);
        mContentLL = (FrameLayout) findViewById(R.id.dialog_shell_content_LL);
        mBottomLL = (LinearLayout) findViewById(R.id.dialog_shell_bottomLL);
        mTitleDividerV = findViewById(R.id.title_divider_V);
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mLeftBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at click time, so one set after the dialog is shown is
                // still picked up, and with none set the button does nothing.
                if(mOnLeftButtonClickListener != null){
                    mOnLeftButtonClickListener.onLeftButtonClick(view);
                }
            }
        });

        mRightBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnRightButtonClickListener != null){
                    mOnRightButtonClickListener.onRightButtonClick(view);
                }
            }
        });

    }

    protected void initData() {
        // A null or empty stored title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleTV.setText(mTitleText);
        }
    }


    /**
     * 添加view 如果有子view 会删除之前添加的子view
     */
    public void addContentView(View view) {
        // Null and the view already shown are skipped, so re-adding a cached status or loading
        // panel that is already on screen does not add it twice.
        if (mContentLL != null && view != null && view != getContentView()) {
            WeakReference<View> weakReference = new WeakReference<>(view);
            mContentLL.addView(weakReference.get());
        }
        // Keeps a single child: the new view was appended, so the older one at index 0 is removed.
        // For example, [A] plus B gives [A, B], then [B].
        if (mContentLL != null && mContentLL.getChildCount() > 1) {
            mContentLL.removeView(mContentLL.getChildAt(0));
        }
    }

    /**
     * 获取显示的子View
     */
    public View getContentView() {
        // mContentLL is only set by initView, so call this after the dialog has been created; it
        // returns the first child, or null when the container is empty.
        if (mContentLL.getChildCount() > 0) {
            return mContentLL.getChildAt(0);
        }
        return null;
    }

    /**
     * 将所有子view 全部移除
     */
    public void removeContentView() {
        if (mContentLL != null) {
            mContentLL.removeAllViews();
        }
    }

    /**
     * 设置弹窗标题
     */
    public void setTitle(String content) {
        // The title is stored even while the TextView does not exist yet, so initData can apply it
        // on creation; null is stored but never written to the view.
        mTitleText = content;
        if (mTitleTV != null && mTitleText != null) {
            mTitleTV.setText(content);
        }
    }

    /**
     * 设置左侧按钮文字
     */
    public void setLeftButton(String content) {
        if (mLeftBT != null && content != null) {
            mLeftBT.setText(content);
        }
    }

    public interface OnLeftButtonClickListener{
         void onLeftButtonClick(View v);
    }

    private OnLeftButtonClickListener mOnLeftButtonClickListener;

    public void setLeftButton(String content,OnLeftButtonClickListener clickListener){
        setLeftButton(content);
        this.mOnLeftButtonClickListener = clickListener;
    }

    public void setLeftButtonGone(){
        if(mLeftBT!=null){
            mLeftBT.setVisibility(View.GONE);
        }
    }

    public void setLeftButtonVisible(){
        // The bottom bar is shown as well, since a visible button inside a hidden bar would still
        // not appear.
        if (mBottomLL != null) {
            mBottomLL.setVisibility(View.VISIBLE);
        }
        if(mLeftBT != null){
            mLeftBT.setVisibility(View.VISIBLE);
        }
    }

    public Button getLeftButton(){
        return mLeftBT;
    }

    /**
     * 设置右侧按钮文字
     */
    public void setRightButton(String content) {
        if (mRightBT != null && content != null) {
            mRightBT.setText(content);
        }
    }

    public interface OnRightButtonClickListener{
        void onRightButtonClick(View v);
    }

    private OnRightButtonClickListener mOnRightButtonClickListener;

    public void setRightButton(String content,OnRightButtonClickListener clickListener){
        setRightButton(content);
        this.mOnRightButtonClickListener = clickListener;
    }

    public void setRightButtonGone(){
        if(mRightBT!=null){
            mRightBT.setVisibility(View.GONE);
        }
    }

    public void setRightButtonVisible(){
        if (mBottomLL != null) {
            mBottomLL.setVisibility(View.VISIBLE);
        }
        if(mRightBT != null){
            mRightBT.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleDividerVisible(){
        if(mTitleDividerV != null){
            mTitleDividerV.setVisibility(View.VISIBLE);
        }
    }

    public Button getRightButton(){
        return mRightBT;
    }

    protected View getSucceedView(String message) {
        // Inflated lazily with no parent and then reused; a null message keeps whatever text the
        // previous call left.
        if (mStatusView == null) {
            mStatusView = LayoutInflater.from(getContext()).inflate(R.layout.view_status, null);
        }
        ImageView iconIV = (ImageView) mStatusView.findViewById(R.id.view_status_icon_IV);
        TextView messageTV = (TextView) mStatusView.findViewById(R.id.view_status_message_TV);
        iconIV.setImageResource(R.drawable.icon_succeed);
        if (message != null) {
            messageTV.setText(message);
        }
        return mStatusView;
    }

    protected View getFailedView(String message) {
        if (mStatusView == null) {
            mStatusView = LayoutInflater.from(getContext()).inflate(R.layout.view_status, null);
        }
        ImageView iconIV = (ImageView) mStatusView.findViewById(R.id.view_status_icon_IV);
        TextView messageTV = (TextView) mStatusView.findViewById(R.id.view_status_message_TV);
        iconIV.setImageResource(R.drawable.icon_failed);
        if (message != null) {
            messageTV.setText(message);
        }
        return mStatusView;
    }

    /**
     * 获取加载中的View
     */
    protected View getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
        }
        LinearLayout loadRootLL = (LinearLayout) mLoadingView.findViewById(R.id.view_loading_rootLL);
        // Clears any retry listener left by getLoadingFailedView, because both methods share the
        // same root view.
        loadRootLL.setOnClickListener(null);
        ProgressBar progressBar = (ProgressBar) mLoadingView.findViewById(R.id.view_loading_ProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        TextView messageTV = (TextView) mLoadingView.findViewById(R.id.view_loading_messageTV);
        messageTV.setText("加载中...");
        messageTV.setVisibility(View.VISIBLE);
        return mLoadingView;
    }

    /**
     * 获取加载失败的View
     *
     * @param clickListener 点击View重新加载
     */
    protected View getLoadingFailedView(View.OnClickListener clickListener) {
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
        }
        LinearLayout loadRootLL = (LinearLayout) mLoadingView.findViewById(R.id.view_loading_rootLL);
        // A tap anywhere on the panel runs the retry listener.
        loadRootLL.setOnClickListener(clickListener);
        ProgressBar progressBar = (ProgressBar) mLoadingView.findViewById(R.id.view_loading_ProgressBar);
        progressBar.setVisibility(View.GONE);
        TextView messageTV = (TextView) mLoadingView.findViewById(R.id.view_loading_messageTV);
        messageTV.setText("请求失败，点击重试");
        messageTV.setVisibility(View.VISIBLE);
        return mLoadingView;
    }

    protected void showLoading() {
        // An empty string, not null, is passed so that the title TextView is actually cleared.
        setTitle("");
        // INVISIBLE rather than GONE keeps the buttons' space; mLeftBT is used directly, so this
        // needs initView to have run, and setLeftButtonVisible or setRightButtonVisible bring the
        // buttons back.
        mLeftBT.setVisibility(View.INVISIBLE);
        mRightBT.setVisibility(View.INVISIBLE);
        addContentView(getLoadingView());
    }

    protected void showLoadingFailed(View.OnClickListener clickListener) {
        setTitle("");
        mLeftBT.setVisibility(View.INVISIBLE);
        mRightBT.setVisibility(View.INVISIBLE);
        addContentView(getLoadingFailedView(clickListener));
    }

}
