/*
 * Edits or creates a car's precision marketing plan, held in mBean, which comes from the intent or
 * starts new. onCreate fills the week rows from the plan's time JSON, the cities and, for edits,
 * the saved values and the on/off switch. It then loads the ad statistics, whose success triggers
 * the first ranking estimate at the current bid. Submitting writes bid, budget, budget difference,
 * day rows, time JSON and cities into mBean and opens the confirm screen. For edits, the switch
 * and cancel post the plan status at once and report it to the caller as the "status" result.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.AdSortBean;
import com.melrilio.autotradercloud.market.bean.AdStaticBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.market.bean.WeekItemBean;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingCityView;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;

/**
 * 精准推广: the bid and daily budget of a car's precision marketing, the days and hours it shows
 * and the cities it targets. A new plan goes on to the confirm screen; an edited one can also be
 * paused, resumed or cancelled here.
 */
public class PrecisionMarketingActicity extends BaseActivity implements PrecisionMarketingView.PrecisionMarketingViewInterface {

    /**
     * Request code for the time picker; onActivityResult tells its reply apart from the city
     * picker's by this code.
     */
    public static final int REQUEST_CODE_TIME = 4659;

    /**
     * Day keys in the order the rows are built; these are also the keys of the time JSON.
     */
    private static final String[] WEEK_KEYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    private PrecisionMarketingView mView;
    private JumpPrecisionMarketIngBean mBean;
    /**
     * Sent to the city picker and replaced by its reply; copied into mBean only on submit.
     */
    private ArrayList<RecommendCityBean> mCitys;
    /**
     * Carried to the city picker and updated from its reply; it starts at RECOMMEND.
     */
    private PrecisionMarketingCityView.RecommendState mCityState = PrecisionMarketingCityView.RecommendState.RECOMMEND;
    /** The switch is being set back after a refused status: that is no user's change to post. */
    private boolean mRestoringState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without that bean a fresh one is used, so isEdit and the other getters read its
        // defaults.
        mBean = getIntentData() instanceof JumpPrecisionMarketIngBean ? (JumpPrecisionMarketIngBean) getIntentData() : new JumpPrecisionMarketIngBean();
        mView = new PrecisionMarketingView(this, this);
        setContentView(mView);
        mView.initTitle(mBean.isEdit());
        mView.initWeekList(parseWeeks(mBean.getTime()));
        mCitys = mBean.getRecommendCitys();
        mView.setLastCity(mCitys);
        if (mBean.isEdit()) {
            mView.setEditData(mBean);
            // The switch is on unless the saved plan is paused.
            mView.stateSwitch(!mBean.isStatePause());
        }
        getAdStatic();
    }

    /**
     * The plan's hours are a JSON object from day key to hours, e.g. {"Mon":"0-23"}. With no
     * hours set, every day runs all day.
     */
    private ArrayList<WeekItemBean> parseWeeks(String time) {
        JsonObject days = null;
        try {
            // A null time is parsed as an empty string. That, any non-object value and any parse
            // error all leave days null.
            JsonElement element = new JsonParser().parse(time == null ? "" : time);
            if (element != null && element.isJsonObject()) {
                days = element.getAsJsonObject();
            }
        } catch (Exception e) {
            days = null;
        }
        ArrayList<WeekItemBean> weeks = new ArrayList<>();
        for (String key : WEEK_KEYS) {
            // No days, or an empty object, turns every day on with all 24 hours.
            if (days == null || days.size() == 0) {
                weeks.add(new WeekItemBean(true, key, WeekItemBean.timesToValues(allHours())));
            } else if (days.has(key)) {
                weeks.add(new WeekItemBean(true, key, days.get(key).getAsString()));
            } else {
                weeks.add(new WeekItemBean(false, key, ""));
            }
        }
        return weeks;
    }

    /**
     * The inverse of parseWeeks for checked rows: only checked days become keys, each with its
     * value, and a null list gives "{}".
     */
    private String weeksToTime(ArrayList<WeekItemBean> weeks) {
        JsonObject days = new JsonObject();
        if (weeks != null) {
            for (WeekItemBean week : weeks) {
                if (week.isChecked()) {
                    days.addProperty(week.getKey(), week.getValue());
                }
            }
        }
        return days.toString();
    }

    /**
     * Hours 0 through 23, 24 entries in all.
     */
    private static ArrayList<Integer> allHours() {
        ArrayList<Integer> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }
        return hours;
    }

    private void getAdStatic() {
        RecommendModel.getAdStatic(getRequestTag(), mBean.getCarId(), mBean.getCid(), new ResponseCallback<AdStaticBean>() {
            @Override
            public void success(AdStaticBean result) {
                mView.initData(result);
                // The ranking is requested after the view has its data, so getBid reads the loaded
                // bid.
                mView.checkedSubmitStaus();
                onCalculateRanking();
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show(e == null ? "获取数据失败" : e.toString());
            }
        });
    }

    @Override
    public void onSkill() {
        DialogUtils.showConfirm(this, "出价越高排名越靠前；预算用完当天停止展示，次日自动恢复", "我知道了", null);
    }

    @Override
    public void onStateSwitch(final boolean isOn) {
        // Only a saved plan has a status to post, and while a refused change is being reverted the
        // call is ignored.
        if (!mBean.isEdit() || mRestoringState) {
            return;
        }
        // On maps to STATE_NORMAL and off to STATE_PAUSE.
        final int status = isOn ? JumpPrecisionMarketIngBean.STATE_NORMAL : JumpPrecisionMarketIngBean.STATE_PAUSE;
        RecommendModel.setCarAdPlanStatus(getRequestTag(), String.valueOf(mBean.getPlanid()), String.valueOf(status), new ResponseCallback<String>() {
            @Override
            public void success(String result) {
                // The bean changes only after the server accepts, so it holds the last accepted
                // status.
                mBean.setStatus(status);
                // The bottom submit button shows only while the plan runs.
                mView.showBottomSubmitBT(isOn);
                setStatusResult();
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show(e == null ? "操作失败" : e.toString());
                // The flag is raised around the revert, so if the view reports that change back
                // through onStateSwitch, no second request is sent.
                mRestoringState = true;
                mView.stateSwitch(!isOn);
                mRestoringState = false;
            }
        });
    }

    private void setStatusResult() {
        // Only sets the result without finishing; the last call before finish is what the caller
        // receives.
        Intent intent = new Intent();
        intent.putExtra("status", mBean.getStatus());
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onWeekItemCheckedChanged(int position, boolean isChecked) {
    }

    @Override
    public void onWeekItem(WeekItemBean weekItemBean) {
        JumpPageController.goPrecisionMarketingTimeActivity(this, REQUEST_CODE_TIME, weekItemBean, mBean.isEdit());
    }

    @Override
    public void onSubmit() {
        ArrayList<WeekItemBean> weeks = mView.getWeekList();
        // A new plan has no old budget, so its difference is the whole new budget. A new budget of
        // 150 gives 150; an edit from 100 to 150 gives 50.
        float oldBudget = mBean.isEdit() ? mBean.getBudget() : 0;
        mBean.setBid(mView.getBid());
        mBean.setNewBudget(mView.getBudget());
        mBean.setPriceDifference(mView.getBudget() - oldBudget);
        mBean.setTimes(weeks);
        // Only checked rows reach the time JSON; unchecked days are dropped.
        mBean.setTime(weeksToTime(weeks));
        mBean.setRecommendCitys(mCitys);
        JumpPageController.goPrecisionMarketingConfirm(this, mBean);
    }

    @Override
    public void onSelectCity() {
        // Passes the current state and cities; the reply comes back under
        // PrecisionMarketingCityActivity.REQUEST_CODE.
        JumpPageController.goPrecisionMarketingCityActivity(this, PrecisionMarketingCityActivity.REQUEST_CODE, mCityState, mCitys);
    }

    @Override
    public void onCalculateRanking() {
        mView.showCalculateRanking();
        RecommendModel.getAdSort(getRequestTag(), mView.getBid(), mBean.getCarId(), mBean.getCid(), new ResponseCallback<AdSortBean>() {
            @Override
            public void success(AdSortBean result) {
                // A null result is handled as a failure.
                if (result == null) {
                    failed(-1, null);
                    return;
                }
                mBean.setSort(result.getSort_app_city());
                mBean.setSort_level(result.getSort_level());
                mView.showCalculateRankingResult(result.getSort_app_city(), result.getSort_level());
            }

            @Override
            public void failed(int code, ApiException e) {
                // On any failure the view gets -1 and 0, and mBean keeps its previous sort values.
                mView.showCalculateRankingResult(-1, 0);
            }
        });
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onTimeRecoverSetting() {
        // parseWeeks(null) turns every day on with all hours, the same default as a plan with no
        // time set.
        mView.initWeekList(parseWeeks(null));
        mView.setTimePeriodCheck(true, true, true, true);
    }

    @Override
    public void onTimePeriodChange(ArrayList<Integer> timePeriods) {
        ArrayList<WeekItemBean> weeks = mView.getWeekList();
        if (weeks == null) {
            return;
        }
        // The same hours go to every row, checked or not, and check states stay unchanged. The
        // list is copied before it is converted.
        String value = WeekItemBean.timesToValues(new ArrayList<>(timePeriods));
        for (WeekItemBean week : weeks) {
            week.setValue(value);
        }
        mView.initWeekList(weeks);
    }

    @Override
    public void onCancelRecommend() {
        DialogUtils.showConfirm(this, "确定取消该车源的精准推广吗？", "确定", "取消", new IConfirmCallback() {
            @Override
            public void sure() {
                // Sent only after the user confirms. On success the cancel status is reported and
                // the screen closes; on failure the screen stays open.
                RecommendModel.setCarAdPlanStatus(getRequestTag(), String.valueOf(mBean.getPlanid()),
                        String.valueOf(JumpPrecisionMarketIngBean.STATE_CANCEL), new ResponseCallback<String>() {
                            @Override
                            public void success(String result) {
                                mBean.setStatus(JumpPrecisionMarketIngBean.STATE_CANCEL);
                                setStatusResult();
                                finish();
                            }

                            @Override
                            public void failed(int code, ApiException e) {
                                ToastUtil.show(e == null ? "操作失败" : e.toString());
                            }
                        });
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PrecisionMarketingCityActivity.REQUEST_CODE) {
            ArrayList<RecommendCityBean> citys = data.getParcelableArrayListExtra("citys");
            // A missing or wrongly typed state keeps the previous one, while the cities are
            // replaced even when that extra is absent.
            Object state = data.getSerializableExtra("state");
            if (state instanceof PrecisionMarketingCityView.RecommendState) {
                mCityState = (PrecisionMarketingCityView.RecommendState) state;
            }
            mCitys = citys;
            mView.setLastCity(citys);
        } else if (requestCode == REQUEST_CODE_TIME) {
            ArrayList<Integer> times = data.getIntegerArrayListExtra(PrecisionMarketingTimeActivity.KEY_TIMES);
            ArrayList<String> keys = data.getStringArrayListExtra(PrecisionMarketingTimeActivity.KEY_WEEKS);
            ArrayList<WeekItemBean> weeks = mView.getWeekList();
            // Days the picker names get the picked hours and are turned on; all other days keep
            // their value and check state.
            if (weeks == null || keys == null) {
                return;
            }
            String value = WeekItemBean.timesToValues(times);
            for (WeekItemBean week : weeks) {
                if (keys.contains(week.getKey())) {
                    week.setValue(value);
                    week.setChecked(true);
                }
            }
            mView.initWeekList(weeks);
        }
    }
}
