/*
 * Fills a daily report screen and turns part of it into a shareable bitmap. The constructor takes
 * the layout and a controller that handles close and share taps. initView wires those taps and
 * gives the two cards a shadow. setData then fills the header, six metric tiles, the data time and
 * the dealer info from a TodayReportResult. setBottomData builds a ranked list of up to ten staff
 * rows. getShareBitmap renders the ll_screen_shot container so whatever those calls have written
 * ends up in the image.
 */
package com.melrilio.autotradercloud.datacenter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.datacenter.bean.SalesPerformanceListBean;
import com.melrilio.autotradercloud.datacenter.bean.SalesRankingBean;
import com.melrilio.autotradercloud.datacenter.bean.TodayReportResult;
import com.melrilio.autotradercloud.datacenter.widget.ReportItemView;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.List;

public class TodayReportView extends BaseView {
    /**
     * Receives close and share taps. It may be null, so each click checks it first and does
     * nothing when it is absent.
     */
    private final TodayReportInterface mController;
    @FindView(R.id.ll_card_bg)
    private LinearLayout      ll_card_bg;
    @FindView(R.id.ll_bottom_bg)
    private LinearLayout      ll_bottom_bg;
    @FindView(R.id.iv_close)
    private ImageView         iv_close;
    @FindView(R.id.iv_cover)
    private ImageView         iv_cover;
    @FindView(R.id.tv_data_time)
    private TextView          tv_data_time;
    @FindView(R.id.tv_dealer_name)
    private TextView          tv_dealer_name;
    @FindView(R.id.iv_user_icon)
    private ImageView         iv_user_icon;
    @FindView(R.id.riv_cjcl)
    private ReportItemView    riv_cjcl;
    @FindView(R.id.riv_sgcl)
    private ReportItemView    riv_sgcl;
    @FindView(R.id.riv_xzdd)
    private ReportItemView    riv_xzdd;
    @FindView(R.id.riv_lcdd)
    private ReportItemView    riv_lcdd;
    @FindView(R.id.riv_xscll)
    private ReportItemView    riv_xscll;
    @FindView(R.id.riv_sjxs)
    private ReportItemView    riv_sjxs;
    @FindView(R.id.ll_screen_shot)
    private LinearLayout      ll_screen_shot;
    @FindView(R.id.tv_bottom_data_time)
    private TextView          tv_bottom_data_time;
    @FindView(R.id.ll_bottom_list)
    private LinearLayout      ll_bottom_list;
    @FindView(R.id.iv_share)
    private ImageView         iv_share;

    public TodayReportView(Context context, TodayReportInterface controller) {
        super(context, R.layout.activity_today_report);
        this.mController = controller;
    }

    public interface TodayReportInterface {
        void back();

        void showShareDialog();
    }

