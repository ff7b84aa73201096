/*
 * Shows a pull-to-refresh list with a banner header and hands every user action to a
 * VaneListInterface controller. The base class is built with a simple list layout and the
 * controller. initView adds item spacing and empty text, and initAdapter supplies a
 * VaneListAdapter bound to the same controller. setDataSource passes the result to the base class,
 * pushes the result's carousels into the adapter's banner and installs a click handler. On the
 * controller's tab 0 the banner gets one extra leading slide, so banner clicks are mapped back to
 * carousel indices by subtracting one.
 */
package com.melrilio.autotradercloud.commercial_college.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.commercial_college.adapter.VaneListAdapter;
import com.melrilio.autotradercloud.commercial_college.bean.VaneBean;
import com.melrilio.autotradercloud.commercial_college.bean.VaneListResult;
import com.melrilio.autotradercloud.widget.adpater.delegate.BannerHeaderDelegate;

/**
 * 风向标页面view
 */
public class VaneListView extends BaseWrapListView {

    /**
     * Kept here as well as in the base class so the adapter and the banner click handler can call
     * the VaneListInterface methods.
     */
    private VaneListInterface mController;

    public VaneListView(LayoutInflater inflater, ViewGroup viewGroup, VaneListInterface controller) {
        super(inflater, viewGroup, R.layout.layout_simple_list, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        // Puts a 10 dp gap, converted to pixels, between list items.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));
        getRefreshView().setEmptyText(mContext.getString(R.string.vane_list_empty));
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new VaneListAdapter(mContext, mController);
    }

    public void setDataSource(VaneListResult listResult) {
        super.setDataSource(listResult);
        VaneListAdapter adapter = (VaneListAdapter) getAdapter();

        // The flag is true only on tab 0, which the click handler below treats as having an extra
        // first slide.
        adapter.setBannerData(listResult.carousels, mController.getTabPosition() == 0);

        adapter.setItemBannerClickListener(new BannerHeaderDelegate.OnItemBannerClickListener() {
            @Override
            public void onItemBannerClick(int position) {

                if (mController == null) {
                    return;
                }

                // On tab 0, slide 0 is the extra slide, which has no carousel entry and opens the
                // business report detail instead.
                if (mController.getTabPosition() == 0 && position == 0) {//第一个tab下 点击第一个
                    mController.goBusinessReportDetail();
                } else {
                    if (getListResult() instanceof VaneListResult) {

                        if (mController.getTabPosition() == 0) {
                            // Shifts past the extra slide: on tab 0, clicked slide 2 maps to
                            // carousels index 1.
                            position--;
                        }

                        VaneListResult vaneListResult = (VaneListResult) getListResult();
                        if (ATCEmptyUtil.isEmpty(vaneListResult.carousels)) {
                            return;
                        }
                        VaneBean vaneBean = vaneListResult.carousels.get(position);
                        mController.bannerItemClick(vaneBean, position);
                    }
                }
            }
        });
    }

    public interface VaneListInterface extends WrapListInterface {

        void itemClick(VaneBean vaneBean);

        void bannerItemClick(VaneBean vaneBean, int postion);

        int getTabPosition();

        void goBusinessReportDetail();
    }
}
