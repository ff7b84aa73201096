/*
 * Shows a rules image with a check box and a continue button, and then moves on to the video pass
 * flow. onCreate binds the views, reads the parent page, the info id and the guide flag from the
 * jump bean, and then calls initLogic. initLogic loads the image and wires up the button. When
 * tapped, the button saves the check box state under key_show_rules_page, hands the parent on as
 * an Activity or a support Fragment to JumpPageController.toLittleVideoOnPass, and closes this
 * screen.
 */
package com.melrilio.autotradercloud.little_video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;

import java.io.File;

public class LiteVideoCheckRulesActivity extends BaseActivity {

    private long infoId;
    private boolean isShowGuide;
    private Object mParentContaner;

    private TopBar mTopBar;
    private ImageView mImageView;
    private CheckBox mCheckBox;
    private UCButton mUCButton;
    private View mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_litevideo_check_rules);
        mTopBar = findViewById(R.id.top_bar);
        mImageView = findViewById(R.id.iv);
        mCheckBox = findViewById(R.id.cb);
        mUCButton = findViewById(R.id.btn);
        mLayout = findViewById(R.id.ll_cb);

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap anywhere on the row goes through performClick, so the check box toggles exactly as
        // it would on a direct tap.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox.performClick();
            }
        });

        BaseJumpBean bean = getIntentData();
        if (bean != null) {
            try {
                // Params are read in order 0 to 2. If one cast or unboxing fails, the fields after
                // it keep their defaults (infoId 0, isShowGuide false). A missing parent later
                // makes the button finish the screen with a toast.
                mParentContaner = bean.getParam(0);
                infoId = (Long) bean.getParam(1);
                isShowGuide = (Boolean) bean.getParam(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initLogic();
    }

    private void initLogic() {
        // A non-empty online param is used as the image address: Glide downloads it to a file,
        // which is decoded into a bitmap. Otherwise the bundled lite_video_check_rule drawable is
        // shown.
        String imageUrls = LaunchModel.getOnlineParam("svrule");
        if (!ATCEmptyUtil.isEmpty(imageUrls)) {
            Glide.with(this)
                    .load(imageUrls)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                            mImageView.setImageBitmap(bitmap);
                        }
                    });
        } else {
            Glide.with(this).load(R.drawable.lite_video_check_rule).into(mImageView);
        }

        mUCButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckBox.isChecked()) {
                    // Only a checked box writes "1"; an unchecked box leaves any earlier stored
                    // value as it is.
                    UserConfigUtil.saveString("key_show_rules_page", "1");
                }

                Activity activity = null;
                Fragment fragment = null;
                // Exactly one of activity and fragment is non-null when the jump is made; any
                // other parent type ends the screen before the jump.
                if (mParentContaner instanceof Activity) {
                    activity = (Activity) mParentContaner;
                } else if (mParentContaner instanceof Fragment) {
                    fragment = (Fragment) mParentContaner;
                } else {
                    ToastUtil.show("no parent page parameter");
                    finish();
                    return;
                }
                JumpPageController.toLittleVideoOnPass(activity, fragment, isShowGuide, infoId);
                finish();
            }
        });
    }
}
