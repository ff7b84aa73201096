/*
 * Pages through car share templates by cycling three pre-built ScrollViews, each holding a
 * MultiTemplateItemView as its first child. The constructor fills mModelList with template indexes
 * from CarModel.getModelIndexs, using the bean's car info. instantiateItem picks a ScrollView by
 * position modulo 3 and a template by position modulo the index count. It picks the image bean by
 * plain position. The page count comes from the bean's own image list, while images are read from
 * the list passed separately to the constructor.
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.carmanage.bean.JumpMultiTemplateShowBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.widget.MultiTemplateItemView;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.util.ArrayList;
import java.util.List;

public class MultiTemplateShowAdapter extends PagerAdapter {

    /**
     * Filled once in the constructor. It must be non-empty before instantiateItem runs, because
     * that method takes position modulo its size.
     */
    private List<Integer> mModelList = new ArrayList<>();
    private ScrollView[] mScrollViews;
    private ScrollView mView;
    private JumpMultiTemplateShowBean mMultiTemplateShowBean;
    private List<ImgDownloadBean> mImgDownloadBeans;

    public MultiTemplateShowAdapter(ScrollView[] scrollViews, JumpMultiTemplateShowBean multiTemplateShowBean, List<ImgDownloadBean> imgDownloadBeans) {
        mScrollViews = scrollViews;
        mMultiTemplateShowBean = multiTemplateShowBean;
        mImgDownloadBeans = imgDownloadBeans;
        CarModel.getModelIndexs(mModelList, mMultiTemplateShowBean.getCarInfoBean());
    }

    @Override
    public int getCount() {
        if (!ATCEmptyUtil.isEmpty(mMultiTemplateShowBean) && !ATCEmptyUtil.isEmpty(mMultiTemplateShowBean.getImgDownloadBeans())) {
            return mMultiTemplateShowBean.getImgDownloadBeans().size();
        }
        return 0;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: position 4 reuses mScrollViews[1], the same view as position 1. Removing it
        // before adding detaches it from its earlier slot, so addView never receives a view that
        // already has a parent.
        mView = mScrollViews[position % 3];
        container.removeView(mView);
        container.addView(mView);
        MultiTemplateItemView multiTemplateItemView = (MultiTemplateItemView) mView.getChildAt(0);

        if (!ATCEmptyUtil.isEmpty(mMultiTemplateShowBean)) {
            multiTemplateItemView.setIsShowAdviserInfo(mMultiTemplateShowBean.isShowAdviserInfo());
            multiTemplateItemView.setIsShowFuzzyPrice(mMultiTemplateShowBean.isFuzzyPrice());
            // With three template indexes, position 4 uses mModelList.get(1), so templates repeat
            // every three pages.
            multiTemplateItemView.setTemplateType(mModelList.get(position % mModelList.size()));
            ImgDownloadBean imgDownloadBean = null;
            if (!ATCEmptyUtil.isEmpty(mImgDownloadBeans)) {
                // Indexed by plain position, unlike the views and templates, so each page gets its
                // own image bean.
                imgDownloadBean = mImgDownloadBeans.get(position);
            }
            multiTemplateItemView.setTemplateData(mMultiTemplateShowBean.getCarInfoBean(), imgDownloadBean);
        }
        return mView;
    }

    /**
     * Nothing is removed here. A page's ScrollView stays in the container until instantiateItem
     * detaches it and adds it again for a new position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
