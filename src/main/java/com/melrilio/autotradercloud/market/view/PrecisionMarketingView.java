/*
 * Drives a form for setting a bid, a daily budget, target cities, an on/off switch, four six-hour
 * time boxes and a per-weekday schedule list. The view only reports user actions, through
 * PrecisionMarketingViewInterface, and the host pushes data back in through initData, setEditData,
 * initWeekList and the show and set methods. checkedSubmitStaus is the shared gate: bid, budget
 * and week-list changes all rerun it, and it enables or disables both submit buttons together. The
 * isEdit and isFirstLoad flags decide which budget limits apply, so initTitle should be called
 * before initData or setEditData.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.stepper.AHStepperView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.market.adapter.WeekListAdapter;
import com.melrilio.autotradercloud.market.bean.AdStaticBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.market.bean.WeekItemBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

public class PrecisionMarketingView extends BaseView implements CompoundButton.OnCheckedChangeListener {

    @FindView(R.id.calculate_ranking_TV)
    private TextView mCalculateRankingTv;
    @FindView(R.id.ranking_TV)
    private TextView mRankingTv;
    @FindView(R.id.AHStepperView)
    private AHStepperView mAHStepperView;
    @FindView(R.id.everyday_budget_ET)
    private EditText mEverydayBudgetET;
    @FindView(R.id.errorMessage_TV)
    private TextView mErrorMessageTV;
    @FindView(R.id.city_TV)
    private TextView mCityTV;
    @FindView(R.id.add_city_LL)
    private LinearLayout mAddCityLL;
    @FindView(R.id.state_switchBT)
    private Switch mStateBt;
    @FindView(R.id.state_layout)
    private LinearLayout mStateLY;
    @FindView(R.id.ranking_state_TV)
    private TextView mRakingStateTV;
    @FindView(R.id.competitiveness_skill_TV)
    private TextView mSkillTV;
    @FindView(R.id.week_LV)
    private NoScrollListview mWeekLV;
    @FindView(R.id.submit_bottom_BT)
    private Button mSubmitBottomBT;
    @FindView(R.id.promptCopywriter_TV)
    private TextView mPromptCopywriterTV;
    @FindView(R.id.stepOne_LL)
    private LinearLayout mStepOneLL;
    @FindView(R.id.stepTwo_LL)
    private LinearLayout mStepTwoLL;
    @FindView(R.id.title_one_TV)
    private TextView mTitleOneTV;
    @FindView(R.id.title_two_TV)
    private TextView mTitleTwoTV;
    @FindView(R.id.time_6_CB)
    private CheckBox mTime6CB;
    @FindView(R.id.time_12_CB)
    private CheckBox mTime12CB;
    @FindView(R.id.time_18_CB)
    private CheckBox mTime18CB;
    @FindView(R.id.time_24_CB)
    private CheckBox mTime24CB;
    @FindView(R.id.recoverSetting_TV)
    private TextView mRecoverSettingTV;
    @FindView(R.id.customTime_TV)
    private TextView mCustomTimeTV;
    @FindView(R.id.scrollView)
    private ScrollView mScrollView;
    @FindView(R.id.top_hint_TV)
    private TextView mTopHintTV;
    @FindView(R.id.insufficient_TV)
    private TextView mInsufficientTV;
    @FindView(R.id.insufficient_line)
    private View mInsufficientLine;
    @FindView(R.id.timePeriod_LL)
    private LinearLayout mTimePeriodLL;

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    @FindView(R.id.submitBT)
    private Button mSubmitBT;

    /**
     * Created in initView. It holds the weekday rows that checkedSubmitStaus inspects and that
     * getWeekList returns.
     */
    private WeekListAdapter mWeekListAdapter;
    /**
     * Stays true until initData with a non-null bean or setEditData with a non-null state has run.
     * While it is true, checkedSubmitStaus only requires the budget to be non-empty.
     */
    private boolean isFirstLoad = true;
    /**
     * The budget loaded by setEditData. In edit mode it is the lower bound that checkedSubmitStaus
     * enforces.
     */
    private float editBudget;
    /**
     * Set only by initTitle. It stops initData from overwriting bid and budget values that were
     * already filled in from the edit state.
     */
    private boolean isEdit = false;
    /**
     * Supplies the lowest bid and the lowest and highest budget limits. It stays null until
     * initData gives it a non-null bean, and until then those checks are skipped.
     */
    private AdStaticBean mAdStaticBean;
    private PrecisionMarketingViewInterface mPrecisionMarketingViewInterface;

    /**
     * The layout is handed to BaseView, and the callback is stored before initView wires the
     * listeners. Each listener reads the field when an event fires and does nothing when it is
     * null.
     */
    public PrecisionMarketingView(Context context, PrecisionMarketingViewInterface precisionMarketingViewInterface) {
        super(context, R.layout.activity_precision_marketing);
        mPrecisionMarketingViewInterface = precisionMarketingViewInterface;
        initView();
    }

    /**
     * Registers every widget listener. Budget text, stepper value and week-item check changes
     * rerun checkedSubmitStaus so the submit buttons track the form. The other actions are
     * forwarded to the host callback.
     */
    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onBack();
                }
            }
        });

        mCalculateRankingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onCalculateRanking();
                }
            }
        });

        mSubmitBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onSubmit();
                }
            }
        });

        mSubmitBottomBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onSubmit();
                }
            }
        });
        mEverydayBudgetET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkedSubmitStaus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mAHStepperView.setAHOnValueChangeListener(new AHStepperView.AHOnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                checkedSubmitStaus();
            }
        });
        // Without a movement method, the clickable span built on the next line would not receive
        // taps.
        mSkillTV.setMovementMethod(LinkMovementMethod.getInstance());
        // highLightText colours the span between the two given offsets and attaches the click
        // handler, which forwards to onSkill.
        mSkillTV.setText(StringUtils.highLightText(mContext.getString(R.string.precision_market_shill), mContext.getResources()
                .getColor(R.color.ColorBlue), 39, 47, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onSkill();
                }
            }
        }));
        mWeekListAdapter = new WeekListAdapter(mContext);
        mWeekLV.setAdapter(mWeekListAdapter);
        mWeekLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onWeekItem(mWeekListAdapter.getItem(position));
                }
            }
        });

        // The switch first updates its own sections through stateSwitch and then reports the new
        // state to the host.
        mStateBt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stateSwitch(isChecked);
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onStateSwitch(isChecked);
                }
            }
        });
        mWeekListAdapter.setWeekListAdapterListener(new WeekListAdapter.WeekListAdapterListener() {
            @Override
            public void onItemCheckedChanged(int position, boolean isChecked) {
                checkedSubmitStaus();
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onWeekItemCheckedChanged(position, isChecked);
                }
            }
        });
        mAddCityLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onSelectCity();
                }
            }
        });
        // The top hint text depends on the dealer type read from UserModel at construction time.
        // It is not refreshed later.
        if (UserModel.getDealerInfo().isAllianceAndAfterPaying()) {
            mTopHintTV.setText(mContext.getString(R.string.precision_market_hint));
        }else {
            mTopHintTV.setText(mContext.getString(R.string.precision_market_hint_ordinary));
        }

        // The text is styled through HTML font tags, alternating a dark colour and a red colour on
        // segments of one sentence.
        mPromptCopywriterTV.setText(Html.fromHtml("<font color='#191919'>使用精准推广，车源浏览量提升</font><font color='#f85858'>5倍，</font><font color='#191919'>有效点击提升</font><font color='#f85858'>3.8倍~</font>"));

        // All four time boxes share this class's onCheckedChanged. setTimePeriodCheck temporarily
        // detaches these listeners.
        mTime6CB.setOnCheckedChangeListener(this);
        mTime12CB.setOnCheckedChangeListener(this);
        mTime18CB.setOnCheckedChangeListener(this);
        mTime24CB.setOnCheckedChangeListener(this);
        mRecoverSettingTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onTimeRecoverSetting();
                }
            }
        });
        mCustomTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom-time link disables itself after one use. The scroll is posted to the
                // Handler so it runs after the list that was just made visible has been laid out;
                // scrolling immediately would stop short of the list's real height.
                mCustomTimeTV.setEnabled(false);
                if (mWeekLV.getVisibility() == View.GONE) {
                    mWeekLV.setVisibility(View.VISIBLE);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }

    /**
     * Any of the four boxes changing sends the whole recomputed hour list, not just the box that
     * changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mPrecisionMarketingViewInterface != null) {
            mPrecisionMarketingViewInterface.onTimePeriodChange(getTimePeriods());
        }
    }

    /**
     * Each checked box adds six consecutive hour indices, and the boxes are read in order, so the
     * result is always ascending. For example, with only the 6 and 18 boxes checked the result is
     * 0 to 5 followed by 12 to 17. With nothing checked it is an empty list.
     */
    public ArrayList<Integer> getTimePeriods() {
        ArrayList<Integer> timePeriods = new ArrayList<>();
        if (mTime6CB.isChecked()) {
            timePeriods.add(0);
            timePeriods.add(1);
            timePeriods.add(2);
            timePeriods.add(3);
            timePeriods.add(4);
            timePeriods.add(5);
        }
        if (mTime12CB.isChecked()) {
            timePeriods.add(6);
            timePeriods.add(7);
            timePeriods.add(8);
            timePeriods.add(9);
            timePeriods.add(10);
            timePeriods.add(11);
        }
        if (mTime18CB.isChecked()) {
            timePeriods.add(12);
            timePeriods.add(13);
            timePeriods.add(14);
            timePeriods.add(15);
            timePeriods.add(16);
            timePeriods.add(17);
        }
        if (mTime24CB.isChecked()) {
            timePeriods.add(18);
            timePeriods.add(19);
            timePeriods.add(20);
            timePeriods.add(21);
            timePeriods.add(22);
            timePeriods.add(23);
        }
        return timePeriods;
    }

    /**
     * A null list leaves the adapter unchanged, but the submit state is re-evaluated either way.
     */
    public void initWeekList(ArrayList<WeekItemBean> list) {
        if (list != null && mWeekListAdapter != null) {
            mWeekListAdapter.setList(list);
            mWeekListAdapter.notifyDataSetChanged();
        }
        checkedSubmitStaus();

    }

    /**
     * Returns null only if initView has not created the adapter. checkedSubmitStaus treats null as
     * no weekday chosen.
     */
    public ArrayList<WeekItemBean> getWeekList() {
        if (mWeekListAdapter != null) {
            return mWeekListAdapter.getList();
        }
        return null;
    }

    public WeekListAdapter getWeekListAdapter() {
        return mWeekListAdapter;
    }


    /**
     * Puts the ranking area into a pending state and hides the level badge and the shortfall hint.
     * showCalculateRankingResult relies on this for levels 1 to 3, which do not hide the shortfall
     * views themselves.
     */
    public void showCalculateRanking() {
        mRankingTv.setText("计算中...");
        mRankingTv.setTextColor(mContext.getResources().getColor(R.color.colorGray3));
        mRakingStateTV.setVisibility(View.GONE);
        mInsufficientTV.setVisibility(View.GONE);
        mInsufficientLine.setVisibility(View.GONE);
    }


    /**
     * A levelRank of -1 shows the failure text. Otherwise the rank is shown, and levels 1 to 5
     * pick a badge background and label. Levels 4 and 5 also reveal the shortfall hint and its
     * divider. Any other level hides only the badge.
     */
    public void showCalculateRankingResult(int levelRank, int level) {
        if (levelRank == -1) {
            mRankingTv.setText("计算失败，请重试");
            mRankingTv.setTextColor(mContext.getResources().getColor(R.color.colorGray3));
            mRakingStateTV.setVisibility(View.GONE);
            mInsufficientTV.setVisibility(View.GONE);
            mInsufficientLine.setVisibility(View.GONE);
        } else {
            mRankingTv.setText(String.valueOf(levelRank));
            mRankingTv.setTextColor(mContext.getResources().getColor(R.color.colorGray1));
            if (level == 1) {
                mRakingStateTV.setVisibility(View.VISIBLE);
                mRakingStateTV.setBackgroundResource(R.drawable.icon_high);
                mRakingStateTV.setText("极高");
            } else if (level == 2) {
                mRakingStateTV.setVisibility(View.VISIBLE);
                mRakingStateTV.setBackgroundResource(R.drawable.icon_high);
                mRakingStateTV.setText("较高");
            } else if (level == 3) {
                mRakingStateTV.setVisibility(View.VISIBLE);
                mRakingStateTV.setBackgroundResource(R.drawable.icon_general);
                mRakingStateTV.setText("一般");
            } else if (level == 4) {
                mRakingStateTV.setVisibility(View.VISIBLE);
                mRakingStateTV.setBackgroundResource(R.drawable.icon_low);
                mRakingStateTV.setText("较低");
                mInsufficientTV.setVisibility(View.VISIBLE);
                mInsufficientLine.setVisibility(View.VISIBLE);
            } else if (level == 5) {
                mRakingStateTV.setVisibility(View.VISIBLE);
                mRakingStateTV.setBackgroundResource(R.drawable.icon_low);
                mRakingStateTV.setText("极低");
                mInsufficientTV.setVisibility(View.VISIBLE);
                mInsufficientLine.setVisibility(View.VISIBLE);
            } else {
                mRakingStateTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty message hides the error line. checkedSubmitStaus passes null when the budget
     * is valid.
     */
    public void showErrorMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            mErrorMessageTV.setText(message);
            mErrorMessageTV.setVisibility(View.VISIBLE);
        } else {
            mErrorMessageTV.setVisibility(View.GONE);
        }
    }

    /**
     * The stepper's minimum comes from the bean, and the maximum is fixed at 99.9. isFirstLoad is
     * cleared only after the default values are written, so the checks triggered by those writes
     * still skip the budget range. A null bean changes nothing and leaves isFirstLoad set.
     */
    public void initData(AdStaticBean adStaticBean) {
        mAdStaticBean = adStaticBean;
        if (mAdStaticBean != null) {
            mAHStepperView.setMinValue(mAdStaticBean.getLowesttprice());
            mAHStepperView.setMaxValue(99.9f);
            if (!isEdit) {
                mAHStepperView.setValue(adStaticBean.getDefaultprice());
                mEverydayBudgetET.setText(adStaticBean.getDefaultbudget() + "");
            }
            isFirstLoad = false;
        }
    }

    /**
     * In edit mode the bid minimum is fixed at 0.4 instead of the bean's lowest price. The budget
     * is shown formatted to two decimals, and the saved ranking is redrawn. A paused state hides
     * the bottom submit button. The switch, the hidden top submit button and the cancel action are
     * set up even when state is null.
     */
    public void setEditData(JumpPrecisionMarketIngBean state) {
        if (state != null) {
            mAHStepperView.setMinValue(0.4f);
            mAHStepperView.setMaxValue(99.9f);
            mAHStepperView.setValue(state.getBid());
            mEverydayBudgetET.setText(NumberUtils.formatUnitNumber(state.getBudget() + "", false, true, 2));
            showCalculateRankingResult(state.getSort(), state.getSort_level());
            isFirstLoad = false;
            editBudget = state.getBudget();
            showBottomSubmitBT(!(state.getStatus() == JumpPrecisionMarketIngBean.STATE_PAUSE));
        }
        mSubmitBT.setVisibility(View.GONE);
        mStateBt.setVisibility(View.VISIBLE);
        mTopBar.addRightFunction("取消推广", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingViewInterface != null) {
                    mPrecisionMarketingViewInterface.onCancelRecommend();
                }
            }
        });

    }

    /**
     * Moves focus onto the error text view by making it focusable and requesting focus, which
     * takes focus away from the budget field.
     */
    public void clearFocus() {
        mErrorMessageTV.setFocusable(true);
        mErrorMessageTV.setFocusableInTouchMode(true);
        mErrorMessageTV.requestFocus();
    }

    public float getBid() {
        return mAHStepperView.getValue();
    }


    /**
     * Returns 0 for empty or unparsable text, so callers cannot tell an empty field from an
     * entered zero.
     */
    public float getBudget() {
        float budget = 0;
        try {
            budget = Float.valueOf(mEverydayBudgetET.getText().toString());
        } catch (Exception e) {

        }
        return budget;
    }


    public void setTitle(String title) {
        if (mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    /**
     * When this is called from outside with a value different from the switch's current state,
     * setChecked fires the switch listener, which calls this method again and reports
     * onStateSwitch to the host. Called from that listener with the same value, it does not fire
     * again.
     */
    public void stateSwitch(boolean isOn) {
        if (isOn) {
            mStateLY.setVisibility(View.GONE);
            mStepOneLL.setVisibility(View.VISIBLE);
            mStepTwoLL.setVisibility(View.VISIBLE);
            mStateBt.setText("推广状态：开启");
            mStateBt.setChecked(true);
        } else {
            mStateLY.setVisibility(View.VISIBLE);
            mStepOneLL.setVisibility(View.GONE);
            mStepTwoLL.setVisibility(View.GONE);
            mStateBt.setText("推广状态：关闭");
            mStateBt.setChecked(false);
        }

    }

    /**
     * Decides whether both submit buttons are enabled. The bid must lie inside the stepper's
     * inclusive range, the budget must be non-empty, and after the first load it must also pass
     * the limit chain. At least one weekday must be checked, and every checked weekday must have a
     * value.
     */
    public void checkedSubmitStaus() {

        boolean submitPass;

        //判断出价是否符合限制
        boolean bidEnable = !(getBid() < mAHStepperView.getMinValue() || getBid() > mAHStepperView.getMaxValue());

        //未完成首次加载时不判预算范围
        boolean budgetPass = bidEnable;

        //是否输入预算
        Editable budgetEt = mEverydayBudgetET.getText();
        if (budgetEt == null || TextUtils.isEmpty(budgetEt.toString())) {
            budgetPass = false;
        } else {
            //判断是否输入正确
            String budget = budgetEt.toString();
            // More than two digits after the decimal point are cut back one character at a time.
            // For example, "12.345" has length 6 with the point at index 2, and 6 - 2 = 4 > 3, so
            // it becomes "12.34". setText fires the text watcher, which reruns this check on the
            // shortened text, so the return stops this stale pass from setting the buttons.
            if (budget.contains(".") && budget.length() - budget.indexOf(".") > 3) {
                mEverydayBudgetET.setText(budget.substring(0, budget.length() - 1));
                // setText leaves the cursor at the start of the field. This moves it back to the
                // end so typing continues naturally.
                mEverydayBudgetET.setSelection(mEverydayBudgetET.length());
                return;
            }
            // Before the first successful initData or setEditData, the budget is not
            // range-checked: a non-empty budget passes.
            if (!isFirstLoad) {
                try {
                    float budgetNum = Float.valueOf(budgetEt.toString());
                    // The highest-budget case is tested first and still passes, with only a
                    // warning shown. An over-high budget therefore skips the checks for the
                    // last-set budget, the lowest budget and the bid. mAdStaticBean may still be
                    // null here, since setEditData clears the flag without setting it; its limits
                    // are then skipped until initData supplies them.
                    if (mAdStaticBean != null && budgetNum > mAdStaticBean.getHighestbudget()) {
                        budgetPass = true;
                        showErrorMessage("您输入的预算较高，可能消耗不完。");
                    } else if (isEdit && budgetNum < editBudget) {
                        showErrorMessage("预算不能小于上次设置");
                        budgetPass = false;
                    } else if (mAdStaticBean != null && budgetNum < mAdStaticBean.getLowestbudget()) {
                        showErrorMessage("最低预算不能低于" + StringFormatUtils.moneyFormat(mAdStaticBean.getLowestbudget()) + "个金豆/天");
                        budgetPass = false;
                    } else if (budgetNum < getBid()) {
                        showErrorMessage("请输入大于出价的预算");
                        budgetPass = false;
                    } else {
                        showErrorMessage(null);
                        budgetPass = true;
                    }
                } catch (Exception e) {
                    budgetPass = false;
                }
            }
        }
        //出价与预算都须符合限制
        submitPass = bidEnable && budgetPass;
        //判断时间：至少选中一项，且选中项都有值
        if (submitPass) {
            boolean weekPass = false;
            List<WeekItemBean> weekBeans = getWeekList();
            if (weekBeans != null) {
                // A checked row with an empty value fails the whole schedule at once, even if
                // earlier checked rows passed. Unchecked rows are ignored, so a list with nothing
                // checked also fails.
                for (int i = 0; i < weekBeans.size(); i++) {
                    if (weekBeans.get(i).isChecked()) {
                        if (TextUtils.isEmpty(weekBeans.get(i).getValue())) {
                            weekPass = false;
                            break;
                        }
                        weekPass = true;
                    }
                }
            }
            // The week result only ever downgrades a passing bid and budget, because this block is
            // entered only when submitPass is already true.
            if (submitPass != weekPass) {
                submitPass = weekPass;
            }
        }

        submitStaus(submitPass);
    }

    /**
     * Both the top and bottom submit buttons always share one enabled state.
     */
    public void submitStaus(boolean status) {
        mSubmitBT.setEnabled(status);
        mSubmitBottomBT.setEnabled(status);
    }

    private boolean isOpenStatus() {
        return mStateBt.isChecked();
    }

    /**
     * Must run before initData for edit mode to keep the loaded values. It also turns on the check
     * that the budget is not below the previous one.
     */
    public void initTitle(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            mTitleOneTV.setText("设置出价和预算");
            mTitleTwoTV.setText("设置时间周期");
        } else {
            mTitleOneTV.setText("第一步：设置出价和预算");
            mTitleTwoTV.setText("第二步：设置时间周期");

        }
    }

    /**
     * A null name keeps the current city text. An empty string clears it.
     */
    public void setCitys(String cityName) {
        if (cityName != null) {
            mCityTV.setText(cityName);
        }
    }

    /**
     * Joins the city names with an enumeration comma between them and none after the last. For
     * example, two cities A and B give "A、B". An empty list clears the text, and null leaves it
     * unchanged.
     */
    public void setLastCity(List<RecommendCityBean> cityBeans) {
        if (cityBeans != null) {
            String lastCityNames = "";
            for (int i = 0; i < cityBeans.size(); i++) {
                lastCityNames += cityBeans.get(i).getCname();
                if (i != cityBeans.size() - 1) {
                    lastCityNames += "、";
                }
            }
            mCityTV.setText(lastCityNames);
        }
    }

    public void showBottomSubmitBT(boolean status) {
        mSubmitBottomBT.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * The listeners are detached while the boxes are set, so restoring a saved selection does not
     * send up to four onTimePeriodChange calls to the host. They are reattached afterwards.
     */
    public void setTimePeriodCheck(boolean time6, boolean time12, boolean time18, boolean time24) {
        mTime6CB.setOnCheckedChangeListener(null);
        mTime12CB.setOnCheckedChangeListener(null);
        mTime18CB.setOnCheckedChangeListener(null);
        mTime24CB.setOnCheckedChangeListener(null);

        mTime6CB.setChecked(time6);
        mTime12CB.setChecked(time12);
        mTime18CB.setChecked(time18);
        mTime24CB.setChecked(time24);

        mTime6CB.setOnCheckedChangeListener(this);
        mTime12CB.setOnCheckedChangeListener(this);
        mTime18CB.setOnCheckedChangeListener(this);
        mTime24CB.setOnCheckedChangeListener(this);

    }


    /**
     * Callbacks through which the view hands user actions to its host. Each call site checks that
     * the stored implementation is non-null before calling it.
     */
    public interface PrecisionMarketingViewInterface {

        void onSkill();

        void onStateSwitch(boolean isOn);

        void onWeekItemCheckedChanged(int position, boolean isChecked);

        void onWeekItem(WeekItemBean weekItemBean);

        void onSubmit();

        void onSelectCity();

        void onCalculateRanking();

        void onBack();

        void onTimeRecoverSetting();

        void onTimePeriodChange(ArrayList<Integer> timePeriods);

        void onCancelRecommend();
    }

    /**
     * The time-period row is shown in both cases. Passing true also shows the restore link,
     * disables the custom-time link and shows the week list. Passing false only hides the week
     * list and leaves the restore link's visibility unchanged.
     */
    public void showTimeShortcut(boolean isShow) {
        mTimePeriodLL.setVisibility(View.VISIBLE);
        if (isShow) {
            mRecoverSettingTV.setVisibility(View.VISIBLE);
            mCustomTimeTV.setEnabled(false);
            mWeekLV.setVisibility(View.VISIBLE);
        } else {
            mWeekLV.setVisibility(View.GONE);
        }

    }


}
