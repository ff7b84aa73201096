/*
 * Builds the banner header and rows for a list of vane report beans. It can put an optional
 * business report entry in front of the banner items. setBannerData first adds a view built from
 * the stored business report quarter list when asked to. It then appends one image URL and one
 * title per VaneBean. The header is hidden only when nothing was added. Rows are drawn by
 * VaneListDelegate, and row clicks are forwarded to the interface passed to the constructor.
 */
package com.melrilio.autotradercloud.commercial_college.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.commercial_college.adapter.delegate.VaneListDelegate;
import com.melrilio.autotradercloud.commercial_college.bean.ReportQuarterList;
import com.melrilio.autotradercloud.commercial_college.bean.VaneBean;
import com.melrilio.autotradercloud.commercial_college.model.BusinessReportModel;
import com.melrilio.autotradercloud.commercial_college.view.VaneListView;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.adpater.delegate.BannerHeaderDelegate;

import java.util.ArrayList;
import java.util.List;

public class VaneListAdapter extends AbsWrapListAdapter<List<VaneBean>> {

    private BannerHeaderDelegate mBannerHeaderDelegate;

    /**
     * The header delegate is created and shown here. Each later setBannerData call replaces its
     * contents or hides it.
     */
    public VaneListAdapter(Context context, VaneListView.VaneListInterface vaneListInterface) {
        super(context);
        mBannerHeaderDelegate = new BannerHeaderDelegate(context, -1);
        setHeaderDelegate(mBannerHeaderDelegate);
        setShowHeader(true);
        delegatesManager.addDelegate(new VaneListDelegate(context, vaneListInterface, 0));
        setShowFirstItemAnim(false);
    }

    public void setItemBannerClickListener(BannerHeaderDelegate.OnItemBannerClickListener listener) {
        if (mBannerHeaderDelegate != null) {
            mBannerHeaderDelegate.setItemBannerClickListener(listener);
        }
    }

    /**
     * The banner model is built in order, so when the business report entry is present it always
     * sits at index 0, ahead of the dataList items.
     */
    public void setBannerData(List<VaneBean> dataList, boolean isBusinessReportView) {
        ArrayList<Object> bannerData = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        //商业报告入口
        if (isBusinessReportView) {
            // The report entry depends on the stored quarter list, not on dataList, so it can
            // appear even when dataList is null or empty.
            ReportQuarterList reportQuarterList = UserConfigUtil.getBusinessReportList();
            //有商业报告数据时才显示
            if (!EmptyUtil.isEmpty(reportQuarterList)) {
                View reportView = LayoutInflater.from(mContext).inflate(R.layout.banner_item_dealer_reportview, null);
                TextView reportText = reportView.findViewById(R.id.banner_report_text);
                String updateTimeStr = BusinessReportModel.getReportTotalTimeStr(reportQuarterList);
                String text = mContext.getString(R.string.banner_dealer_report_text, updateTimeStr);
                // The highlighted span starts at 4 and ends at 6 plus the length of the time
                // string. For example, a 7-character time string gives the span 4 to 13 of the
                // formatted text.
                int highLightLength = updateTimeStr.length();
                reportText.setText(StringUtils.highLightText(text, Color.WHITE, 4, 6 + highLightLength));
                bannerData.add(reportView);
                // An empty title is added with the report view so titles stays index-aligned with
                // bannerData.
                titles.add("");
            }
        }

        // bannerData and titles are always filled together, so the header is hidden only when
        // there is neither a report entry nor any dataList item.
        if (EmptyUtil.isEmpty(dataList) && EmptyUtil.isEmpty(bannerData) && EmptyUtil.isEmpty(titles)) {
            setShowHeader(false);
        } else {
            setShowHeader(true);
            // dataList can be null here when the header is shown for the report entry alone, so it
            // is guarded before iterating.
            if (dataList != null) {
                for (VaneBean item : dataList) {
                    bannerData.add(item.cycleimgurl);
                    titles.add(item.reporttitle);
                }
            }
            mBannerHeaderDelegate.setTitles(titles);
            mBannerHeaderDelegate.setBannerModel(bannerData);
        }
    }
}
