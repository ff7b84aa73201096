/*
 * Shows the share pictures in a pager with a strip of the checked ones, and lets the user check or
 * uncheck each page. onCreate maps the incoming checked copies onto beans of the full list.
 * mCheckedList is the shared state: the check, page and strip handlers all read and write it.
 * onDone sends that list back as JSON.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.carmanage.bean.JumpShareAllImageBean;
import com.melrilio.autotradercloud.carmanage.view.ShareBigImageView;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图展示: browses the share pictures one by one and checks or unchecks them, within the maximum
 * count. Done returns the checked pictures as JSON in the "data" extra.
 */
public class ShareBigImageActivity extends BaseActivity implements ShareBigImageView.ShareShowImageListener {

    private ShareBigImageView mView;
    /**
     * Starts empty, so lookups and size checks still work when the jump data has no list.
     */
    private List<ImgDownloadBean> mImageList = new ArrayList<>();
    /**
     * Holds only beans from mImageList, so contains, indexOf and remove compare the same objects.
     */
    private List<ImgDownloadBean> mCheckedList = new ArrayList<>();
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ShareBigImageView(this, this);
        setContentView(mView.getRootView());
        if (!(getIntentData() instanceof JumpShareAllImageBean)) {
            finish();
            return;
        }
        JumpShareAllImageBean bean = (JumpShareAllImageBean) getIntentData();
        if (bean.getImageList() != null) {
            mImageList = bean.getImageList();
        }
        // The checked pictures are matched to the full list by position, since they may be copies.
        if (bean.getCheckedImageList() != null) {
            for (ImgDownloadBean checked : bean.getCheckedImageList()) {
                // A checked copy whose position matches no picture in the full list is dropped.
                ImgDownloadBean item = findByPosition(checked.getPosition());
                if (item != null) {
                    mCheckedList.add(item);
                }
            }
        }
        // Taken as passed; onCheckChanged treats 0 or less as no limit.
        mMaxCount = bean.getMaxCount();
        // For example, with 3 pictures an index of 1 stays 1, while 5 and -2 both become 0.
        int index = bean.getIndex() < mImageList.size() ? Math.max(bean.getIndex(), 0) : 0;
        mView.setImageList(mImageList, index);
        // Called directly to set the first page's check mark and the checked strip.
        onPageSelected(index);
    }

    /**
     * Linear search that returns the first bean with that position, or null.
     */
    private ImgDownloadBean findByPosition(int position) {
        for (ImgDownloadBean item : mImageList) {
            if (item.getPosition() == position) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onDone() {
        Intent data = new Intent();
        data.putExtra("data", GsonUtil.toJson(mCheckedList));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // Here the position indexes the checked strip, not the pager; the tapped picture is looked
        // up in the full list so the pager can move to it.
        if (position < 0 || position >= mCheckedList.size()) {
            return;
        }
        int index = mImageList.indexOf(mCheckedList.get(position));
        if (index >= 0) {
            mView.setCurrentItem(index);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= mImageList.size()) {
            return;
        }
        ImgDownloadBean current = mImageList.get(position);
        mView.setCurrentState(position, mCheckedList.contains(current));
        // indexOf gives -1 when the current picture isn't checked.
        mView.setCheckedList(mCheckedList, mCheckedList.indexOf(current));
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        if (position < 0 || position >= mImageList.size()) {
            return;
        }
        ImgDownloadBean current = mImageList.get(position);
        if (checked && !mCheckedList.contains(current)) {
            // A max of 0 or less means no limit, as in the picture grid.
            if (mMaxCount > 0 && mCheckedList.size() >= mMaxCount) {
                // For example, with a limit of 9 and 9 already checked, the toast shows and the
                // picture stays unchecked.
                ToastUtil.show("您最多只能选择" + mMaxCount + "张");
            } else {
                mCheckedList.add(current);
            }
        } else if (!checked) {
            mCheckedList.remove(current);
        }
        // The bean's own flag follows the list, so a refused check ends false and the page is
        // redrawn to match.
        current.setChecked(mCheckedList.contains(current));
        onPageSelected(position);
    }
}
