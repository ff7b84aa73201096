/*
 * Renders one row of the C1 clue manager list. setCardData fills the creation time, phone and
 * city, follow status, car name, registration date and mileage from a C1ClueBean, and wires three
 * buttons for calling, following up and viewing the follow record. The status colors and
 * background come from the controller. The controller is taken from the list interface on the
 * first bind where it is a C1ManagerInterface and reused afterwards.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class C1ManagerItemView extends AbsCardView<C1ClueBean> {

    private TextView tv_create_time;
    private TextView tv_tel_city;
    private TextView tv_follow_status;
    private TextView tv_car_name;
    private TextView tv_car_date;
    private TextView tv_car_mileage;
    private FrameLayout fl_phone;
    private FrameLayout fl_follow;
    private FrameLayout fl_follow_record;

    private C1ManagerView.C1ManagerInterface mController;

    public C1ManagerItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_c1_manager_list, this, true);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_tel_city = findViewById(R.id.tv_tel_city);
        tv_follow_status = findViewById(R.id.tv_follow_status);
        tv_car_name = findViewById(R.id.tv_car_name);
        tv_car_date = findViewById(R.id.tv_car_date);
        tv_car_mileage = findViewById(R.id.tv_car_mileage);

        fl_phone = findViewById(R.id.fl_phone);
        fl_follow = findViewById(R.id.fl_follow);
        fl_follow_record = findViewById(R.id.fl_follow_record);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface wli, final C1ClueBean data) {
        if (wli instanceof C1ManagerView.C1ManagerInterface && mController == null) {
            mController = (C1ManagerView.C1ManagerInterface) wli;
        }
        if (data == null) return;
        tv_create_time.setText("创建时间：" + data.createtime);
        tv_tel_city.setText(data.mobile + " " + data.cname);
        tv_follow_status.setText(data.statusname);
        // The controller chooses the text color and background from the bean's tracestatus.
        int color = mController.getStatusTextColor(data.tracestatus);
        Drawable drawable = mController.getStatusTextBgDrawable(data.tracestatus);
        tv_follow_status.setTextColor(color);
        // When the controller returns no drawable, the view keeps its previous background; on a
        // recycled row that is the last one set.
        if (drawable != null) {
            tv_follow_status.setBackgroundDrawable(drawable);
        }
        tv_car_name.setText(getCarName(data));
        // An empty registration time, or one containing 1900, shows the not-licensed text.
        // Otherwise the value is parsed with the year-to-second date parser and shown as year and
        // month.
        tv_car_date.setText(ATCEmptyUtil.isEmpty(data.registrationtime) || data.registrationtime.contains("1900")
                ? getContext().getString(R.string.not_license)
                : DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss(data.registrationtime)));
        // Mileage of 0 or below shows the no-mileage placeholder instead of the formatted value.
        tv_car_mileage.setText(data.mileage > 0
                ? getContext().getString(R.string.clue_car_mileage, data.mileage)
                : "暂无公里数");

        // Listeners are replaced on every bind and capture the bound bean, so a recycled row acts
        // on the item it currently shows.
        fl_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick())
                    return;
                if (mController != null) {
                    mController.onCallPhone(data.mobile);
                }
            }
        });

        fl_follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick())
                    return;
                if (mController != null) {
                    mController.onFollow(data);
                }
            }
        });

        fl_follow_record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick())
                    return;
                if (mController != null) {
                    mController.onFollowRecord(data);
                }
            }
        });
    }

    /**
     * Picks the most detailed name the filled fields allow. With brand, series and spec it returns
     * series plus spec, so brand X, series Y and spec Z give "Y Z". With brand and series only it
     * returns the series, and with brand only it returns the brand. Every branch requires a brand,
     * so a series or spec without a brand still yields the no_car_name text.
     */
    private String getCarName(@NonNull C1ClueBean clueBean) {
        if (!ATCEmptyUtil.isEmpty(clueBean.brandname)
                && !ATCEmptyUtil.isEmpty(clueBean.seriesname)
                && !ATCEmptyUtil.isEmpty(clueBean.specname)) {
            return clueBean.seriesname + " " + clueBean.specname;
        } else if (!ATCEmptyUtil.isEmpty(clueBean.brandname)
                && !ATCEmptyUtil.isEmpty(clueBean.seriesname)) {
            return clueBean.seriesname;
        } else if (!ATCEmptyUtil.isEmpty(clueBean.brandname)) {
            return clueBean.brandname;
        }
        return getContext().getString(R.string.no_car_name);
    }

}
