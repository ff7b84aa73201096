/*
 * Binds one ad item to a holder's views and wires a click handler onto each ad part. bindData
 * records the item in mAdvertItemBean, asks overridable hooks for the view of each part (all
 * return null here, so only parts a subclass supplies get listeners), and then shows or hides the
 * root view. On a click, onClickView drops rapid repeats and resolves a landing URL and a list of
 * report links. Either may fall back to the item-level values in mAdvertItemBean. The URL goes to
 * onViewClicked and the links go to AdvertReporter, so mAdvertItemBean must be set before any
 * click arrives.
 */
package com.calbedor.advertsdk.common.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertClickUtil;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：
 * <p>
 * 需要为每个广告view视图配置对应的监听； 元素监听分为：不作修改直接使用服务器配置的信息，作局部修改后使用的信息（主要用于服务器传递的数据出错的情况）。
 * 业务View只继承该类即可
 */
public class AdvertItemLayoutBaseHolder extends AdvertLayoutBaseHolder<AdvertItemBean> {

    /**
     * Log tag passed with the landing URL each time getLand resolves one.
     */
    private static final String TAG = "AdvertItemLayoutBaseHolder";

    //存储需要保存的tag
    private SparseArray<Object> tags = new SparseArray<>();

    public AdvertItemLayoutBaseHolder(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void bindData(AdvertItemBean data, int position) {
        // An item without addata counts as empty, so onViewNoData hides the root and
        // mAdvertItemBean keeps the previously bound item.
        if (data != null && data.addata != null) {
            mAdvertItemBean = data;
            AdvertUIBean addata = data.addata;
            View view;

            // Single parts pass true, so a part without its own land or links inherits the item's;
            // each hook may return null, which addListener ignores.
            view = getTitleView(addata.title);
            addListener(view,      addata.title, true);

            view = getSubTitleView(addata.subtitle);
            addListener(view,      addata.subtitle, true);

            view = getDescriptionView(addata.description);
            addListener(view,      addata.description, true);

            view = getImgView(addata.img);
            addListener(view,      addata.img, true);

            view = getImgExtView(addata.imgextend);
            addListener(view,      addata.imgextend, true);

            view = getGifView(addata.gif);
            addListener(view,      addata.gif, true);

            view = getVideoView(addata.video);
            addListener(view,      addata.video, true);

            view = getWebView(addata.file);
            addListener(view,      addata.file, true);

            view = getBackgroundView(addata.background);
            addListener(view,      addata.background, true);

            // Buttons pass false, so a button with no land of its own gets an empty land rather
            // than the item's land.
            HashMap<View, AdvertCommonPartBean> maps = getButtonViewBeanMap(addata.buttons);
            addViewsListener(maps, false);

            maps = getImgsViewBeanMap(addata.imgs);
            addViewsListener(maps, true);

            maps = getImgsExtViewBeanMap(addata.imgsextend);
            addViewsListener(maps, true);

            // Combines and info get no click wiring here; a subclass binds them itself.
            bindCombinesData(addata.combines);
            setAddInfoView(addata.info);

            // Runs last, so the root becomes visible only after all listeners are attached.
            onViewHasData(data);
        } else {
            onViewNoData(data);
        }
    }

    protected void onViewHasData(AdvertItemBean data) {
        setVisibility(true);
    }

    protected void onViewNoData(AdvertItemBean data) {
        setVisibility(false);
    }

    /**
     * Hides with GONE rather than INVISIBLE, so an empty ad takes no layout space; nothing happens
     * while no root view exists.
     */
    public void setVisibility(boolean visible) {
        if (getRootView() != null) {
            getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Item from the latest successful bindData; getLand and getLinks read its land and links as
     * the fallback.
     */
    public AdvertItemBean mAdvertItemBean;

    /**
     * 广告子view增加监听
     *
     * @param view
     * @param partBean
     * @param isNeedTopParam 无实质数据时，top的land，link等是否生效
     */
    protected void addListener(View view, final AdvertCommonPartBean partBean, final boolean isNeedTopParam) {
        // Views a subclass did not supply come back null and are skipped, so those parts get no
        // click handling.
        if (view == null) {
            return;
        }
        // The listener captures partBean and the flag at bind time, and a later bindData replaces
        // it; the fallback values, however, are read from mAdvertItemBean when the click happens.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickView(v, partBean, isNeedTopParam);
            }
        });
    }

    /**
     * 广告子view监听事件
     *
     * @param v              子view
     * @param partBean       最外层的是null，其它是对应子view的对象。
     * @param isNeedTopParam 无实质数据时，top的land，link等是否生效
     */
    protected void onClickView(View v, AdvertCommonPartBean partBean, boolean isNeedTopParam) {
        if (v == null) {
            return;
        }
        // A click that comes too soon after the previous one is dropped before either navigation
        // or reporting, so a double tap cannot report twice.
        boolean isFast = AdvertClickUtil.isFastDoubleClick();
        if (isFast) {
            return;
        }
        //跳详情页
        String land = getLand(partBean, isNeedTopParam);
        // Navigation is handed off before the report is sent.
        onViewClicked(v, land);

        //上报接口
        List<String> links = getLinks(partBean, isNeedTopParam);
        AdvertReporter.sendReportOnce(links);
    }

