/*
 * Shows a small blocking progress dialog: either an indeterminate ProgressBar or a round view that
 * shows a set progress value, above an optional message. The window height is fixed at 100dp, and
 * setMessage widens the window for long text by measuring the message. The static show overloads
 * return null and show nothing when the context is null, the message is null or a string resource
 * cannot be found.
 */
package com.melrilio.atcvideokit.view.alert;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.melrilio.ahuikit.AHRoundProgressView;
import com.melrilio.atcvideokit.R;

public class AHCustomProgressDialog extends AHNightModeDialog {
    ProgressBar progressBar;
    AHRoundProgressView roundProgressView;
    View mainView;
    Context context;

    public AHCustomProgressDialog(Context context) {
        super(context, R.style.progress_dialog);
        this.context = context;
        init();
    }

    public AHCustomProgressDialog(Context context, int theme) {
        super(context, R.style.progress_dialog);
        this.context = context;
        init();
    }

    /**
     * Creates the view before calling setContentView so the base class can wrap it. It then
     * applies the default 100dp by 100dp window size.
     */
    private void init() {
        mainView = LayoutInflater.from(context).inflate(R.layout.ahlib_common_layout_progress_dialog, null);
        progressBar = mainView.findViewById(R.id.loading_image);
        roundProgressView = mainView.findViewById(R.id.loading_progress_view);
        setContentView(mainView);
        setWindowAttr(0, 0);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Width is the larger of 100dp and messageW, and the height is always the 100dp default. For
     * example, at a density of 2, a messageW of 230px beats the 200px default.
     */
    private void setWindowAttr(int messageW, int messageH) {
        Window dialogWindow = getWindow();
        int defaultWidth = ScreenUtils.dpToPxInt(context, 100);
        int width = Math.max(defaultWidth, messageW);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = defaultWidth;
        dialogWindow.setAttributes(lp);
    }

    /**
     * True shows the round progress view and false shows the indeterminate bar. Only one of the
     * two is visible afterwards.
     */
    public void showProgressView(boolean isNew) {
        if (roundProgressView == null || progressBar == null) {
            return;
        }
        if (isNew) {
            roundProgressView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            roundProgressView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the round view takes a value, so this has no visible effect while the indeterminate bar
     * is shown.
     */
    public void setProgress(int progress) {
        if (roundProgressView != null) {
            roundProgressView.setProgress(progress);
        }
    }

    /**
     * The message is measured at the font03 dimension, and the window width becomes 40dp plus half
     * the text width. For example, at a density of 2, 300px of text gives 80 + 150 = 230px. An
     * empty message sets the text but keeps the current size.
     */
    public AHCustomProgressDialog setMessage(String message) {
        TextView textView = mainView.findViewById(R.id.message);
        if (textView != null) {
            textView.setText(message);
            if (!TextUtils.isEmpty(message)) {
                Rect bounds = new Rect();
                TextPaint textPaint = textView.getPaint();
                // This changes the TextView's own paint, so the text is also drawn at this size.
                textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.ahlib_common_font03));
                textPaint.getTextBounds(message, 0, message.length(), bounds);
                int defaultPadding = ScreenUtils.dpToPxInt(context, 40);
                setWindowAttr((int) (defaultPadding + bounds.width() / 2.0f), 0);
            }
        }
        return this;
    }

    /**
     * A null message returns null, while an empty one still shows a dialog with no resizing.
     */
    public static AHCustomProgressDialog show(Context context, int theme, String message) {
        AHCustomProgressDialog dialog = null;
        if (context == null) {
            return dialog;
        }

        if (message == null) {
            return dialog;
        }

        dialog = new AHCustomProgressDialog(context, theme);
        dialog.setMessage(message);
        dialog.show();

        return dialog;
    }

    public static AHCustomProgressDialog show(Context context, int theme, int messageId) {
        AHCustomProgressDialog dialog = null;
        if (context == null) {
            return dialog;
        }

        // A missing string resource is caught and printed, and the method returns null without
        // showing anything.
        try {
            String message = context.getString(messageId);
            dialog = show(context, theme, message);
        } catch (Resources.NotFoundException notfound) {
            notfound.printStackTrace();
            return dialog;
        }
        return dialog;
    }

    /**
     * Same as the theme overload but uses the default constructor.
     */
    public static AHCustomProgressDialog show(Context context, String message) {
        AHCustomProgressDialog dialog = null;
        if (context == null) {
            return dialog;
        }

        if (message == null) {
            return dialog;
        }

        dialog = new AHCustomProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();

        return dialog;
    }

    public static AHCustomProgressDialog show(Context context, int messageId) {
        AHCustomProgressDialog dialog = null;
        if (context == null) {
            return dialog;
        }

        try {
            String message = context.getString(messageId);
            dialog = show(context, message);
        } catch (Resources.NotFoundException notfound) {
            notfound.printStackTrace();
            return dialog;
        }
        return dialog;
    }

    /**
     * Uses the dialog-shaped night drawable instead of the base class's mask color.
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
}
