/*
 * Builds a screen for picking times and weekdays: four node selectors each pair with a master
 * checkbox, seven weekday checkboxes feed a shared list of day tags, and a confirm button reports
 * back through the listener. The constructor hands the layout to the superclass and then runs
 * initView, which wires every listener and tags the weekday boxes. Callers then fill the selectors
 * with initTimeData and preset days with initWeeks. Every selection change ends in
 * checkConfirmState, which enables confirm only while at least one time and one weekday are
 * chosen.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.nodeselector.NodeSelectorItem;
import com.melrilio.ahuikit.nodeselector.NodeSelectorListener;
import com.melrilio.ahuikit.nodeselector.NodeSelectorView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PrecisionMarketingTimeView extends BaseView {

    @FindView(R.id.nodeSelectorView1)
    private NodeSelectorView mNodeSelectorView1;
    @FindView(R.id.nodeSelectorView2)
    private NodeSelectorView mNodeSelectorView2;
    @FindView(R.id.nodeSelectorView3)
    private NodeSelectorView mNodeSelectorView3;
    @FindView(R.id.nodeSelectorView4)
    private NodeSelectorView mNodeSelectorView4;
    @FindView(R.id.confirm_BT)
    private Button mConfirmBT;

    @FindView(R.id.checkbox1)
    private CheckBox mCheckBox1;
    @FindView(R.id.checkbox2)
    private CheckBox mCheckBox2;
    @FindView(R.id.checkbox3)
    private CheckBox mCheckBox3;
    @FindView(R.id.checkbox4)
    private CheckBox mCheckBox4;

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.checkBox_week_1)
    private CheckBox mWeek1CB;
    @FindView(R.id.checkBox_week_2)
    private CheckBox mWeek2CB;
    @FindView(R.id.checkBox_week_3)
    private CheckBox mWeek3CB;
    @FindView(R.id.checkBox_week_4)
    private CheckBox mWeek4CB;
    @FindView(R.id.checkBox_week_5)
    private CheckBox mWeek5CB;
    @FindView(R.id.checkBox_week_6)
    private CheckBox mWeek6CB;
    @FindView(R.id.checkBox_week_7)
    private CheckBox mWeek7CB;

    /**
     * Day tags in the order their boxes were checked, not weekday order: checking Wed and then Mon
     * gives ["Wed", "Mon"]. CompoundButton reports a change only when the state actually flips, so
     * a tag is added once per check and removed once per uncheck.
     */
    private ArrayList<String> mSelectedWeeks = new ArrayList<>();

    /**
     * Shared by all seven weekday boxes. It reads the view's tag, so each box must be tagged
     * before its state first changes; initView sets the tags right after attaching this listener.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mSelectedWeeks.add(buttonView.getTag().toString());
            } else {
                mSelectedWeeks.remove(buttonView.getTag().toString());
            }
            checkConfirmState();
        }
    };

    private PrecisionMarketingTimeListener mListener;

    /**
     * Callbacks raised by the top bar's back action and by the confirm button.
     */
    public interface PrecisionMarketingTimeListener {
        void onBack();

        void onConfirm();

    }

    /**
     * The listener may be null; both click handlers check for null before calling it.
     */
    public PrecisionMarketingTimeView(Context context, PrecisionMarketingTimeListener listener) {
        super(context, R.layout.activity_precision_marketing_time);

        mListener = listener;
        // initView dereferences every annotated view field, so it is called only after the
        // superclass constructor has received the layout.
        initView();
    }

    @Override
    public void initView() {

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });

        // A click listener, not a checked-change listener, drives the selector. This lets the
        // programmatic setChecked calls in the onUp handler and in initTimeData sync the box
        // without pushing checkedAll back into the selector.
        mCheckBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNodeSelectorView1.checkedAll(mCheckBox1.isChecked());
                checkConfirmState();
            }
        });

        mNodeSelectorView1.setmNodeSelectorListener(new NodeSelectorListener() {
            @Override
            public void onUp(int index) {
                super.onUp(index);

                // After each touch release, the master box is made to mirror whether every node in
                // its selector is now checked. The check is written only when it differs.
                boolean isLook = mNodeSelectorView1.isCheckedAll();
                if (mCheckBox1.isChecked() != isLook) {
                    mCheckBox1.setChecked(isLook);
                }
                checkConfirmState();
            }
        });

        mCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNodeSelectorView2.checkedAll(mCheckBox2.isChecked());
                checkConfirmState();
            }
        });

        mNodeSelectorView2.setmNodeSelectorListener(new NodeSelectorListener() {
            @Override
            public void onUp(int index) {
                super.onUp(index);

                boolean isLook = mNodeSelectorView2.isCheckedAll();
                if (mCheckBox2.isChecked() != isLook) {
                    mCheckBox2.setChecked(isLook);
                }
                checkConfirmState();
            }
        });

        mCheckBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNodeSelectorView3.checkedAll(mCheckBox3.isChecked());
                checkConfirmState();
            }
        });

        mNodeSelectorView3.setmNodeSelectorListener(new NodeSelectorListener() {
            @Override
            public void onUp(int index) {
                super.onUp(index);

                boolean isLook = mNodeSelectorView3.isCheckedAll();
                if (mCheckBox3.isChecked() != isLook) {
                    mCheckBox3.setChecked(isLook);
                }
                checkConfirmState();
            }
        });

        mCheckBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNodeSelectorView4.checkedAll(mCheckBox4.isChecked());
                checkConfirmState();
            }
        });

        mNodeSelectorView4.setmNodeSelectorListener(new NodeSelectorListener() {
            @Override
            public void onUp(int index) {
                super.onUp(index);

                boolean isLook = mNodeSelectorView4.isCheckedAll();
                if (mCheckBox4.isChecked() != isLook) {
                    mCheckBox4.setChecked(isLook);
                }
                checkConfirmState();
            }
        });


        // Tags pair each box with a day name. mSelectedWeeks collects these strings, and initWeeks
        // matches its argument against them.
        mWeek1CB.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mWeek1CB.setTag("Mon");
        mWeek2CB.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mWeek2CB.setTag("Tue");
        mWeek3CB.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mWeek3CB.setTag("Wed");
        mWeek4CB.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mWeek4CB.setTag("Thu");
        mWeek5CB.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mWeek5CB.setTag("Fri");
        mWeek6CB.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mWeek6CB.setTag("Sat");
        mWeek7CB.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mWeek7CB.setTag("Sun");


        mConfirmBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }

    /**
     * Replaces the items of all four selectors, then sets each master box from its selector's new
     * all-checked state. Those setChecked calls do not trigger the click listeners, so the
     * selectors are not rewritten.
     */
    public void initTimeData(ArrayList<NodeSelectorItem> timeList1, ArrayList<NodeSelectorItem> timeList2,
                             ArrayList<NodeSelectorItem> timeList3, ArrayList<NodeSelectorItem> timeList4) {
        mNodeSelectorView1.setItems(timeList1);
        mNodeSelectorView2.setItems(timeList2);
        mNodeSelectorView3.setItems(timeList3);
        mNodeSelectorView4.setItems(timeList4);

        mCheckBox1.setChecked(mNodeSelectorView1.isCheckedAll());
        mCheckBox2.setChecked(mNodeSelectorView2.isCheckedAll());
        mCheckBox3.setChecked(mNodeSelectorView3.isCheckedAll());
        mCheckBox4.setChecked(mNodeSelectorView4.isCheckedAll());
    }

    /**
     * Merges the checked values of all four selectors through a set, so a value present in two
     * selectors appears once, then sorts ascending: {9, 10} and {10, 14} give [9, 10, 14]. A null
     * selector is skipped.
     */
    public ArrayList<Integer> getSelectedTimes() {
        Set<Integer> set = new HashSet<>();
        if (mNodeSelectorView1 != null) {
            set.addAll(mNodeSelectorView1.getCheckedValueAll());
        }
        if (mNodeSelectorView2 != null) {
            set.addAll(mNodeSelectorView2.getCheckedValueAll());
        }
        if (mNodeSelectorView3 != null) {
            set.addAll(mNodeSelectorView3.getCheckedValueAll());
        }
        if (mNodeSelectorView4 != null) {
            set.addAll(mNodeSelectorView4.getCheckedValueAll());
        }
        ArrayList<Integer> list = new ArrayList<>(set);
        Collections.sort(list);
        return list;
    }


    /**
     * Returns the field itself, so callers see later changes and anything they change alters the
     * view's state.
     */
    public ArrayList<String> getSelectedWeeks() {
        return mSelectedWeeks;
    }

    /**
     * With a null or empty string, all seven boxes are checked and none are disabled. Otherwise
     * only the box whose tag equals the string is checked, and it is disabled when isAinPlan is
     * true: ("Tue", true) checks Tue and locks it. A string matching no tag changes nothing. No
     * box is ever unchecked here. Each check that flips a box's state goes through the shared
     * listener, updating mSelectedWeeks and the confirm button.
     */
    public void initWeeks(String weekday, boolean isAinPlan) {
        if (TextUtils.isEmpty(weekday)) {
            mWeek1CB.setChecked(true);
            mWeek2CB.setChecked(true);
            mWeek3CB.setChecked(true);
            mWeek4CB.setChecked(true);
            mWeek5CB.setChecked(true);
            mWeek6CB.setChecked(true);
            mWeek7CB.setChecked(true);
            return;
        }

        if (weekday.equals(mWeek1CB.getTag())) {
            mWeek1CB.setChecked(true);
            mWeek1CB.setEnabled(!isAinPlan);
        } else if (weekday.equals(mWeek2CB.getTag())) {
            mWeek2CB.setChecked(true);
            mWeek2CB.setEnabled(!isAinPlan);
        } else if (weekday.equals(mWeek3CB.getTag())) {
            mWeek3CB.setChecked(true);
            mWeek3CB.setEnabled(!isAinPlan);
        } else if (weekday.equals(mWeek4CB.getTag())) {
            mWeek4CB.setChecked(true);
            mWeek4CB.setEnabled(!isAinPlan);
        } else if (weekday.equals(mWeek5CB.getTag())) {
            mWeek5CB.setChecked(true);
            mWeek5CB.setEnabled(!isAinPlan);
        } else if (weekday.equals(mWeek6CB.getTag())) {
            mWeek6CB.setChecked(true);
            mWeek6CB.setEnabled(!isAinPlan);
        } else if (weekday.equals(mWeek7CB.getTag())) {
            mWeek7CB.setChecked(true);
            mWeek7CB.setEnabled(!isAinPlan);
        }
    }

    /**
     * Rebuilds the merged time list on every call. Confirm is enabled only when that list and the
     * weekday list are both non-empty.
     */
    private void checkConfirmState() {
        if (getSelectedTimes().size() > 0 && getSelectedWeeks().size() > 0) {
            mConfirmBT.setEnabled(true);
        } else {
            mConfirmBT.setEnabled(false);
        }
    }

}
