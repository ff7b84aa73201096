/*
 * A numeric stepper widget: a minus button, an editable text field and a plus button, inflated
 * from a layout into this LinearLayout. The constructors run three steps in order: read the XML
 * attributes, build the views and wire their listeners, then push the stored value, bounds, step
 * and edit flag into those views. The button and focus handlers read the current number back from
 * the field's text. They compute a new number with BigDecimal-backed arithmetic and write it
 * through setValue. Its setText fires the text watcher, which sets the button states and notifies
 * the registered listener.
 */
package com.melrilio.ahuikit.stepper;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.ToastUtil;

import java.math.BigDecimal;

/**
 * 自定义步进器
 */
public class AHStepperView extends LinearLayout {

    /**
     * 可选择最大值
     */
    public float INIT_MAX_VALUE = 9999999F;
    /**
     * 可选择最小值
     */
    public float INIT_MIN_VALUE = -9999999F;

    /**
     * 可选择最大值
     */
    private float maxValue = 100;
    /**
     * 可选择最小值
     */
    private float minValue = 0;
    /**
     * 步进器当前值
     */
    private float value = 0;
    /**
     * 步进值
     */
    private float byStep = 1;


    /**
     * 加减按钮是否允许点击
     */
    private boolean byStepEnable = true;

    /**
     * 是否允许编辑
     */
    private boolean editEnable = false;
    /**
     * 默认展示的是小数还是整数
     */
    private boolean isDecimal = false;
    /**
     * 小数点后位数,默认两位
     */
    private int decimalCount = 2;

    /**
     * 是否输入框输入值提示
     * 当值超出设置范围时提示用户
     */
    private boolean inputBorderPrompt = true;

    /**
     * rootView
     */
    private View mRootView;
    /**
     * 减按钮
     */
    private Button mReduceIB;
    /**
     * 增加按钮
     */
    private Button mIncreaseIB;
    /**
     * 展示值 可编辑
     */
    private EditText mValueET;

    /**
     * When null, no one is notified. setValue reaches it too, because its setText fires the text
     * watcher.
     */
    private AHOnValueChangeListener mAHOnValueChangeListener;


    /**
     * Receives the number parsed from the field's text after each text change, or 0 when the text
     * is empty or cannot be parsed.
     */
    public interface AHOnValueChangeListener {
        void onValueChange(float value);
    }

    public AHStepperView(@NonNull Context context) {
        // With no attributes, getAttribute returns early, so the field defaults apply: range 0 to
        // 100, value 0, step 1.
        this(context, null);
    }

    public AHStepperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The order matters. initView reads the isDecimal flag that getAttribute set. initData
        // calls setValue, which uses the buttons without a null check, so the views must already
        // exist.
        super(context, attrs);

        // 获取自定义属性配置
        getAttribute(attrs);

        // 构建view
        initView();

