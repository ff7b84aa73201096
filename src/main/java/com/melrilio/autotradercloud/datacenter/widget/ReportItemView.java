/*
 * Shows one report tile: a value, a name, a unit and an icon, inflated from layout_report_item
 * into this FrameLayout. The constructor first inflates and looks up the child views, then reads
 * XML attributes, then applies them. That order matters because the setters write into the
 * looked-up views. The public setters let code such as TodayReportView change the tile later.
 */
package com.melrilio.autotradercloud.datacenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;

public class ReportItemView extends FrameLayout {
    private String  mUnit;
    private TextView mUnitTv, mValueTv, mNameTv;
    private String  mName;
    private String  mValue;
    private ImageView  mIconIv;
    private int        mIconResId;
    private boolean    mGravityRight;

    public ReportItemView(@NonNull Context context) {
        this(context, null);
    }

    public ReportItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        getAttr(context, attrs);
        // Needs both initView and getAttr to have run first: the first supplies the views and the
        // second the values.
        setDefaultValue();
    }

    /**
     * Unit, name and value are applied only when the attribute was given, so tiles without them
     * keep the layout's own text.
     */
    private void setDefaultValue() {
        if (!ATCEmptyUtil.isEmpty(mUnit))
            setUnit(mUnit);
        if (!ATCEmptyUtil.isEmpty(mName))
            setName(mName);
        if (!ATCEmptyUtil.isEmpty(mValue))
            setValue(mValue);
        if (mGravityRight)
            rl_content.setGravity(Gravity.RIGHT);
        // Always applied. Without an icon attribute this is the icon_car default from getAttr.
        setIcon(mIconResId);
    }

    private RelativeLayout rl_content;

    public void setIcon(int resId) {
        if (mIconIv != null)
            mIconIv.setImageResource(resId);
    }

    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReportItemView);
        // indices into R.styleable.ReportItemView
        mUnit = typedArray.getString(3);
        mName = typedArray.getString(2);
        mValue = typedArray.getString(4);
        // Falls back to R.drawable.icon_car when no icon attribute is set.
        mIconResId = typedArray.getResourceId(1, R.drawable.icon_car);
        mGravityRight = typedArray.getBoolean(0, false);
        // Recycling returns the TypedArray to the pool, so it must come after every read.
        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_report_item, this,
                true);
        mValueTv = findViewById(R.id.tv_value);
        mNameTv = findViewById(R.id.tv_name);
        mUnitTv = findViewById(R.id.tv_unit);
        mIconIv = findViewById(com.melrilio.atcvideokit.R.id.iv_car);
        rl_content = findViewById(R.id.rl_content);
    }

    /**
     * Each setter does nothing if the view was not found in the inflated layout.
     */
    public void setUnit(String unit) {
        if (mUnitTv != null)
            mUnitTv.setText(unit);
    }

    public void setName(String name) {
        if (mNameTv != null)
            mNameTv.setText(name);
    }

    public void setValue(String value) {
        if (mValueTv != null)
            mValueTv.setText(value);
    }

}
