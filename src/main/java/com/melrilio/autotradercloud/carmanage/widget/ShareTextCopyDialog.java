/*
 * Builds a car's share text when the dialog is created and lets the user copy it. The constructor
 * sets up a full-width window anchored to the bottom and stores the car, the source and two flags.
 * onCreate binds the views and fills the text through buildShareText. Copy puts non-empty text on
 * the clipboard, closes the dialog and then calls the listener with the text, even when the text
 * is empty. Close only dismisses.
 */
package com.melrilio.autotradercloud.carmanage.widget;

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
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.StringFormatUtils;

/**
 * Bottom dialog with the share text of a car (name, price, registration, mileage and, when asked,
 * the adviser's contact). Copy puts the text on the clipboard and hands it to the listener, which
 * then shares the pictures.
 */
public class ShareTextCopyDialog extends Dialog {

    protected Context mContext;
    private TextView mTextDesc;
    private final CarInfoBean mCarInfoBean;
    /**
     * Where the share starts: 0 collage, 2 templates, 3 poster.
     */
    private final int mSource;
    /**
     * Adds the adviser's contact line when the stored user has a mobile.
     */
    private final boolean mShowSaler;
    /**
     * Chooses CarModel.getFuzzyPrice over the exact formatted price.
     */
    private final boolean mFuzzyPrice;
    /**
     * Optional, and can be set any time before copy is tapped.
     */
    private OnTextCopyListener mTexCopyListener;

    public ShareTextCopyDialog(@NonNull Context context, CarInfoBean carInfoBean, int source, boolean showSaler, boolean fuzzyPrice) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_share_text_copy);
        // getWindow may return null, so the layout is only adjusted when a window exists.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim2);
        }
        setCanceledOnTouchOutside(true);
        mContext = context;
        mCarInfoBean = carInfoBean;
        mSource = source;
        mShowSaler = showSaler;
        mFuzzyPrice = fuzzyPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView closeIv = findViewById(R.id.iv_close);
        mTextDesc = findViewById(R.id.tv_desc);
        TextView copyTv = findViewById(R.id.tv_copy);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text on screen, so exactly what the user sees is copied.
                String desc = mTextDesc.getText().toString();
                if (!EmptyUtil.isEmpty(desc)) {
                    IntentUtils.copyToClipboard(mContext, desc);
                    ToastUtil.show("复制成功");
                }
                // Dismiss runs first. The listener is still called afterwards, with an empty
                // string if there was no text.
                dismiss();
                if (mTexCopyListener != null) {
                    mTexCopyListener.onTextCopy(desc);
                }
            }
        });
        mTextDesc.setText(buildShareText());
    }

    private String buildShareText() {
        // A missing car gives empty text, and copy then skips the clipboard and the toast.
        if (mCarInfoBean == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (!EmptyUtil.isEmpty(mCarInfoBean.carname)) {
            text.append("【车型】").append(mCarInfoBean.carname).append("\n");
        }
        String price = mFuzzyPrice ? CarModel.getFuzzyPrice(mCarInfoBean.price) : StringFormatUtils.moneyFormat(mCarInfoBean.price);
        // The price line is always present: whatever string the chosen formatter returns, followed
        // by 万.
        text.append("【售价】").append(price).append("万").append("\n");
        if (!EmptyUtil.isEmpty(mCarInfoBean.registedate)) {
            text.append("【上牌】").append(mCarInfoBean.registedate).append("\n");
        }
        // No newline follows the mileage, so the contact line adds its own leading newline.
        text.append("【里程】").append(NumberUtils.formatUnitNumber(String.valueOf(mCarInfoBean.mileage), false, true, 2)).append("万公里");
        if (mShowSaler) {
            UserBean user = UserModel.getUserInfo();
            // The contact line needs a mobile. A missing nickname drops only the name and its
            // trailing space.
            if (user != null && !EmptyUtil.isEmpty(user.mobile)) {
                text.append("\n").append("【联系方式】").append(EmptyUtil.isEmpty(user.nickname) ? "" : user.nickname + " ").append(user.mobile);
            }
        }
        return text.toString();
    }

    public void setOnTexCopyListener(OnTextCopyListener listener) {
        mTexCopyListener = listener;
    }

    /**
     * 复制文本监听
     */
    public interface OnTextCopyListener {
        /**
         * @param text 复制的文本
         */
        void onTextCopy(String text);
    }
}
