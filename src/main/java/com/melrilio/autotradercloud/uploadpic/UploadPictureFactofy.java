/*
 * Builds a preconfigured UploadPictureFragment for an UplaodType; approval creation is the only
 * type. It uses a three-column grid, cells a third of the screen wide and three quarters as high,
 * a cap of 50 pictures, and the feature flags set below.
 */
package com.melrilio.autotradercloud.uploadpic;

import android.support.v7.widget.GridLayoutManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.UIUtil;

public class UploadPictureFactofy {

    public enum UplaodType {
        APPROVAL_CREATE
    }

    public static UploadPictureFragment createUploadFragment(UplaodType uplaodType) {
        UploadPictureFragment fragment = null;
        switch (uplaodType) {
            case APPROVAL_CREATE:
                fragment = getApprovalUploadFragment();
                break;

        }
        return fragment;
    }

    public static UploadPictureFragment getApprovalUploadFragment() {
        UploadPictureFragment fragment = new UploadPictureFragment(new GridLayoutManager(ContextProvider.getContext
                (), 3));
        // Integer math: a 1080 px screen gives 360 px wide cells that are 270 px high, so three
        // fit per row.
        int width = UIUtil.getScreenWidth(ContextProvider.getContext()) / 3;
        fragment.setItemWandH(width, width * 3 / 4);
        fragment.setmMaxCount(50);
        fragment.setIsSupportGrag(true);
        fragment.setIsSupportEdit(true);
        fragment.setIsSupportCover(true);
        fragment.setIsInitiativeUpload(false);
        fragment.setIsPhotographGuide(true);
        fragment.setIsSupportCoverProhibitChange(false);
        return fragment;
    }
}
