/*
 * Hosts two fragments in one container, a recorder and a local-video picker, and switches between
 * them with hide/show transactions from the bottom tabs. mShowRecord records which one is visible
 * and decides where taps, permission results and back presses are routed. Each real switch sends
 * an analytics event. A successful edit result under request code 101 is passed straight back to
 * the caller, which closes the screen.
 */
package com.melrilio.atcvideokit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atcvideokit.analytic.VideoAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 拍视频页：底部切换"相册"（选本地视频）和"拍摄"（录制），编辑完成的视频（请求码 101 的结果）原样返回给调用方
 */
public class ATCVideoRecordActivity extends AHBaseActivity implements View.OnClickListener {

    /**
     * Only a RESULT_OK answer carrying this request code ends the screen; any other result leaves
     * it open.
     */
    private static final int REQUEST_CODE_EDIT = 101;
    private static final int REQUEST_CODE_PERMISSION = 100;

    private ATCVideoRecordFragment mRecordFragment;
    private ATCVideoChooseFragment mChooseFragment;
    private View mSwitchContainer;
    private TextView mTabChoose;
    private TextView mTabRecord;
    /**
     * After recreation this is rebuilt from the record fragment's hidden flag rather than saved
     * separately.
     */
    private boolean mShowRecord = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these steps run before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atc_video_record);
        mSwitchContainer = findViewById(R.id.switch_container);
        mTabChoose = (TextView) findViewById(R.id.tv_tab_choose);
        mTabRecord = (TextView) findViewById(R.id.tv_tab_record);
        mTabChoose.setOnClickListener(this);
        mTabRecord.setOnClickListener(this);

        // On first creation both fragments are added under fixed tags, with the picker hidden.
        // After recreation the fragment manager has already restored them, so they are looked up
        // by the same tags; adding them again would stack duplicates in the container.
        if (savedInstanceState == null) {
            mRecordFragment = new ATCVideoRecordFragment();
            mChooseFragment = new ATCVideoChooseFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, mRecordFragment, "record")
                    .add(R.id.fragment_container, mChooseFragment, "choose")
                    .hide(mChooseFragment)
                    .commit();
        } else {
            mRecordFragment = (ATCVideoRecordFragment) getSupportFragmentManager().findFragmentByTag("record");
            mChooseFragment = (ATCVideoChooseFragment) getSupportFragmentManager().findFragmentByTag("choose");
            mShowRecord = !mRecordFragment.isHidden();
        }
        selectTab(mShowRecord);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the tab that is already selected does nothing, so the analytics event (1 album,
        // 0 record) fires only on a real switch.
        if (id == R.id.tv_tab_choose) {
            if (mShowRecord) {
                sendCameraSelectedEvent(1);
                choose();
            }
        } else if (id == R.id.tv_tab_record) {
            if (!mShowRecord) {
                sendCameraSelectedEvent(0);
                record(v);
            }
        }
    }

    /**
     * 切到拍摄
     */
    public void record(View v) {
        mShowRecord = true;
        selectTab(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the switch go through even after state has been saved. On
        // restore, the tab is derived from whatever hidden state survived.
        transaction.hide(mChooseFragment).show(mRecordFragment).commitAllowingStateLoss();
    }

    /**
     * 切到相册
     */
    private void choose() {
        mShowRecord = false;
        selectTab(false);
        getSupportFragmentManager().beginTransaction().hide(mRecordFragment).show(mChooseFragment).commitAllowingStateLoss();
        // The video list loads at once only when storage read access is already granted. Otherwise
        // the load happens in onRequestPermissionsResult once the request comes back granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mChooseFragment.loadVideoList();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        }
    }

    private void selectTab(boolean record) {
        mTabRecord.setSelected(record);
        mTabChoose.setSelected(!record);
    }

    /**
     * 当前是否在拍摄页
     */
    public boolean ifShowRecord() {
        return mShowRecord;
    }

    public void showSwitchContainer(boolean show) {
        mSwitchContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 统计切换：0 拍摄，1 相册
     */
    public void sendCameraSelectedEvent(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // If the caller passed no infoid extra, the parameter is stored as null.
        params.put("infoid", getIntent().getStringExtra("infoid"));
        VideoAnalytics.commonPVEvent(this, getClass().getSimpleName(), "pv_app_czy_createvideo_switch", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        // A single denied permission stops everything, so neither the preview nor the list starts.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The follow-up goes to whichever tab is showing when the answer arrives, not to the tab
        // that asked.
        if (mShowRecord) {
            mRecordFragment.startCameraPreview();
        } else {
            mChooseFragment.loadVideoList();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here, so the visible fragment alone decides whether
        // the screen closes.
        if (mShowRecord) {
            mRecordFragment.onBackPressed();
        } else {
            mChooseFragment.onBackPressed();
        }
    }
}
