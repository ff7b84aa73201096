/*
 * Shows the workbench header: the dealer's short company name over a VIP background, plus a
 * membership badge and a subtitle. initView inflates the layout and must run before
 * refreshBlockData, which sets the title and click handler and requests the dealer's membership. A
 * non-null response is cached as JSON and rendered by setVipInfoView. That method picks the badge
 * background by group type and builds one of four subtitles: an invitation for non-members, an
 * expiry notice, a countdown when ten or fewer days remain, or the end date. A failed request
 * leaves the view unchanged.
 */
package com.melrilio.autotradercloud.bench.block;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.view.BenchNewView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.wallet.bean.DealerMemberBean;
import com.melrilio.autotradercloud.wallet.model.VipModel;

/**
 * Description：工作台头模块
 */
public class BenchHeaderBlock extends AbsBenchBlock {

    private TextView tv_title;
    private TextView tv_subtitle;
    private TextView tv_subtitle_Icon;
    private ImageView iv_bg;
    private BenchNewView.BenchNewInterface mController;

    public BenchHeaderBlock(Context context, BenchNewView.BenchNewInterface controller) {
        super(context);
        mController = controller;
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bench_header_block, null);

        tv_title = view.findViewById(R.id.tv_title);
        tv_subtitle = view.findViewById(R.id.tv_subtitle);
        iv_bg = view.findViewById(R.id.iv_bg);
        tv_subtitle_Icon = view.findViewById(R.id.tv_subtitle_icon);

        // The badge stays hidden until membership data arrives.
        tv_subtitle_Icon.setVisibility(View.GONE);

        iv_bg.getLayoutParams().height = UIUtil.getScalingPx(375, 126);
        ((RelativeLayout.LayoutParams) tv_title.getLayoutParams()).topMargin = UIUtil.getScalingPx(375, 20);

        return view;
    }


    /**
     * 刷新所有数据
     */
    @Override
    public void refreshBlockData(String data) {
        // Each refresh sends the membership request again; the data argument is not used.
        initVIPView();
    }

    /**
     * 设置VIP信息
     */
    private void initVIPView() {
        iv_bg.setImageResource(R.drawable.bg_vip);
        tv_title.setText(UserModel.getDealerInfo().companysimple);

        VipModel.Companion.getDealerMember(getRequestTag(), new ResponseCallback<DealerMemberBean>() {
            @Override
            public void success(DealerMemberBean memberNew) {
                // A null body leaves the badge hidden and the subtitle unchanged.
                if (memberNew != null) {
                    //缓存并刷新view
                    VipModel.Companion.setCacheDealerMemberBean(GsonUtil.toJson(memberNew));
                    setVipInfoView(memberNew);
                }
            }

            // Failures are ignored, so the header keeps its title and whatever subtitle it already
            // had.
            @Override
            public void failed(int code, ApiException e) {
            }
        });

        //点击事件
        iv_bg.setOnClickListener(view -> {
            if (mController != null) {
                mController.goMemberPackagerListActivity();
            }
        });

    }

    private void setVipInfoView(DealerMemberBean memberNew) {
        tv_title.setText(UserModel.getDealerInfo().companysimple);
        tv_subtitle_Icon.setVisibility(View.VISIBLE);
        tv_subtitle_Icon.setText(memberNew.vsname);
        // group_type values other than 1, 2 or 3 keep whatever background the badge already has.
        if (memberNew.group_type == 1) {
            tv_subtitle_Icon.setBackgroundResource(R.drawable.bg_vip_silver);
        } else if (memberNew.group_type == 2) {
            tv_subtitle_Icon.setBackgroundResource(R.drawable.bg_vip_gold);
        } else if (memberNew.group_type == 3) {
            tv_subtitle_Icon.setBackgroundResource(R.drawable.bg_vip_masonry);
        }

        StyleSpan textStyleCompat = new StyleSpan(Typeface.BOLD);

        // vstype 0 returns early and hides the badge that was just shown, so ispase and remdate
        // are never looked at for non-members.
        if (memberNew.vstype == 0) { //非会员
            ForegroundColorSpan foregroundColorGray2Span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.UCColorGray2));
            SpannableStringBuilder visitor = new SpannableStringBuilder("开通会员，立享金豆充返折扣");
            visitor.setSpan(foregroundColorGray2Span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //前5个字设置为灰色
            visitor.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //"开通会员"下划线
            visitor.setSpan(textStyleCompat, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //粗体
            tv_subtitle.setText(visitor);
            tv_subtitle_Icon.setVisibility(View.GONE);
            return;
        }

        if (memberNew.ispase == 1) {  //会员已经到期
            // With a three-character vsname the text is "您的" + name + "已过期，立即开通"; the orange span
            // 2 to 5 covers exactly the name, and the last four characters "立即开通" get gray,
            // underline and bold.
            String string = "您的" + memberNew.vsname + "已过期，立即开通";
            ForegroundColorSpan foregroundColorGray2Span = new ForegroundColorSpan(ContextCompat
                    .getColor(mContext, R.color.UCColorGray2));
            ForegroundColorSpan colorOrangeSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R
                    .color.UCColorOrange));
            SpannableStringBuilder visitor = new SpannableStringBuilder(string);
            visitor.setSpan(foregroundColorGray2Span, string.length() - 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            visitor.setSpan(colorOrangeSpan, 2, memberNew.vsname
                    .length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //橙色
            visitor.setSpan(new UnderlineSpan(), string.length() - 4, string.length(), Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE); //后4个字下划线
            visitor.setSpan(textStyleCompat, string.length() - 4, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  //粗体
            tv_subtitle.setText(visitor);
            tv_subtitle_Icon.setVisibility(View.GONE);
            return;
        }

        // Reached only when ispase is not 1; remdate of zero or below also takes the countdown
        // branch.
        if (memberNew.remdate <= 10) {
            String string = "还有" + memberNew.remdate + "天过期，立即续费";
            ForegroundColorSpan foregroundColorGray2Span = new ForegroundColorSpan(ContextCompat
                    .getColor(mContext, R.color.UCColorGray2));
            ForegroundColorSpan colorOrangeSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R
                    .color.UCColorOrange));
            SpannableStringBuilder visitor = new SpannableStringBuilder(string);
            visitor.setSpan(foregroundColorGray2Span, string.length() - 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            visitor.setSpan(textStyleCompat, string.length() - 4, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  //粗体
            // The fixed suffix "天过期，立即续费" is 8 characters, so the orange span covers only the
            // number: remdate 7 gives "还有7天过期，立即续费" of length 11, and the span runs from 2 to 3.
            visitor.setSpan(colorOrangeSpan, 2, string.length() - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //橙色
            visitor.setSpan(new UnderlineSpan(), string.length() - 4, string.length(), Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE); //后4个字下划线
            tv_subtitle.setText(visitor);
        } else {
            // The badge stays visible in both this case and the countdown case.
            tv_subtitle.setText("有效期：" + memberNew.endtime);
        }
    }
}