    protected void onViewClicked(View v, String land){
        // Without a global click listener configured, the landing URL is resolved and logged but
        // nothing navigates; the links are still reported.
        if (AdvertSDKConfig.sAdvertViewClickListener != null) {
            AdvertSDKConfig.sAdvertViewClickListener.onClick(v, land);
        }
    }

    /**
     * 跳转路径
     *
     * @param partBean
     * @param isNeedTopParam 无实际数据时，top是否生效
     * @return
     */
    protected String getLand(AdvertCommonPartBean partBean, boolean isNeedTopParam) {
        // Example: a part whose land is "" with isNeedTopParam true returns the item's land; with
        // false it returns ""; with a null partBean and false it also returns "".
        String land = "";
        if (partBean == null) {
            if (isNeedTopParam) {
                land = mAdvertItemBean.land;
            }
        } else {
            land = partBean.land;
            // Any empty string counts as missing here, unlike getLinks, which falls back only on
            // null.
            if (isNeedTopParam && TextUtils.isEmpty(land)) {
                land = mAdvertItemBean.land;
            }
        }
        L.d(TAG, "landing url=" + land);
        return land;
    }

    /**
     * 上报链接
     *
     * @param partBean
     * @param isNeedTopParam 无实际数据时，top是否生效
     * @return
     */
    protected List<String> getLinks(AdvertCommonPartBean partBean, boolean isNeedTopParam) {
        // Result may be null when neither the part nor the item has links, or when fallback is
        // off.
        List<String> links = null;
        if (partBean == null) {
            if (isNeedTopParam) {
                links = mAdvertItemBean.links;
            }
        } else {
            links = partBean.links;
            // Only null triggers the fallback, so a part with an empty list reports nothing and
            // does not inherit the item's links.
            if (isNeedTopParam && links == null) {
                links = mAdvertItemBean.links;
            }
        }
        return links;
    }


    /**
     * 以下view，若无用则移除或置返回null
     */

    /**
     * 标题
     *
     * @param partBean
     */
    protected View getTitleView(AdvertCommonPartBean partBean) {
        return null;
    }

    /**
     * 副标题
     *
     * @param partBean
     */
    protected View getSubTitleView(AdvertCommonPartBean partBean) {
        return null;
    }

    /**
     * 广告描述
     *
     * @param partBean
     */
    protected View getDescriptionView(AdvertCommonPartBean partBean) {
        return null;
    }

    /**
     * 图片
     *
     * @param partBean
     */
    protected View getImgView(AdvertCommonPartBean partBean) {
        return null;
    }

    /**
     * 图片
     *
     * @param partBean
     */
    protected View getImgExtView(AdvertCommonPartBean partBean) {
        return null;
    }

    /**
     * Gif动图
     *
     * @param partBean
     */
    protected View getGifView(AdvertCommonPartBean partBean) {
        return null;
    }

    /**
     * 视频
     *
     * @param partBean
     */
    protected View getVideoView(AdvertCommonPartBean partBean) {
        return null;
    }

    /**
     * 网页
     *
     * @param partBean
     */
    protected View getWebView(AdvertCommonPartBean partBean) {
        return null;
    }

    /**
     * 整体背景
     *
     * @param partBean
     */
    protected View getBackgroundView(AdvertCommonPartBean partBean) {
        return null;
    }

    /**
     * 按钮
     *
     * @param partBeans
     */
    protected HashMap<View, AdvertCommonPartBean> getButtonViewBeanMap(List<AdvertCommonPartBean> partBeans) {
        return null;
    }


    /**
     * 图片列表
     *
     * @param partBeans
     */
    protected HashMap<View, AdvertCommonPartBean> getImgsViewBeanMap(List<AdvertCommonPartBean> partBeans) {
        return null;
    }

    /**
     * 图片列表
     *
     * @param partBeans
     */
    protected HashMap<View, AdvertCommonPartBean> getImgsExtViewBeanMap(List<AdvertCommonPartBean> partBeans) {
        return null;
    }

    /**
     * 合集
     *
     * @param partBeans
     */
    protected void bindCombinesData(List<AdvertUIBean> partBeans) {

    }

    /**
     * 设置广告相关的信息
     *
     * @param addInfoBean
     */
    protected void setAddInfoView(AdvertAddInfoBean addInfoBean) {
    }

    /**
     * Connects the views a subclass returns for list parts (buttons, image lists) to their beans;
     * a null or empty map means the subclass has none.
     */
    private void addViewsListener(HashMap<View, AdvertCommonPartBean> views, boolean isNeedTopParam) {
        if (views == null || views.size() == 0) {
            return;
        }
        for (Map.Entry<View, AdvertCommonPartBean> entry : views.entrySet()) {
            Object keyObj = entry.getKey();
            Object valueObj = entry.getValue();
            // HashMap accepts a null key and null values, so such entries are skipped rather than
            // given a listener without a bean.
            if (keyObj == null || valueObj == null) {
                continue;
            }
            addListener((View) keyObj, (AdvertCommonPartBean) valueObj, isNeedTopParam);
        }
    }

    /**
     * Uses the holder's own layout id as the key, so the layout must have an id for this call.
     */
    protected Object getTag() {
        return getTag(getLayoutID());
    }

    protected void setTag(Object obj) {
        setTag(getLayoutID(), obj);
    }

    protected Object getTag(int layoutID) {
        return tags.get(layoutID);
    }

    protected void setTag(int layoutID, Object obj) {
        tags.put(layoutID, obj);
    }
}
