package com.calbedor.usedcar.photo.pick.event;

import com.calbedor.usedcar.photo.pick.entity.Photo;

import java.util.List;

/**
 * 可选择接口
 * Selectable
 */
public interface Selectable {
    /**
     * 获取选择item数量
     */
    public int getSelectedItemCount();

    /**
     * 转换选择状态
     */
    public void toggleSelection(Photo photoFile);

    /**
     * 清除选择
     */
    public void clearSelection();

    /**
     * 获取选中的文件列表
     */
    public List<Photo> getSelectedPhotos();

    /**
     * 是否被选中
     */
    public boolean isSelected(Photo photoFile);
}
