/*
 * Bottom-anchored, full-screen single-choice list dialog. The caller sets data, title, button
 * text, listener and check icon before showing; onCreate binds them into the views and an
 * ItemSelectAdapter. Rows report taps back through an ItemSelectInterface, which stores the chosen
 * index, rebinds the list and updates the submit button. Submitting dismisses the dialog and hands
 * the bean at the chosen index to the OnSubmitListener, and every dismiss cancels HTTP requests
 * tagged with TAG.
 */
package com.melrilio.autotradercloud.widget.dialog.itemselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.usedcar.photo.tag.sticker.util.UIUtils;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.dialog.itemselect.adapter.ItemSelectAdapter;
import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectDialog extends Dialog {

    /**
     * Key passed to HttpUtil.cancel in dismiss.
     */
    private static final String TAG = "ItemSelectDialog";

    private TextView mTitleTv;
    private ImageView mCloseIv;
    private TextView mSubmit;
    protected AHRefreshLayout mRefreshLayout;
    private CheckBox mAllCb;

    private ItemSelectAdapter mAdapter;
    /**
     * Row indexes match adapter positions, so getSelected reads the chosen bean straight from this
     * list; this class passes it to the adapter only in initView.
     */
    protected List<? extends ISelectedBean> mShowData = new ArrayList<>();
    private String mTitle;
    private OnSubmitListener mOnSubmitListener;
    private String btnText;
    /**
     * Index of the chosen row, where -1 means nothing is chosen; it gates the submit button and is
     * set to -1 when the views are built.
     */
    private int mCurrentSelectPosition = -1;
    /**
     * A value of 0 keeps the layout's own check box drawable, because the delegate replaces it
     * only when this is nonzero.
     */
    private int mCheckSelectorBgRes;

    public ItemSelectDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_sync_website);
        // The window fills the screen width and height and sits at the bottom, so the layout
        // decides how much of the screen the sheet covers; setDialogHeight can replace the height
        // later.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the values stored by the setters, so those setters must run before the
        // dialog is first shown.
        initView(getContext());
    }

    private void initView(Context context) {
        mTitleTv = findViewById(R.id.tv_title);
        mCloseIv = findViewById(R.id.iv_close);
        mRefreshLayout = findViewById(R.id.ahrefresh);
        // Pull-to-refresh is turned off, so the layout serves only as the list host.
        mRefreshLayout.setEnabled(false);
        mAllCb = findViewById(R.id.cb_check_all);
        mSubmit = findViewById(R.id.tv_submit);
        //不支持全选。
        mAllCb.setVisibility(View.GONE);
        // A tap stores the position, then rebinds every row so that at most one check box is
        // checked, then updates the submit button.
        mAdapter = new ItemSelectAdapter(context, new ItemSelectInterface() {
            @Override
            public void setCurrentSelectPosition(int position) {
                mCurrentSelectPosition = position;
                mAdapter.notifyDataSetChanged();
                setSubmitEnable();
            }

            @Override
            public int getCurrentSelectedPosition() {
                return mCurrentSelectPosition;
            }

            @Override
            public int getCheckBoxBgRes() {
                return mCheckSelectorBgRes;
            }
        });
        mRefreshLayout.setAdapter(mAdapter);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed, and its tagged requests cancelled, before the listener
                // runs.
                dismiss();
                if (mOnSubmitListener != null) {
                    // This is reached only while the button is enabled, and setSubmitEnable
                    // enables it only for a position of 0 or more, so getSelected gets a real
                    // index.
                    mOnSubmitListener.submit(getSelected());
                }
            }
        });
        if (!ATCEmptyUtil.isEmpty(btnText)) {
            mSubmit.setText(btnText);
        }
        if (!ATCEmptyUtil.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        if (!ATCEmptyUtil.isEmpty(mShowData)) {
            mAdapter.setItems(mShowData);
        }
        // Starting with no choice leaves submit gray and disabled until a row is tapped.
        mCurrentSelectPosition = -1;
        setSubmitEnable();
        // This runs last, after the adapter and button are ready; the base version does nothing.
        requestData();
    }

    private ISelectedBean getSelected() {
        return mShowData.get(mCurrentSelectPosition);
    }

    protected void requestData() {
    }

    private void setSubmitEnable() {
        // The padding is 15dp in pixels. It is applied after the background because
        // setBackgroundResource can reset the view's padding.
        int padding = UIUtils.dip2px(getContext(), 15);
        if (mCurrentSelectPosition >= 0) {
            mSubmit.setEnabled(true);
            mSubmit.setBackgroundResource(R.drawable.btn_login_blue_selector);
        } else {
            mSubmit.setBackgroundResource(R.drawable.bg_rounded_corner_gray);
            mSubmit.setEnabled(false);
        }
        mSubmit.setPadding(padding, padding, padding, padding);
    }

    /**
     * This only stores the list, so calling it after the first show doesn't change the rows.
     */
    public void setShowData(List<? extends ISelectedBean> mShowData) {
        this.mShowData = mShowData;
    }

    /**
     * This overload of Dialog.setTitle only stores the text for the custom title view; an empty or
     * null title leaves the layout's text.
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setOnSubmitListener(OnSubmitListener mOnSubmitListener) {
        this.mOnSubmitListener = mOnSubmitListener;
    }

    /**
     * An empty or null value keeps the layout's button text.
     */
    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    @Override
    public void dismiss() {
        // Tagged requests are cancelled on every dismiss path, whether from the close icon, submit
        // or an outside call.
        HttpUtil.cancel(TAG);
        super.dismiss();
    }

    public void setCheckSelectorBgRes(@DrawableRes int res) {
        mCheckSelectorBgRes = res;
    }

    /**
     * This replaces only the height set in the constructor; pass pixels or a LayoutParams
     * constant.
     */
    public void setDialogHeight(int height) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = height;
        getWindow().setAttributes(attributes);
    }

    public interface OnSubmitListener {
        void submit(ISelectedBean iSelectedBean);
    }

    /**
     * The delegate uses these callbacks to read and change the dialog's selection and its check
     * icon.
     */
    public interface ItemSelectInterface {

        void setCurrentSelectPosition(int position);

        int getCurrentSelectedPosition();

        int getCheckBoxBgRes();
    }
}
