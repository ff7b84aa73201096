/*
 * Builds a new Dialog on each show() from the texts given to the constructor, reports taps through
 * OnItemClickListener, and then closes itself. createContentView stacks the title, message,
 * buttons and an optional cancel row, and createButton ties each row to its position. show()
 * places the window according to the style and wires the cancel and dismiss callbacks. mCancelable
 * is read only inside show(), so setCancelable must come before it. The dismiss listener is read
 * when the dialog closes, so it may be set at any time.
 */
package com.melrilio.autotradercloud.widget.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of buttons shown as a bottom sheet (Style.ActionSheet) or as a centred alert
 * (Style.Alert). The title and message head the list. The destructive buttons (in red) come first,
 * then the other buttons; the listener gets their index in that order. The cancel button gets
 * position -1, and so does cancelling the dialog (back key, touch outside).
 */
public class AlertView {
    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCEL_POSITION = -1;

    private final Context mContext;
    private final String mTitle;
    private final String mMsg;
    private final String mCancel;
    private final List<String> mDestructive = new ArrayList<>();
    private final List<String> mOthers = new ArrayList<>();
    private final Style mStyle;
    private final OnItemClickListener mOnItemClickListener;
    private OnDismissListener mOnDismissListener;
    private Dialog mDialog;
    private boolean mCancelable = true;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        mTitle = title;
        mMsg = msg;
        mCancel = cancel;
        // A null array counts as empty, and items keep their array order, which fixes their
        // listener positions.
        if (destructive != null) {
            for (String s : destructive) {
                mDestructive.add(s);
            }
        }
        if (others != null) {
            for (String s : others) {
                mOthers.add(s);
            }
        }
        mContext = context;
        // A null style gives a centred alert.
        mStyle = style == null ? Style.Alert : style;
        mOnItemClickListener = onItemClickListener;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public AlertView setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        // A second show() while the dialog is visible does nothing, so one AlertView never stacks
        // two dialogs.
        if (isShowing()) {
            return;
        }
        mDialog = new Dialog(mContext, R.style.dialogNoTitle);
        mDialog.setContentView(createContentView());
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCancelable);
        // The back key or a touch outside (only when cancelable) cancels the dialog, and the
        // listener then gets CANCEL_POSITION, the same as the cancel button. A button tap calls
        // dismiss(), not cancel, so it does not also trigger this.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(AlertView.this, CANCEL_POSITION);
                }
            }
        });
        // Runs for every way the dialog closes (a button, cancel or dismiss()), after any item
        // callback.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(AlertView.this);
                }
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (mStyle == Style.ActionSheet) {
                params.gravity = Gravity.BOTTOM;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setWindowAnimations(R.style.dialogWindowAnim);
            } else {
                params.gravity = Gravity.CENTER;
                // The alert takes four fifths of the screen width: on a 1080-pixel-wide display
                // that is 1080 * 4 / 5 = 864 pixels.
                params.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // A null or empty title or message adds no row.
        if (mTitle != null && mTitle.length() > 0) {
            TextView title = createItem(mTitle, R.color.ColorGray1, 17);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            root.addView(title);
        }
        if (mMsg != null && mMsg.length() > 0) {
            root.addView(createItem(mMsg, R.color.ColorGray2, 14));
        }
        // One counter runs across both lists. With two destructive and three other buttons, the
        // destructive ones report 0 and 1 and the others 2, 3 and 4.
        int position = 0;
        for (String s : mDestructive) {
            root.addView(createButton(s, R.color.ColorRed, position++));
        }
        for (String s : mOthers) {
            root.addView(createButton(s, R.color.ColorGray1, position++));
        }
        // A null cancel text means no cancel row, but the dialog can still be cancelled by the
        // back key or an outside touch when it is cancelable.
        if (mCancel != null) {
            View gap = new View(mContext);
            gap.setBackgroundColor(mContext.getResources().getColor(R.color.ColorBackground));
            // An 8 dp grey gap sets the cancel row apart; at density 3.0 that is 24 pixels.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    mContext.getResources().getDisplayMetrics());
            root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            root.addView(createButton(mCancel, R.color.ColorGray2, CANCEL_POSITION));
        }
        return root;
    }

    /**
     * Every row, plain text or button, is a full-width centred TextView with 15 dp padding on all
     * sides.
     */
    private TextView createItem(String text, int colorRes, int textSizeSp) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mContext.getResources().getColor(colorRes));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                mContext.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Buttons differ from plain rows only by their 16 sp size and the click handler. The listener
     * runs before dismiss(), so isShowing() is still true inside it.
     */
    private TextView createButton(String text, int colorRes, final int position) {
        TextView tv = createItem(text, colorRes, 16);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        return tv;
    }
}
