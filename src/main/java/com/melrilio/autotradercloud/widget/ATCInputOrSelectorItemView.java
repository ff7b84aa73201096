/*
 * Builds a form row entirely in code: a horizontal row made of a mandatory star, a key 100dp wide,
 * a value field that takes the remaining width and a unit or arrow label, with an error line
 * stacked below it. The same EditText serves both modes: setUnit switches it between typed input
 * and a selector that cannot take focus, and in selector mode a tap on the row or on the field
 * goes to the item click listener. The two filters are kept in separate fields and rebuilt
 * together by applyFilters, so setting one never drops the other. setValue hides a shown error
 * once a non-empty value arrives.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A form row: a key on the left (a red star before it when the field is mandatory), the value
 * (typed in, or chosen elsewhere when the row is a selector), a unit or an arrow on the right, and
 * an error line under the row.
 */
public class ATCInputOrSelectorItemView extends LinearLayout {
    private TextView mMandatoryTV;
    private TextView mKeyTV;
    private EditText mValueET;
    private TextView mUnitTV;
    private TextView mErrorTV;
    /**
     * Set only by setUnit and false until then, so a new row is a typed field and row clicks do
     * nothing.
     */
    private boolean mIsSelector;
    /**
     * Kept apart from the length filter so applyFilters can always pass both; either one may be
     * null.
     */
    private InputFilter mInputFilter;
    private InputFilter.LengthFilter mLengthFilter;
    private OnClickListener mItemClickListener;

    public ATCInputOrSelectorItemView(Context context) {
        this(context, null);
    }

    public ATCInputOrSelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The same 15dp side padding is used for the row and the error line, so the error text
        // starts at the same left edge as the row's content.
        int padding = dp(15);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        row.setMinimumHeight(dp(50));

        mMandatoryTV = new TextView(context);
        mMandatoryTV.setText("*");
        mMandatoryTV.setTextColor(getResources().getColor(R.color.ColorRed));
        row.addView(mMandatoryTV);

        mKeyTV = new TextView(context);
        mKeyTV.setTextColor(getResources().getColor(R.color.ColorGray1));
        mKeyTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The key has a fixed width of 100dp, so the values of stacked rows start at the same x.
        LayoutParams keyParams = new LayoutParams(dp(100), ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(mKeyTV, keyParams);

        mValueET = new EditText(context);
        // Removes the EditText's own underline background so the field blends into the row.
        mValueET.setBackgroundResource(0);
        mValueET.setSingleLine(true);
        mValueET.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mValueET.setTextColor(getResources().getColor(R.color.ColorGray1));
        mValueET.setHintTextColor(getResources().getColor(R.color.ColorGray3));
        mValueET.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Amounts are the commonest value of these rows; text fields set their own type.
        mValueET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A width of 0 with weight 1 lets the value field take whatever width the star, key and
        // unit leave.
        row.addView(mValueET, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mUnitTV = new TextView(context);
        mUnitTV.setTextColor(getResources().getColor(R.color.ColorGray1));
        mUnitTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mUnitTV.setPadding(dp(5), 0, 0, 0);
        // Hidden until setUnit gives it text or the arrow.
        mUnitTV.setVisibility(GONE);
        row.addView(mUnitTV);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mErrorTV = new TextView(context);
        mErrorTV.setTextColor(getResources().getColor(R.color.ColorRed));
        mErrorTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mErrorTV.setPadding(padding, 0, padding, dp(5));
        // Hidden until showError.
        mErrorTV.setVisibility(GONE);
        addView(mErrorTV, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        OnClickListener rowClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three checks are needed: in input mode a click only focuses the field, and a
                // disabled row ignores taps. The listener receives this whole view, not the child
                // that was clicked.
                if (mIsSelector && isEnabled() && mItemClickListener != null) {
                    mItemClickListener.onClick(ATCInputOrSelectorItemView.this);
                }
            }
        };
        row.setOnClickListener(rowClick);
        // Also set on the EditText, so taps on the field reach the same listener as taps elsewhere
        // in the row.
        mValueET.setOnClickListener(rowClick);
    }

    private int dp(float value) {
        // Converts dp to pixels for the current screen density and truncates the result; for
        // example, 15dp at density 2.0 gives 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setKey(String key) {
        mKeyTV.setText(key);
    }

    public void setHint(String hint) {
        mValueET.setHint(hint);
    }

    /**
     * @param unit       text after the value, e.g. "万元"; null for none
     * @param isSelector true: the value is chosen through the item click listener, not typed, and
     *                   an arrow stands after it
     */
    public void setUnit(String unit, boolean isSelector) {
        mIsSelector = isSelector;
        // Turning focus off stops the keyboard and typing in selector mode, so the value then
        // changes only through setValue.
        mValueET.setFocusable(!isSelector);
        mValueET.setFocusableInTouchMode(!isSelector);
        mValueET.setCursorVisible(!isSelector);
        if (isSelector) {
            // In selector mode the unit text is cleared and only the arrow drawable shows, so a
            // unit passed with isSelector true is ignored.
            mUnitTV.setText(null);
            mUnitTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            mUnitTV.setVisibility(VISIBLE);
        } else {
            mUnitTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mUnitTV.setText(unit);
            // A null or empty unit hides the label, and the value field takes its width.
            mUnitTV.setVisibility(TextUtils.isEmpty(unit) ? GONE : VISIBLE);
        }
    }

    public void setItemClickListener(OnClickListener listener) {
        mItemClickListener = listener;
    }

    public void setInputFilter(InputFilter filter) {
        mInputFilter = filter;
        applyFilters();
    }

    public void setInputLengh(int length) {
        // Replaces any earlier length limit; for example, 8 lets at most 8 characters in.
        mLengthFilter = new InputFilter.LengthFilter(length);
        applyFilters();
    }

    private void applyFilters() {
        List<InputFilter> filters = new ArrayList<>();
        if (mInputFilter != null) {
            filters.add(mInputFilter);
        }
        if (mLengthFilter != null) {
            filters.add(mLengthFilter);
        }
        // setFilters replaces the whole array, so both stored filters are passed again each time.
        mValueET.setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /** An InputType value, e.g. InputType.TYPE_CLASS_NUMBER. The default is decimal numbers. */
    public void setInputType(int inputType) {
        mValueET.setInputType(inputType);
    }

    public void setMandatory(boolean mandatory) {
        // INVISIBLE rather than GONE keeps the star's width, so keys line up whether or not a row
        // is mandatory.
        mMandatoryTV.setVisibility(mandatory ? VISIBLE : INVISIBLE);
    }

    public void setValue(String value) {
        mValueET.setText(value);
        // Only a non-empty value clears the error; setting "" or null leaves it shown.
        if (!TextUtils.isEmpty(value)) {
            dismissError();
        }
    }

    /** The value as shown, trimmed; "" when empty. */
    public String getValue() {
        return mValueET.getText() == null ? "" : mValueET.getText().toString().trim();
    }

    public void showError(String error) {
        mErrorTV.setText(error);
        mErrorTV.setVisibility(VISIBLE);
    }

    public void dismissError() {
        mErrorTV.setText(null);
        mErrorTV.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A child view does not follow its parent's enabled state by itself, so the EditText is
        // set too; the row click check also reads isEnabled.
        mValueET.setEnabled(enabled);
    }

    public EditText getValueEditText() {
        return mValueET;
    }
}
