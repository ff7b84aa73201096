/*
 * Supplies pages for a rolling text switcher that cycles through compass KPI titles. The switcher
 * asks getCount for the number of pages and getView for each page. Every page shows two titles:
 * the KPI at the position and the one after it, wrapping round at the end of the list. The list is
 * set from outside through setKpi_list or the public field, and getCount reads it afresh on each
 * call.
 */
package com.melrilio.autotradercloud.bench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.textviewswitcher.RollingTextAdapter;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.bean.BenchCommonDataBean;

import java.util.List;

/**
 * 罗盘数据
 */
public class BenchCompassBlockAdapter extends RollingTextAdapter {
    private Context mContext;
    public List<BenchCommonDataBean.Kpi> kpiList;

    public List<BenchCommonDataBean.Kpi> getKpi_list() {
        return kpiList;
    }

    public void setKpi_list(List<BenchCommonDataBean.Kpi> kpi_list) {
        this.kpiList = kpi_list;
    }

    public BenchCompassBlockAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the switcher has nothing to roll.
        int count = 0;
        if (kpiList != null) {
            count = kpiList.size();
        }
        return count;
    }

    /**
     * Returns null instead of throwing when the list is missing or the position is past its end;
     * getView then leaves the first title unset.
     */
    private BenchCommonDataBean.Kpi getItem(int pos) {
        BenchCommonDataBean.Kpi kpi = null;
        if (kpiList != null && kpiList.size() > pos) {
            kpi = kpiList.get(pos);
        }
        return kpi;
    }

    /**
     * Picks the following KPI with wraparound. With three KPIs, position 2 gives index (2+1)%3 =
     * 0, so the last page pairs the last title with the first. With one KPI, both lines show the
     * same title.
     */
    private BenchCommonDataBean.Kpi getNextItem(int pos) {
        BenchCommonDataBean.Kpi kpi = null;
        if (kpiList != null) {
            if (kpiList.size() > (pos + 1) % kpiList.size()) {
                kpi = kpiList.get((pos + 1) % kpiList.size());
            }
        }
        return kpi;
    }

    @Override
    public View getView(Context context, View convertView, int position) {
        //两行放两个，一行只放一个
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bench_compass, null);
        TextView titleView = (TextView) view.findViewById(R.id.text1_TV);
        BenchCommonDataBean.Kpi kpi = getItem(position);
        if (kpi != null) {
            titleView.setText(kpi.getKpi_title());
        }
        TextView nextTitleView = (TextView) view.findViewById(R.id.text2_TV);
        BenchCommonDataBean.Kpi nextKpi = getNextItem(position);
        if (nextKpi != null) {
            nextTitleView.setText(nextKpi.getKpi_title());
        }

        return view;
    }

    private void setTagColor(TextView tagTv, String rankText) {
        if (tagTv != null && rankText != null) {
            switch (rankText) {
                case "给力":
                case "良好":
                    tagTv.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
                    tagTv.setBackgroundResource(R.drawable.bg_rounded_line_blue_blue_n);
                    break;
                case "一般":
                case "落后":
                    tagTv.setTextColor(mContext.getResources().getColor(R.color.ColorRed));
                    tagTv.setBackgroundResource(R.drawable.bg_rounded_line_red_red);
                    break;
                default:
                    break;
            }
            tagTv.setText(rankText);
            tagTv.setPadding(UIUtil.dip2px(3), 0, UIUtil.dip2px(3), 0);
            tagTv.setVisibility(View.VISIBLE);
        } else {
            if (tagTv != null) tagTv.setVisibility(View.GONE);
        }
    }
}
