/*
 * Drives a segmented short-video camera screen: it reads recording limits and quality from the
 * host activity's intent, runs a camera preview on the shared AHUGCRecord recorder, and lets the
 * user record, pause, resume and delete parts up to a maximum duration. The record button,
 * countdown timer and confirm button all go through switchRecord, startRecord, pauseRecord and
 * stopRecord, while recorder callbacks feed progress back into the progress bar and the button.
 * The flags mRecording, mPause, nextFlag and mCountDowning are shared by these paths and decide
 * which clicks are ignored and whether a completed recording goes to the editor. onStart starts
 * the preview when permissions are granted, onStop stops it and pauses any active part, and
 * onDestroy releases the recorder. Background music comes back from a chooser under request code
 * 100, and the editor's result comes back under 101.
 */
package com.melrilio.atcvideokit;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calbedor.advertsdk.common.universalimageloader.core.ImageLoader;
import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.calbedor.commontools.android.FileUtils;
import com.calbedor.commontools.java.UriUtils;
import com.melrilio.atclibrary.base.DoubleClickListener;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atcvideokit.analytic.VideoAnalytics;
import com.melrilio.atcvideokit.bgm.BGMChooseActivity;
import com.melrilio.atcvideokit.bgm.Music;
import com.melrilio.atcvideokit.choose.AHVideoChooseActivity;
import com.melrilio.atcvideokit.edit.AHVideoPreProcessActivity;
import com.melrilio.atcvideokit.record.AHUGCRecord;
import com.melrilio.atcvideokit.record.ATCRecordCommon;
import com.melrilio.atcvideokit.record.view.BeautySettingPannel;
import com.melrilio.atcvideokit.upload.VideoUploadUtils;
import com.melrilio.atcvideokit.utils.DialogUtil;
import com.melrilio.atcvideokit.utils.DiskUtil;
import com.melrilio.atcvideokit.utils.IConfirmCallback;
import com.melrilio.atcvideokit.view.QualitySwitchDialog;
import com.melrilio.atcvideokit.view.RecordButton;
import com.melrilio.atcvideokit.view.RecordProgressView;
import com.melrilio.atcvideokit.view.RoundCornerImageView;
import com.melrilio.atcvideokit.view.alert.AHCustomDialog;
import com.melrilio.atcvideokit.view.imageview.AHCircularImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATCVideoRecordFragment extends Fragment implements View.OnClickListener, ATCRecordCommon.AHVideoRecordListener
        , View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {
    private static final String TAG = "AHVideoRecordFragment";
    /**
     * Created on the first requestAudioFocus call and then reused, so abandonAudioFocus releases
     * the same listener instance that was registered.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    /**
     * Intent extra keys for the recording setup; getData reads the aspect ratio, editor flag and
     * recommended quality, and reads resolution, bitrate, fps and GOP only when the quality is
     * custom.
     */
    public static final String RECORD_CONFIG_HOME_ORIENTATION = "record_config_home_orientation";
    public static final String RECORD_CONFIG_ASPECT_RATIO = "record_config_aspect_ratio";
    public static final String RECORD_CONFIG_NEED_EDITER = "record_config_go_editer";
    public static final String RECORD_CONFIG_RESOLUTION = "record_config_resolution";
    public static final String RECORD_CONFIG_BITE_RATE = "record_config_bite_rate";
    public static final String RECORD_CONFIG_FPS = "record_config_fps";
    public static final String RECORD_CONFIG_GOP = "record_config_gop";
    public static final String RECORD_CONFIG_RECOMMEND_QUALITY = "record_config_recommend_quality";
    /**
     * Milliseconds; 3000 and 15000 are the same values getData falls back to when the min and max
     * duration extras are missing.
     */
    public static final int MIN_TIME = 3000;
    public static final int MAX_TIME = 15000;
    /**
     * Image that shows the current countdown digit; onTick shows it and onFinish or a background
     * tick hides it again.
     */
    private ImageView countDownValue;
    /**
     * True from onStart until onStop; the countdown timer checks it so that a countdown running
     * while the fragment is in the background never starts recording.
     */
    private boolean ifFront;

    /**
     * Minimum and maximum total recording length in milliseconds, shared by the progress view, the
     * record button, the recorder config and the confirm check.
     */
    private int mMinDuration;
    private int mMaxDuration;
    /**
     * Remembers whether the speed row was open, so showAll can reopen it after recording hid it.
     */
    private boolean isShowSpeedControl;
    /**
     * Set in onAttach by a cast, so this fragment can only be attached to an
     * ATCVideoRecordActivity; any other host throws ClassCastException there.
     */
    private ATCVideoRecordActivity mActivity;
    /**
     * True after a successful startRecord and until stopRecord, a failed completion or deletion of
     * the only part; while paused it stays true and mPause is set too.
     */
    private boolean mRecording = false;
    /**
     * Guards startCameraPreview against running twice; onStop, configChange and the release paths
     * clear it so the next start builds a fresh preview.
     */
    private boolean mStartPreview = false;
    /**
     * Which camera is in use; it is passed into the preview config and also decides whether the
     * torch button can be used.
     */
    private boolean mFront = false;
    /**
     * Holds every beauty and face value that startCameraPreview pushes to the recorder; in this
     * class only the beauty and whitening levels change, between 0 and 5.
     */
    private BeautySettingPannel.BeautyParams mBeautyParams = new BeautySettingPannel.BeautyParams();

    private boolean mAspectSelectShow = false;
    /**
     * Toggled by the beauty button; ifBeauty follows it and tells startCameraPreview whether to
     * raise the levels again after a preview restart.
     */
    private boolean mBeautyEnable = true;
    /**
     * True while a recording session exists but no part is being captured; combined with
     * mRecording it separates paused from active recording.
     */
    private boolean mPause = false;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    /**
     * Accumulated pinch zoom as a fraction from 0 to 1 of the camera's maximum zoom;
     * mLastScaleFactor is the detector value from the previous callback, used to get the change.
     */
    private float mScaleFactor;
    private float mLastScaleFactor;
    private ImageView mCountDown;

    private TXCloudVideoView mVideoView;
    private ImageView mIvBeauty;
    private LinearLayout mSpeedContainer;
    private RecordButton mComposeRecordBtn;
    private RelativeLayout mRecordRelativeLayout = null;
    private boolean isSelected = false;
    private boolean mIsTorchOpen = false;
    /**
     * Stays -1 unless custom quality is configured; it is forwarded to the editor as "resolution"
     * either way.
     */
    private int mRecordResolution = -1;
    /**
     * Aspect ratio value 0, 1 or 2 sent to the recorder; it starts from the intent value and is
     * applied again on each preview start.
     */
    private int mCurrentAspectRatio;
    /**
     * Values 0, 1 or 2 chosen by onActivityRotation from the display rotation and passed to the
     * recorder on the next preview start.
     */
    private int mHomeOrientation = 1;
    /**
     * Bitrate, fps and GOP are only filled from the intent and used in the custom preview config,
     * that is when mRecommendQuality is -1.
     */
    private int mFps;
    private int mBiteRate;
    private int mGop;
    private int mAspectRatio;
    private TextView mIvConfirm;
    /**
     * Index from 0 (slowest) to 4 (fastest), set by onSpeedListener and applied to the recorder
     * before every preview start.
     */
    private int mRecordSpeed = 2; // 默认正常速度
    private ImageView mSlience;
    /**
     * Last result delivered to onRecordComplete; startEditVideo reads the video and cover paths
     * from it.
     */
    private ATCRecordCommon.AHRecordResult mTXRecordResult;
    private AudioManager mAudioManager;
    /**
     * Time of the last accepted record toggle; switchRecord refuses a pause less than 500 ms after
     * it.
     */
    private long mLastClickTime;

    /**
     * The two aspect values other than the current one, recomputed by setSelectAspect.
     */
    private int mFirstSelectScale;
    private int mSecondSelectScale;
    private RoundCornerImageView mPhoto;
    private View mTopBarContainer;
    private ImageView mMusic;
    /**
     * Always reset to 0 by onActivityRotation before being passed to the recorder.
     */
    private int mRenderRotation = 0;
    private boolean mPortrait = true;
    private ImageView mCameraSwitch;
    private ImageView mIvTorch;
    private boolean ifBeauty = true;

    // 快慢速录制相关
    private TextView mSlowest, mSlow, mNormal, mFast, mFastest;
    private RecordProgressView mRecordProgressView;

    private TextView mStartRecord;
    private View mCountDownContainer;
    private View mBeautyContainer;
    private View mSpeedShowControlContainer;
    private ImageView mSpeedShowControlIv;
    private TextView mSpeedShowControlTv;
    private TextView mTextCountDown;
    private TextView mTextBeauty;
    /**
     * Countdown timer; it is not cleared when a countdown ends, and startEditVideo reports
     * "countdown" as 1 whenever it is non-null.
     */
    public CountDownTimer mTimer;

    /**
     * Guide video settings read from the intent: whether to show it, its URL or local path, the
     * size text shown in the mobile data prompt, and whether to open it full screen immediately.
     */
    private boolean mShowGuide;
    private String mGuideVideoUrl;
    private String mGuideVideoSize;
    private boolean mIsFirstShowGuide;
    private VideoView mVideoViewPre;
    private RelativeLayout mVideoViewPreRl;
    private ImageView mQualitySwitchIv;
    /**
     * Query parameters of the launching intent's data URI, passed through unchanged to the editor.
     */
    private HashMap<String, String> mRequestParameters;

    /**
     * A value of 0 or more selects a preset quality for the simple preview config, and -1 selects
     * the custom config; the quality dialog only sets 1 or 2.
     */
    private int mRecommendQuality;

    /**
     * Created on the first quality tap and reused afterwards; each tap installs fresh callbacks on
     * it.
     */
    private QualitySwitchDialog qualitySwitchDialog;
    private boolean mNeedEditer;
    private ImageView mIvDeleteLastPart;
    /**
     * Background music chosen through the chooser; mBgmStart and mBgmEnd bound the playback range
     * passed to playBGMFromTime, and mBGMDuration is what setBGM returns.
     */
    private String mBGMPath;
    private int mBGMDuration;
    private Music mCurMusic;
    private long mBgmStart;
    private long mBgmEnd;

    /**
     * Acts as a radio group over the five speed labels: every label is cleared and only the tapped
     * one is selected, and taps during a countdown are ignored.
     */
    public View.OnClickListener onSpeedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCountDowning) {
                return;//只要在倒计时就无法切换
            }
            mSlowest.setSelected(false);
            mSlow.setSelected(false);
            mNormal.setSelected(false);
            mFast.setSelected(false);
            mFastest.setSelected(false);
            v.setSelected(true);
            int id = v.getId();
            // Maps the labels to speed indexes from 0 for slowest to 4 for fastest; an unknown id
            // leaves the previous speed in place even though the tapped view was selected.
            if (id == R.id.speed_slowest) {
                mRecordSpeed = 0;
            } else if (id == R.id.speed_slow) {
                mRecordSpeed = 1;
            } else if (id == R.id.speed_normal) {
                mRecordSpeed = 2;
            } else if (id == R.id.speed_fast) {
                mRecordSpeed = 3;
            } else if (id == R.id.speed_fastest) {
                mRecordSpeed = 4;
            }
            // Without a recorder the speed is only stored; startCameraPreview applies it when it
            // creates mTXCameraRecord.
            if (mTXCameraRecord != null) {
                mTXCameraRecord.setRecordSpeed(mRecordSpeed);
            }
        }
    };

    /**
     * Seconds of the last countdown started; the countdown button sets it to 5.
     */
    public int countDownTime = 0;
    /**
     * Comes from AHUGCRecord.getInstance in startCameraPreview or startRecord and is set back to
     * null when released, so most callers check it for null first.
     */
    private AHUGCRecord mTXCameraRecord;
    /**
     * True while the countdown timer runs; onClick and the speed listener ignore every tap during
     * that time.
     */
    public boolean mCountDowning = false;
    /**
     * Set when the confirm button stops recording; it makes onRecordComplete open the editor and
     * makes the record button callbacks ignore taps until a new recording starts or the editor is
     * cancelled.
     */
    private boolean nextFlag = false;
    /**
     * Whether the background music volume is currently 0; toggled by the silence button.
     */
    private boolean ifSlience = false;
    /**
     * Device pose sampled when recording starts, forwarded to the editor as "videorotation" and
     * reset to 0 when the last part is deleted or the editor is cancelled.
     */
    private int direction = 0; //0未检测， 1正方向， 2倒立， 3顺时针， 4逆时针

    /**
     * Enabled in startRecord and disabled at the end of its first callback, so direction holds the
     * pose from the first reading after recording starts rather than tracking later motion.
     */
    private OrientationEventListener mOrientationListener = new OrientationEventListener(ContextProvider.getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
        @Override
        public void onOrientationChanged(int orientation) {
            // Buckets the sensor angle in degrees: 46 to 135 gives 4, 136 to 225 gives 2, 226 to
            // 315 gives 3, and everything else, including 0 to 45, 316 to 359 and the unknown
            // value -1, gives 1; for example 100 gives 4.
            if (orientation <= 315 && orientation > 45) {
                if (orientation <= 135) {
                    direction = 4;//逆时针
                } else if (orientation <= 225) {
                    direction = 2;//倒立
                } else {
                    direction = 3;//顺时针
                }
            } else {
                direction = 1;//正方向
            }
            mOrientationListener.disable();
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ATCVideoRecordFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view first, then initViews wires listeners and getData applies the intent;
        // getData must come after the lookups because it pushes durations into the progress view
        // and record button.
        View root = inflater.inflate(R.layout.fragment_camera, container, false);
        ((ImageView) root.findViewById(R.id.back_ll)).setOnClickListener(this);
        mIvConfirm = (TextView) root.findViewById(R.id.btn_confirm);
        mIvConfirm.setOnClickListener(this);
        mMusic = (AHCircularImageView) root.findViewById(R.id.music);
        mMusic.setOnClickListener(this);
        mCountDown = (ImageView) root.findViewById(R.id.btn_countdown);


        mSlowest = (TextView) root.findViewById(R.id.speed_slowest);
        mSlow = (TextView) root.findViewById(R.id.speed_slow);
        mNormal = (TextView) root.findViewById(R.id.speed_normal);
        mFast = (TextView) root.findViewById(R.id.speed_fast);
        mFastest = (TextView) root.findViewById(R.id.speed_fastest);
        mSpeedContainer = (LinearLayout) root.findViewById(R.id.speed_container);

        countDownValue = (ImageView) root.findViewById(R.id.count_down_value);

        mPhoto = (RoundCornerImageView) root.findViewById(R.id.photo);
        mVideoView = (TXCloudVideoView) root.findViewById(R.id.video_view);
        mIvDeleteLastPart = (ImageView) root.findViewById(R.id.btn_delete_last_part);
        mIvBeauty = (ImageView) root.findViewById(R.id.btn_beauty);
        mRecordRelativeLayout = (RelativeLayout) root.findViewById(R.id.record_layout);
        mRecordProgressView = (RecordProgressView) root.findViewById(R.id.record_progress_view);
        mIvTorch = (ImageView) root.findViewById(R.id.btn_torch);
        mSpeedContainer = (LinearLayout) root.findViewById(R.id.speed_container);

        mComposeRecordBtn = (RecordButton) root.findViewById(R.id.compose_record_btn);
        mCameraSwitch = (ImageView) root.findViewById(R.id.btn_switch_camera);
        mTopBarContainer = root.findViewById(R.id.top_bar_container);
        mSlience = (ImageView) root.findViewById(R.id.btn_slience);

        mStartRecord = (TextView) root.findViewById(R.id.start_record);
        mCountDownContainer = root.findViewById(R.id.count_down_container);

        mBeautyContainer = root.findViewById(R.id.beauty_container);
        mSpeedShowControlContainer = root.findViewById(R.id.speed_show_control_container);
        mSpeedShowControlIv = (ImageView) root.findViewById(R.id.btn_speed_show_control);
        mSpeedShowControlTv = (TextView) root.findViewById(R.id.text_speed_show_control);
        mTextCountDown = (TextView) root.findViewById(R.id.text_countdown);
        mTextBeauty = (TextView) root.findViewById(R.id.text_beauty);
        // 预览视频逻辑


        mVideoViewPre = (VideoView) root.findViewById(R.id.video_view_pre);
        mVideoViewPreRl = (RelativeLayout) root.findViewById(R.id.rl_video_view_pre);


        // Preselects the normal label to match the default speed index 2.
        mNormal.setSelected(true);
        mQualitySwitchIv = (ImageView) root.findViewById(R.id.btn_quality);

        initViews();
        getData();
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before onCreateView, so getData has not read the guide flag yet and this first page
        // view reports type "0".
        onPv();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is kept for the whole attachment and used for its intent, its window
        // and the record-mode helpers it offers.
        mActivity = (ATCVideoRecordActivity) activity;

    }

    /**
     * Copies the launch configuration from the host intent into fields and pushes the duration
     * limits into the progress view and record button; without an intent every field keeps its
     * default.
     */
    private void getData() {
        Intent mIntent = mActivity.getIntent();
        if (mIntent == null) {
            return;
        }
        mShowGuide = mIntent.getBooleanExtra("key_show_guide", false);
        mGuideVideoUrl = mIntent.getStringExtra("key_show_guide_url");
        mGuideVideoSize = mIntent.getStringExtra("key_show_guide_size");
        mIsFirstShowGuide = mIntent.getBooleanExtra("key_show_guide_first", false);
        // Defaults are 3000 and 15000 ms; an aspect ratio of 0, quality 1 and going to the editor
        // are the other defaults.
        mMinDuration = mIntent.getIntExtra("record_config_min_duration", 3000);
        mMaxDuration = mIntent.getIntExtra("record_config_max_duration", 15000);
        mAspectRatio = mIntent.getIntExtra(RECORD_CONFIG_ASPECT_RATIO, 0);
        mRecommendQuality = mIntent.getIntExtra(RECORD_CONFIG_RECOMMEND_QUALITY, 1);
        mNeedEditer = mIntent.getBooleanExtra(RECORD_CONFIG_NEED_EDITER, true);//默认true,需要进入编辑页



        mRequestParameters = (HashMap<String, String>) UriUtils.getQueryParametersMap(mActivity.getIntent().getData());
        // The current aspect starts as the configured one and is reapplied to the recorder on each
        // preview start.
        mCurrentAspectRatio = mAspectRatio;// 近期选择的比例
        setSelectAspect();

        mRecordProgressView.setMaxDuration(mMaxDuration);
        mRecordProgressView.setMinDuration(mMinDuration);

        mComposeRecordBtn.setMinDuration(mMinDuration);
        mComposeRecordBtn.setMaxDuration(mMaxDuration);
        // Runs after mShowGuide, the URL and the size have been read, because the guide logic
        // depends on all three.
        handleGuideLogic(mIntent);
        // 仅自定义质量(-1)时读取自定义参数
        if (mRecommendQuality != -1) {
            return;
        }
        // Custom defaults when extras are missing: resolution 2, bitrate 900, 20 fps and GOP 1.
        mRecordResolution = mIntent.getIntExtra(RECORD_CONFIG_RESOLUTION, 2);
        mBiteRate = mIntent.getIntExtra(RECORD_CONFIG_BITE_RATE, 900);
        mFps = mIntent.getIntExtra(RECORD_CONFIG_FPS, 20);
        mGop = mIntent.getIntExtra(RECORD_CONFIG_GOP, 1);
    }


    /**
     * Pauses the guide video while the fragment is hidden; when it is shown again the guide
     * restarts if enabled and a page view is reported.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mVideoViewPre.isPlaying()) {
                mVideoViewPre.pause();
            }
        } else {
            if (mShowGuide) {
                mVideoViewPre.start();
            }
            onPv();
        }
    }

    /**
     * Reports a page view with the property, infoid and guide type from the host intent; without
     * an activity or intent the map stays empty but the event is still sent.
     */
    private void onPv() {
        Map<String, String> map = new HashMap<>();
        if (mActivity != null && mActivity.getIntent() != null) {
            map.put("property", mActivity.getIntent().getStringExtra("property"));
            map.put("infoid", mActivity.getIntent().getStringExtra("infoid"));
            map.put("type", mShowGuide ? "1" : "0");
        }
        VideoAnalytics.commonPVEvent(mActivity, this.getClass().getSimpleName(), "pv_app_czy_neworcareditorcardetails_createvideo", map);
    }


    /**
     * Shows the guide panel and loads its video: an http or https URL plays directly on Wi-Fi and
     * otherwise only after a confirm dialog showing the size, while any other string is treated as
     * a local path.
     */
    private void handleGuideLogic(Intent intent) {

        if (mShowGuide) {
            // Reads the first-show flag again into a local that hides the field of the same name;
            // the local decides whether the full-screen preview opens.
            boolean mIsFirstShowGuide = intent.getBooleanExtra("key_show_guide_first", false);

            //视频预览逻辑处理
            mVideoViewPre.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The guide loops silently in the corner so it never competes with the
                    // recorded audio.
                    mp.setLooping(true);
                    mp.setVolume(0, 0);
                    mp.start();
                }
            });
            // Installs the single-tap and double-tap handling on the guide panel before it is made
            // visible.
            doubleClickClose(intent);

            // 设置显示区域
            mVideoViewPreRl.setVisibility(View.VISIBLE);
            // With an empty URL the panel is still shown but no video source is set.
            if (!ATCEmptyUtil.isEmpty(mGuideVideoUrl)) {
                if (StringUtils.isHttpOrHttps(mGuideVideoUrl)) {
                    if (!NetworkUtil.isWifi(getContext())) {
                        // Cancelling the prompt leaves the panel without a source, so nothing
                        // plays.
                        DialogUtil.showConfirm(getContext(), "", getString(R.string.net_use_tip, mGuideVideoSize), getString(R.string.go_on), getString(R.string.cancel), new IConfirmCallback() {
                            @Override
                            public void sure() {
                                mVideoViewPre.setVideoURI(Uri.parse(mGuideVideoUrl));
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        mVideoViewPre.setVideoURI(Uri.parse(mGuideVideoUrl));
                    }
                } else {
                    mVideoViewPre.setVideoPath(mGuideVideoUrl);
                }
            }
            // On the first guide display the full-screen preview is opened at once, with the same
            // intent.
            if (mIsFirstShowGuide) {
                VideoPreActivity.open(getActivity(), intent);
            }

        } else {
            mVideoViewPreRl.setVisibility(View.GONE);
        }
    }

    /**
     * Single tap opens the guide full screen and double tap hides the panel; the panel stays
     * hidden until the next call to handleGuideLogic.
     */
    private void doubleClickClose(final Intent intent) {
        mVideoViewPreRl.setOnTouchListener(new DoubleClickListener() {
            @Override
            public void singleClick() {
                VideoPreActivity.open(mActivity, intent);
            }

            @Override
            public void doubleClick() {
                mVideoViewPreRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the recorder preview from the current fields; it is a no-op while mStartPreview is
     * set, so callers that want new settings must clear that flag first, as configChange does.
     */
    public void startCameraPreview() {
        LogUtil.d(TAG, "开始预览");
        if (mStartPreview) {
            return;
        }
        mStartPreview = true;
        // The recorder is a shared instance obtained with the application context, so it does not
        // hold on to the activity.
        mTXCameraRecord = AHUGCRecord.getInstance(mActivity.getApplicationContext());
        mTXCameraRecord.setAHVideoRecordListener(this);
        mTXCameraRecord.setHomeOrientation(mHomeOrientation);
        mTXCameraRecord.setRenderRotation(mRenderRotation);
        //预览前配置参数并启动预览
        if (mRecommendQuality >= 0) {
            TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
            simpleConfig.videoQuality = mRecommendQuality;
            simpleConfig.minDuration = mMinDuration;
            simpleConfig.maxDuration = mMaxDuration;
            simpleConfig.isFront = mFront;
            simpleConfig.needEdit = mNeedEditer;
            mTXCameraRecord.setRecordSpeed(mRecordSpeed);
            mTXCameraRecord.startCameraSimplePreview(simpleConfig, mVideoView);
            mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);

        } else {
            TXRecordCommon.TXUGCCustomConfig customConfig = new TXRecordCommon.TXUGCCustomConfig();
            customConfig.videoResolution = mRecordResolution;
            customConfig.minDuration = mMinDuration;
            customConfig.maxDuration = mMaxDuration;
            customConfig.videoBitrate = mBiteRate;
            customConfig.videoGop = mGop;
            customConfig.videoFps = mFps;
            customConfig.isFront = mFront;
            customConfig.needEdit = mNeedEditer;
            mTXCameraRecord.setRecordSpeed(mRecordSpeed);
            mTXCameraRecord.startCameraCustomPreview(customConfig, mVideoView);
            mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);
        }
        // 先按关闭美颜应用全部美颜参数
        mBeautyParams.mBeautyLevel = 0;
        mBeautyParams.mWhiteLevel = 0;
        // The face, eye, filter, green screen and motion values come straight from mBeautyParams,
        // which this class never changes beyond the two levels.
        mTXCameraRecord.setBeautyDepth(mBeautyParams.mBeautyStyle, mBeautyParams.mBeautyLevel,
                mBeautyParams.mWhiteLevel, mBeautyParams.mRuddyLevel);

        mTXCameraRecord.setFaceScaleLevel(mBeautyParams.mFaceSlimLevel);
        mTXCameraRecord.setEyeScaleLevel(mBeautyParams.mBigEyeLevel);
        mTXCameraRecord.setFilter(mBeautyParams.mFilterBmp);
        mTXCameraRecord.setGreenScreenFile(mBeautyParams.mGreenFile, true);
        mTXCameraRecord.setMotionTmpl(mBeautyParams.mMotionTmplPath);
        mTXCameraRecord.setFaceShortLevel(mBeautyParams.mFaceShortLevel);
        mTXCameraRecord.setFaceVLevel(mBeautyParams.mFaceVLevel);
        mTXCameraRecord.setChinLevel(mBeautyParams.mChinSlimLevel);
        mTXCameraRecord.setNoseSlimLevel(mBeautyParams.mNoseScaleLevel);
        // When beauty is on, the levels go back to 5 and the button and label are shown as
        // selected, so a preview restart keeps the user's beauty choice.
        if (ifBeauty) {
            mIvBeauty.setSelected(true);
            mTextBeauty.setSelected(true);
            cancelTextViewShadow(mTextBeauty);
            // 默认美颜等级
            mBeautyParams.mBeautyLevel = 5;
            mBeautyParams.mWhiteLevel = 5;
            if (mTXCameraRecord != null) {
                mTXCameraRecord.setBeautyDepth(mBeautyParams.mBeautyStyle, mBeautyParams.mBeautyLevel,
                        mBeautyParams.mWhiteLevel, mBeautyParams.mRuddyLevel);
            }
        }
    }


    /**
     * Attaches the click, touch and gesture listeners and sets the torch button for the current
     * camera; it runs before getData, so it depends only on default field values.
     */
    private void initViews() {
        mSlowest.setOnClickListener(onSpeedListener);
        mSlow.setOnClickListener(onSpeedListener);
        mNormal.setOnClickListener(onSpeedListener);
        mFast.setOnClickListener(onSpeedListener);
        mFastest.setOnClickListener(onSpeedListener);

        mCountDownContainer.setOnClickListener(this);
        mBeautyContainer.setOnClickListener(this);
        mVideoView.enableHardwareDecode(true);
        mVideoView.setOnTouchListener(this);

        mIvDeleteLastPart.setOnClickListener(this);
        mSlience.setOnClickListener(this);

        mGestureDetector = new GestureDetector(mActivity, this);
        mScaleGestureDetector = new ScaleGestureDetector(mActivity, this);
        mIvTorch.setOnClickListener(this);
        mBeautyContainer.setOnClickListener(this);
        mSpeedShowControlContainer.setOnClickListener(this);
        mQualitySwitchIv.setOnClickListener(this);
        // The torch is only usable on the back camera, so it is hidden and disabled for the front
        // one.
        if (mFront) {
            mIvTorch.setVisibility(View.INVISIBLE);
            mIvTorch.setEnabled(false);
        } else {
            mIvTorch.setSelected(false);
            mIvTorch.setVisibility(View.VISIBLE);
            mIvTorch.setEnabled(true);
        }

        // The record button reports taps here; both callbacks ignore taps after confirm (nextFlag)
        // and hand the real state change to switchRecord.
        mComposeRecordBtn.setOnRecordButtonStateChangedListener(new RecordButton.OnRecordButtonStateChangedListener() {
            @Override
            public void onRecordStart() {
                if (mTXCameraRecord == null) {
                    return;
                }
                if (nextFlag) {
                    return;
                }
                mCameraSwitch.setEnabled(true);
                // A session that already reached the maximum duration cannot record more; the user
                // must confirm or delete a part.
                if (mTXCameraRecord.getAHPartsManager() != null && mTXCameraRecord.getAHPartsManager().getDuration() >= mMaxDuration) {
                    ToastUtil.show("视频已录满");
                    return;
                }
                // The storage check only applies while paused, so the very first start is not
                // blocked by it.
                if (!ifCanRecord() && mPause) {
                    ToastUtil.show("储存空间不足，无法拍摄");
                    return;
                }
                switchRecord();
                // The quality button is hidden once recording starts; it comes back only after
                // deleting the last part or cancelling the editor.
                mQualitySwitchIv.setVisibility(View.GONE);
            }

            @Override
            public void onRecordPaused() {
                if (nextFlag) {
                    return;
                }
                switchRecord();
            }
        });

        mCameraSwitch.setOnClickListener(this);
    }

    /**
     * Two or more pointers go to the pinch detector and one pointer to the gesture detector;
     * returning true consumes every touch on the preview.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mVideoView) {
            if (event.getPointerCount() >= 2) {
                mScaleGestureDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        int maxZoom = mTXCameraRecord.getMaxZoom();
        // A maximum zoom of 0 means the camera cannot zoom, so the gesture is ignored.
        if (maxZoom == 0) {
            return false;
        }
        mScaleFactor += (detector.getScaleFactor() - mLastScaleFactor);
        mLastScaleFactor = detector.getScaleFactor();

        if (mScaleFactor < 0)
            mScaleFactor = 0;

        if (mScaleFactor > 1)
            mScaleFactor = 1;

        int zoom = Math.round(mScaleFactor * maxZoom);
        mTXCameraRecord.setZoom(zoom);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Records the starting factor so the first onScale adds only the movement made after the
        // gesture began.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }


    /**
     * Millis is a count of seconds: the timer runs Millis * 1000 + 50 ms with a tick every second.
     * For 5 it runs 5050 ms, and the ticks at roughly 5050, 4050, 3050, 2050 and 1050 ms divide
     * down to 5, 4, 3, 2 and 1; the extra 50 ms keeps the first tick from rounding down to 4.
     */
    private void startCountDown(int Millis) {
        // Any earlier countdown is cancelled and its digit hidden, so only one timer ever drives
        // countDownValue.
        if (mTimer != null) {
            countDownValue.setVisibility(View.GONE);
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new CountDownTimer(Millis * 1000 + 50, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If the fragment went to the background the countdown is dropped: the UI is reset
                // and the timer cancelled, so onFinish never fires and recording does not start.
                if (!ifFront) {
                    mCountDowning = false;
                    countDownValue.setVisibility(View.GONE);
                    mCountDown.setSelected(false);
                    mTextCountDown.setSelected(false);
                    setTextViewShadow(mTextCountDown);
                    mTimer.cancel();
                    LogUtil.i(TAG, "非前台，不做任何操作");
                    return;
                }
                // millisUntilFinished    The amount of time until finished.
                int second = (int) (millisUntilFinished / 1000);
                int resBySecond = getResBySecond(second);
                // Seconds outside 1 to 5 return -1 and leave the previous digit image on screen.
                if (resBySecond != -1) {
                    countDownValue.setVisibility(View.VISIBLE);
                    countDownValue.setImageResource(resBySecond);
                }
            }

            @Override
            public void onFinish() {
                mCountDowning = false;
                mCountDown.setSelected(false);
                mTextCountDown.setSelected(false);
                setTextViewShadow(mTextCountDown);
                countDownValue.setVisibility(View.GONE);
                if (!ifFront) {
                    LogUtil.i(TAG, "非前台，不做任何操作");
                    return;
                }
                // When the countdown completes in the foreground, recording is started through the
                // record button, just as a tap would.
                mComposeRecordBtn.onStartRecord();
            }
        };
        mTimer.start();
        mCountDowning = true;
    }

    /**
     * Maps 1 to 5 seconds to the matching digit drawable; any other value returns -1.
     */
    private int getResBySecond(int second) {
        if (second == 1) {
            return R.drawable.count_down_1;
        } else if (second == 2) {
            return R.drawable.count_down_2;
        } else if (second == 3) {
            return R.drawable.count_down_3;
        } else if (second == 4) {
            return R.drawable.count_down_4;
        } else if (second == 5) {
            return R.drawable.count_down_5;
        }
        return -1;
    }

    /**
     * Runs on every return to the foreground: clears the countdown flag, resets the session after
     * a visit to the editor, restores the controls from the recorded duration, rereads the
     * rotation and restarts the preview if permissions allow.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(TAG, "前台");
        //每种模式下会有进入的时候重置状态
        ifFront = true;
        mCountDowning = false;
        mCameraSwitch.setEnabled(true);
        // After returning from the editor any recorded parts are discarded and the screen starts
        // over with the music button visible.
        if (enterEdit) {
            mRecordProgressView.reset();
            enableNext(false);
            if (mTXCameraRecord != null && mTXCameraRecord.getAHPartsManager() != null) {
                if (mTXCameraRecord.getAHPartsManager().getDuration() > 0) {
                    mTXCameraRecord.getAHPartsManager().deleteAllParts();
                }
            }
            enterEdit = false;
            mMusic.setVisibility(View.VISIBLE);
        }
        // The silence button only makes sense once background music is chosen.
        if (TextUtils.isEmpty(mBGMPath)) {
            mSlience.setVisibility(View.INVISIBLE);
        } else {
            mSlience.setVisibility(View.VISIBLE);
        }
        if (mTXCameraRecord != null && mTXCameraRecord.getAHPartsManager() != null && mTXCameraRecord.getAHPartsManager().getDuration() > 0) {
            showAll();
            // Next looks enabled only when the duration is strictly above the minimum; with a 3000
            // ms minimum, exactly 3000 ms still shows it disabled.
            enableNext(mTXCameraRecord.getAHPartsManager().getDuration() <= mMinDuration ? false : true);
        } else {
            mPhoto.setVisibility(View.GONE);
            mIvDeleteLastPart.setVisibility(View.GONE);
            // With nothing recorded, the host activity decides whether to show its mode switcher
            // and enter record mode.
            if (mActivity.ifShowRecord()) {
                mActivity.showSwitchContainer(true);
                mActivity.record(null);
            }
        }
        countDownValue.setVisibility(View.GONE);
        setSelectAspect();
        onActivityRotation();
        // When a permission is missing, hasPermission asks for it and the preview is not started
        // here.
        if (hasPermission()) {
            startCameraPreview();
        }
    }


    /**
     * Stops the preview and drops the torch state, because the camera is released, then pauses an
     * active part and the music; clearing mStartPreview lets onStart build a fresh preview.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "非前台");
        ifFront = false;
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVideoProcessListener(null);
            mTXCameraRecord.stopCameraPreview();
            mStartPreview = false;
            // The torch turns off together with the camera, so the button is reset to the off look
            // for the current camera.
            if (mIsTorchOpen) {
                mIsTorchOpen = false;
                if (mFront) {
                    mIvTorch.setVisibility(View.INVISIBLE);
                    mIvTorch.setEnabled(false);
                } else {
                    mIvTorch.setSelected(false);
                    mIvTorch.setVisibility(View.VISIBLE);
                    mIvTorch.setEnabled(true);
                }
            }
        }
        // Only an actively capturing part is paused; an already paused session is left as it is.
        if (mRecording && !mPause) {
            pauseRecord();
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }
    }

    /**
     * Cancels the countdown, discards every recorded part, releases the progress view and the
     * recorder, and gives up audio focus; afterwards mTXCameraRecord is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.getPartsManager().deleteAllParts();
        }
        if (mRecordProgressView != null) {
            mRecordProgressView.release();
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
        }
        abandonAudioFocus();
    }

    /**
     * Used by back when nothing was recorded; the null check and nulling the field make it a no-op
     * when the recorder is already released.
     */
    private void releaseCameraRecord() {
        if (mTXCameraRecord != null) {
            // 允许重复调用
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
        }
        abandonAudioFocus();
    }

    /**
     * The rotation is read first so that the restarted preview uses the new home orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onActivityRotation();
        configChange();
    }

    /**
     * Restarts the preview with the current settings: it stops the preview, pauses any active part
     * and the music, clears mStartPreview so startCameraPreview is not skipped, then starts again;
     * the quality dialog uses it to apply a new preset.
     */
    private void configChange() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopCameraPreview();
        }
        if (mRecording && !mPause) {
            pauseRecord();
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }
        mStartPreview = false;
        startCameraPreview();
    }

    /**
     * Maps the display rotation to the recorder home orientation: 0 degrees gives 1, 90 gives 0,
     * 270 gives 2, and 180 keeps the default 1. The values only take effect at the next
     * startCameraPreview.
     */
    protected void onActivityRotation() {
        int mobileRotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        mRenderRotation = 0;
        mHomeOrientation = 1;
        switch (mobileRotation) {
            case Surface.ROTATION_0:
                mHomeOrientation = 1;
                break;
            case Surface.ROTATION_90:
                mHomeOrientation = 0;
                break;
            case Surface.ROTATION_270:
                mHomeOrientation = 2;
                break;
            default:
                break;
        }
    }

    /**
     * One click handler for every control; taps during a countdown are dropped before any branch
     * runs.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mCountDowning) {
            return;//倒计时中不响应点击
        }
        mCameraSwitch.setEnabled(true);
        if (id == R.id.back_ll) {
            back();
        } else if (id == R.id.btn_switch_camera) {
            // Switching cameras always turns the torch off; it stays unusable on the front camera.
            mFront = !mFront;
            mIsTorchOpen = false;
            if (mFront) {
                LogUtil.d(TAG, "前置摄像头无法使用闪光灯");
                mIvTorch.setVisibility(View.INVISIBLE);
                mIvTorch.setEnabled(false);
            } else {
                mIvTorch.setSelected(false);
                mIvTorch.setVisibility(View.VISIBLE);
                mIvTorch.setEnabled(true);
            }
            if (mTXCameraRecord != null) {
                mTXCameraRecord.switchCamera(mFront);
            }
        } else if (id == R.id.btn_confirm) {//合成【完成】按钮
            // Ignored after confirm has already been pressed or on rapid repeat taps.
            if (nextFlag || ClickUtil.isMultiClick()) {
                LogUtil.d("YLQ", "isFastDoubleClick");
                return;
            }

            if (mTXCameraRecord != null && mTXCameraRecord.getAHPartsManager() != null &&
                    mTXCameraRecord.getAHPartsManager().getDuration() < mMinDuration) {
                // The minimum in the message uses integer division, so a 3500 ms minimum shows as
                // 3 seconds.
                ToastUtil.show("视频长度小于" + mMinDuration / 1000 + "秒，请继续拍摄");
                return;
            }
            if (mActivity != null && mCurMusic != null) {
                // Writes the music name into the host intent, which startEditVideo reuses; when a
                // music path is set, startEditVideo later overwrites this "music" extra with the
                // path.
                mActivity.getIntent().putExtra("music", mCurMusic.getMusicname());
            }
            // nextFlag must be set before stopping so that onRecordComplete sends the result to
            // the editor instead of pausing.
            nextFlag = true;
            stopRecord();
        } else if (id == R.id.btn_delete_last_part) {
            deleteLastPart();
        } else if (id == R.id.btn_torch) {
            toggleTorch();
        } else if (id == R.id.btn_quality) {
            toggleQuality();
        } else if (id == R.id.count_down_container) {
            if (mCountDowning) {
                LogUtil.d(TAG, "录制过程或倒计时过程中无法设置倒计时");
                return;
            }
            // The countdown is refused when storage is low or the maximum duration is already
            // recorded, the same limits a direct record tap has.
            if (!ifCanRecord()) {
                ToastUtil.show("储存空间不足，无法拍摄");
                return;
            }
            if (mTXCameraRecord != null && mTXCameraRecord.getAHPartsManager() != null && mTXCameraRecord.getAHPartsManager().getDuration() >= mMaxDuration) {
                ToastUtil.show("视频已录满");
                return;
            }
            mCountDown.setSelected(true);
            mTextCountDown.setSelected(true);
            cancelTextViewShadow(mTextCountDown);
            countDownTime = 5;
            // The camera switch stays disabled through the countdown and is enabled again by the
            // next click or record start.
            mCameraSwitch.setEnabled(false);
            startCountDown(5);
        } else if (id == R.id.beauty_container) {
            // Beauty is either off or at level 5 for smoothing and whitening; the recorder is only
            // updated when it exists, otherwise the next preview start applies ifBeauty.
            mBeautyEnable = !mBeautyEnable;

            if (mBeautyEnable) {
                ifBeauty = true;
                mIvBeauty.setSelected(true);
                mTextBeauty.setSelected(true);
                cancelTextViewShadow(mTextBeauty);
                // 默认美颜等级
                mBeautyParams.mBeautyLevel = 5;
                mBeautyParams.mWhiteLevel = 5;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setBeautyDepth(mBeautyParams.mBeautyStyle, mBeautyParams.mBeautyLevel,
                            mBeautyParams.mWhiteLevel, mBeautyParams.mRuddyLevel);
                }
            } else {
                ifBeauty = false;
                mIvBeauty.setSelected(false);
                mTextBeauty.setSelected(false);
                setTextViewShadow(mTextBeauty);
                mBeautyParams.mBeautyLevel = 0;
                mBeautyParams.mWhiteLevel = 0;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setBeautyDepth(mBeautyParams.mBeautyStyle, mBeautyParams.mBeautyLevel,
                            mBeautyParams.mWhiteLevel, mBeautyParams.mRuddyLevel);
                }
            }
        } else if (id == R.id.speed_show_control_container) {
            // The speed row toggles between visible and invisible, and the icon and label
            // selection follow the new visibility.
            mSpeedContainer.setVisibility(mSpeedContainer.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            isShowSpeedControl = mSpeedContainer.getVisibility() == View.VISIBLE;
            if (isShowSpeedControl) {
                mSpeedShowControlIv.setSelected(true);
                mSpeedShowControlTv.setSelected(true);
                cancelTextViewShadow(mSpeedShowControlTv);
            } else {
                mSpeedShowControlIv.setSelected(false);
                mSpeedShowControlTv.setSelected(false);
                setTextViewShadow(mSpeedShowControlTv);
            }
        } else if (id == R.id.photo) {
            // Opens the video chooser with request code 1010.
            startActivityForResult(new Intent(mActivity, AHVideoChooseActivity.class), 1010);
        } else if (id == R.id.btn_slience) {
            // Silence switches the music volume between 0.5 and 0; with no recorder the tap does
            // nothing.
            if (mTXCameraRecord != null) {
                if (ifSlience) {
                    ifSlience = false;
                    mTXCameraRecord.setBGMVolume(0.5f);
                    mSlience.setImageResource(R.drawable.img_video_voice_def);
                } else {
                    ifSlience = true;
                    mTXCameraRecord.setBGMVolume(0);
                    mSlience.setImageResource(R.drawable.img_video_voice_sel);
                }
            }
        } else if (id == R.id.music) {
            // Opens the music chooser; its result is handled under request code 100 in
            // onActivityResult.
            startActivityForResult(new Intent(mActivity, BGMChooseActivity.class), 100);
        }
    }

    /**
     * Opens the quality dialog, where position 1 means quality 2 and position 0 means quality 1;
     * choosing one stores the preset and restarts the preview through configChange, which also
     * replaces a custom config with the preset. Controls stay hidden until the dialog is
     * dismissed.
     */
    private void toggleQuality() {
        mQualitySwitchIv.setSelected(true);
        if (qualitySwitchDialog == null) {
            qualitySwitchDialog = new QualitySwitchDialog(getActivity());
        }
        // 质量 2 为高清，对应弹窗位置 1
        qualitySwitchDialog.setInitPos(mRecommendQuality == 2 ? 1 : 0);
        qualitySwitchDialog.setIResultCallback(new QualitySwitchDialog.IResultCallback() {
            @Override
            public void onSelect(int position) {
                if (position == 1) {
                    mQualitySwitchIv.setImageResource(R.drawable.selector_quality_h);
                    mRecommendQuality = 2;
                } else if (position == 0) {
                    mQualitySwitchIv.setImageResource(R.drawable.selector_quality_n);
                    mRecommendQuality = 1;

                }
                configChange();

            }
        });
        qualitySwitchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mQualitySwitchIv.setSelected(false);
                showAllViews();
            }
        });
        qualitySwitchDialog.show();
        hideAllViews();
    }

    /**
     * Picks the two aspect values other than the current one: 0 gives 2 and 1, 2 gives 1 and 0,
     * and any other value, normally 1, gives 2 and 0.
     */
    private void setSelectAspect() {
        if (mCurrentAspectRatio == 0) {
            mFirstSelectScale = 2;
            mSecondSelectScale = 1;
        } else if (mCurrentAspectRatio == 2) {
            mFirstSelectScale = 1;
            mSecondSelectScale = 0;
        } else {
            mFirstSelectScale = 2;
            mSecondSelectScale = 0;
        }

    }

    /**
     * Flips the torch on the recorder and mirrors the state on the button; it needs a live
     * recorder.
     */
    private void toggleTorch() {
        if (mIsTorchOpen) {
            mTXCameraRecord.toggleTorch(false);
            mIvTorch.setSelected(false);
        } else {
            mTXCameraRecord.toggleTorch(true);
            mIvTorch.setSelected(true);
        }
        mIsTorchOpen = !mIsTorchOpen;
    }

    /**
     * Deletion takes two taps: the first highlights the last part and the second removes it. When
     * only one part remains, a confirm dialog asks first, and confirming returns the whole screen
     * to its start state. Taps during active capture are ignored.
     */
    private void deleteLastPart() {
        if (mRecording && !mPause) {
            return;
        }

        if (!isSelected) {
            isSelected = true;
            mComposeRecordBtn.selectLast();
            mRecordProgressView.selectLast();
            // The one-part case ends here; the dialog's buttons finish the work, so the empty-list
            // check below is not reached on this path.
            if (mRecordProgressView != null && mRecordProgressView.isLastPart()) {
                AHCustomDialog.showOKAndCancelDialog(mActivity, null, "是否删除当前视频?", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSelected = false;
                        mRecording = false;
                        mRecordProgressView.deleteLast();
                        mComposeRecordBtn.deleteLast();
                        mComposeRecordBtn.animReset();
                        mTXCameraRecord.getPartsManager().deleteLastPart();
                        mIvDeleteLastPart.setVisibility(View.GONE);
                        enableNext(false);
                        direction = 0;
                        mPhoto.setVisibility(View.GONE);
                        mMusic.setVisibility(View.VISIBLE);
                        mQualitySwitchIv.setVisibility(View.VISIBLE);
                        mActivity.showSwitchContainer(true);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mComposeRecordBtn.cancleSelect();
                        mRecordProgressView.cancleSelect();
                        isSelected = false;
                    }
                }).applyTitleStyleToMessage();
                return;
            }
        } else {
            // Second tap: the highlighted part is removed from the button, the progress bar and
            // the recorder's part list.
            isSelected = false;
            mComposeRecordBtn.deleteLast();
            mRecordProgressView.deleteLast();
            mTXCameraRecord.getPartsManager().deleteLastPart();
        }
        // Once no parts remain, delete and the thumbnail are hidden and Next looks disabled.
        if (mRecordProgressView.isEmptyVideoList()) {
            mIvDeleteLastPart.setVisibility(View.GONE);
            enableNext(false);
            mPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the look of the confirm button; the tap itself is still checked against the
     * minimum duration in onClick.
     */
    private void enableNext(boolean enable) {
        if (enable) {
            mIvConfirm.setBackground(getResources().getDrawable(R.drawable.btn_confirm_enable_bg));
            mIvConfirm.setTextColor(getResources().getColor(R.color.go_edit_text_enable));
        } else {
            mIvConfirm.setBackground(getResources().getDrawable(R.drawable.btn_confirm_bg));
            mIvConfirm.setTextColor(getResources().getColor(R.color.go_edit_text_disable));
        }
    }

    private void scaleDisplay() {
        mAspectSelectShow = !mAspectSelectShow;
    }

    /**
     * Stores the new aspect and forwards only 0, 1 or 2 to the recorder, then recomputes the
     * alternatives; it does nothing without a recorder.
     */
    private void selectAnotherAspect(int aspect) {
        if (mTXCameraRecord == null) {
            return;
        }
        scaleDisplay();
        mCurrentAspectRatio = aspect;
        if (mCurrentAspectRatio == 0) {
            mTXCameraRecord.setAspectRatio(0);
        } else if (mCurrentAspectRatio == 1) {
            mTXCameraRecord.setAspectRatio(1);
        } else if (mCurrentAspectRatio == 2) {
            mTXCameraRecord.setAspectRatio(2);
        }
        setSelectAspect();
    }

    /**
     * Record toggle state machine: not recording starts; paused with no saved parts starts afresh;
     * paused with parts resumes; capturing pauses unless the last accepted toggle was under 500 ms
     * ago. Example: start at t=1000, pause at t=1300 is refused without updating mLastClickTime,
     * so a pause at t=1600 (600 ms) is accepted.
     */
    private void switchRecord() {
        long currentTime = System.currentTimeMillis();
        if (mRecording) {
            if (mPause) {
                if (mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
                    /////开始。
                    nextFlag = false;
                    startRecord();
                } else {
                    resumeRecord();
                }
            } else {
                if (currentTime - mLastClickTime < 500) {
                    ToastUtil.show("录制时间过短");
                    return;
                }
                pauseRecord();
            }
        } else {
            nextFlag = false;
            startRecord();
        }
        mLastClickTime = currentTime;
    }

    /**
     * Resumes capture after a pause. The recorder answers -4 when no frame has arrived yet and -1
     * when an earlier task is still running; only a result of 0 resumes the music, locks delete
     * and takes audio focus.
     */
    private void resumeRecord() {
        if (mTXCameraRecord == null) {
            return;
        }
        mComposeRecordBtn.onStartRecord();
        hideAll();
        int result = mTXCameraRecord.resumeRecord();
        if (result != 0) {
            if (result == -4) {
                ToastUtil.show("别着急，画面还没出来");
            } else if (result == -1) {
                ToastUtil.show("还有录制的任务没有结束");
            }
        } else {
            mStartRecord.setVisibility(View.INVISIBLE);
            mTXCameraRecord.resumeBGM();
            mIvDeleteLastPart.setImageResource(R.drawable.ugc_delete_last_part_disable);
            mIvDeleteLastPart.setEnabled(false);
            mPause = false;
            isSelected = false;
            requestAudioFocus();
        }
    }

    /**
     * Pauses the current part and returns to edit mode: controls show, delete becomes usable,
     * music pauses if set, Next follows the duration and audio focus is released. It runs from
     * taps, onStop, configChange, audio focus loss and failed completions.
     */
    private void pauseRecord() {
        mTXCameraRecord.getAHPartsManager().getPartsPathList();

        mComposeRecordBtn.onPauseRecord();

        showAll();
        mPause = true;
        mIvDeleteLastPart.setImageResource(R.drawable.selector_delete_last_part);
        mIvDeleteLastPart.setEnabled(true);
        if (mTXCameraRecord != null) {
            if (!TextUtils.isEmpty(mBGMPath)) {
                mTXCameraRecord.pauseBGM();
            }
            mTXCameraRecord.pauseRecord();
        }
        mStartRecord.setVisibility(View.VISIBLE);
        // Strictly above the minimum is needed, the same rule onStart uses.
        enableNext(mTXCameraRecord.getAHPartsManager().getDuration() <= mMinDuration ? false : true);
        abandonAudioFocus();

    }

    /**
     * Ends the session: the music and the recorder stop and both flags are cleared, so the next
     * record tap starts a new recording.
     */
    private void stopRecord() {
        mComposeRecordBtn.onPauseRecord();
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopRecord();
        }
        mStartRecord.setVisibility(View.VISIBLE);
        mRecording = false;
        mPause = false;
        abandonAudioFocus();
    }

    /**
     * Starts a new recording into a fresh timestamped file, with the cover image next to it. The
     * recorder reports -4 when no frame has arrived yet, -1 when a task is running, -2 for an
     * empty path and -3 for an unsupported version; on success the UI switches to capture mode and
     * the chosen music starts.
     */
    private void startRecord() {
        if (mTXCameraRecord == null) {
            mTXCameraRecord = AHUGCRecord.getInstance(mActivity.getApplicationContext());
        }
        mActivity.showSwitchContainer(false);
        String customVideoOutputPath = getCustomVideoOutputPath();
        // The cover takes the video path with ".mp4" replaced, so car_video_<timestamp>.mp4 gets
        // car_video_<timestamp>.jpg beside it.
        String customCoverOutputPath = customVideoOutputPath.replace(".mp4", ".jpg");
        int result = mTXCameraRecord.startRecord(customVideoOutputPath, customCoverOutputPath);
        if (result != 0) {
            if (result == -4) {
                ToastUtil.show("别着急，画面还没出来");
            } else if (result == -1) {
                ToastUtil.show("还有录制的任务没有结束");
            } else if (result == -2) {
                ToastUtil.show("传入的视频路径为空");
            } else if (result == -3) {
                ToastUtil.show("版本太低");
            }
        } else {
            // Samples the device pose once for direction; the listener turns itself off after its
            // first reading.
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
            mComposeRecordBtn.onStartRecord();
            mPhoto.setVisibility(View.GONE);
            hideAll();
            mMusic.setVisibility(View.GONE);
            mStartRecord.setVisibility(View.INVISIBLE);
            mIvDeleteLastPart.setImageResource(R.drawable.ugc_delete_last_part_disable);
            mIvDeleteLastPart.setEnabled(false);
            if (!TextUtils.isEmpty(mBGMPath)) {
                // The music is set and played only on the first start of a session; resumeRecord
                // just resumes it.
                mBGMDuration = mTXCameraRecord.setBGM(mBGMPath);
                mTXCameraRecord.playBGMFromTime((int) mBgmStart, (int) mBgmEnd);
            }
            mRecording = true;
            mPause = false;
            requestAudioFocus();
        }
    }

    /**
     * Mutes or unmutes the recorder, when one exists, and swaps the silence icon to match.
     */
    private void setMute(boolean bMute) {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setMute(bMute);
        }
        if (bMute) {
            mSlience.setImageResource(R.drawable.img_video_voice_sel);
        } else {
            mSlience.setImageResource(R.drawable.img_video_voice_def);
        }
    }

    /**
     * Names the file with a timestamp down to milliseconds, so recordings started within the same
     * second still get different files.
     */
    private String getCustomVideoOutputPath() {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String date_time = sdf.format(new Date(time));
        return VideoUploadUtils.getVideoRecordPath() + File.separator + "car_video_" + date_time + ".mp4";
    }

    /**
     * Reuses the host activity's intent, retargets it to the preprocessing screen and adds the
     * recorded paths, settings and capture details. The cover file is deleted first, but its path
     * is still passed on. Setting enterEdit makes the next onStart discard the parts.
     */
    private void startEditVideo() {
        Intent mIntent = mActivity.getIntent();
        mIntent.setClass(mActivity, AHVideoPreProcessActivity.class);
        FileUtils.deleteFile(mTXRecordResult.coverPath);
        mIntent.putExtra("type", 3);
        mIntent.putExtra("key_video_editor_path", mTXRecordResult.videoPath);
        mIntent.putExtra("coverpath", mTXRecordResult.coverPath);
        mIntent.putExtra("resolution", mRecordResolution);
        mIntent.putExtra("target_request_parameter", mRequestParameters);

        mIntent.putExtra("videorotation", direction);
        mIntent.putExtra("light", String.valueOf(mIsTorchOpen ? 1 : 0)); //闪光灯0 代表关闭
        mIntent.putExtra("rotate", String.valueOf(mFront ? 1 : 0)); //前置是1，后置是0
        // mTimer is never cleared after a countdown ends, so this is 1 if any countdown ran since
        // the fragment was created.
        mIntent.putExtra("countdown", String.valueOf(mTimer != null ? 1 : 0));
        if (!ATCEmptyUtil.isEmpty(mBGMPath)) {
            mIntent.putExtra("music", mBGMPath);
        }
        startActivityForResult(mIntent, 101);
        enterEdit = true;
    }

    private boolean enterEdit = false;

    /**
     * On API 23 and above it gathers whichever of camera, microphone and storage are missing, asks
     * for all of them at once through the activity with request code 100, and returns false; on
     * older versions permissions are granted at install time and it returns true.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            int cameraPermission = ActivityCompat.checkSelfPermission(mActivity, permission.CAMERA);
            int audioPermission = ActivityCompat.checkSelfPermission(mActivity, permission.RECORD_AUDIO);
            int storagePermission = ActivityCompat.checkSelfPermission(mActivity, permission.WRITE_EXTERNAL_STORAGE);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission.CAMERA);
            }
            if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission.RECORD_AUDIO);
            }
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(mActivity, permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    /**
     * Event 1 marks a finished clip on both progress widgets; events 3 and 4 report that the
     * camera or microphone could not be opened; other events are ignored.
     */
    @Override
    public void onRecordEvent(int event, Bundle param) {
        if (event == 1) {
            mRecordProgressView.clipComplete();
            mComposeRecordBtn.clipComplete();
        } else if (event == 3) {
            ToastUtil.show("摄像头打开失败，请检查权限");
        } else if (event == 4) {
            ToastUtil.show("麦克风打开失败，请检查权限");
        }

    }

    /**
     * progress is the total recorded milliseconds; the button gets it as a fraction of the
     * maximum, for example 7500 of 15000 gives 0.5, and the button's own isEnough decides Next.
     */
    @Override
    public void onRecordProgress(long progress) {
        if (mRecordProgressView == null) {
            return;
        }
        float p = (progress * 1f / mMaxDuration);
        mComposeRecordBtn.setProgress(p);
        mRecordProgressView.setProgress((int) progress);
        Log.i(TAG, "milliSecond:" + progress);
        boolean enough = mComposeRecordBtn.isEnough();
        enableNext(enough);
    }

    /**
     * A negative return code counts as a failure: mRecording is cleared and the screen goes back
     * to paused. On success the music pauses, and the result goes to the editor when there is at
     * most one part or no part manager; with several parts it goes to the editor only after
     * confirm (nextFlag), otherwise recording stays paused.
     */
    @Override
    public void onRecordComplete(ATCRecordCommon.AHRecordResult result) {
        mTXRecordResult = result;
        if (mTXRecordResult.retCode < 0) {
            mRecording = false;
            ToastUtil.show("录制失败");
            pauseRecord();
        } else {
            if (mTXCameraRecord != null) {
                mTXCameraRecord.pauseBGM();
            }
            if (mTXCameraRecord == null || mTXCameraRecord.getAHPartsManager() == null) {
                mComposeRecordBtn.onPauseRecord();
                startEditVideo();
            } else if (mTXCameraRecord.getAHPartsManager().getPartsPathList().size() > 1) {
                if (nextFlag) {
                    startEditVideo();
                } else {
                    pauseRecord();
                }
            } else {
                mComposeRecordBtn.onPauseRecord();
                startEditVideo();
            }
        }
    }

    /**
     * Takes music-stream focus for the length of a part; the listener is built once and pauses
     * recording on any focus change except a gain, which also covers transient loss with ducking.
     * Exceptions from the audio service are caught and printed.
     */
    private void requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mActivity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_LOSS:
                                pauseRecord();
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                pauseRecord();
                                break;
                            case AudioManager.AUDIOFOCUS_GAIN:
                                break;
                            default:
                                pauseRecord();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        try {
            mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens when focus was never requested, because both the manager and the listener
     * are created lazily.
     */
    private void abandonAudioFocus() {
        try {
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gesture detector only has to exist for single-finger touches; every callback here
     * ignores the event and returns false.
     */
    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Back from the activity follows the same path as the on-screen back button.
     */
    public void onBackPressed() {
        back();
    }

    /**
     * Guards finish and result forwarding when the fragment is no longer attached.
     */
    private boolean isActivityAvailable() {
        return mActivity != null && isAdded();
    }

    /**
     * With recorded material or an active recording, back asks before discarding; confirming
     * deletes the parts and finishes, and the recorder is then released in onDestroy. With nothing
     * recorded it deletes, releases and finishes at once.
     */
    public void back() {
        if ((mTXCameraRecord != null && mTXCameraRecord.getAHPartsManager() != null && mTXCameraRecord.getAHPartsManager().getDuration() > 0) || mRecording) {
            AHCustomDialog.showOKAndCancelDialog(mActivity, null, "是否放弃当前视频?", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTXCameraRecord.getPartsManager().deleteAllParts();
                    if (isActivityAvailable()) {
                        mActivity.finish();
                    }
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).applyTitleStyleToMessage();
        } else {
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            releaseCameraRecord();
            if (isActivityAvailable()) {
                mActivity.finish();
            }
        }
    }

    /**
     * Request 100 brings the chosen music, and 101 the editor's result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: 选择背景音乐，101: 编辑页返回
        if (requestCode == 100 && null != data) {
            String bgm_result_url = data.getStringExtra("bgm_result_url");
            mCurMusic = (Music) data.getSerializableExtra("music");
            int bgm_starttime = data.getIntExtra("bgm_starttime", 0);
            int bgm_endtime = data.getIntExtra("bgm_endtime", 0);
            String fileName = data.getStringExtra("bgm_smalll_thumbnail");

            // The music only changes when a URL came back; the start and end values are kept for
            // playBGMFromTime when recording starts.
            if (!TextUtils.isEmpty(bgm_result_url)) {
                mBGMPath = bgm_result_url;
                mTXCameraRecord.setBGM(mBGMPath);
                mBgmStart = bgm_starttime;
                mBgmEnd = bgm_endtime;
                mSlience.setVisibility(View.VISIBLE);
            }
            // A thumbnail replaces the music button image; without one the default music icon is
            // shown.
            if (!TextUtils.isEmpty(fileName)) {
                ImageLoader.getInstance().displayImage(fileName, mMusic);
            } else {
                mMusic.setImageResource(R.drawable.img_video_select_bgm);
            }
        } else if ((requestCode) == 101) {
            // A successful edit is forwarded to the host activity, which decides what happens
            // next.
            if (resultCode == Activity.RESULT_OK) {
                if (isActivityAvailable()) {
                    mActivity.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                // A cancelled edit leaves the screen ready for a new recording: direction and
                // nextFlag reset, parts deleted and both progress widgets cleared.
                direction = 0;
                nextFlag = false;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.getPartsManager().deleteAllParts();
                }
                if (mRecordProgressView != null) {
                    mRecordProgressView.reset();
                }
                if (mComposeRecordBtn != null) {
                    mComposeRecordBtn.reset();
                }
                mQualitySwitchIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides every control, including the record button and progress bar, while the quality dialog
     * is open.
     */
    private void hideAllViews() {
        hideAll();
        mStartRecord.setVisibility(View.GONE);
        mMusic.setVisibility(View.GONE);
        mComposeRecordBtn.setVisibility(View.GONE);
        mRecordProgressView.setVisibility(View.GONE);
        mActivity.showSwitchContainer(false);
    }


    /**
     * Restores the controls after the quality dialog; delete stays hidden because nothing is
     * selectable yet.
     */
    private void showAllViews() {
        showAll();
        mStartRecord.setVisibility(View.VISIBLE);
        mIvDeleteLastPart.setVisibility(View.GONE);
        mMusic.setVisibility(View.VISIBLE);
        mComposeRecordBtn.setVisibility(View.VISIBLE);
        mRecordProgressView.setVisibility(View.VISIBLE);
        mActivity.showSwitchContainer(true);
    }


    /**
     * Hides the top bar and side controls while a part is being captured.
     */
    private void hideAll() {
        mTopBarContainer.setVisibility(View.GONE);
        mIvDeleteLastPart.setVisibility(View.GONE);
        mIvConfirm.setVisibility(View.GONE);
        mCountDown.setVisibility(View.GONE);
        mIvBeauty.setVisibility(View.GONE);
        mSpeedContainer.setVisibility(View.GONE);
        mSlience.setVisibility(View.INVISIBLE);
        mCountDownContainer.setVisibility(View.GONE);
        mBeautyContainer.setVisibility(View.GONE);
        mSpeedShowControlContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Brings back the controls for the paused state; silence returns only when music is set, and
     * the speed row only if it was open before.
     */
    private void showAll() {
        mTopBarContainer.setVisibility(View.VISIBLE);
        mIvDeleteLastPart.setVisibility(View.VISIBLE);
        mIvConfirm.setVisibility(View.VISIBLE);
        mCountDown.setVisibility(View.VISIBLE);

        mIvBeauty.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mBGMPath)) {
            mSlience.setVisibility(View.VISIBLE);
        }
        if (isShowSpeedControl) {
            mSpeedContainer.setVisibility(View.VISIBLE);
        }

        mCountDownContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Recording is allowed when getSDCardAvailableSpace reports at least 50 * 1024 = 51200.
     */
    private boolean ifCanRecord() {
        long sdCardAvailableSpace = DiskUtil.getSDCardAvailableSpace();

        if (sdCardAvailableSpace >= 50 * 1024) {
            return true;
        }
        return false;
    }

    /**
     * A selected label loses its shadow, while setTextViewShadow gives an unselected one a
     * radius-1 shadow offset by 2 and 2.
     */
    private void cancelTextViewShadow(TextView view) {
        if (view != null) {
            view.setShadowLayer(0, 0, 0, 0);
        }
    }

    private void setTextViewShadow(TextView view) {
        if (view != null) {
            view.setShadowLayer(1, 2, 2, getResources().getColor(R.color.textview_shadow_color));
        }
    }

    /**
     * Stops the preview on request from outside, when a recorder exists.
     */
    public void stopPreview() {
        if (mTXCameraRecord != null) {
            LogUtil.d(TAG, "停止预览");
            mTXCameraRecord.stopCameraPreview();
        }
    }

    /**
     * Permission results are passed on to the host activity on API 23 and above; nothing happens
     * once the fragment is detached.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mActivity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
