/*
 * Shows a non-cancelable custom alert with an optional top icon, a title, a plain or HTML message
 * and a row or column of text buttons built at runtime. Setters can run before the dialog is
 * created, because each one stores its value in a field and touches a view only if that view
 * already exists. onCreate inflates the layout, and initView then replays every stored field onto
 * the views. The nested Build collects options and create() passes them to those setters in one
 * pass. A button click reports its index and label to AHAlertDialogListener and can then dismiss
 * the dialog.
 */
package com.melrilio.ahuikit.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * AlertDialog
 * eg：
 * <p/>
 * AHAlertDialog mAHAlertDialog = new AHAlertDialog.Build(this)
 * .setTitle("标题")
 * .setTitleVisibility(View.VISIBLE)
 * .setMessage("Html")
 * .addButtons(buttons)
 * .setButtonOrientation(AHAlertDialog.Orientation.BUTTON_HORIZONTAL)
 * .setAutoClickDismiss(false)//默认为true, 点击后自动dismiss
 * .setOnItemClickListener(new AHAlertDialog.AHAlertDialogListener() {
 * @Override public void onItemClickListener(int tag, String text) {
 * <p/>
 * }
 * }).create();
 * mAHAlertDialog.show();
 */
public class AHAlertDialog extends AlertDialog {

    private final int TITLE_MAX_LENGTH = 10;

    private ImageView mTopIconIv;
    @android.support.annotation.DrawableRes
    private int mTopResId;
    private TextView mTitleTV;
    private String mTitle;
    private int mTitleVisible = View.VISIBLE;
    private LinearLayout mBottomLL;
    private TextView mMessageTV;
    private CharSequence mMessageStr;
    private int mMessageGravity;
    private List<String> mButtons;
    private AHAlertDialogListener mAHAlertDialogListener;
    /**
     * False on a dialog built directly. Build passes true unless setAutoClickDismiss(false) is
     * called.
     */
    private boolean isAutoClickDismiss;
    /**
     * Read only in initButton and createButton, so a change after onCreate has no effect on
     * buttons already built.
     */
    @Orientation
    private int buttonOrientation = Orientation.BUTTON_HORIZONTAL; //默认横向布局


    /**
     * tag is the zero-based position of the clicked label in the button list, and text is that
     * button's current label.
     */
    public interface AHAlertDialogListener {
        void onItemClickListener(int tag, String text);
    }

