/*
 * Fragment that lists the device's videos in a four-column grid, lets the user pick one for
 * editing, or hands over to the host activity to record. onAttach stores the host and onCreate
 * fetches the editor manager from it. onCreateView inflates the views, reads duration limits and
 * shows a loading state. loadVideoList then fetches the videos on a worker thread and posts the
 * result to mHandler, which builds the adapter or shows an empty state on the main thread. Picking
 * an item runs doSelect's checks and starts the pre-process screen with request code 101. Only
 * successful results for that code are passed back to the host in onActivityResult.
 */
package com.melrilio.atcvideokit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.java.UriUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atcvideokit.base.BaseRecyclerAdapter;
import com.melrilio.atcvideokit.choose.AHVideoChoseListAdapter;
import com.melrilio.atcvideokit.choose.AHVideoEditerMgr;
import com.melrilio.atcvideokit.choose.AHVideoFileInfo;
import com.melrilio.atcvideokit.choose.ActivityAnimationStyle;
import com.melrilio.atcvideokit.edit.AHVideoPreProcessActivity;
import com.melrilio.atcvideokit.utils.DiskUtil;
import com.melrilio.atcvideokit.view.AHErrorLayout;
import com.tencent.liteav.basic.log.TXCLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ATCVideoChooseFragment extends Fragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "ATCVideoChooseFragment";

    /**
     * Set in onAttach by a cast, so the fragment must be attached to an ATCVideoRecordActivity or
     * the cast throws.
     */
    private ATCVideoRecordActivity                           mActivity;
    private AHVideoChoseListAdapter mAdapter;
    private RecyclerView                                        mRecyclerView;
    private AHVideoEditerMgr                               mAHVideoEditerMgr;
    private RelativeLayout                                      mTopContainer;
    private ImageView                                        backLL;
    private int                                    mType      = TYPE_SINGLE_CHOOSE;

    protected boolean defaultAnimationEnable = true;
    /**
     * onCreateAnim and finishAnim switch on this value. A value matching neither style applies no
     * transition.
     */
    protected int activityAnimationStyle = ActivityAnimationStyle.LEFT_RIGHT_DEFAULT_STYLE;

    public static final int MSG_LOAD_SUCCESS          = 0;
    public static final int MSG_LOAD_FAIL             = 1;
    /* 单选 */
    public static final int TYPE_SINGLE_CHOOSE          = 0;
    /* 多选 */
    public static final int TYPE_MULTI_CHOOSE           = 1;
    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * fragment. That lets the worker thread in loadVideoList hand its result over to the thread
     * where the views may be changed.
     */
    private Handler                                         mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_SUCCESS : {
                    mAHErrorLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // obj holds the list loadVideoList attached. Each successful load builds a new
                    // adapter rather than updating the old one.
                    ArrayList<AHVideoFileInfo> dataList = (ArrayList<AHVideoFileInfo>) msg.obj;
                    mAdapter = new AHVideoChoseListAdapter(mActivity);
                    mAdapter.addAll(dataList);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            AHVideoFileInfo item = mAdapter.getItem(position);
                            doSelect(item);
                        }
                    });
                    break;
                }
                case MSG_LOAD_FAIL : {
                    // Sent when the manager returns null or an empty list. No adapter is created
                    // in that case, so a later loadVideoList call will try again.
                    mAHErrorLayout.setVisibility(View.VISIBLE);
                    mAHErrorLayout.setErrorType(AHErrorLayout.TYPE_NO_DATA);
                    mRecyclerView.setVisibility(View.GONE);
                    break;
                }
                default :
                    break;
            }
        }
    };
    private TextView mRecord;
    /**
     * Both limits are in milliseconds (3 s and 15 s) and are overwritten in init by intent extras
     * when the host has an intent.
     */
    private int mMinDuration = 3*1000;
    private int mMaxDuration = 15*1000;
    private AHErrorLayout mAHErrorLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_choose_ugc_video_list, container, false);
        backLL = root.findViewById(R.id.tv_back);
        mTopContainer = root.findViewById(R.id.subject_title_lay);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mRecord = root.findViewById(R.id.start_record);
        mAHErrorLayout = root.findViewById(R.id.choose_errorlayout);

        mRecord.setOnClickListener(this);

        // Must run after the findViewById calls, because init sets a listener on backLL and a
        // layout manager on mRecyclerView.
        init();
        // The loading state stays visible until mHandler receives a success or failure message.
        mAHErrorLayout.setVisibility(View.VISIBLE);
        mAHErrorLayout.setErrorType(AHErrorLayout.TYPE_LOADING);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
       mActivity = (ATCVideoRecordActivity) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so mActivity is already set when onCreateAnim and
        // getInstance dereference it.
        if(defaultAnimationEnable){
            onCreateAnim();
        }

        mAHVideoEditerMgr = AHVideoEditerMgr.getInstance(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadVideoList() {
        // Nothing can load before the fragment is attached.
        if(mActivity == null){
            return;
        }
        // Without read permission nothing is fetched and no request is made here, so the loading
        // state stays on screen.
        if(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            // A list that is already showing is not fetched again; only an empty or absent adapter
            // triggers a new load.
            if(mAdapter != null && mAdapter.getItemCount() > 0){
                return;
            }
            // The query runs off the main thread, and its result goes back only through mHandler
            // messages.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<AHVideoFileInfo> dataList = mAHVideoEditerMgr.getAllVideo();
                    if(dataList == null || dataList.size() == 0){
                        mHandler.sendEmptyMessage(MSG_LOAD_FAIL);
                    }else {
                        Message message = mHandler.obtainMessage(MSG_LOAD_SUCCESS);
                        message.obj = dataList;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mActivity == null) {
            return;
        }
        // Results are passed to the host only on Android M or later and only when the first entry
        // is granted. For example, {GRANTED, DENIED} is passed on, while {DENIED} is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void init() {
        if(mActivity != null && mActivity.getIntent() != null){
            // If a key is missing, the 3000 and 15000 defaults are used.
            mMinDuration = mActivity.getIntent().getIntExtra("record_config_min_duration", 3000);
            mMaxDuration = mActivity.getIntent().getIntExtra("record_config_max_duration", 15000);
        }
        backLL.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            mActivity.finish();
        } else if (id == R.id.start_record) {
            mActivity.sendCameraSelectedEvent(0);
            mActivity.record(v);
        }
    }

    /**
     * The checks run in a fixed order: null, damaged, missing file, free space, too short. The
     * first one that fails shows a toast and stops, so a damaged file is never measured against
     * mMinDuration.
     */
    private void doSelect(AHVideoFileInfo fileInfo) {
        if (fileInfo == null) {
            TXCLog.d(TAG, "select file null");
            return;
        }
        //已经损坏的视频文件
        if (isVideoDamaged(fileInfo)) {
            ToastUtil.show("该视频文件已经损坏");
            return;
        }
        if (!new File(fileInfo.getFilePath()).exists()) {
            ToastUtil.show("文件不存在");
            return;
        }
        // Free space is compared against 50 * 1024 = 51200, in the units that
        // DiskUtil.getSDCardAvailableSpace returns.
        if (DiskUtil.getSDCardAvailableSpace() < 50 * 1024) {
            ToastUtil.show("储存空间不足，无法编辑");
            return;
        }
        // With the default minimum of 3000, a 2500 ms video is rejected.
        if (fileInfo.getDuration() < mMinDuration) {
            ToastUtil.show("视频过短不能选择");
            return;
        }

        if(mActivity != null && mActivity.getIntent() != null){
            // The query parameters of the host intent's data URI are passed on as
            // target_request_parameter.
            HashMap<String, String> paramMap = (HashMap<String, String>) UriUtils.getQueryParametersMap(mActivity.getIntent().getData());
            // The host's own intent object is reused, so all of its extras, including the duration
            // settings, travel to the pre-process activity. setClass retargets it, and getIntent
            // on the host afterwards returns this changed intent.
            Intent intent = mActivity.getIntent();
            intent.setClass(mActivity, AHVideoPreProcessActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("key_video_editor_path", fileInfo.getFilePath());
            // A cut is needed only when the video is strictly longer than the maximum: 20000 >
            // 15000 gives true, while exactly 15000 gives false.
            intent.putExtra("key_video_if_need_cut", fileInfo.getDuration() > mMaxDuration);
            intent.putExtra("videorotation", 1);
            if(paramMap != null){
                intent.putExtra("target_request_parameter", paramMap);
            }
            // Code 101 is the one onActivityResult checks for.
            startActivityForResult(intent, 101);
        }
    }

    /**
     * 判断视频文件是否损坏
     *
     * @param fileInfo 文件信息
     *
     * @return 是否损坏
     */
    private boolean isVideoDamaged(final AHVideoFileInfo fileInfo) {
        //只检查时长为零的视频，读取不到时长即视为损坏
        if (0 != fileInfo.getDuration()) {
            // A non-zero stored duration is accepted without opening the file.
            return false;
        }
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            // A path the retriever cannot open counts as damaged.
            retr.setDataSource(fileInfo.getFilePath());
        } catch (Exception e) {
            return true;
        }
        String mDuration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (TextUtils.isEmpty(mDuration)) {
            return true;
        }
        // Duration metadata of "0" is damaged; any positive value means the file is intact.
        return Integer.valueOf(mDuration) == 0;
    }


    private boolean isVideoDamaged(final List<AHVideoFileInfo> fileInfos) {
        // 目前就对单个文件做了处理，这个函数没用
        boolean result = false;
        // Stops at the first damaged file; an empty list gives false.
        for (AHVideoFileInfo file : fileInfos) {
            if (isVideoDamaged(file)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Called from onCreate only when defaultAnimationEnable is true, and it sets the host
     * activity's entry transition.
     */
    protected void onCreateAnim() {
        switch (activityAnimationStyle){
            case ActivityAnimationStyle.BOTTOM_TOP_DEFAULT_STYLE:
                mActivity.overridePendingTransition(R.anim.in_from_bottom, R.anim.stack_push);
                break;
            case ActivityAnimationStyle.LEFT_RIGHT_DEFAULT_STYLE:
                mActivity.overridePendingTransition(R.anim.slide_in, R.anim.stack_push);
                break;
        }
    }

    /**
     * Exit transitions that pair with the two styles in onCreateAnim.
     */
    protected void finishAnim() {
        switch (activityAnimationStyle){
            case ActivityAnimationStyle.BOTTOM_TOP_DEFAULT_STYLE:
                mActivity.overridePendingTransition(R.anim.stack_pop, R.anim.out_from_bottom);
                break;
            case ActivityAnimationStyle.LEFT_RIGHT_DEFAULT_STYLE:
                mActivity.overridePendingTransition(R.anim.stack_pop, R.anim.slide_out);
                break;
        }
    }

    public void onBackPressed() {
        if(mActivity != null){
            mActivity.finish();
        }
    }

    /**
     * On Android M and later, a missing write permission is requested with code 100 and false is
     * returned. Before M, the result is always true.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(mActivity, permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, other request codes, and results arriving after the fragment is
        // detached are not passed on to the host.
        if(requestCode == 101 && resultCode == Activity.RESULT_OK && mActivity != null && isAdded()){
            mActivity.onActivityResult(requestCode, resultCode, data);
        }
    }
}
