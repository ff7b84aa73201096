/*
 * Shows the device's videos in a four-column grid and sends a tapped one on to the pre-process
 * screen. onCreate starts a background HandlerThread. loadVideoList either posts the media scan to
 * that thread, when read permission is held, or asks for the permission, and a grant runs it
 * again. Scan results come back to the main thread through mMainHandler and go into the adapter,
 * while an empty scan hides the grid. A tap runs doSelect, which checks the file, its duration and
 * the free space before it launches the next screen.
 */
package com.melrilio.atcvideokit.choose;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.base.BaseRecyclerAdapter;
import com.melrilio.atcvideokit.edit.AHVideoPreProcessActivity;
import com.melrilio.atcvideokit.utils.DiskUtil;
import com.tencent.liteav.basic.log.TXCLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频列表 Activity
 */
public class AHVideoChooseActivity extends AHBaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    public static final int TYPE_SINGLE_CHOOSE = 0;
    public static final int TYPE_MULTI_CHOOSE = 1;
    /**
     * Set to the current instance in onCreate and reset to null in onDestroy.
     */
    public static Activity mActivity;

    private AHVideoEditerMgr mAHVideoEditerMgr;
    private RecyclerView mRecyclerView;

    private AHVideoChoseListAdapter mAdapter;

    private static final String  TAG = AHVideoChooseActivity.class.getSimpleName();
    private HandlerThread mHandlerThread;
    /**
     * Bound to the LoadList thread's looper, so runnables posted here run off the main thread.
     */
    private Handler mHandler;

    private int mType = 0;

    /**
     * Checked both in onCreate and in finish, so the enter and exit transitions are switched on or
     * off together.
     */
    protected boolean defaultAnimationEnable = true; // 默认的开启窗口/关闭窗口动画
    // 窗口动画样式，取值见 ActivityAnimationStyle
    protected int activityAnimationStyle = ActivityAnimationStyle.LEFT_RIGHT_DEFAULT_STYLE;

    /**
     * Built with no looper argument while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch the adapter. It receives the non-empty list posted by
     * the scan.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //更新界面列表
            ArrayList<AHVideoFileInfo> videoList = (ArrayList<AHVideoFileInfo>) msg.obj;
            mAdapter.addAll(videoList);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // overridePendingTransition here sets the transition used to bring this screen in.
        if (defaultAnimationEnable) {
            onCreateAnim();
        }
        mActivity = this;
        setContentView(R.layout.activity_choose_ugc_video_list);

        mAHVideoEditerMgr = AHVideoEditerMgr.getInstance(this);
        mHandlerThread = new HandlerThread("LoadList");
        // start must come before getLooper, because the looper only exists once the thread is
        // running.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // init has to run before loadVideoList, because the scan's callbacks use mRecyclerView and
        // mAdapter.
        this.init();
        loadVideoList();
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper drops scan work that is still queued, so no result is delivered
        // after destroy.
        mHandlerThread.getLooper().quit();
        mHandlerThread.quit();
        mActivity =null;
        super.onDestroy();
    }

    private void loadVideoList()
    {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
        {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This runs on the LoadList thread, so the media-store query does not block
                    // the UI.
                    ArrayList<AHVideoFileInfo> videoList = AHVideoChooseActivity.this.mAHVideoEditerMgr.getAllVideo();
                    if (videoList == null || videoList.size() == 0) {
                        // 视图只能在主线程修改
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = videoList;
                    mMainHandler.sendMessage(msg);
                }
            });
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // requestCode is not checked; only the first result counts. A denial leaves the list empty
        // and does not ask again.
        if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            loadVideoList();
        }
    }

    private void init()
    {
        ImageView backIcon = (ImageView) findViewById(R.id.tv_back);
        backIcon.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new AHVideoChoseListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem returns null for an out-of-range position, and doSelect logs that and
                // ignores it.
                AHVideoFileInfo fileInfo = mAdapter.getItem(position);
                doSelect(fileInfo);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        }
    }

    /**
     * The checks run in this order: damaged, missing, too short, then duration routing. The first
     * one that fails shows a toast and stops.
     */
    private void doSelect(AHVideoFileInfo fileInfo) {
        if (fileInfo == null) {
            TXCLog.d(TAG, "select file null");
            return;
        }
        // Items built by getAllVideo always have a positive duration, so for them the probe is
        // skipped and this check passes.
        if(this.isVideoDamaged(fileInfo))
        {
            ToastUtil.show("该视频文件已经损坏");
            return;
        }
        File file = new File(fileInfo.getFilePath());
        if (!file.exists()) {
            ToastUtil.show("文件不存在");
            return;
        }

        // Durations are in milliseconds. For example, 2,500 ms is rejected, 15,999 ms takes the
        // direct-edit branch, and 16,000 ms takes the cut branch.
        if (fileInfo.getDuration() < 3 * 1000) {
            ToastUtil.show("视频过短，不能选择");
            return;
        }
        if (fileInfo.getDuration() >= 16 * 1000) {
            //视频时长超过15秒，强制跳编辑页编辑视频
            Intent videoPreProcessAcitvity = new Intent(this, AHVideoPreProcessActivity.class);
            videoPreProcessAcitvity.putExtra("type", 4);
            videoPreProcessAcitvity.putExtra("key_video_editor_path", fileInfo.getFilePath());
            // Only this branch asks for a cut. It does not finish, so this list stays on the back
            // stack.
            videoPreProcessAcitvity.putExtra("key_video_if_need_cut", true);
            startActivity(videoPreProcessAcitvity);
        } else {
            // 50 * 1024 = 51,200, compared in whatever unit DiskUtil returns.
            if (DiskUtil.getSDCardAvailableSpace() < 50 * 1024) {
                ToastUtil.show("储存空间不足，无法编辑");
                return;
            }
            Intent editer = new Intent(this, AHVideoPreProcessActivity.class);
            editer.putExtra("type", 4);
            editer.putExtra("key_video_editor_path", fileInfo.getFilePath());
            startActivity(editer);
            // The direct-edit branch closes the list after launching.
            finish();
        }
    }

    /**
     * 判断当前的视频文件是否损坏
     */
    private boolean isVideoDamaged(AHVideoFileInfo fileInfo)
    {
        // Only a zero duration triggers the probe. The file is then damaged if it cannot be
        // opened, if HAS_VIDEO is null or empty, or if HAS_VIDEO is "0".
        if(fileInfo.getDuration() == 0)
        {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            try {
                metadataRetriever.setDataSource(fileInfo.getFilePath());
            }
            catch (Exception e)
            {
                //文件不存在或者文件格式非法
                return  true;
            }

          String hasVideo = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            if(TextUtils.isEmpty(hasVideo))
            {
                return true;
            }

            // HAS_VIDEO may hold non-numeric text such as "yes"; only "0" means no video track.
            if("0".equals(hasVideo.trim()))
            {
                return true;
            }

        }
        return  false;
    }

    /**
     * Returns true at the first damaged entry. An empty list returns false.
     */
    private boolean isVideoDamaged(List<AHVideoFileInfo> videoList)
    {
        Iterator iterator = videoList.iterator();
        while (iterator.hasNext())
        {
            AHVideoFileInfo fileInfo = (AHVideoFileInfo)iterator.next();
            if(this.isVideoDamaged(fileInfo))
            {
               return  true;
            }
        }
        return  false;
    }

    @Override
    public void finish(){
        // The exit transition is overridden right after super.finish, which is when it takes
        // effect.
        super.finish();
        if (defaultAnimationEnable) {
            finishAnim();
        }
    }

    protected void onCreateAnim() {
        // A value with no case, such as NONE, leaves the system's default transition.
        switch (activityAnimationStyle) {
            case ActivityAnimationStyle.BOTTOM_TOP_DEFAULT_STYLE:
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stack_push);
                break;
            case ActivityAnimationStyle.LEFT_RIGHT_DEFAULT_STYLE:
                overridePendingTransition(R.anim.slide_in, R.anim.stack_push);
                break;
        }
    }

    protected  void finishAnim(){
        switch(activityAnimationStyle){
            case ActivityAnimationStyle.BOTTOM_TOP_DEFAULT_STYLE:
                overridePendingTransition(R.anim.stack_pop,R.anim.out_from_bottom);
                break;
            case ActivityAnimationStyle.LEFT_RIGHT_DEFAULT_STYLE:
                overridePendingTransition(R.anim.stack_pop, R.anim.slide_out);
                break;
        }
    }
}
