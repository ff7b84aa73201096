/*
 * Builds a fixed-width alert dialog that works in one of two modes: a message mode with a title, a
 * message and up to two buttons, or a menu mode that lists clickable text rows. The constructors
 * inflate one layout holding both modes and show the message mode; setMenuItem switches to the
 * menu. The button setters style each button based on whether the other one is already visible, so
 * their call order decides the backgrounds. The static show helpers check that the context can
 * host a dialog, configure a new instance and show it.
 */
package com.melrilio.atcvideokit.view.alert;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.melrilio.atcvideokit.R;

public class AHCustomDialog extends AHNightModeDialog {
    LinearLayout mDialogLayout;
    LinearLayout mDialogMenu;
    TextView mLeftBtn;
    TextView mRightBtn;
    TextView mMessage;
    TextView mTitle;
    /**
     * Caller callbacks run by the fixed button handlers from setBtnClick; either may be null, in
     * which case a click only dismisses.
     */
    View.OnClickListener okBtnClickListener;
    View.OnClickListener cancelBtnClickListener;
    LinearLayout mainView;
    Context context;
    /**
     * Set by setMenuItem and read when a menu row is clicked.
     */
    MenuDialogOnClickListener mMenuClickListener;

    public AHCustomDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        init();
    }

    public AHCustomDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.context = context;
        init();
    }

    /**
     * Looks up the child views before setContentView, which the base class overrides to wrap the
     * layout in its night-mode frame. It then sizes the window and starts in message mode.
     */
    private void init() {
        mainView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ahlib_common_layout_dialog, mRootView, false);
        mDialogLayout = mainView.findViewById(R.id.dialog_1);
        mDialogMenu = mainView.findViewById(R.id.dialog_2);

        mLeftBtn = mainView.findViewById(R.id.leftBtn);
        mRightBtn = mainView.findViewById(R.id.rightBtn);
        mMessage = mainView.findViewById(R.id.message);
        mTitle = mainView.findViewById(R.id.title);
        setContentView(mainView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fixed width of 240dp for every instance; the height follows the content.
        lp.width = ScreenUtils.dpToPxInt(context, 240);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // Handlers are attached once here and read the listener fields when clicked, so listeners
        // set later still take effect.
        setBtnClick();
        mDialogLayout.setVisibility(View.VISIBLE);
        mDialogMenu.setVisibility(View.GONE);
    }

    private void setBtnClick() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is dismissed before the caller's callback runs, so a callback that
                // shows another dialog opens it after this one is dismissed.
                dismiss();
                if (cancelBtnClickListener != null) {
                    cancelBtnClickListener.onClick(arg0);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
                if (okBtnClickListener != null)
                    okBtnClickListener.onClick(arg0);
            }
        });
    }

    /**
     * Replaces everything inside content_layout with the given view. A null view or a layout
     * without content_layout leaves it unchanged.
     */
    public AHCustomDialog setMessageContentView(View view) {
        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
        if (layout != null && view != null) {
            layout.removeAllViews();
            layout.addView(view);
        }
        return this;
    }

    /**
     * Copies the title's color, size and typeface onto the message and adds 20dp of space above
     * and below it.
     */
    public AHCustomDialog applyTitleStyleToMessage() {
        mMessage.setTextColor(mTitle.getTextColors());
        // getTextSize returns pixels, so the size is set in PX units to avoid scaling it a second
        // time.
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitle.getTextSize());
        mMessage.setTypeface(mTitle.getTypeface());
        // The cast assumes the message's parent gives it margin-capable layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mMessage.getLayoutParams();
        lp.topMargin = ScreenUtils.dpToPxInt(context, 20);
        lp.bottomMargin = ScreenUtils.dpToPxInt(context, 20);
        mMessage.setLayoutParams(lp);
        return this;
    }

    public AHCustomDialog setMessage(String message) {
        mMessage.setText(message);
        // Line count is only known after layout, so the check is posted to run later. A message
        // that wraps to more than one line is centered, and this also replaces any gravity set
        // through setGravity before that point.
        mMessage.post(new Runnable() {
            @Override
            public void run() {
                if (mMessage.getLineCount() > 1) {
                    mMessage.setGravity(Gravity.CENTER);
                }
            }
        });
        return this;
    }

    /**
     * Applies the gravity to both the message text and content_layout, so a view added with
     * setMessageContentView is placed the same way.
     */
    public AHCustomDialog setGravity(int gravity) {
        mMessage.setGravity(gravity);
        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
        if (layout != null) {
            layout.setGravity(gravity);
        }
        return this;
    }

    /**
     * Always makes the left button visible; an empty label keeps the layout's default text. Not
     * chainable, unlike the message setters.
     */
    public void setCancelBtnOnClickListener(String leftStr, final View.OnClickListener listener) {
        cancelBtnClickListener = listener;
        mLeftBtn.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(leftStr))
            mLeftBtn.setText(leftStr);
        // If the OK button is already shown, both buttons take the split left and right
        // backgrounds and the divider appears. Otherwise the left button takes the single-button
        // background. For example, showOKAndCancelDialog sets OK first, then this branch restyles
        // both buttons.
        if (mRightBtn.getVisibility() == View.VISIBLE) {
            mainView.findViewById(R.id.btn_center_line).setVisibility(View.VISIBLE);
            mLeftBtn.setBackgroundResource(R.drawable.ahlib_common_bg_dialog_left_btn);
            mRightBtn.setBackgroundResource(R.drawable.ahlib_common_bg_dialog_right_btn);
        } else {
            mLeftBtn.setBackgroundResource(R.drawable.ahlib_common_bg_dialog_ok_btn);
        }
    }

    /**
     * Mirror of setCancelBtnOnClickListener for the right button; whichever of the two is called
     * second applies the split styling.
     */
    public void setOkBtnOnClickListener(String rightStr, final View.OnClickListener listener) {
        okBtnClickListener = listener;
        mRightBtn.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(rightStr))
            mRightBtn.setText(rightStr);
        if (mLeftBtn.getVisibility() == View.VISIBLE) {
            mainView.findViewById(R.id.btn_center_line).setVisibility(View.VISIBLE);
            mLeftBtn.setBackgroundResource(R.drawable.ahlib_common_bg_dialog_left_btn);
            mRightBtn.setBackgroundResource(R.drawable.ahlib_common_bg_dialog_right_btn);
        } else {
            mRightBtn.setBackgroundResource(R.drawable.ahlib_common_bg_dialog_ok_btn);
        }

    }

    /**
     * Showing the title is tied to setting it; the static helpers skip this call for an empty
     * title.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the message section and adds one inflated row per string. A null array gives zero
     * rows, which leaves the menu empty. Rows are appended, so a second call adds to the rows
     * already there.
     */
    public void setMenuItem(String[] array, MenuDialogOnClickListener listener) {
        mDialogLayout.setVisibility(View.GONE);
        mDialogMenu.setVisibility(View.VISIBLE);
        mMenuClickListener = listener;
        int length = null == array ? 0 : array.length;
        for (int i = 0; i < length; i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.ahlib_common_menu_dialog_item, mDialogMenu, false);
            item.setText(array[i]);
            // The row index is stored as the tag and read back in the click handler as the
            // position.
            item.setTag(i);
            // Background by position: one row uses the single background. With three rows, they
            // get start, middle and end.
            if (i == 0 && length == 1) {
                item.setBackgroundResource(R.drawable.ahlib_common_menu_dialog_only_one_bg);
            } else if (i == 0) {
                item.setBackgroundResource(R.drawable.ahlib_common_menu_dialog_bg_start);
            } else if (i == length - 1) {
                item.setBackgroundResource(R.drawable.ahlib_common_menu_dialog_bg_end);
            } else {
                item.setBackgroundResource(R.drawable.ahlib_common_menu_dialog_bg);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any row click dismisses first, then reports the row text and index; the
                    // tag's string form is parsed back into an int.
                    AHCustomDialog.this.dismiss();
                    if (mMenuClickListener != null) {
                        TextView textView = (TextView) v;
                        mMenuClickListener.onMenuItemClick(textView.getText().toString(), Integer.valueOf(String.valueOf(textView.getTag())));
                    }
                }
            });
            mDialogMenu.addView(item);
        }
    }

    /**
     * Same as the base version, except the night foreground is a dialog-shaped drawable rather
     * than the plain mask color.
     */
    @Override
    protected void skinChange() {
        if (mRootView == null) {
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        }
        if (isNightMode()) {
            mRootView.setForeground(getContext().getResources().getDrawable(R.drawable.ahlib_common_night_bg_dialog));
        } else {
            mRootView.setForeground(getContext().getResources().getDrawable(android.R.color.transparent));
        }
    }

    /**
     * Returns null without creating a dialog when the context cannot host one. Otherwise it
     * returns the shown dialog with only the right button.
     */
    public static AHCustomDialog showOKDialog(Context context, String title, String message, String okBtnName, final View.OnClickListener listener) {
        if (!isContextAvailable(context)) {
            return null;
        }
        AHCustomDialog dialog = new AHCustomDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setOkBtnOnClickListener(okBtnName, listener);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    /**
     * Like showOKDialog, but with only the left button.
     */
    public static AHCustomDialog showCancelDialog(Context context, String title, String message, String cancelBtnName, final View.OnClickListener listener) {
        if (!isContextAvailable(context)) {
            return null;
        }
        AHCustomDialog dialog = new AHCustomDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setCancelBtnOnClickListener(cancelBtnName, listener);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button variant: the first listener goes to the right (OK) button and listener1 to the
     * left (cancel) button.
     */
    public static AHCustomDialog showOKAndCancelDialog(Context context, String title, String message, String okBtnName, final View.OnClickListener listener,
                                                       String cancelBtnName, final View.OnClickListener listener1) {
        if (!isContextAvailable(context)) {
            return null;
        }
        AHCustomDialog dialog = new AHCustomDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setOkBtnOnClickListener(okBtnName, listener);
        dialog.setCancelBtnOnClickListener(cancelBtnName, listener1);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a menu-mode dialog; the message section stays hidden.
     */
    public static AHCustomDialog showMenuDialog(Context context, String[] array, MenuDialogOnClickListener listener) {
        if (!isContextAvailable(context)) {
            return null;
        }
        AHCustomDialog dialog = new AHCustomDialog(context);
        dialog.setMenuItem(array, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Null contexts are rejected, and so are Activities that are finishing. Any other non-null
     * context is accepted.
     */
    private static boolean isContextAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            return !(context instanceof Activity) || !((Activity) context).isFinishing();
        }
    }

    /**
     * Receives the clicked row's text and its zero-based index in the array passed to setMenuItem.
     */
    public interface MenuDialogOnClickListener {
        void onMenuItemClick(String item, int position);
    }

    /**
     * Returns the inflated layout itself, not the night-mode frame that wraps it.
     */
    public View getContentView() {
        return mainView;
    }

    public TextView getLeftBtn() {
        return mLeftBtn;
    }

    public TextView getRightBtn() {
        return mRightBtn;
    }

    public TextView getMessageView() {
        return mMessage;
    }

    public TextView getTitleView() {
        return mTitle;
    }
}