    public AHAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ah_alert);
        // With this, the back key and outside touches do not close the dialog. It closes only
        // through an auto-dismiss click or an explicit dismiss() call.
        setCancelable(false);

        initView();
    }

    private void initView() {
        mTopIconIv = (ImageView) findViewById(R.id.dialog_ah_alert_top_icon);
        mTitleTV = (TextView) findViewById(R.id.dialog_ah_alert_titleTV);
        mBottomLL = (LinearLayout) findViewById(R.id.dialog_ah_alert_bottomLL);
        mMessageTV = (TextView) findViewById(R.id.dialog_ah_alert_messageTV);

        // The views were null until the lookups above, so this replays the values that setters
        // stored earlier. Without it, anything set through Build before show() would never appear.
        setTopIcon(mTopResId);
        setTitle(mTitle);
        setTitleVisibility(mTitleVisible);
        setMessage(mMessageStr, mMessageGravity);
        initButton();
    }

    private void initButton() {

        // A null list leaves the bottom container without buttons or dividers. An empty list gives
        // the same result through the loop below.
        if (null == mButtons) return;

        if (buttonOrientation == Orientation.BUTTON_HORIZONTAL) {
            //横向

            mBottomLL.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            //竖向

            mBottomLL.setOrientation(LinearLayout.VERTICAL);
        }

        // Children go in order. For example, three horizontal buttons produce button 0, divider,
        // button 1, divider, button 2: five children in all.
        for (int i = 0; i < mButtons.size(); i++) {
            addBottomView(createButton(mButtons, i, buttonOrientation));
            // A divider goes only between neighbouring buttons, never after the last one.
            if (i < mButtons.size() - 1) {
                if (buttonOrientation == Orientation.BUTTON_HORIZONTAL) {
                    // A horizontal row needs vertical 0.5dp lines, and a column needs horizontal
                    // ones.
                    addBottomView(creatLineV());

                } else {
                    addBottomView(creatLineH());
                }
            }

        }
    }

    /**
     * Private, so outside code sets this only through Build.
     */
    private void setAutoClickDismiss(boolean autoClickDismiss) {
        isAutoClickDismiss = autoClickDismiss;
    }

    public void setTopIcon(@android.support.annotation.DrawableRes int topResId) {
        // A resource id of 0 means no icon. Only a non-zero id makes the icon view visible, and
        // neither branch hides the icon.
        if (mTopIconIv != null && topResId != 0) {
            mTopIconIv.setImageResource(topResId);
            mTopIconIv.setVisibility(View.VISIBLE);
        }
        this.mTopResId = topResId;
    }

    public void setTitle(String mTitle) {
        // Keeps only the first 10 characters. For example, a 14-character title shows only its
        // first 10.
        if (mTitle != null && mTitle.length() > 10) {
            mTitle = mTitle.substring(0, 10);
        }
        this.mTitle = mTitle;
        // A null title leaves the text view's current text as it is.
        if (mTitleTV != null && mTitle != null) {
            mTitleTV.setText(mTitle);
        }
    }

    public void setTitleVisibility(int visibility) {
        mTitleVisible = visibility;
        if (mTitleTV != null) {
            mTitleTV.setVisibility(mTitleVisible);
        }
    }

    /**
     * 默认左对齐
     */
    @Override
    public void setMessage(CharSequence message) {
        setMessage(message, Gravity.LEFT);
    }

    /**
     * Stores the message and its gravity before the view exists, and initView applies them later.
     * The one-argument overload always passes Gravity.LEFT.
     */
    public void setMessage(CharSequence message, int gravity) {
        mMessageStr = message;
        mMessageGravity = gravity;
        if (mMessageTV != null) {
            // Null and "" both hide the message view and widen the title's margins, so the title
            // alone fills the space.
            if (TextUtils.isEmpty(mMessageStr)) {
                mMessageTV.setVisibility(View.GONE);
                updateTitlePadding();
            } else {
                mMessageTV.setVisibility(View.VISIBLE);
                mMessageTV.setGravity(gravity);
                // Only text that begins with exactly "<html>" (lower case, no leading space) goes
                // through Html.fromHtml. Anything else is shown verbatim, and any CharSequence
                // styling is kept.
                if (mMessageStr.toString().startsWith("<html>")) {
                    mMessageTV.setText(Html.fromHtml(mMessageStr.toString()));
                } else {
                    mMessageTV.setText(mMessageStr);
                }
            }
        }
    }

    /**
     * Called only when the message is hidden. It sets a 15dp top and bottom margin on the title,
     * and only if the title sits in a LinearLayout.
     */
    private void updateTitlePadding() {
        if (mTitleTV != null && mTitleTV.getLayoutParams() != null && mTitleTV.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) mTitleTV.getLayoutParams();
            ll_params.topMargin = UIUtil.dip2px(15f);
            ll_params.bottomMargin = UIUtil.dip2px(15f);
        }

    }

    private void addBottomView(View view) {
        if (null == view) return;
        mBottomLL.addView(view);
    }

    private TextView createButton(final List<String> btnStr, int i, @Orientation int orientation) {
        TextView tv = new TextView(getContext());
        // Full width and a fixed 48dp height. A weight of 1 on every button splits the row or
        // column space among them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(48f));
        layoutParams.weight = 1;
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(layoutParams);
        tv.setText(btnStr.get(i));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The index stored here is what the click listener reads back and passes as tag.
        tv.setTag(i);

        // The primary colour goes to the first button in a vertical list or the last in a
        // horizontal row. For example, with three horizontal buttons only index 2 gets it.
        if ((i == 0 && orientation == Orientation.BUTTON_VERTICAL) || (i == btnStr.size() - 1 && orientation == Orientation.BUTTON_HORIZONTAL)) {
            //主要按钮
            tv.setTextColor(UCUIResUtil.getAttrColorStateList(getContext(), R.attr.ucui_ahalertdialog_last_text_color));
        } else {
            tv.setTextColor(getContext().getResources().getColorStateList(R.color.text_black_gray_selector));
        }

        tv.setBackgroundResource(R.drawable.btn_white_gray_selector);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before any auto-dismiss. So inside the callback the dialog is
                // still showing, and it may call dismiss() itself.
                if (null != mAHAlertDialogListener) {
                    TextView tv = (TextView) v;
                    mAHAlertDialogListener.onItemClickListener((Integer) v.getTag(), tv.getText().toString());
                }
                if (isAutoClickDismiss) dismiss();
            }
        });
        return tv;
    }

    private View creatLineH() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(0.5f)));
        view.setBackgroundColor(getContext().getResources().getColor(R.color.ColorLine));
        return view;
    }

    private View creatLineV() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(UIUtil.dip2px(0.5f), LinearLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getContext().getResources().getColor(R.color.ColorLine));
        return view;
    }

    public void setButtons(List<String> buttons) {
        mButtons = buttons;
    }

    public void setAHAlertDialogListener(AHAlertDialogListener listener) {
        mAHAlertDialogListener = listener;
    }

    public void setButtonOrientation(@Orientation int orientation) {
        this.buttonOrientation = orientation;
    }

    // 定义此注解，限定设置按钮排列方式必须为其中的value
    @android.support.annotation.IntDef(value = {Orientation.BUTTON_HORIZONTAL,
            Orientation.BUTTON_VERTICAL})
    public @interface Orientation {
        // Only these two values are allowed by the IntDef check. initButton treats any value other
        // than BUTTON_HORIZONTAL as vertical.
        int BUTTON_HORIZONTAL = 2;
        int BUTTON_VERTICAL = 1;
    }

    //builder创建Dialog
    public static class Build {
        protected Context context;
        protected String title;
        @android.support.annotation.DrawableRes
        protected int topIconResId;
        private int visibility;
        private CharSequence message;
        protected int buttonOrientation;
        private List<String> buttons;
        private int messageGravity;
        private AHAlertDialog.AHAlertDialogListener aHAlertDialogListener;
        private boolean isAutoClickDismiss;

        /**
         * Default title visibility is VISIBLE, clicks auto-dismiss, and the message is left
         * aligned.
         */
        public Build(Context context) {
            this.context = context;
            visibility = View.VISIBLE;
            isAutoClickDismiss = true;
            messageGravity = Gravity.LEFT;
        }

        /**
         * 设置设置点击Item后是否关闭dialog
         */
        public AHAlertDialog.Build setAutoClickDismiss(boolean b) {
            this.isAutoClickDismiss = b;
            return this;
        }

        /**
         * 设置标题上方icon
         */
        public AHAlertDialog.Build setTopIcon(@android.support.annotation.DrawableRes int id) {
            this.topIconResId = id;
            return this;
        }

        /**
         * 设置标题
         */
        public AHAlertDialog.Build setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置标题可见性
         */
        public AHAlertDialog.Build setTitleVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        /**
         * 设置消息内容，支持Html
         */
        public AHAlertDialog.Build setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 设置消息内容对齐方式
         */
        public AHAlertDialog.Build setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /**
         * 设置按钮的布局方向
         */
        public AHAlertDialog.Build setButtonOrientation(@AHAlertDialog.Orientation int orientation) {
            this.buttonOrientation = orientation;
            return this;
        }

        /**
         * 设置按钮
         */
        public AHAlertDialog.Build addButton(String buttonText) {
            // The list is created on first use. Repeated calls append in order, and that order
            // becomes each button's tag index.
            if (null == buttons) buttons = new ArrayList<>();
            this.buttons.add(buttonText);
            return this;
        }

        /**
         * 设置按钮
         */
        public AHAlertDialog.Build addButtons(List<String> buttonsText) {
            if (null == buttons) buttons = new ArrayList<>();
            // Appends after any buttons added earlier. A null argument makes ArrayList.addAll
            // throw NullPointerException.
            this.buttons.addAll(buttonsText);
            return this;
        }

        /**
         * 设置按钮点击监听
         */
        public AHAlertDialog.Build setOnItemClickListener(AHAlertDialogListener listener) {
            this.aHAlertDialogListener = listener;
            return this;
        }

        public AHAlertDialog create() {
            // The returned dialog is not shown. Its views are created only when show() triggers
            // onCreate, and that is why the setters below only store values.
            AHAlertDialog dialog = new AHAlertDialog(context);
            dialog.setTitle(title);
            dialog.setTopIcon(topIconResId);
            dialog.setTitleVisibility(visibility);
            dialog.setMessage(message, messageGravity);
            dialog.setButtonOrientation(buttonOrientation);
            // Passes the builder's own list, or null when no button was added.
            dialog.setButtons(buttons);
            dialog.setAHAlertDialogListener(aHAlertDialogListener);
            dialog.setAutoClickDismiss(isAutoClickDismiss);
            return dialog;
        }

    }
}
