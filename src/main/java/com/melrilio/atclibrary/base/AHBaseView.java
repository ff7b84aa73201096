/*
 * Base view holder that inflates a layout, calls ViewUtil.injectBaseView on itself, and owns a
 * ProgressDialog for loading. One constructor inflates with no parent. The other inflates against
 * a parent without attaching to it. AHBaseActivity.setContentView displays the root view. Every
 * showLoading overload ends in showLoading(boolean, String), which does nothing for a null context
 * or a finishing activity, applies cancelability, and falls back to the default loading text when
 * the message is empty.
 */
package com.melrilio.atclibrary.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.R;
import com.melrilio.atclibrary.base.annotation.ViewUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;

public abstract class AHBaseView {

    protected View mRootView;
    protected Context mContext;
    protected ProgressDialog mLoadingDialog;

    /**
     * -----------------创建独立的view----------------------------
     * 通过{@link #AHBaseView(Context, int)}传入layoutId绑定布局
     */
    public AHBaseView(Context context, int layoutId) {
        mContext = context;
        inflateView(context, layoutId);
        // The dialog is created after injection, with the default loading text, and is not
        // cancelable.
        initLoadingDialog(context);
    }

    /**
     * -----------------创建组合状态的view----------------------------
     * 通过{@link #AHBaseView(LayoutInflater, ViewGroup, int)}
     * 传入parent，layoutResId实例化view
     */
    public AHBaseView(LayoutInflater inflater, ViewGroup parent, int layoutResid) {
        mContext = inflater.getContext();
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the root view itself.
        mRootView = inflater.inflate(layoutResid, parent, false);
        // 初始化所有控件
        ViewUtil.injectBaseView(this);
        // The dialog takes the parent's context, so this constructor needs a non-null parent.
        initLoadingDialog(parent.getContext());
    }

    protected void initLoadingDialog(Context context) {
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(false);
        setLoadingMessage(context.getString(R.string.loading));
    }

    /**
     * 初始化view及相关数据
     */
    public abstract void initView();

    public final void dismissLoading() {
        mLoadingDialog.dismiss();
    }

    private void inflateView(Context context, int layoutId) {
        // With a null root, the layout_ attributes of the layout's root element are not applied
        // until the view is added to a parent.
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        ViewUtil.injectBaseView(this);
    }

    /**
     * 修改加载对话框的展示文本
     */
    protected void setLoadingMessage(CharSequence charSequence) {
        if (null != mLoadingDialog) {
            mLoadingDialog.setMessage(charSequence);
        }
    }

    public final View getRootView() {
        return mRootView;
    }

    public final ProgressDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    public final void showLoading() {
        showLoading(false);
    }

    public final void showLoading(boolean cancelable) {
        showLoading(cancelable, "");
    }

    public final void showLoading(String msg) {
        showLoading(false, msg);
    }

    public final void showLoading(int msg) {
        showLoading(false, mRootView.getContext().getString(msg));
    }

    public final void showLoading(boolean cancelable, String msg) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            // No dialog is shown for an activity that is finishing.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }

        mLoadingDialog.setCanceledOnTouchOutside(cancelable);
        mLoadingDialog.setCancelable(cancelable);

        if (!ATCEmptyUtil.isEmpty(msg)) {
            setLoadingMessage(msg);
        } else {
            // An empty or null message resets the text to the default, so an earlier custom
            // message does not carry over.
            setLoadingMessage(mContext.getString(R.string.loading));
        }
        mLoadingDialog.show();
    }

    public <T extends View> T findView(int viewId) {
        return findView(getRootView(), viewId);
    }

    public <T extends View> T findView(View parent, int viewId) {
        View view = parent.findViewById(viewId);
        // Returns null if the id is not found. A wrong T raises a ClassCastException at the
        // caller.
        return (T) view;
    }
}
