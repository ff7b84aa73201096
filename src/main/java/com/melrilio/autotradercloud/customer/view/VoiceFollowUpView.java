/*
 * Press-and-hold voice recorder screen with one saved clip, a progress bar, playback and a delete
 * button. Touching the record button asks the controller to start. Once startCountDown runs, a
 * worker thread adds 100 ms per tick and posts to mHandler, which reports the elapsed milliseconds
 * to the controller through onRecordProcess; at the 60 s cap it also calls onRecordStop. The
 * controller calls back into setRecordProcess, stopRecord, setVoiceSize and the playback methods.
 * The touch handler, the timer and those callbacks all share mRecordedTimeMillisecond,
 * mRecordedTimeSecond and mIsCancel.
 */
package com.melrilio.autotradercloud.customer.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.widget.audioplay.AudioPlayerView;
import com.melrilio.autotradercloud.widget.audioplay.PlayStatusListener;

public class VoiceFollowUpView extends BaseView {
    //对话类型-0.上滑取消1.松手取消2.倒计时3.时间过短
    public static final int DIALOG_SLIPPERY_CANCEL_TYPE = 0;
    public static final int DIALOG_RELEASE_CANCEL_TYPE = 1;
    public static final int DIALOG_COUNT_DOWN_TYPE = 2;
    public static final int DIALOG_RECORD_TIME_SHORT_TYPE = 3;
    //录音最短时间
    private static final int RECORD_MIN_TIME = 3000;
    //倒计时处理间隔毫秒数
    private static final int RECORDING_INTERVALS_MILLISECOND = 100;
    //最大录音时间
    private static final int RECORDING_ALL_SECOND = 60;
    private static final int RECORDING_ALL_MILLISECOND = 60000;
    /**
     * Message codes that the timer thread posts to mHandler: one per tick, and one more when the
     * cap is reached.
     */
    public static final int COUNT_DOWN_PROCESS = 1;
    public static final int COUNT_DOWN_END = 2;

    //VoiceFollowUpFragment交互接口
    private VoiceFollowUpViewInterface mController;
    //线条
    @FindView(R.id.bottom_line)
    private View mBottomLine;
    //录音按钮
    @FindView(R.id.iv_recording)
    private ImageView mIvRecording;
    //语音进度条
    @FindView(R.id.pb_voice)
    private ProgressBar mPbVoice;
    //播放语音
    @FindView(R.id.audio_player)
    private AudioPlayerView mAudioPlayer;
    //删除语音
    @FindView(R.id.iv_delete_voice)
    private ImageView mIvDeleteVoice;
    //线的y坐标
    private int mLineY;
    //录音是否取消
    private boolean mIsCancel = false;
    //录音时长(秒)
    private int mRecordedTimeSecond = 0;
    //录音时长(毫秒)
    private int mRecordedTimeMillisecond = 0;

    //对话框及其组件
    @FindView(R.id.rl_dialog)
    private RelativeLayout mRlDialog;
    @FindView(R.id.iv_dialog_icon)
    private ImageView mIvDialogIcon;
    @FindView(R.id.tv_dialog_title)
    private TextView mTvDialogTitle;
    @FindView(R.id.tv_dialog_second_title)
    private TextView mTvDialogSecondTitle;

    //录制时间控制
    private boolean mIsCountDown = true;
    /**
     * A new thread is created on every startCountDown; its loop runs while mIsCountDown is true,
     * which stopRecord or the cap clears.
     */
    private Thread timeThread;

    /**
     * The no-argument Handler binds to the looper of the thread constructing this view. Both
     * messages forward the elapsed time. The end message also calls onRecordStop, so hitting the
     * cap ends recording the same way releasing the finger does.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case COUNT_DOWN_PROCESS:
                    if (mController != null) {
                        mController.onRecordProcess(mRecordedTimeMillisecond);
                    }
                    break;
                case COUNT_DOWN_END:
                    if (mController != null) {
                        mController.onRecordProcess(mRecordedTimeMillisecond);
                        mController.onRecordStop();
                    }
                    break;
            }
        }
    };

    //按钮下部的已录音时间
    @FindView(R.id.tv_broadcast_time)
    private TextView mTvBroadcastTime;
    @FindView(R.id.iv_broadcast)
    private ImageView mIvBroadcast;
    @FindView(R.id.tv_voice_max_length_label)
    private TextView mTvVoiceMaxLengthLabel; //最长60秒校验
    /**
     * Microphone icon for the recording dialog; setVoiceSize changes its level to reflect
     * loudness.
     */
    private Drawable mMikeDrawable;

