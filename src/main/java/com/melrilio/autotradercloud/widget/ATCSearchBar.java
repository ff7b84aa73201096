/*
 * Builds a search bar in code: a vertical layout holding a horizontal row and, optionally, a thin
 * bottom line below it. The row holds a rounded input box (left icon, text field, clear button)
 * followed by a right-hand text button. The XML constructor reads the styled attributes into
 * fields before initView builds the views, because initView reads those fields. The code-only
 * constructor skips that step, so every option keeps its Java default: right button hidden, no
 * bottom line, no hint. Listeners set up in initView keep the clear button in step with the text
 * and focus, and pass the keyboard's search action to the listener given by setOnImeSearchClick.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

/**
 * @类描述: 搜索框公用类
 */

public class ATCSearchBar extends LinearLayout {

    private final Context mContext;
    private EditText inputEt;
    private TextView btnTv;
    private LinearLayout mContentLl;

    private String mRightText;
    private String mHintText;
    private boolean mShowRightButton;
    @ColorInt
    private int mBottomLineColor;
    private boolean mShowBottomLine;
    /**
     * When false, initView makes the row itself focusable in touch mode; it is false in the
     * code-only constructor because no attributes are read there.
     */
    private boolean mShowKeyBoard;
    private Drawable mEditDrawableLeft;
    private Drawable mEditBg;

    private int inputTextSize;
    private int paddingIcon;
    private int paddingLeft;
    private int paddingTop;
    private ImageButton mClearBtn;
    private int clearBtnPadding;
    /**
     * Receives the keyboard's search action; if it stays null, that action only closes the
     * keyboard.
     */
    private View.OnClickListener mSearchListener;

    public ATCSearchBar(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ATCSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Attributes must be read before initView, since initView builds the views from
        // mRightText, mHintText, the flags and the drawables.
        getAttributeSet(attrs);
        initView();
    }

