/*
 * Holder class with a private constructor, so it cannot be built. Its only use is the nested typed
 * click listener.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.view.View;

import com.melrilio.autotradercloud.base.BaseWrapListView;

/**
 * Item click callbacks of the wrap list views that hand the tapped row's item as its own type.
 */
public final class BaseWrapItemListView {

    private BaseWrapItemListView() {
    }

    /**
     * A tap on a data row of the list, with the row's item cast to the list's item type.
     */
    public abstract static class OnItemClickListener<T> extends BaseWrapListView.OnItemClickListener {

        @Override
        @SuppressWarnings("unchecked")
        public void onItemClick(View view, int position, Object data) {
            // Under erasure this cast checks nothing. An item of the wrong type fails with
            // ClassCastException only when the subclass's typed method is entered. The item now
            // comes before the position.
            onItemClick(view, (T) data, position);
        }

        public abstract void onItemClick(View view, T item, int position);
    }
}
