/*
 * Shows the search entry row for beans whose type is 0. Its layout is fixed, so binding does
 * nothing. The click listener is attached once, when the holder is created, and asks the
 * controller to open search.
 */
package com.melrilio.autotradercloud.my.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.view.AddressBookView;

import java.util.List;

/*
    搜索框委托类
 */
public class SearchDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;
    private final AddressBookView.AddressBookInterface mController;

    public SearchDelegate(Context context, AddressBookView.AddressBookInterface controller, int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Matches type 0 directly; the viewType from the constructor is only handed to the base
        // class.
        return items.get(position).type == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_btn, parent, false);
        return new SearchViewHolder(view);
    }

    /**
     * Left empty because the row shows no data that depends on the item or the position.
     */
    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> data, int position, @NonNull RecyclerView.ViewHolder holder) {
    }

    private class SearchViewHolder extends RecyclerView.ViewHolder {
        public SearchViewHolder(View itemView) {
            super(itemView);
            // Set in the holder rather than on each bind because the action does not depend on
            // position or item; a null controller ignores the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController == null) {
                        return;
                    }
                    mController.goSearch();
                }
            });
        }
    }
}
