/*
 * Claims rows with inputtype 1 and shows each as an ATCInputView with an arrow, built in code
 * rather than inflated. Binding sets the title, shows "tmphint" as the value with "valuehint" as
 * its placeholder, and installs a click listener that passes the row's inputtype and JSONObject to
 * the controller's filter item executor.
 */
package com.melrilio.autotradercloud.filter.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.inputview.ATCInputView;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.filter.FilterInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterItemDelegate extends AbsAdapterDelegate<JSONArray> {
    private final Context mContext;
    private final FilterInterface mController;
    private int mInputType;

    public FilterItemDelegate(Context context, FilterInterface controller, int viewType) {
        super(viewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull JSONArray items, int position) {
        int inputtype = -1;
        try {
            JSONObject item = items.getJSONObject(position);
            // getInt throws on a missing or non-numeric key, leaving -1, so such a row is not
            // claimed.
            inputtype = item.getInt("inputtype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every check overwrites this shared field, whatever type the row has. The listener made
        // in onBindViewHolder reads the type from its own row instead.
        mInputType = inputtype;
        return inputtype == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view has no parent yet, so full width and wrapped height are set on it here; side
        // padding is 15 dp.
        ATCInputView itemView = new ATCInputView(mContext);
        itemView.setShowArrow(true);
        itemView.setShowLine(false);
        itemView.setPaddingRL(UIUtil.dip2px(15.0F));
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        return new SelectItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull JSONArray items, int position, @NonNull RecyclerView.ViewHolder holder) {
        try {
            JSONObject item = items.getJSONObject(position);
            SelectItemViewHolder viewHolder = (SelectItemViewHolder) holder;
            viewHolder.itemView.setEnabled(true);
            String title = item.optString("title", "");
            String tmphint = item.optString("tmphint", "");
            String valuehint = item.optString("valuehint", "");
            viewHolder.item.setValueEnable(true);
            viewHolder.item.setValueHint(valuehint);
            viewHolder.item.setTitle(title);
            viewHolder.item.setValue(tmphint);
            // A new listener is made on every bind so it always carries this row's object; if
            // inputtype cannot be read, the exception skips this line and the holder keeps its
            // previous listener.
            viewHolder.item.setItemClickListener(new ItemOnClickListener(item.getInt("inputtype"), item));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class SelectItemViewHolder extends RecyclerView.ViewHolder {

        public ATCInputView item;

        public SelectItemViewHolder(View itemView) {
            super(itemView);
            this.item = (ATCInputView) itemView;
        }
    }

    private class ItemOnClickListener implements View.OnClickListener {

        private int mInputType;
        private JSONObject mJSONObject;

        public ItemOnClickListener(int inputType, JSONObject item) {
            this.mInputType = inputType;
            this.mJSONObject = item;
        }

        @Override
        public void onClick(View view) {
            // Without a controller a click does nothing.
            if (mController != null) {
                mController.getFilterItemExecutor().execute(mInputType, mJSONObject);
            }
        }
    }
}
