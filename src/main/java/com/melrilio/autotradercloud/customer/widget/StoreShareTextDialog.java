/*
 * Shows a full-width dialog at the bottom of the screen that joins the store's company name, phone
 * and address into one labelled text block and lets the user copy it. The constructor sets the
 * layout and window. onCreate then wires the buttons and fills the text. A copy tap logs analytics
 * with mSource, writes the text to the clipboard, dismisses the dialog and then notifies the
 * listener.
 */
package com.melrilio.autotradercloud.customer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.popwindow.UCArrowPopWindow;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.widget.ShareTextCopyDialog;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;

/**
 * Desc: 店铺文本分享弹框
 */
public class StoreShareTextDialog extends Dialog {

    protected Context mContext;
    private ImageView mIvClose;
    private TextView mTextDesc;
    private TextView mTvCopy;
    private StoreShareBean mStoreShareBean;
    private UCArrowPopWindow mArrowPopWindow;
    private ShareTextCopyDialog.OnTextCopyListener mTexCopyListener;
    /**
     * Passed unchanged into the copy analytics event.
     */
    int mSource;

    public StoreShareTextDialog(@NonNull Context context, StoreShareBean storeShareBean, int source) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_store_share_text);
        // Window attributes are changed only when a window exists: anchored at the bottom, full
        // width, height fitted to content.
        if (this.getWindow() != null) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(params);
            this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        }

        setCanceledOnTouchOutside(true);

        mContext = context;
        mStoreShareBean = storeShareBean;
        this.mSource = source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected void initView() {
        mIvClose = findViewById(R.id.iv_close);
        mTextDesc = findViewById(R.id.tv_desc);

        mTvCopy = findViewById(R.id.tv_copy);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged on every tap, even when there is nothing to copy.
                BenchAnalytics.C_APP_CSY_SHOP_SHARE_DESCRIPTION_SOURCE(mContext, "StoreShareTextDialog", StoreShareTextDialog.this.mSource);
                String desc = mTextDesc.getText().toString();
                // Empty text skips the clipboard and toast, but the dialog still closes and the
                // listener still receives the empty string.
                if (!EmptyUtil.isEmpty(desc)) {
                    IntentUtils.copyToClipboard(mContext, desc);
                    ToastUtil.show("复制成功");
                }
                dismiss();

                // The listener runs after dismiss, so it sees the dialog already closed.
                if (mTexCopyListener != null) {
                    mTexCopyListener.onTextCopy(desc);
                }
            }
        });
    }

    /**
     * Each field is appended only when non-empty, and only the first two add a newline. For
     * example, company "A" and phone "B" with no address give "【诚信车商】A\n【联系方式】B\n", ending in a
     * newline. A null bean leaves the layout's default text.
     */
    private void initData() {
        if (mStoreShareBean != null) {
            StringBuilder textDesc = new StringBuilder();
            if (!ATCEmptyUtil.isEmpty(mStoreShareBean.companysimple)) {
                textDesc.append("【诚信车商】");
                textDesc.append(mStoreShareBean.companysimple);
                textDesc.append("\n");
            }

            if (!ATCEmptyUtil.isEmpty(mStoreShareBean.phone)) {
                textDesc.append("【联系方式】");
                textDesc.append(mStoreShareBean.phone);
                textDesc.append("\n");
            }

            if (!ATCEmptyUtil.isEmpty(mStoreShareBean.address)) {
                textDesc.append("【看车地址】");
                textDesc.append(mStoreShareBean.address);
            }
            mTextDesc.setText(textDesc.toString());
        }
    }


    /**
     * Stores the callback that the copy tap passes the copied text to.
     */
    public void setOnTexCopyListener(ShareTextCopyDialog.OnTextCopyListener listener) {
        this.mTexCopyListener = listener;
    }

    /**
     * 复制文本监听
     */
    public interface OnTextCopyListener {
        /**
         * 复制监听事件
         *
         * @param text 复制的文本
         */
        void onTextCopy(String text);
    }
}
