/*
 * Blank spacer header whose height is fixed when its holder is created. By default the height is
 * what UIUtil.dip2px returns for 10, and setSpaceHeightPx can replace it with a raw pixel value.
 * Binding changes nothing, so the inflated item_head_space view shows only its height and whatever
 * the layout defines.
 */
package com.melrilio.ahuikit.pull2refresh.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.UIUtil;

public class SpaceHeaderDelegate<T> extends AbsHeaderDelegate<T> {

    private final Context mContext;
    private int spaceHeightPx;

    /**
     * Uses the superclass's no-argument constructor, so the view type is -1.
     */
    public SpaceHeaderDelegate(Context context) {
        mContext = context;
        spaceHeightPx = UIUtil.dip2px(context, 10);
    }

    public SpaceHeaderDelegate(Context context, int viewType) {
        super(viewType);
        mContext = context;
        spaceHeightPx = UIUtil.dip2px(context, 10);
    }

    /**
     * Affects only holders created after this call; already-created spacer views keep their
     * height.
     */
    public void setSpaceHeightPx(int spaceHeightPx) {
        this.spaceHeightPx = spaceHeightPx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View spaceView = LayoutInflater.from(mContext).inflate(R.layout.item_head_space, parent, false);
        // The layout params exist because inflating with a parent and attachToRoot false creates
        // params from that parent, and the height is overwritten in pixels.
        ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
        layoutParams.height = spaceHeightPx;
        spaceView.setLayoutParams(layoutParams);
        return new SpaceHeaderViewHolder(spaceView);
    }

    /**
     * Nothing is bound: the spacer's only property, its height, was set when the holder was
     * created.
     */
    @Override
    public void onBindViewHolder(@NonNull T list, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        SpaceHeaderViewHolder spaceHolder = (SpaceHeaderViewHolder) viewHolder;
    }

    private class SpaceHeaderViewHolder extends RecyclerView.ViewHolder {

        public SpaceHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