    /**
     * Frames cycled by mBroadcastAnimRunnable; the last one is the resting image.
     */
    private int[] mImages = {R.drawable.icon_voice_broadcast0,
            R.drawable.icon_voice_broadcast1,
            R.drawable.icon_voice_broadcast2};
    @FindView(R.id.tv_recording_btn_hints)
    private TextView mTvRecordingBtnHints;

    private int mAnimCount = 0;
    //延迟重置任务
    private Runnable mPendingReset;
    /**
     * Reposts itself every 500 ms until removed. The frame is the count modulo 3, so count 4 shows
     * frame 1.
     */
    private Runnable mBroadcastAnimRunnable = new Runnable() {
        @Override
        public void run() {
            mAnimCount++;
            mIvBroadcast.setImageResource(mImages[mAnimCount % mImages.length]);
            mHandler.postDelayed(this, 500);
        }
    };

    public VoiceFollowUpView(LayoutInflater inflater, ViewGroup container, VoiceFollowUpViewInterface controller) {
        super(inflater, container, R.layout.fragment_voice_follow_up);
        mController = controller;

        initView();
    }

    @Override
    public void initView() {

        // Posting defers the read until the line has been laid out. Until the runnable runs,
        // mLineY stays 0, so no move can count as above the line.
        mBottomLine.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mBottomLine.getLocationOnScreen(location);
                mLineY = location[1];
            }
        });

        mTvVoiceMaxLengthLabel.setText(mContext.getString(R.string.voice_follow_up_max_recording_time, RECORDING_ALL_SECOND));
        // The maximum is in milliseconds, so setRecordProcess and initVoiceData pass millisecond
        // values straight in.
        mPbVoice.setMax(RECORDING_ALL_MILLISECOND);
        mMikeDrawable = ContextCompat.getDrawable(mContext, R.drawable.voice_mike);

        //删除语音按钮
        mIvDeleteVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNoVoiceView();
            }
        });

        //播放语音按钮
        mPbVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onPlayOrStopVoice();
                }
            }
        });

        mAudioPlayer.setPlayStatusListener(new PlayStatusListener() {
            @Override
            public void statusChange(int status) {
                if (mController != null) {
                    mController.onPlayStatus(status);
                }
            }
        });

        //录音按钮
        mIvRecording.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // A pending short-recording reset is cancelled and applied at once, so a new
                    // press starts from a cleared state. The controller's answer from
                    // onRecordStart decides whether this touch stream is consumed; with no
                    // controller, the stream is always consumed.
                    case MotionEvent.ACTION_DOWN:
                        mIsCancel = false;
                        if (mPendingReset != null) {
                            mHandler.removeCallbacks(mPendingReset);
                            mPendingReset = null;
                            setNoVoiceView();
                        }
                        if (mController != null) {
                            return mController.onRecordStart();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw Y is a screen coordinate, matching mLineY, and smaller values are
                        // higher on screen.
                        if (event.getRawY() < mLineY) {//上滑过界取消录音
                            mIsCancel = true;
                            showDialogView(DIALOG_RELEASE_CANCEL_TYPE);
                        } else {//上滑未过界,恢复成之前的录音状态
                            mIsCancel = false;
                            // Example: at 56 s, 60 - 56 = 4 is not above 5, so the countdown
                            // dialog stays. At 54 s, 6 > 5, so the microphone dialog returns.
                            if (RECORDING_ALL_SECOND - mRecordedTimeSecond > 5) {//五秒之内不显示倒计时
                                showDialogView(DIALOG_SLIPPERY_CANCEL_TYPE);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mController != null) {
                            // Release does not check mIsCancel here; stopRecord reads it when the
                            // controller reports the stop.
                            mController.onRecordStop();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 点击录音,开启计时的线程
     */
    public void startCountDown() {
        //录音开始修改UI
        mIvRecording.setImageResource(R.drawable.icon_recording_pre);
        mTvRecordingBtnHints.setText("松手保存");
        showDialogView(DIALOG_SLIPPERY_CANCEL_TYPE);
        //开始计时倒计时
        mIsCountDown = true;
        // The counter is not reset here; it continues from its current value, which setNoVoiceView
        // sets to 0. It is incremented before each sleep, so the first tick reports 100. After 600
        // increments it reaches 60000 and takes the else branch: one last sleep and process
        // message, then the flag is cleared and the end message is posted.
        timeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsCountDown) {
                    mRecordedTimeMillisecond += RECORDING_INTERVALS_MILLISECOND;
                    if (mRecordedTimeMillisecond < RECORDING_ALL_MILLISECOND) {
                        try {
                            // sleep is static, so this pauses the worker thread itself.
                            timeThread.sleep(RECORDING_INTERVALS_MILLISECOND);
                            mHandler.sendEmptyMessage(COUNT_DOWN_PROCESS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            timeThread.sleep(RECORDING_INTERVALS_MILLISECOND);
                            mHandler.sendEmptyMessage(COUNT_DOWN_PROCESS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mIsCountDown = false;
                        mHandler.sendEmptyMessage(COUNT_DOWN_END);
                    }
                }
            }
        });
        timeThread.start();

    }

    /**
     * Ticks are multiples of 100, so the label changes only on whole seconds. Example: 55000 gives
     * 55 s, and 60 - 55 = 5 < 6, so the countdown dialog shows 5 unless the finger is above the
     * cancel line.
     */
    public void setRecordProcess(int millisecond) {
        //进度条处理
        mPbVoice.setProgress(millisecond);
        //显示按钮下的时间
        if (millisecond % 1000 == 0) {
            mRecordedTimeSecond = millisecond / 1000;
            mTvBroadcastTime.setText(mRecordedTimeSecond + "s");
            //倒计时显示
            if ((RECORDING_ALL_SECOND - mRecordedTimeSecond) < 6 && !mIsCancel) {//剩余五秒内倒计时
                showDialogView(DIALOG_COUNT_DOWN_TYPE);
            }
        }
    }

    /**
     * 录音停止后回调
     */
    public void stopRecord(boolean success) {
        // Ending the loop here stops further ticks. A cancel is honoured only below 60 s; at full
        // length the clip is kept even when the finger was above the line.
        mIsCountDown = false;
        //true表示成功，false表示失败
        if (mIsCancel && mRecordedTimeSecond < RECORDING_ALL_SECOND) {//来自上滑取消录音
            setNoVoiceView();
        } else {
            setHasVoiceView(success);
        }
    }

    public void playVoice(String path) {
        mAudioPlayer.initSource(path);
    }

    public void stopVoice() {
        mAudioPlayer.release();
    }

    public void setVoiceSize(double maxAmplitudeRatio) {
        if(mMikeDrawable != null){
            // The ratio is scaled by 100 into the drawable level, so 0.42 gives level 42.
            mMikeDrawable.setLevel((int) (maxAmplitudeRatio * 100));
        }
    }

    public void startBroadcastAnim() {
        mAnimCount = 0;
        // The count restarts at 0, and the first frame change comes after 500 ms.
        mHandler.postDelayed(mBroadcastAnimRunnable, 500);
    }

    public void stopBroadcastAnim() {
        mHandler.removeCallbacks(mBroadcastAnimRunnable);
        // Leaves the third frame showing as the idle image.
        mIvBroadcast.setImageResource(mImages[2]);
    }

    /**
     * 显示不同的对话框View
     */
    private void showDialogView(int type) {

        // Each case sets the dialog's visibility, the icon or number title, and the hint texts; an
        // unknown type changes nothing.
        switch (type) {
            case DIALOG_SLIPPERY_CANCEL_TYPE:
                mRlDialog.setVisibility(View.VISIBLE);
                mIvDialogIcon.setVisibility(View.VISIBLE);
                mTvDialogTitle.setVisibility(View.GONE);
                mIvDialogIcon.setImageDrawable(mMikeDrawable);
                mTvDialogSecondTitle.setText("上滑取消");
                mTvRecordingBtnHints.setText("松手保存");
                break;
            case DIALOG_RELEASE_CANCEL_TYPE:
                mRlDialog.setVisibility(View.VISIBLE);
                mIvDialogIcon.setVisibility(View.VISIBLE);
                mTvDialogTitle.setVisibility(View.GONE);
                mIvDialogIcon.setImageResource(R.drawable.icon_voice_cancel);
                mTvDialogSecondTitle.setText("松手取消");
                mTvRecordingBtnHints.setText("松手取消");
                break;
            case DIALOG_COUNT_DOWN_TYPE:
                mRlDialog.setVisibility(View.VISIBLE);
                mIvDialogIcon.setVisibility(View.GONE);
                mTvDialogTitle.setVisibility(View.VISIBLE);
                mIvDialogIcon.setImageDrawable(null);
                //未上滑且时间不为零时显示倒计时
                if ((RECORDING_ALL_SECOND - mRecordedTimeSecond) > 0) {//处理小于一的情况
                    mTvDialogTitle.setText((RECORDING_ALL_SECOND - mRecordedTimeSecond) + "");
                }
                mTvDialogSecondTitle.setText("上滑取消");
                break;
            case DIALOG_RECORD_TIME_SHORT_TYPE:
                mRlDialog.setVisibility(View.VISIBLE);
                mIvDialogIcon.setVisibility(View.VISIBLE);
                mTvDialogTitle.setVisibility(View.GONE);
                mIvDialogIcon.setImageResource(R.drawable.icon_voice_time_short);
                mTvDialogSecondTitle.setText("时间过短");
                break;
        }
    }

    public void initVoiceData(int duration) {
        // Durations of 3000 ms or less are ignored and leave the view unchanged. Example: 12500
        // restores progress 12500 and the label 12s.
        if (duration > RECORD_MIN_TIME) {
            mRecordedTimeMillisecond = duration;
            mPbVoice.setProgress(duration);
            mRecordedTimeSecond = duration / 1000;
            mTvBroadcastTime.setText(mRecordedTimeSecond + "s");
            setHasVoiceView(true);
        }
    }

    /**
     * 设置无语音录制状态的UI
     */
    public void setNoVoiceView() {
        //删除录音,重置数据
        mRecordedTimeSecond = 0;
        mRecordedTimeMillisecond = 0;
        mPbVoice.setProgress(0);
        mTvBroadcastTime.setText("0s");
        mIvDeleteVoice.setEnabled(false);
        mIvDeleteVoice.setImageResource(R.drawable.icon_voice_delete_disable);
        mIvRecording.setEnabled(true);
        mIvRecording.setImageResource(R.drawable.icon_recording_nor);
        mTvRecordingBtnHints.setText("按住说话");
        mRlDialog.setVisibility(View.GONE);
        if (mController != null) {
            mController.onDeleteVoice();
        }
    }

    /**
     * 设置存在语音录制文件的UI
     */
    private void setHasVoiceView(boolean success) {
        // Example: a 2900 ms clip shows the "too short" dialog, then resets after 500 ms. The
        // runnable is kept in mPendingReset so the next press can cancel it and reset at once.
        if (mRecordedTimeMillisecond < RECORD_MIN_TIME) {//时间小于三秒
            showDialogView(DIALOG_RECORD_TIME_SHORT_TYPE);
            //延迟重置状态
            mPendingReset = new Runnable() {
                @Override
                public void run() {
                    mPendingReset = null;
                    setNoVoiceView();
                }
            };
            mHandler.postDelayed(mPendingReset, 500);
        } else {
            if (success) {
                mIvDeleteVoice.setEnabled(true);
                mIvDeleteVoice.setImageResource(R.drawable.icon_voice_delete_nor);
                // Disabling the record button keeps the page to one saved clip until it is
                // deleted.
                mIvRecording.setEnabled(false);
                mIvRecording.setImageResource(R.drawable.icon_recording_disable);
                mTvRecordingBtnHints.setText("当前页面只能保存一条语音内容");
                mRlDialog.setVisibility(View.GONE);
            } else {
                ToastUtil.show("录音失败请重试");
                setNoVoiceView();
            }
        }
    }

    /**
     * VoiceFollowUpView跟activity交互接口
     */
    public interface VoiceFollowUpViewInterface {

        boolean onRecordStart();

        void onRecordStop();

        void onRecordProcess(int millisecond);

        void onDeleteVoice();

        void onPlayOrStopVoice();

        void onPlayStatus(int status);
    }

    public int getVoiceDuration() {
        // Milliseconds from the timer or from initVoiceData; 0 after a reset.
        return mRecordedTimeMillisecond;
    }
}
