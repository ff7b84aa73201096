/*
 * A bottom-anchored dialog with today's report. It requests the counts when created, fills two
 * text views, and plays a Leonids ParticleSystem confetti effect whose style depends on whether
 * the deal count is above zero. Calls run onCreate, then findView, then requestData, then setData
 * once a non-null result arrives. The request is tagged with the class's simple name, and both
 * dismiss and detaching from the window cancel requests under that tag. Showing the dialog also
 * logs a page view and stores the current day under view_time.
 */
package com.melrilio.autotradercloud.datacenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.datacenter.bean.TodayReportResult;
import com.melrilio.autotradercloud.datacenter.model.CarDataModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.plattysoft.leonids.ParticleSystem;

public class TodayReportDialog extends Dialog {
    private ImageView mIvClose;
    /**
     * Six ribbon drawables; invokeBoomAnimation starts one particle system for each entry.
     */
    private int[] resIds = new int[]{R.drawable.icon_caidai01, R.drawable.icon_caidai02, R.drawable.icon_caidai03,
            R.drawable.icon_caidai04, R.drawable.icon_caidai05, R.drawable.icon_caidai07};
    private TextView mSeeAllTv;
    private Context mContext;
    private ImageView mHippoIv;
    private RelativeLayout rl_parent;
    private TextView tv_sjxs;
    private TextView tv_cjcl;

    public TodayReportDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_today_report);
        findView();
        requestData();
    }


    /**
     * Emits continuously at 2 particles per second from a point 30dp right of and below the hippo
     * image's top-left corner, in window coordinates. Up to 1000 particles each live 3000 ms.
     * Angles 210 to 330 send them upward, and the acceleration at angle 90 pulls them back down.
     */
    private void boomAnimate(final ViewGroup parent, final int drawable) {
        int[] location = new int[2];
        mHippoIv.getLocationInWindow(location);
        new ParticleSystem(parent, 1000, mContext.getResources().getDrawable(drawable), 3000)
                .setSpeedModuleAndAngleRange(0.05f, 0.1f, 210, 330)
                .setRotationSpeedRange(-360, 360)
                .setAcceleration(0.0001f, 90)
                .emit(location[0] + UIUtil.dip2px(30), location[1] + UIUtil.dip2px(30), 2);
    }

    public void requestData() {
        // This tag matches the one cancelled in dismiss and onDetachedFromWindow.
        CarDataModel.getTodayReportInfo(getClass().getSimpleName(), new ResponseCallback<TodayReportResult>() {
            @Override
            public void success(TodayReportResult todayReportBean) {
                if (todayReportBean != null) {
                    setData(todayReportBean);
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                // A failure only shows a toast with the exception text; the views keep their
                // layout defaults.
                ToastUtil.show(e.toString());
            }
        });
    }

    public void setData(TodayReportResult bean) {
        tv_sjxs.setText(String.valueOf(bean.clue));
        tv_cjcl.setText(String.valueOf(bean.finalorder));
        // A positive deal count picks the good background and hippo with the boom effect; zero or
        // less picks the bad ones with the fly effect. Either animation is posted on the hippo
        // view to start 500 ms later.
        if (bean.finalorder > 0) {
            rl_parent.setBackgroundResource(R.drawable.dialog_compass_good_bg);
            mHippoIv.setImageResource(R.drawable.compass_hippo_good);
            mHippoIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invokeBoomAnimation();
                }
            }, 500);
        } else {
            rl_parent.setBackgroundResource(R.drawable.dialog_compass_bad_bg);
            mHippoIv.setImageResource(R.drawable.compass_hippo_bad);
            mHippoIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invokeFlyAnimation();
                }
            }, 500);
        }
    }


    private void invokeFlyAnimation() {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();

        // The Integer.MAX_VALUE lifetime means the particles effectively never expire. Each system
        // fires one particle from the hippo view: the left ribbon is aimed between 225 and 250
        // degrees, and the right one between 315 and 340.
        new ParticleSystem(parent, 1000, mContext.getResources().getDrawable(R.drawable.icon_caidai_left), Integer.MAX_VALUE)
                .setSpeedModuleAndAngleRange(0.05f, 0.1f, 225, 250)
                .setRotationSpeedRange(-360, 360)
                .oneShot(mHippoIv, 1);
        new ParticleSystem(parent, 1000, mContext.getResources().getDrawable(R.drawable.icon_caidai_right), Integer.MAX_VALUE)
                .setSpeedModuleAndAngleRange(0.05f, 0.1f, 315, 340)
                .setRotationSpeedRange(-360, 360)
                .oneShot(mHippoIv, 1);
    }


    private void invokeBoomAnimation() {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        for (int i = 0; i < resIds.length; i++) {
            int drawable = resIds[i];
            boomAnimate(parent, drawable);
        }
    }

    @Override
    public void show() {
        super.show();
        // Pins the window to the bottom at full screen width and wrap-content height, and removes
        // the decor view's padding so the dialog reaches the screen edges.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);

        BenchAnalytics.commonPVEvent(mContext, TodayReportDialog.class.getSimpleName(), "pv_app_czy_today_report_layer");
        // Saves today's date, formatted by formatDateyyyyMMdd, under the view_time key.
        UserConfigUtil.saveString("view_time", DateFormatUtils.formatDateyyyyMMdd(System.currentTimeMillis()));
    }

    private void findView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        tv_sjxs = (TextView) findViewById(R.id.tv_sjxs);
        tv_cjcl = (TextView) findViewById(R.id.tv_cjcl);
        mSeeAllTv = (TextView) findViewById(R.id.tv_see_all);
        mHippoIv = (ImageView) findViewById(R.id.iv_hippo);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        mSeeAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the multi-click check, so even a filtered repeat
                // tap still closes it. A tap that passes the check logs the click and opens the
                // today report page with argument 3.
                dismiss();
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                BenchAnalytics.commonClickEvent(mContext, TodayReportDialog.class.getSimpleName(), "c_app_czy_today_report_layer_view_detail");
                JumpPageController.goTodayReport(getContext(), 3);
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels requests tagged with the class name, covering teardown that does not go through
        // dismiss.
        HttpUtil.cancel(getClass().getSimpleName());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        HttpUtil.cancel(getClass().getSimpleName());
    }
}
