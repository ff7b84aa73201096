/*
 * Shows a car check card with the car name, star rating and remark, a "more" link, and a live
 * countdown. setData fills the texts and registers a one-shot pre-draw listener that shows the
 * "more" link once the remark has been laid out. It then cancels any running timer and starts a
 * chain: a countdown to the begin time, then a countdown to the end time, then a finished label.
 * Clicks on the help icon, the "more" link and the query button go to the listener when one is
 * set. Because a CountDownTimer keeps ticking on its own, dismiss stops the current one.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarCheckInfoBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;

public class TestReportDetailCarCardView extends LinearLayout {

    private TextView mCarNameTV;
    private TextView mEvaluationTV;
    private ImageView mHelpIV;
    private TextView mTimerTV;
    private TextView mMoreTV;
    private TextView mDescribeTV;
    private Button mQueryBT;

    /**
     * May be null. Each click handler checks it, so clicks made before setListener do nothing.
     */
    private TestReportDetailCarCardListener mListener;

    /**
     * Only the most recent timer is held. When startEndTimer is called from the begin timer's
     * onFinish, it replaces a timer that has already finished.
     */
    private CountDownTimer mCountDownTimer;
    private CarCheckInfoBean mCarCheckInfoBean;
    /**
     * Serves as both the tick step in milliseconds and the threshold: a distance of 1000 or less
     * skips that countdown.
     */
    private int timerInterval = 1000;

    public TestReportDetailCarCardView(Context context) {
        super(context);
        initView();
    }


    public TestReportDetailCarCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children to this
        // LinearLayout, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_c2b_car_detail_card, this);
        mCarNameTV = (TextView) findViewById(R.id.carName_TV);
        mEvaluationTV = (TextView) findViewById(R.id.evaluation_TV);
        mHelpIV = (ImageView) findViewById(R.id.help_IV);
        mTimerTV = (TextView) findViewById(R.id.timer_TV);
        mMoreTV = (TextView) findViewById(R.id.more_TV);
        mDescribeTV = (TextView) findViewById(R.id.describe_TV);
        mQueryBT = (Button) findViewById(R.id.query_BT);

        mHelpIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEvaluateHelp();
                }
            }
        });
        mMoreTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDescribeMore();
                }
            }
        });
        mQueryBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMaintenanceQuery();
                }
            }
        });

    }

    public void setListener(TestReportDetailCarCardListener listener) {
        mListener = listener;
    }

    public void setData(CarCheckInfoBean carCheckInfoBean) {
        mCarCheckInfoBean = carCheckInfoBean;
        // A null bean is still stored, but the texts and any running timer are left as they were.
        if (mCarCheckInfoBean != null) {
            mCarNameTV.setText(mCarCheckInfoBean.getCardesc());
            mEvaluationTV.setText(mCarCheckInfoBean.getStar());
            mDescribeTV.setText(mCarCheckInfoBean.getRemark());
            mViewTreeObserver = mDescribeTV.getViewTreeObserver();
            mViewTreeObserver.addOnPreDrawListener(mOnPreDrawListener);
            // Begins the start/end countdown chain; a timer left by an earlier setData call is
            // cancelled first.
            dismiss();
            startBeginTimer();
        }
    }

    private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // show "more" only when the description fills three lines
            if (UIUtil.maxLineFull(mDescribeTV, 3)) {
                mMoreTV.setVisibility(VISIBLE);
            } else {
                mMoreTV.setVisibility(GONE);
            }
            // Removed through the view's current observer, which is alive even if the one stored
            // in setData has since been merged.
            mDescribeTV.getViewTreeObserver().removeOnPreDrawListener(this);
            // Returning true lets the current frame draw with the updated visibility of the "more"
            // link.
            return true;
        }
    };
    private ViewTreeObserver mViewTreeObserver;

    private void startBeginTimer() {
        if (mCarCheckInfoBean != null) {
            // The gap from server time to begin time is used as the CountDownTimer duration. For
            // example, at 30000 the countdown runs for 30 s, ticking every second, and then moves
            // on to the end countdown. At 1000 or less it goes straight to the end countdown.
            long timeDistance = DateFormatUtils.formatDistanceTime(mCarCheckInfoBean.getServertime(), mCarCheckInfoBean.getBegintime());
            if (timeDistance > timerInterval) {
                mCountDownTimer = new CountDownTimer(timeDistance, timerInterval) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The remaining milliseconds are shown as HH:mm:ss after the prefix.
                        mTimerTV.setText("距开始 " + DateFormatUtils.formatTimeHHmmss(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // Chains into the end countdown once the begin time is reached.
                        startEndTimer();
                    }
                }.start();
            } else {
                startEndTimer();
            }
        }
    }

    private void startEndTimer() {
        if (mCarCheckInfoBean != null) {
            long timeDistance = DateFormatUtils.formatDistanceTime(mCarCheckInfoBean.getServertime(), mCarCheckInfoBean.getEndtime());
            // Repeats the test from startBeginTimer to find out whether the begin countdown ran.
            if (DateFormatUtils.formatDistanceTime(mCarCheckInfoBean.getServertime(), mCarCheckInfoBean.getBegintime()) > timerInterval) {
                // For example, if begin is 30000 and end is 90000 after server time, the begin
                // countdown has already used up 30000, so this measures begin to end as 60000.
                timeDistance = DateFormatUtils.formatDistanceTime(mCarCheckInfoBean.getBegintime(), mCarCheckInfoBean.getEndtime());
            }
            // Measured from the start time when the start timer ran first, otherwise from the
            // server time.
            if (timeDistance > timerInterval) {
                mCountDownTimer = new CountDownTimer(timeDistance, timerInterval) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        mTimerTV.setText("距结束 " + DateFormatUtils.formatTimeHHmmss(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // The end countdown is finished, so the card shows the ended label.
                        mTimerTV.setText("已结束");
                    }
                }.start();
            } else {
                // An end time 1000 or less away shows the ended label at once, without starting a
                // timer.
                mTimerTV.setText("已结束");
            }
        }
    }

    /**
     * Does nothing until a timer has been created. Cancelling stops the next onTick and onFinish,
     * so the chain ends as well.
     */
    public void dismiss() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * One callback for each clickable part of the card: the help icon, the "more" link and the
     * query button.
     */
    public interface TestReportDetailCarCardListener {
        void onEvaluateHelp();

        void onDescribeMore();

        void onMaintenanceQuery();
    }
}
