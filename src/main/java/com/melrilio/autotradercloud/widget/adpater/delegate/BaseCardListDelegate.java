/*
 * Generic delegate that shows each item of a list as a card view of a class given at construction.
 * onCreateViewHolder builds that AbsCardView subclass by reflection through its Context
 * constructor. Each bind hands the item and the shared controller to the card's setCardData.
 */
package com.melrilio.autotradercloud.widget.adpater.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * des:卡片列表类
 */
public abstract class BaseCardListDelegate<T> extends AbsAdapterDelegate<List<T>> {

    private Class<? extends AbsCardView> mCardClazz;
    private BaseWrapListView.WrapListInterface mController;

    public BaseCardListDelegate(Context context, @DelegateType int viewType, Class<? extends AbsCardView> cardClazz, BaseWrapListView.WrapListInterface controller) {
        super(context, viewType, true);
        mCardClazz = cardClazz;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        AbsCardView cardView = null;
        try {
            // The card class needs a constructor taking only a Context; setAccessible lets a
            // non-public one be used too.
            Constructor<? extends AbsCardView> cardViewConstructor = mCardClazz.getDeclaredConstructor(new Class[]{Context.class});
            cardViewConstructor.setAccessible(true);
            cardView = cardViewConstructor.newInstance(mContext);
        } catch (Exception e) {
            // Any reflection failure is only printed, and cardView stays null when it reaches the
            // holder.
            e.printStackTrace();
        }
        return new BaseCardListHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<T> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        T t = items.get(position);
        BaseCardListHolder holder = (BaseCardListHolder) viewHolder;
        // A null item returns before binding, so the card keeps the data it showed before.
        if (t == null) {
            return;
        }
        AbsCardView itemView = (AbsCardView) holder.itemView;
        itemView.setCardData(viewHolder, mController, t);
    }

    @Override
    public boolean isForViewType(@NonNull List<T> items, int position) {
        // Returns true for every position, so this delegate accepts any item it is asked about.
        return true;
    }

    private class BaseCardListHolder extends RecyclerView.ViewHolder {

        public BaseCardListHolder(View itemView) {
            super(itemView);
        }
    }

}
