/*
 * Single-method callback that receives the item position, photo, new check state and current
 * selected count.
 */
package com.calbedor.usedcar.photo.pick.event;

import com.calbedor.usedcar.photo.pick.entity.Photo;

/**
 * 点击选中图片后，检查是否超出最大上传数目，如果为true，则可以选中
 * 
 */
public interface OnItemCheckListener{
    boolean OnItemCheck(int position, Photo photo, final boolean isCheck, final int selectedItemCount);
}