    @Override
    public void initView() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showShareDialog();
                }
            }
        });

        // Elevation and outline providers exist only from API 21, so older devices get flat cards
        // with no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ll_card_bg.setElevation(UIUtil.dip2px(5));
            ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline starts 20 px below the view's top with a 7 px corner radius, so
                    // the shadow is drawn only from that offset down. The alpha of 0.3 makes the
                    // shadow lighter than an opaque outline would.
                    outline.setRoundRect(0, 20, view.getWidth(), view
                            .getHeight(), 7f);
                    outline.setAlpha(0.3f);
                }
            };
            ll_card_bg.setOutlineProvider(viewOutlineProvider);

            ll_bottom_bg.setElevation(UIUtil.dip2px(5));
            ViewOutlineProvider bottomOutlineProvider = new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 20, view.getWidth(), view
                            .getHeight(), 7f);
                    outline.setAlpha(0.3f);
                }
            };
            ll_bottom_bg.setOutlineProvider(bottomOutlineProvider);
        }

    }

    public void setData(TodayReportResult data) {
        // A null result leaves every field as it was from the layout or an earlier call.
        if (data == null) {
            return;
        }
        // Any positive finalorder picks the good header image. Zero or a negative value picks the
        // bad one.
        if (data.finalorder > 0) {
            iv_cover.setImageResource(R.drawable.today_report_header_good);
        } else {
            iv_cover.setImageResource(R.drawable.today_report_header_bad);
        }
        riv_cjcl.setValue(String.valueOf(data.finalorder));
        riv_sgcl.setValue(String.valueOf(data.buycar));
        riv_xzdd.setValue(String.valueOf(data.neworder));
        riv_lcdd.setValue(String.valueOf(data.keeporder));
        riv_sjxs.setValue(String.valueOf(data.clue));
        // The rate is scaled by 100 before formatting, so a cluerate of 0.25 reaches NumberUtils
        // as the string "25.0".
        riv_xscll.setValue(NumberUtils.formatUnitNumber(String.valueOf
                (data.cluerate * 100), false, true, 1));

        String dataTime = mContext.getString(R.string.data_time, data.nowtime);
        // Asks StringUtils to highlight the span from index 0 to 5 of the formatted time string in
        // gray color 6.
        CharSequence charSequence = StringUtils.highLightText(dataTime, mContext
                .getResources().getColor(R.color.ColorGray6), 0, 5);
        tv_data_time.setText(charSequence);

        // Dealer info comes from UserModel, not from the report. When it is null, the logo and
        // dealer name keep their previous content.
        CZYDealerBean mCZYDealerBean = UserModel.getDealerInfo();
        if (mCZYDealerBean != null) {
            ImageLoader.displayTransformCircle(mContext, mCZYDealerBean.logo, R.drawable
                    .icon_shop_logo_def, iv_user_icon);
            tv_dealer_name.setText(mCZYDealerBean.companysimple);
        }
    }

    public void setBottomData(SalesPerformanceListBean<SalesRankingBean> data) {
        // Clears the list before anything else, so repeated calls replace the rows instead of
        // stacking them. Empty data therefore leaves an empty list.
        ll_bottom_list.removeAllViews();
        if (ATCEmptyUtil.isEmpty(data)) {
            return;
        }
        // The date range is written before the inner list is checked, so a response with dates but
        // no rankings still shows its period.
        tv_bottom_data_time.setText(mContext.getString(R.string.data_time, data
                .begindate + "~" + data.enddate));
        if (ATCEmptyUtil.isEmpty(data.data)) {
            return;
        }
        initViewByData(data.data);
    }

    private void initViewByData(List<SalesRankingBean> data) {
        int[] ints = new int[]{R.drawable.icon_top1, R.drawable.icon_top2, R.drawable
                .icon_top3};
        // At most the first ten entries are shown. With 14 entries size is 10, and with 4 entries
        // it is 4.
        for (int i = 0, size = data.size() > 10 ? 10 : data.size(); i < size; i++) {
            SalesRankingBean salesRankingBean = data.get(i);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(UIUtil.dip2px(30), 0, UIUtil.dip2px(30), 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // The width of 0 with a weight lets the rank and name columns each take 35 parts of
            // the row and the sales column 30. This one params object is reused for both the rank
            // and name views.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UIUtil
                    .dip2px(50), 35f);

            // Ranks 1 to 3 show a medal drawable from ints as the left compound drawable with no
            // text. setBounds is required because setCompoundDrawables does not size the drawable
            // itself.
            if (i < 3) {
                TextView textView = new TextView(mContext);
                Drawable drawable = mContext.getResources().getDrawable(ints[i]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                        .getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                layout.addView(textView, layoutParams);
            } else {
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_14));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UCUIResUtil.getAttrPixel
                        (mContext, R.attr.ucui_font_10));
                // From the fourth row on, the rank is text built from i + 1, so index 3 shows rank
                // 4.
                textView.setText(mContext.getString(R.string.NO_, i + 1));
                layout.addView(textView, layoutParams);
            }

            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_14));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UCUIResUtil.getAttrPixel
                    (mContext, R.attr.ucui_font_10));
            textView.setText(salesRankingBean.staffname);
            layout.addView(textView, layoutParams);

            LinearLayout.LayoutParams saleCarsLayoutParams = new LinearLayout.LayoutParams(0, UIUtil
                    .dip2px(50), 30f);
            TextView saleCarsView = new TextView(mContext);
            saleCarsView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            saleCarsView.getPaint().setFakeBoldText(true);
            saleCarsView.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
            saleCarsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UCUIResUtil.getAttrPixel
                    (mContext, R.attr.ucui_font_8));
            saleCarsView.setText(String.valueOf(salesRankingBean.salecars));
            layout.addView(saleCarsView, saleCarsLayoutParams);

            // Passing ll_bottom_list as the root attaches the divider straight to the list. Each
            // row is therefore preceded by a divider, giving divider, row, divider, row and so on.
            LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_line, ll_bottom_list);
            ll_bottom_list.addView(layout);
        }
    }

    public Bitmap getShareBitmap(){
        return BitmapUtil.convertViewToBitmap(ll_screen_shot);
    }

}
