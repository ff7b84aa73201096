/*
 * Shows MyCluesBean entries as cards from item_my_clues, in one of two layouts. When isEmpty() is
 * false, a card shows a clue: car name, a "registration | mileage | city" line, a source badge, a
 * relative creation time and a call icon. When isEmpty() is true, it shows a placeholder with a
 * title, a subtitle and a button. In both layouts the wording and action depend on cluesSource:
 * the value 1 selects the share variant, and any other value selects the city-setting variant.
 * setData stores the bound bean as a tag on the card, the call icon or the placeholder button.
 * Listeners created once per holder read those tags on click and forward to the controller.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.photo.tag.sticker.util.UIUtils;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHMyCluesDelegate;
import com.melrilio.autotradercloud.purchase_manage.bean.MyCluesBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

/**
 * Description: 我的线索Adapter
 */

public class MyCluesAdapter extends RecyclerView.Adapter<MyCluesAdapter.ViewHolder> {

    /**
     * Inflates rows and resolves colors and dp sizes during binding.
     */
    private Context mContext;

    /**
     * Target of item, call and placeholder-button clicks; when it is null, every click is ignored.
     */
    private PHMyCluesDelegate.PHMyCluesDelegateController mController;

    /**
     * Null until setItems; getItemCount then returns 0. setItems stores the list without
     * notifying, so the caller triggers the redraw.
     */
    private List<MyCluesBean> items;

