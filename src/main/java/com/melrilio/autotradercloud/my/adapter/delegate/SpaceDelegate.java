/*
 * Inserts a blank gap for beans whose type is 4. The view is built in code without a layout file
 * and carries no data, so binding does nothing.
 */
package com.melrilio.autotradercloud.my.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

import java.util.List;

/*
    空白间隔
 */
public class SpaceDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;

    public SpaceDelegate(Context context, int viewType) {
        super(viewType);
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Matches type 4 directly rather than the viewType given to the constructor.
        return items.get(position).type == 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A plain View as wide as the parent and 10dp high is the whole gap.
        View inflate = new View(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(mContext, 10));
        inflate.setLayoutParams(layoutParams);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(inflate) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> data, int position, @NonNull RecyclerView.ViewHolder holder) {
    }
}
