/*
 * Adds a loading dialog to AHBaseView subclasses. initLoadingDialog creates it and every other
 * method forwards to it, so it must run first; none of the other methods checks the dialog for
 * null.
 */
package com.melrilio.autotradercloud.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrilio.ahuikit.alert.LoadingAnimationView;
import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.atclibrary.base.AHBaseView;

/**
 * 界面基类
 */

public abstract class BaseView extends AHBaseView {

    protected void initLoadingDialog(Context context) {
        mLoadingProgressDialog = new LoadingProgressDialog(context);
        // The same instance is stored in the inherited field, so base-class code and these methods
        // work on one dialog.
        mLoadingDialog = mLoadingProgressDialog;
    }

    protected void setLoadingMessage(CharSequence message) {
        mLoadingProgressDialog.setMessage(message);
    }

    private LoadingProgressDialog mLoadingProgressDialog;

    public BaseView(Context localContext, int layoutId) {
        super(localContext, layoutId);
    }

    public BaseView(LayoutInflater localLayoutInflater, ViewGroup localViewGroup, int layoutId) {
        super(localLayoutInflater, localViewGroup, layoutId);
    }

    /**
     * 设置进度弹窗
     *
     * @param type
     * @param tittle
     */
    public void showLoading(@LoadingProgressDialog.Status int type, String tittle) {
        mLoadingProgressDialog.show(type, tittle);
    }

    /**
     * 设置进度弹窗
     *
     * @param type
     * @param tittle
     */
    public void showLoading(@LoadingProgressDialog.Status int type, String tittle, LoadingAnimationView.LoadingAnimationViewListener listener) {
        // The listener is set before show, so it applies to this display.
        mLoadingProgressDialog.setLoadFinishListener(listener);
        mLoadingProgressDialog.show(type, tittle);
    }

    /**
     * 设置成功
     *
     * @param tittle
     */
    public void showSuccess(String tittle, LoadingAnimationView.LoadingAnimationViewListener listener) {
        // showSuccess and showFailed differ only in the status passed, 1 or 2.
        showLoading(1, tittle, listener);
    }

    /**
     * 设置失败
     *
     * @param tittle
     */
    public void showFailed(String tittle, LoadingAnimationView.LoadingAnimationViewListener listener) {
        showLoading(2, tittle, listener);
    }

    /**
     * 设置进度条颜色
     */
    public void setLoadingColor(int color) {
        // If the dialog has no animation view, the three color setters do nothing.
        if (mLoadingProgressDialog.getLoadingAnimationView() != null) {
            mLoadingProgressDialog.getLoadingAnimationView().setLoadingColor(color);
        }
    }

    /**
     * 设置成功后圈和对号的颜色
     */
    public void setLoadingRightColor(int rightColor) {
        if (mLoadingProgressDialog.getLoadingAnimationView() != null) {
            mLoadingProgressDialog.getLoadingAnimationView().setRightColor(rightColor);
        }
    }

    /**
     * 设置失败后圈和叉的颜色
     */
    public void setLoadingWrongColor(int wrongColor) {
        if (mLoadingProgressDialog.getLoadingAnimationView() != null) {
            mLoadingProgressDialog.getLoadingAnimationView().setWrongColor(wrongColor);
        }
    }
}