        // init data
        initData();

    }


    /**
     * 获取自定义属性配置
     *
     * @param attrs
     */
    private void getAttribute(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AHStepperView);

        // An attribute left out of the XML falls back to plus or minus 9999999 here, not to the 0
        // to 100 range used when no AttributeSet is given.
        this.maxValue = mTypedArray.getFloat(R.styleable.AHStepperView_AHStepperViewMaxValue, INIT_MAX_VALUE);
        this.minValue = mTypedArray.getFloat(R.styleable.AHStepperView_AHStepperViewMinValue, INIT_MIN_VALUE);

        this.value = mTypedArray.getFloat(R.styleable.AHStepperView_AHStepperViewValue, 0F);

        this.byStep = mTypedArray.getFloat(R.styleable.AHStepperView_AHStepperViewByStep, 1F);

        this.editEnable = mTypedArray.getBoolean(R.styleable.AHStepperView_AHStepperViewEditEnable, false);

        this.isDecimal = mTypedArray.getBoolean(R.styleable.AHStepperView_AHStepperViewIsDecimal, false);

        this.inputBorderPrompt = mTypedArray.getBoolean(R.styleable.AHStepperView_AHStepperViewInputBorderPrompt, true);

        this.decimalCount = mTypedArray.getInt(R.styleable.AHStepperView_AHStepperViewDecimalCount, 2);

        // Clamps the initial value into range, e.g. a value of 150 with a max of 100 becomes 100.
        if (this.value < this.minValue) value = this.minValue;
        if (this.value > this.maxValue) value = this.maxValue;

        // Returns the TypedArray to the framework; it must not be read after this.
        mTypedArray.recycle();
    }

    /**
     * 构建界面
     */
    private void initView() {

        // Passing this as root attaches the inflated children directly to this LinearLayout and
        // returns this view itself.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.stepper_view, this);

        mReduceIB = (Button) mRootView.findViewById(R.id.stepper_view_reduce_TV);
        mIncreaseIB = (Button) mRootView.findViewById(R.id.stepper_view_increase_TV);

        mValueET = (EditText) mRootView.findViewById(R.id.stepper_view_value_ET);
        // The input type is fixed here from isDecimal; setDecimal does not change it afterwards.
        mValueET.setInputType(isDecimal() ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
        // 设置默认最小可点击状态
        mReduceIB.setEnabled(byStepEnable);
        //按钮点击事件
        mReduceIB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number from the text rather than the field, so typed edits are picked
                // up; unparseable text counts as 0.
                value = getValue();
                // A value between min and min plus one step goes down to minValue rather than a
                // full step.
                if (value == minValue) {
                    return;
                }
                // Subtracts, then clamps. With value 0.5, step 1 and min 0, the result -0.5 is
                // raised to 0.
                value = Math.max(ArithUtil.sub(value, byStep), minValue);
                // setValue rewrites the text, which fires the text watcher and so the change
                // listener.
                setValue(value);
            }
        });

        // 设置默认最大可点击状态
        mIncreaseIB.setEnabled(byStepEnable);
        //按钮点击事件
        mIncreaseIB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                value = getValue();
                // Same as reduce: a step stops at maxValue instead of overshooting it.
                if (value == maxValue) {
                    return;
                }
                // With value 99.5, step 1 and max 100, the result 100.5 is lowered to 100, and
                // setValue then disables the plus button.
                value = Math.min(ArithUtil.add(value, byStep), maxValue);
                setValue(value);
            }
        });

        // 焦点变化配置
        mValueET.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // 焦点变化时 如果大于最大值 小于最小值 自动转换为最大值或者最小值
                float fac = getValue();
                // Runs both when focus is gained and when it is lost. An out-of-range entry is
                // replaced by the nearest bound, and setValue then sets both buttons' state
                // itself.
                if (fac > maxValue) {
                    mIncreaseIB.setEnabled(false);
                    setValue(maxValue);
                }
                if (fac < minValue) {
                    mReduceIB.setEnabled(false);
                    setValue(minValue);
                }
            }
        });

        // 监听按钮是否可点击
        mValueET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stays 0 when the text is empty, so a cleared field reports 0 to the listener at
                // the end.
                float innerValue = 0;

                if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
                    // 判断小数位数后保留
                    String value = charSequence.toString();
                    if (value.contains(".")) {
                        int indexOfDot = value.indexOf(".");
                        // Counts the digits after the first dot. With decimalCount 2, "1.234" has
                        // 5 - 1 - 1 = 3, so the last character is dropped to give "1.23".
                        if ((value.length() - indexOfDot - 1) > decimalCount) {
                            value = value.substring(0, value.length() - 1);
                            // setText re-enters this watcher with the shortened text, and that
                            // nested call notifies the listener, so this call returns without
                            // notifying.
                            mValueET.setText(value);
                            // Places the cursor after the last character so typing continues at
                            // the end.
                            mValueET.setSelection(mValueET.length());
                            return;
                        }
                    }
                    try {
                        // Text such as "-" or "." fails to parse. The catch below then reports 0
                        // and skips the button and range checks.
                        innerValue = Float.valueOf(charSequence.toString());
                    } catch (Exception e) {
                        // 无法解析时仍以 0 通知监听
                        if (mAHOnValueChangeListener != null) {
                            mAHOnValueChangeListener.onValueChange(innerValue);
                        }
                        return;
                    }
                    try {
                        // Typed values change the button states only while editing is enabled. At
                        // or past a bound, that side's button is disabled; otherwise it takes the
                        // byStepEnable state.
                        if (editEnable) {
                            if (innerValue >= maxValue) {
                                mIncreaseIB.setEnabled(false);
                            } else {
                                mIncreaseIB.setEnabled(byStepEnable);
                            }
                            if (innerValue <= minValue) {
                                mReduceIB.setEnabled(false);
                            } else {
                                mReduceIB.setEnabled(byStepEnable);
                            }
                        }

                        // 当输入框输入时 提示用户超越可选择范围
                        if (inputBorderPrompt && (
                                innerValue > maxValue
                                        || innerValue < minValue)) {
                            // Only warns. The out-of-range number stays in the field until the
                            // focus handler clamps it.
                            showBorderPromptToast();
                        }
                    } catch (Exception e) {

                    }
                }
                // Reached for empty text and for every parsed value, whether in range or not.
                if (mAHOnValueChangeListener != null) {
                    mAHOnValueChangeListener.onValueChange(innerValue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Pushes the constructor-time fields through their setters so the text, hint, button
        // states and edit flag match them.
        setValue(value);
        setMaxValue(maxValue);
        setMinValue(minValue);

        setEditEnable(editEnable);
        setByStep(byStep);

    }

    /**
     * ********************  GETTER & SETTER map to XML start *************************
     */

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;

    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        // The hint shows the lower bound while the field is empty. In integer mode the cast
        // truncates toward zero, so -2.5 shows as "-2".
        if (mValueET != null) {
            if (isDecimal()) {
                mValueET.setHint(String.valueOf(minValue));
            } else {
                mValueET.setHint(String.valueOf((int) minValue));
            }
        }
    }

    public float getValue() {
        float mValue;
        try {
            // Parses the current text, not the value field; empty or unparseable text gives 0.
            mValue = Float.valueOf(mValueET.getText().toString());
        } catch (Exception e) {
            return 0;
        }
        return mValue;
    }

    public void setValue(int value) {
        setValue((float) value);
    }

    public void setValue(float value) {
        this.value = new BigDecimal(Float.toString(value)).floatValue();
        // 按钮是否可点击进行修改
        if (value == minValue) {
            mReduceIB.setEnabled(false);
            mIncreaseIB.setEnabled(byStepEnable);
        } else if (value == maxValue) {
            mIncreaseIB.setEnabled(false);
            mReduceIB.setEnabled(byStepEnable);
        } else {
            mIncreaseIB.setEnabled(byStepEnable);
            mReduceIB.setEnabled(byStepEnable);
        }
        // 如果渲染完毕了 就直接赋值并刷新
        if (mValueET != null) {
            if (isDecimal) {
                // setText fires the text watcher, which notifies the listener with the parsed
                // text.
                mValueET.setText(String.valueOf(value));
            } else {
                // The cast truncates toward zero, so 2.7 shows as "2". The value field keeps 2.7,
                // but the next getValue reads 2.
                mValueET.setText(String.valueOf((int) value));
            }
            mValueET.setSelection(mValueET.length());
        }
    }

    public void setByStep(float byStep) {
        this.byStep = byStep;
    }


    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
        if ((mValueET != null)) {
            // Turning off focusability as well keeps the field from being tapped into for typing.
            mValueET.setEnabled(editEnable);
            mValueET.setFocusable(editEnable);
            mValueET.setFocusableInTouchMode(editEnable);
        }
    }


    public boolean isDecimal() {
        return isDecimal;
    }

    public void setDecimal(boolean decimal) {
        // Only stores the flag, which later setValue and setMinValue calls use for formatting.
        isDecimal = decimal;
    }

    public boolean isByStepEnable() {
        return byStepEnable;
    }

    public void setByStepEnable(boolean byStepEnable) {
        // Sets both buttons regardless of the bounds. Afterwards, setValue and the text watcher
        // use this flag as the enabled state away from a bound.
        this.byStepEnable = byStepEnable;
        if (mReduceIB != null) {
            mReduceIB.setEnabled(byStepEnable);
        }
        if (mIncreaseIB != null) {
            mIncreaseIB.setEnabled(byStepEnable);
        }
    }

    public void setAHOnValueChangeListener(AHOnValueChangeListener AHOnValueChangeListener) {
        mAHOnValueChangeListener = AHOnValueChangeListener;
    }

    public boolean isInputBorderPrompt() {
        return inputBorderPrompt;
    }

    public void setInputBorderPrompt(boolean inputBorderPrompt) {
        this.inputBorderPrompt = inputBorderPrompt;
    }

    private void showBorderPromptToast() {
        ToastUtil.show("超出可选择范围");
    }

    /**
     * ********************  GETTER & SETTER map to XML end *************************
     */

    static class ArithUtil {

        // 默认除法运算精度
        private static final int DEF_DIV_SCALE = 10;

        /**
         * Keeps the class from being instantiated; only its static methods are used.
         */
        private ArithUtil() {
        }

        /**
         * 提供精确的加法运算。
         *
         * @param v1 被加数
         * @param v2 加数
         * @return 两个参数的和
         */
        public static float add(float v1, float v2) {
            // Builds each BigDecimal from the float's short decimal string, so 0.1f and 0.2f enter
            // as exactly 0.1 and 0.2 and sum to 0.3 before one rounding back to float.
            BigDecimal b1 = new BigDecimal(Float.toString(v1));
            BigDecimal b2 = new BigDecimal(Float.toString(v2));
            return b1.add(b2).floatValue();
        }
        /**
         * 提供精确的减法运算。
         *
         * @param v1 被减数
         * @param v2 减数
         * @return 两个参数的差
         */

        public static float sub(float v1, float v2) {
            BigDecimal b1 = new BigDecimal(Float.toString(v1));
            BigDecimal b2 = new BigDecimal(Float.toString(v2));
            // Uses the same string-based conversion as add; the exact difference is rounded once
            // to the nearest float.
            return b1.subtract(b2).floatValue();
        }
        /**
         * 提供精确的乘法运算。
         *
         * @param v1 被乘数
         * @param v2 乘数
         * @return 两个参数的积
         */
        public static float mul(float v1, float v2) {
            BigDecimal b1 = new BigDecimal(Float.toString(v1));
            BigDecimal b2 = new BigDecimal(Float.toString(v2));
            return b1.multiply(b2).floatValue();
        }
        /**
         * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到
         * 小数点以后10位，以后的数字四舍五入。
         * @param v1 被除数
         * @param v2 除数
         * @return 两个参数的商
         */
        public static float div(float v1, float v2) {
            // Uses 10 decimal places, e.g. 1 / 3 becomes 0.3333333333 before conversion to float.
            return div(v1, v2, DEF_DIV_SCALE);
        }
        /**
         * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
         * 定精度，以后的数字四舍五入。
         *
         * @param v1    被除数
         * @param v2   除数
         * @param scale 表示需要精确到小数点以后几位。
         * @return 两个参数的商
         */

        public static float div(float v1, float v2, int scale) {
            // A negative scale is rejected here; a zero divisor makes BigDecimal.divide throw an
            // ArithmeticException.
            if (scale < 0) {
                throw new IllegalArgumentException("The scale must be a positive integer or zero");
            }
            BigDecimal b1 = new BigDecimal(Float.toString(v1));
            BigDecimal b2 = new BigDecimal(Float.toString(v2));
            // Rounds half up at scale digits, so 2 / 3 with scale 2 gives 0.67.
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }
}
