/*
 * An Intent preset to open PhotoPickerActivity, with setters that store picker options as extras.
 * Only the Context constructor is public, so callers always get an intent aimed at that activity
 * and then call the setters before starting it.
 */
package com.calbedor.usedcar.photo.pick.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;

/**
 * Expose the Intent outside
 * PickIntent
 */
public class PhotoPickerIntent extends Intent {
    /**
     * Private constructors keep the Intent constructors that could target another component out of
     * reach.
     */
    private PhotoPickerIntent(){
        
    }

    private PhotoPickerIntent(Intent o) {
        super(o);
    }

    private PhotoPickerIntent(String action) {
        super(action);
    }

    private PhotoPickerIntent(String action, Uri uri) {
        super(action, uri);
    }

    private PhotoPickerIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }
    
    
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * 设置最大选中数量
     *
     * @param count
     */
    public void setPhotoCount(int count) {
        // Each setter writes one extra under a fixed key; calling it again replaces the earlier
        // value, and keys never set are simply absent from the intent.
        this.putExtra("MAX_COUNT", count);
    }

    /**
     * 显示摄像头 show Camera
     *
     * @param showCamera 是否显示摄像头
     */
    public void setShowCamera(boolean showCamera) {
        this.putExtra("SHOW_CAMERA", showCamera);
    }

    /**
     * 显示gif
     *
     * @param showGif 是否显示gif图片
     */
    public void setShowGif(boolean showGif) {
        this.putExtra("SHOW_GIF", showGif);
    }

    /**
     * recyclerview 列数
     *
     * @param column 列数
     */
    public void setColumn(int column) {
        this.putExtra("column", column);
    }

    /**
     * 图片选择器选中单张pic是否跳转到贴图编辑界面
     *
     * @param isEditNeed 是否需要跳转到编辑界面
     */
    public void setEditNeed(boolean isEditNeed) {
        this.putExtra("edit_needed", isEditNeed);
    }
}
