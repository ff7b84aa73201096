/*
 * Carries the arguments for opening the image viewer: the images, the starting index, and whether
 * caption editing is on. The images come either as plain url strings or as ShowImageBean objects.
 * Each list getter derives its list from the other when its own is null, then caches the result.
 * After the first derivation both fields are set, so a later setter on one list no longer changes
 * the other.
 */
package com.melrilio.autotradercloud.widget.viewimage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.widget.viewimage.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

public class JumpShowImageBean extends BaseJumpBean {
    //地址集合
    private List<String> mUrls;
    private List<ShowImageBean> showImageBeanList;
    //选中位置
    private int index;
    private boolean isAddEditCaption;//是否添加编辑图片描述

    public JumpShowImageBean() {
        setWhichActivity(ShowImageActivity.class);
    }

    public boolean isAddEditCaption() {
        return isAddEditCaption;
    }

    public void setAddEditCaption(boolean addEditCaption) {
        isAddEditCaption = addEditCaption;
    }

    public List<String> getUrls() {
        if (mUrls != null) {
            return mUrls;
        }
        // If both lists are null the result is null, and bean urls are copied as they are,
        // including nulls.
        if (showImageBeanList != null) {
            mUrls = new ArrayList<>();
            for (int i = 0; i < showImageBeanList.size(); i++) {
                mUrls.add(showImageBeanList.get(i).url);
            }
        }
        return mUrls;
    }

    public void setUrls(List<String> urls) {
        mUrls = urls;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<ShowImageBean> getShowImageBeanList() {
        if (showImageBeanList != null) {
            return showImageBeanList;
        }
        if (mUrls != null) {
            showImageBeanList = wrapData(mUrls);
        }
        return showImageBeanList;
    }

    public void setShowImageBeanList(List<ShowImageBean> showImageBeanList) {
        this.showImageBeanList = showImageBeanList;
    }

    private List<ShowImageBean> wrapData(List<String> urls) {
        List<ShowImageBean> beans = new ArrayList<>();
        for (String url : urls) {
            ShowImageBean bean = new ShowImageBean();
            bean.url = url;
            beans.add(bean);
        }
        // Wrapping makes the first bean the shared current one, while an empty list leaves the
        // previous selection in place.
        if (beans.size() > 0) {
            beans.get(0).select();
        }
        return beans;
    }
}