    public MyCluesAdapter(Context context, PHMyCluesDelegate.PHMyCluesDelegateController controller) {
        mContext = context;
        mController = controller;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_clues, parent, false);
        UCUIViewUtils.addShadow(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (null != holder && holder instanceof ViewHolder) {
            holder.setData(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    public List<MyCluesBean> getItems() {
        return items;
    }

    public void setItems(List<MyCluesBean> items) {
        this.items = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mCarNameTV, mInfoTV, mSourceTV, mTimeTV, mNoDataTitleTV, mNoDataSubtitleTV;
        private ImageView mCallPhoneIV;
        private LinearLayout mNormalLL, mNoDataLL;
        private UCButton mNoDataButton;

        public ViewHolder(View view) {
            super(view);
            mCarNameTV = (TextView) view.findViewById(R.id.carName_TV);
            mInfoTV = (TextView) view.findViewById(R.id.info_TV);
            mSourceTV = (TextView) view.findViewById(R.id.source_TV);
            mTimeTV = (TextView) view.findViewById(R.id.time_TV);
            mCallPhoneIV = (ImageView) view.findViewById(R.id.callPhone_IV);
            mNormalLL = (LinearLayout) view.findViewById(R.id.normal_LL);
            mNoDataLL = (LinearLayout) view.findViewById(R.id.noData_LL);
            mNoDataTitleTV = (TextView) view.findViewById(R.id.noDataTitle_TV);
            mNoDataSubtitleTV = (TextView) view.findViewById(R.id.noDataSubtitle_TV);
            mNoDataButton = (UCButton) view.findViewById(R.id.noDataButton_BT);
            // The card click is reported only while the normal layout is visible, so tapping a
            // placeholder card never reaches onItemClick.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNormalLL.getVisibility() == View.VISIBLE) {
                        if (null != mController) {
                            mController.onItemClick((MyCluesBean) v.getTag());
                        }
                    }
                }
            });
            mCallPhoneIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instanceof test also rejects a null tag, which happens when the holder
                    // has only ever bound placeholders, since the icon tag is set only for real
                    // clues.
                    if (null != v.getTag() && v.getTag() instanceof MyCluesBean) {
                        if (null != mController) {
                            mController.callPhone((MyCluesBean) v.getTag());
                        }
                    }
                }
            });
            mNoDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != v.getTag() && v.getTag() instanceof MyCluesBean) {
                        if (null != mController) {
                            // Mirrors the text chosen in setData: source 1 shows "去分享" and routes
                            // to onGoShare; any other source shows "开始设置" and routes to
                            // onStartSetting.
                            if (((MyCluesBean) v.getTag()).cluesSource == 1) {
                                mController.onGoShare();
                            } else {
                                mController.onStartSetting();
                            }
                        }
                    }
                }
            });
        }

        public void setData(MyCluesBean data, int position) {
            // Set before branching so the card listener always sees the current bean. data must be
            // non-null, because isEmpty() is called on it next.
            itemView.setTag(data);
            if (!data.isEmpty()) {
                mNormalLL.setVisibility(View.VISIBLE);
                mNoDataLL.setVisibility(View.GONE);
                // Fallback order is series plus spec, then series alone, then brand, then this
                // text. For example, seriesname "X" with an empty specname gives "X". A spec
                // without a series falls through to the brand.
                String carName = "暂无车辆名称";
                if (!TextUtils.isEmpty(data.seriesname) && !TextUtils.isEmpty(data.specname)) {
                    carName = data.seriesname + " " + data.specname;
                } else if (!TextUtils.isEmpty(data.seriesname)) {
                    carName = data.seriesname;
                } else if (!TextUtils.isEmpty(data.brandname)) {
                    carName = data.brandname;
                }
                mCarNameTV.setText(carName);
                String registrationtime = "";
                // A value of 4 characters or fewer, or one starting with "1900", counts as
                // unregistered. "2016-05-01" gives "2016上牌 | ", while "2016" or "1900-01-01" gives
                // "未上牌 | ".
                if (TextUtils.isEmpty(data.registrationtime) || data.registrationtime.length() <= 4 || data.registrationtime.startsWith("1900")) {
                    registrationtime = "未上牌 | ";
                } else {
                    registrationtime = data.registrationtime.substring(0, 4) + "上牌 | ";
                }
                String mileage;
                // Zero or negative mileage shows the placeholder. Otherwise the number is printed
                // as is before the unit, so 3 gives "3万公里 | ".
                if (data.mileage > 0) {
                    mileage = data.mileage + "万公里 | ";
                } else {
                    mileage = "暂无公里数 | ";
                }
                // Example result: "2016上牌 | 3万公里 | " followed by the city name.
                mInfoTV.setText(registrationtime + mileage + data.cityname);
                if (data.cluesSource == 1) {
                    mSourceTV.setText("个人微店线索");
                    mSourceTV.setTextColor(mContext.getResources().getColor(R.color.UCColorBlue));
                    mSourceTV.setBackgroundResource(R.drawable.bg_rec_dot_blue_1);
                } else {
                    mSourceTV.setText("收车线索");
                    mSourceTV.setTextColor(mContext.getResources().getColor(R.color.UCColorOrange));
                    mSourceTV.setBackgroundResource(R.drawable.bg_rounded_line_orange_solid_orange);
                }
                // The padding is set again after setBackgroundResource, because a new background
                // drawable can replace the view's padding with its own.
                mSourceTV.setPadding(UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 1), UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 1));

                // Starts empty so that a recycled card whose bean has no createtime shows a blank
                // time instead of the previous card's text.
                String time = "";
                if (!TextUtils.isEmpty(data.createtime)) {
                    // The timestamp string is parsed into a date, then turned into a text relative
                    // to now.
                    time = DateFormatUtils.formatDistanceTime(DateFormatUtils.getDateyyyyMMddHHmmss(data.createtime));
                }
                mTimeTV.setText(time);
                mCallPhoneIV.setTag(data);
            } else {
                mNormalLL.setVisibility(View.GONE);
                mNoDataLL.setVisibility(View.VISIBLE);
                // The placeholder button listener reads this bean's cluesSource to pick between
                // share and setting.
                mNoDataButton.setTag(data);
                if (data.cluesSource == 1) {
                    mNoDataTitleTV.setText("分享微店获取更多线索");
                    mNoDataSubtitleTV.setText("更多分享会帮您获取更多个人线索");
                    mNoDataButton.setText("去分享");
                } else {
                    mNoDataTitleTV.setText("设置您想收车的城市");
                    mNoDataSubtitleTV.setText("实时获取汽车之家海量个人车源线索");
                    mNoDataButton.setText("开始设置");
                }
            }
        }
    }
}
