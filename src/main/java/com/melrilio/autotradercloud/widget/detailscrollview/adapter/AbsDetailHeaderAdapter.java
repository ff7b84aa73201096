/*
 * Base RecyclerView adapter for a collapsible detail header. It keeps a current, a maximum and a
 * minimum height as floats, and subclasses size their items from these. Callers set the bounds,
 * then resetStatus snaps the current height to one bound and forces a full rebind, so every item
 * picks up the new size. It also holds a data-set listener for subclasses to notify when their
 * data changes.
 */
package com.melrilio.autotradercloud.widget.detailscrollview.adapter;

import android.support.v7.widget.RecyclerView;

import com.melrilio.autotradercloud.widget.detailscrollview.ImageDataSetListener;
import com.melrilio.autotradercloud.widget.detailscrollview.bean.Status;

public abstract class AbsDetailHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Subclasses read this when creating and binding items. Nothing here clamps it to the min/max
     * range.
     */
    protected float mCurrentHeight;
    protected float mMaxHeight;
    protected float mMinHeight;

    protected ImageDataSetListener mDataSetListener;

    public void setCurrentHeight(float currentHeight) {
        this.mCurrentHeight = currentHeight;
    }

    public void setMaxHeight(float maxHeight) {
        this.mMaxHeight = maxHeight;
    }

    public void setMinHeight(float minHeight) {
        this.mMinHeight = minHeight;
    }

    public float getCurrentHeight() {
        return mCurrentHeight;
    }

    public float getMaxHeight() {
        return mMaxHeight;
    }

    public float getMinHeight() {
        return mMinHeight;
    }

    /**
     * A status other than the two Status constants leaves the height unchanged but still triggers
     * notifyDataSetChanged.
     */
    public void resetStatus(@Status int status) {
        switch (status) {
            case Status.MIN_STATUS:
                mCurrentHeight = mMinHeight;
                break;
            case Status.MAX_STATUS:
                mCurrentHeight = mMaxHeight;
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    public void setDataSetListener(ImageDataSetListener dataSetListener) {
        this.mDataSetListener = dataSetListener;
    }
}