    //初始化布局
    private void initView() {
        // All sizes are converted from dp to pixels once, here; e.g. at density 2, paddingTop
        // becomes 10 px and inputTextSize becomes 24 px.
        paddingTop = UIUtil.dip2px(mContext, 5);//相对于控件上下方间距
        paddingLeft = UIUtil.dip2px(mContext, 15);//搜索左右间距
        paddingIcon = UIUtil.dip2px(mContext, 10);
        inputTextSize = UIUtil.dip2px(mContext, 12);
        clearBtnPadding = UIUtil.dip2px(mContext, 10);
        //总布局
        this.setOrientation(VERTICAL);
        //搜索布局
        mContentLl = new LinearLayout(mContext);
        mContentLl.setOrientation(HORIZONTAL);
        // With the keyboard option off, the row can hold focus in touch mode, which gives focus
        // somewhere to rest other than the input field.
        if (!mShowKeyBoard) {
            mContentLl.setFocusable(true);
            mContentLl.setFocusableInTouchMode(true);
        }
        //编辑框
        LinearLayout editLn = new LinearLayout(mContext);
        if (mEditBg != null) {
            editLn.setBackgroundDrawable(mEditBg);
        } else {
            // With no background attribute, a rounded rectangle is built from the theme's corner
            // size and background colour.
            editLn.setBackground(UIUtil.getRectangleDrawable(UCUIResUtil.getAttrDp(mContext, R.attr.ucui_searchbar_corners_size),
                    UCUIResUtil.getAttrColor(mContext, R.attr.ucui_searchbar_bg_color), 0, 0));
        }
        editLn.setGravity(Gravity.CENTER_VERTICAL);
        //放大镜
        ImageView leftIcon = new ImageView(mContext);
        if (mEditDrawableLeft != null) {
            leftIcon.setImageDrawable(mEditDrawableLeft);
        } else {
            leftIcon.setImageDrawable(UCUIResUtil.getAttrDrawable(mContext, R.attr.ucui_searchbar_left_icon));
        }
        LinearLayout.LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.setMargins(paddingIcon, 0, paddingIcon, 0);
        editLn.addView(leftIcon, imgParams);
        //输入框
        inputEt = new EditText(mContext);
        inputEt.setPadding(0, 0, 0, 0);
        inputEt.setFocusableInTouchMode(true);
        inputEt.setFocusable(true);
        // The size is already in pixels, so the unit must be PX; giving it as SP or DIP would
        // scale it a second time.
        inputEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        inputEt.setBackgroundColor(Color.TRANSPARENT);
        inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (!ATCEmptyUtil.isEmpty(mHintText)) {
            inputEt.setHint(mHintText);
        }
        // Zero width with weight 1 makes the field take all the space left between the icon and
        // the clear button.
        editLn.addView(inputEt, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        //删除按钮
        mClearBtn = new ImageButton(mContext);
        mClearBtn.setBackgroundResource(R.drawable.icon_ahuikit_clear_gray);
        mClearBtn.setPadding(clearBtnPadding, clearBtnPadding, clearBtnPadding, clearBtnPadding);
        LinearLayout.LayoutParams clearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right margin reuses paddingTop, which is 5 dp.
        clearParams.setMargins(0, 0, paddingTop, 0);
        // Starts hidden; the text and focus listeners below decide when it shows.
        mClearBtn.setVisibility(View.GONE);
        editLn.addView(mClearBtn, clearParams);
        LinearLayout.LayoutParams searchBarParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        searchBarParams.setMargins(0, paddingTop, 0, paddingTop);
        mContentLl.addView(editLn, searchBarParams);
        //取消按钮
        btnTv = new TextView(mContext);

        btnTv.setBackgroundResource(R.drawable.common_button_selector);

        // Falls back to "取消" when no right text was given or it is empty.
        btnTv.setText(ATCEmptyUtil.isEmpty(mRightText) ? "取消" : mRightText);
        btnTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        btnTv.setGravity(Gravity.CENTER);
        btnTv.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
        btnTv.setPadding(paddingLeft, 0, paddingLeft, 0);
        // Touches both mContentLl and btnTv, so it must run after both are created; it sets the
        // row padding and the button's visibility from the current flag.
        setShowRightButton(mShowRightButton);
        mContentLl.addView(btnTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        //搜索整体
        this.addView(mContentLl, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        //底部分割线
        if (mShowBottomLine) {
            TextView line = new TextView(mContext);
            line.setBackgroundColor(mBottomLineColor);
            // The line is 0.5 dp tall, converted to pixels.
            this.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 0.5f)));
        }

        //IME键盘搜索回调
        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    ATCKeyBoardUtil.closeKeybord(inputEt, mContext);
                    if (mSearchListener != null) {
                        // The listener is passed the EditText as its view.
                        mSearchListener.onClick(v);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }

        });

        //输入框变化判断删除按钮显隐
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows whenever there is text, focused or not; the focus listener below hides it
                // again when focus leaves.
                mClearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //焦点变化监听
        inputEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                //有焦点并且有值显示删除按钮
                if (b && !ATCEmptyUtil.isEmpty(inputEt.getText().toString())) {
                    mClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mClearBtn.setVisibility(View.GONE);
                }
            }
        });
        //删除按钮点击事件
        mClearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires onTextChanged with length 0, which hides the button again.
                inputEt.setText("");
            }
        });
    }

    //获取自定义属性
    private void getAttributeSet(AttributeSet attrs) {
        // Defaults when an attribute is absent: right button shown, bottom line hidden with colour
        // #EEEEEE, keyboard option true; the texts and drawables stay null.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ATCSearchBar);
        mRightText = array.getString(R.styleable.ATCSearchBar_sb_rightText);
        mHintText = array.getString(R.styleable.ATCSearchBar_sb_hintText);
        mShowRightButton = array.getBoolean(R.styleable.ATCSearchBar_sb_showRightButton, true);

        mShowBottomLine = array.getBoolean(R.styleable.ATCSearchBar_sb_showBottomLine, false);
        mBottomLineColor = array.getColor(R.styleable.ATCSearchBar_sb_bottomLineColor, Color.parseColor("#EEEEEE"));
        mShowKeyBoard = array.getBoolean(R.styleable.ATCSearchBar_sb_showKeyBoard, true);

        mEditDrawableLeft = array.getDrawable(R.styleable.ATCSearchBar_sb_editDrawableLeft);
        mEditBg = array.getDrawable(R.styleable.ATCSearchBar_sb_editBg);
        // The TypedArray goes back to the system here, so every read must come before this line.
        array.recycle();
    }

    /**
     * 光标获取焦点
     */
    public void inputRequestFocus() {
        if (inputEt != null) {
            inputEt.requestFocus();
            // Focus is requested first so the keyboard opens for the input field.
            ATCKeyBoardUtil.openKeybord(inputEt, mContext);
        }
    }

    /**
     * 按钮的显隐
     *
     * @param showRightButton true显示 false 隐藏
     */
    public void setShowRightButton(boolean showRightButton) {
        this.mShowRightButton = showRightButton;
        if (mShowRightButton) {
            // With the button shown the row gets no right padding, since the button's own 15 dp
            // side padding spaces it from the edge; without it the row gets 15 dp on both sides.
            mContentLl.setPadding(paddingLeft, 0, 0, 0);
        } else {
            mContentLl.setPadding(paddingLeft, 0, paddingLeft, 0);
        }
        btnTv.setVisibility(mShowRightButton ? VISIBLE : GONE);
    }

    /**
     * 改变搜索输入框布局边距
     */
    public void setContentPadding(int l, int t, int r, int b) {
        mContentLl.setPadding(l, t, r, b);
    }

    /**
     * 设置输入框的提示文本
     */
    public void setHintText(String text) {
        mHintText = text;
        // A null or empty text leaves the previous hint in place rather than clearing it.
        if (!ATCEmptyUtil.isEmpty(mHintText)) {
            inputEt.setHint(mHintText);
        }
    }

    /**
     * 获取输入框文字
     */
    public String getInputText() {
        return inputEt.getText().toString();
    }

    /**
     * 设置输入框文字
     */
    public void setInputText(String text) {
        inputEt.setText(text);
        // Moves the cursor to the end; text must not be null, because its length is read here.
        inputEt.setSelection(text.length());
    }

    /**
     * 增加输入框文字改变监听
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // Null watchers are skipped; others run alongside the watcher that drives the clear
        // button.
        if (watcher != null) {
            inputEt.addTextChangedListener(watcher);
        }
    }

    /**
     * 设置取消按钮点击事件
     */
    public void setOnEndBtnClickListener(OnClickListener listener) {
        // This listener goes on the right-hand text button, whatever its text is.
        btnTv.setOnClickListener(listener);
    }

    /**
     * 获取输入框
     */
    public EditText getInputEditText() {
        return inputEt;
    }

    /**
     * 获取取消按钮TextView
     */
    public TextView getRightButton() {
        return btnTv;
    }

    /**
     * 获取输入框布局
     */
    public LinearLayout getContentView() {
        return mContentLl;
    }

    public void setOnImeSearchClick(OnClickListener listener) {
        // The listener fires on each keyboard search action, after the keyboard has been closed.
        this.mSearchListener = listener;
    }
}
