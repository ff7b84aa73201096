/*
 * Shows the background-music list fragment and relays a cut range chosen on the cut screen back to
 * its own caller unchanged. The shared MusicPlayManager is stopped when this screen is destroyed.
 */
package com.melrilio.atcvideokit.bgm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.bgm.play.MusicPlayManager;

/**
 * 背景音乐选择页：音乐列表（BGMListFragment）里选中的音乐（需要剪切时经 BGMCutActivity）作为结果返回
 */
public class BGMChooseActivity extends AHBaseActivity {

    /**
     * Results under any other code, or without data, are ignored and the screen stays open.
     */
    private static final int REQUEST_CODE_CUT = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgm_choose);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the list itself; adding it again would
        // duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, BGMListFragment.newInstance(new Bundle()))
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cut screen's range goes back to the recorder unchanged.
        if (requestCode == REQUEST_CODE_CUT && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the shared player here ends any preview started from the list or cut screens
        // once this screen goes away.
        MusicPlayManager.getInstance().stopMusic();
        super.onDestroy();
    }
}
