/*
 * Dialog that shows an optional text above a vertical stack of buttons built from strings, then a
 * Cancel button, with a thin divider above each button. The setters only store the content, button
 * texts and listener, and onCreate reads them once to build the views, so they must be set before
 * the first show. A click reports the button and its index among the non-empty texts, or -1 for
 * Cancel. Every button dismisses the dialog.
 */
package com.melrilio.autotradercloud.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

public class ATCVerticalButtonsDialog extends Dialog {

    private OnButtonClickListener mButtonListener;
    
    private LinearLayout mRootView;
    private TextView mTvContent;
    
    private String mContent;
    private String[] mButtonTexts;

    private Context mContext;

    public ATCVerticalButtonsDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * A theme id of 0 lets Dialog use the context's default dialog theme.
     */
    public ATCVerticalButtonsDialog(@NonNull Context context, @StyleRes int themeResId) {
        this(context, themeResId, 0);
    }

    public ATCVerticalButtonsDialog(Context context, int themeResId, int animationStyle) {
        super(context, themeResId);
        this.mContext = context;
        initWindow(animationStyle);
    }

    /**
     * 初始化窗口
     *
     * @param animationStyle
     */
    private void initWindow(int animationStyle) {
        Window win = getWindow();
        win.addFlags(Window.FEATURE_NO_TITLE);
        win.setWindowAnimations(animationStyle);
        WindowManager.LayoutParams params = win.getAttributes();
        // Width is seven tenths of the screen width in pixels, using integer division. For
        // example, a 1080 px screen gives 756.
        params.width = UIUtil.getScreenWidth(mContext) * 7 / 10;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vertical_buttons);

        mRootView = (LinearLayout) findViewById(R.id.dialog_rootView);
        mTvContent = (TextView) findViewById(R.id.dialog_content);
        
        if (!ATCEmptyUtil.isEmpty(mContent)) {
            mTvContent.setText(mContent);
        }

        if (!ATCEmptyUtil.isEmpty(mButtonTexts)) {
            createButtons(mButtonTexts);
        }

        // Cancel is always appended last, even when no texts were given, so the dialog always has
        // at least one button.
        addCalcelButtons();
    }
    
    public void setButtonListener(OnButtonClickListener listener) {
        this.mButtonListener = listener;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setButtonTexts(String... texts) {
        this.mButtonTexts = texts;
    }

    /**
     * 创建取消按钮
     */
    private void addCalcelButtons() {
        Button button = createButton(mContext.getString(R.string.cancel));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ATCVerticalButtonsDialog.this.dismiss();
                if (mButtonListener!=null){
                    // Cancel reports position -1 to set it apart from the zero-based indexes of
                    // the other buttons. Unlike them, it dismisses before calling the listener.
                    mButtonListener.onButtonClick((Button) v, -1);
                }
            }
        });

        mRootView.addView(button);
    }

    /**
     * 创建按钮
     * @param texts
     */
    private void createButtons(String... texts) {
        // The index advances only for texts that produced a button, so skipped empty strings leave
        // no gap. For example, texts {"A", "", "B"} give "B" index 1.
        int i = 0;
        for (String text : texts) {
            Button button = createButton(text);
            if (button == null)
                continue;

            button.setTag(i++);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mButtonListener!=null){
                        // The index is read back from the tag set above, and the listener runs
                        // before the dialog is dismissed.
                        mButtonListener.onButtonClick((Button) v, Integer.valueOf(v.getTag().toString()));
                    }
                    ATCVerticalButtonsDialog.this.dismiss();
                }
            });

            mRootView.addView(button);
        }
    }

    
    @NonNull
    private Button createButton(String text) {

        // An empty text returns null before any divider is added, and createButtons skips that
        // entry.
        if (ATCEmptyUtil.isEmpty(text)){
            return null;
        }

        // The divider is added to the root before the button exists, so each button lands below
        // its own divider once the caller adds it.
        createDivider();
        
        Button button = new Button(mContext);
        // Each button is 40 dp tall, converted to pixels for this context.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 40));

        button.setBackgroundResource(R.drawable.common_button_selector);
        button.setTextColor(mContext.getResources().getColor(R.color.ColorGray2));
        button.setText(text);
        button.setLayoutParams(lp);
        
        return button;
    }

    private void createDivider() {
        View view = new View(mContext);
        // Dividers are half a dp tall and span the full width of the root.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 0.5f));

        view.setBackgroundColor(mContext.getResources().getColor(R.color.aLine));
        view.setLayoutParams(lp);

        mRootView.addView(view);
    }

    
    /**
     * 点击事件回调
     */
    public interface OnButtonClickListener {
        void onButtonClick(Button button, int position);
    }

}
