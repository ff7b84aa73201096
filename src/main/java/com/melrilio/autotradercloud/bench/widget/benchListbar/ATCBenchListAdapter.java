/*
 * Adapts a list of ATCBenchSectionBean, each with its ATCBenchItemBean entries in datas, to
 * SectionListAdapter so BenchListView can build headers and fixed-height rows. Data comes in
 * through setData and is held by reference. Counts are zero for a null or empty list, and getItem
 * returns null when a section's items are empty. Every getItemView and getSectionView call
 * inflates a fresh view and ignores the view passed in.
 */
package com.melrilio.autotradercloud.bench.widget.benchListbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahview.SectionListAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchItemBean;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchSectionBean;
import com.melrilio.autotradercloud.util.ImageUtil;

import java.util.List;

@Deprecated
public class ATCBenchListAdapter extends SectionListAdapter {
    private List<ATCBenchSectionBean> mDatas;
    private Context mContext;

    public ATCBenchListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object getItem(int sectionIndex, int itemIndex) {
        // Null-safe only at list and section level; callers must keep both indices in range, as
        // get still throws otherwise.
        return !ATCEmptyUtil.isEmpty(mDatas) && !ATCEmptyUtil.isEmpty(mDatas.get(sectionIndex).datas)
                ? mDatas.get(sectionIndex).datas.get(itemIndex) : null;
    }

    @Override
    public long getItemId(int sectionIndex, int itemIndex) {
        // Computed from position, e.g. section 1, item 2 gives (1 + 1) * 2 = 4.
        return (sectionIndex + 1) * itemIndex;
    }

    @Override
    public int getSectionCount() {
        return ATCEmptyUtil.isEmpty(mDatas) ? 0 : mDatas.size();
    }

    @Override
    public int getCount(int sectionIndex) {
        return !ATCEmptyUtil.isEmpty(mDatas) && !ATCEmptyUtil.isEmpty(mDatas.get(sectionIndex).datas)
                ? mDatas.get(sectionIndex).datas.size() : 0;
    }

    @Override
    public View getItemView(int sectionIndex, int itemIndex, View itemView, ViewGroup itemGroup) {
        // Inflated without a parent and never reused, so rows take the layout params the caller
        // supplies.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bench_list_item, null);
        ATCBenchItemBean itemBean = (ATCBenchItemBean) getItem(sectionIndex, itemIndex);
        if (itemBean != null) {
            // With isshow false the row is set GONE but still returned, so the caller still adds
            // it.
            view.setVisibility(itemBean.isshow ? View.VISIBLE : View.GONE);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_title);
            TextView tvNumber = (TextView) view.findViewById(R.id.tv_item_number);
            ImageView ivRightArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            ImageView ivLeftIcon = (ImageView) view.findViewById(R.id.iv_item_icon);

            ivRightArrow.setVisibility(itemBean.isshowarrow ? View.VISIBLE : View.GONE);
            // The icon view is shown whenever localicon is non-empty, even if no drawable is found
            // below, in which case it keeps the layout's image.
            ivLeftIcon.setVisibility(!ATCEmptyUtil.isEmpty(itemBean.localicon) ? View.VISIBLE : View.GONE);
            tvTitle.setText(ATCEmptyUtil.isEmpty(itemBean.title) ? "" : itemBean.title);
            // The badge is hidden for zero or negative counts; the text is capped, e.g. 42 shows
            // "42" and 1200 shows "999+".
            tvNumber.setVisibility(itemBean.number > 0 ? View.VISIBLE : View.GONE);
            if (itemBean.number > 999) {
                tvNumber.setText("999+");
            } else {
                tvNumber.setText(itemBean.number + "");
            }
            try {
                if (!ATCEmptyUtil.isEmpty(itemBean.localicon)) {
                    // Resolves the drawable by name through reflection; a non-positive id leaves
                    // the image unchanged, and any exception is only printed so the row is still
                    // returned.
                    final int icon = ImageUtil.getDrawableByReflect(itemBean.localicon);
                    if (icon > 0) {
                        ivLeftIcon.setImageResource(icon);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public View getSectionView(int sectionIndex, View sectionView, ViewGroup sectionGroup) {
        // Inflating with attachToRoot false returns the header itself, so findViewById searches
        // only this header and the caller decides where to add it.
        sectionView = LayoutInflater.from(mContext).inflate(R.layout.item_bench_list_title, sectionGroup, false);
        TextView tvTitle = (TextView) sectionView.findViewById(R.id.tv_item_title);
        ATCBenchSectionBean sectionBean = mDatas.get(sectionIndex);
        // A null section bean yields a null header, which BenchListView skips while still adding
        // that section's items.
        if (sectionBean != null) {
            tvTitle.setText(sectionBean.modulename);
        } else {
            sectionView = null;
        }
        return sectionView;
    }

    /**
     * Only stores the reference and notifies no observer, so BenchListView does not rebuild until
     * something else triggers it, such as setAdapter.
     */
    public void setData(List<ATCBenchSectionBean> datas) {
        mDatas = datas;
    }

    public List<ATCBenchSectionBean> getDatas() {
        return mDatas;
    }
}
