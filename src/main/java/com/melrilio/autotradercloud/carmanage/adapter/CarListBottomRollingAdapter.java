/*
 * Supplies a rolling text switcher with one TextView per MultiItem. Each view shows the item's
 * logo drawable on the left and its title in white 13dp text, centred vertically. addItem appends
 * a single item, while addItems replaces the whole list. getCount reports zero until either method
 * is called.
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.textviewswitcher.RollingTextAdapter;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.ArrayList;
import java.util.List;

public class CarListBottomRollingAdapter extends RollingTextAdapter {
    private Context mContext;
    private List<MultiItem> mList;

    public CarListBottomRollingAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        if (!EmptyUtil.isEmpty(mList))
            return mList.size();
        return 0;
    }

    private MultiItem getItem(int position) {
        if (!EmptyUtil.isEmpty(mList) && mList.size() > position)
            return mList.get(position);
        return null;
    }

    @Override
    public View getView(Context context, View reuseView, int position) {
        // A new TextView is built on every call. reuseView is not used, and the adapter's stored
        // context is used instead of the one passed in.
        TextView textView = new TextView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setTextColor(mContext.getResources().getColor(R.color.UCColorWhite));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        MultiItem model = getItem(position);
        // An out-of-range position gives null from getItem, so the view keeps its styling but has
        // no drawable or text.
        if (model != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(model.logoRes, 0, 0, 0);
            textView.setText(model.title);
        }
        return textView;
    }

    public void addItem(MultiItem model) {
        if (mList == null)
            mList = new ArrayList<>();
        mList.add(model);
    }

    /**
     * Clears before copying, so this replaces the current items rather than extending them as
     * addItem does.
     */
    public void addItems(ArrayList<MultiItem> list) {
        if (mList == null)
            mList = new ArrayList<>();
        mList.clear();
        mList.addAll(list);
    }
}
