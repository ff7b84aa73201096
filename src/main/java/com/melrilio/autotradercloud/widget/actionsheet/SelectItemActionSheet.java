/*
 * Copies the given options into its own list and draws one centred row 50dp high per option inside
 * a ScrollView, coloured by each bean's checked state. bindItems redraws all rows and is rerun by
 * setData, but waits for initView to create the row container. A tap unchecks every bean, checks
 * the tapped one, reports its index and bean to the callback and dismisses the sheet.
 */
package com.melrilio.autotradercloud.widget.actionsheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.actionsheet.bean.SelectItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Title action sheet listing options, one a row, the checked one in blue. Tapping a row checks it
 * (and only it), reports it through the callback and closes the sheet.
 */
public class SelectItemActionSheet extends TitleActionSheet {
    /**
     * The list is private, but the beans in it are the caller's objects, so check changes made on
     * a tap are seen by the caller.
     */
    private final List<SelectItemBean> mData = new ArrayList<>();
    private IResultCallback mCallback;
    private LinearLayout mItemsLL;

    public SelectItemActionSheet(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        ScrollView scrollView = new ScrollView(mContext);
        mItemsLL = new LinearLayout(mContext);
        mItemsLL.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mItemsLL, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentLL.addView(scrollView, params);
        bindItems();
    }

    private void bindItems() {
        // Null until initView; data set before then is drawn at that point.
        if (mItemsLL == null) {
            return;
        }
        mItemsLL.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            // Captured per row so each listener reports its own index; for example, tapping the
            // third row passes position 2.
            final int position = i;
            final SelectItemBean bean = mData.get(i);
            TextView item = new TextView(mContext);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(mContext.getResources().getColor(
                    bean.isChecked() ? R.color.ColorBlue : R.color.ColorGray1));
            item.setText(bean.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (SelectItemBean b : mData) {
                        b.unChecked();
                    }
                    // Rows are not recoloured here; the sheet closes, and the new state shows when
                    // the rows are next drawn.
                    bean.checked();
                    if (mCallback != null) {
                        mCallback.onResult(position, bean);
                    }
                    dismiss();
                }
            });
            mItemsLL.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(50)));
        }
    }

    /**
     * A null or empty list clears all rows.
     */
    public void setData(List<SelectItemBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        bindItems();
    }

    public void setmCallback(IResultCallback callback) {
        mCallback = callback;
    }

    public interface IResultCallback {
        void onResult(int position, SelectItemBean bean);
    }
}
