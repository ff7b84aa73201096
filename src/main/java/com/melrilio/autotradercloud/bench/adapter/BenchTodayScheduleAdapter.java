/*
 * Recycler adapter for the bench's daily schedule strip. Each item shows a title, a count badge
 * and an icon chosen by whether the count is positive, and taps go to a
 * BenchTodayScheduleListener. calculationParams derives shared layout values from the list: the
 * number of visible items, a base item width, an extra width for middle items, and whether the
 * last item is pulled past the edge. onBindViewHolder applies those values by position. Call
 * notifyNumDataSetChanged after changing the list so the values are recomputed before rebinding.
 */
package com.melrilio.autotradercloud.bench.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchItemBean;
import com.melrilio.autotradercloud.util.ImageUtil;

import java.util.List;

/**
 * --------------------
 *
 * @Description:调标 - 接待车型每日安排列表适配器
 * --------------------
 */
public class BenchTodayScheduleAdapter extends RecyclerView.Adapter<BenchTodayScheduleAdapter.ViewHolder> {
    private Context mContext;
    private List<ATCBenchItemBean> mItemBeans;

    private int mCurItemWidth;
    /**
     * Amount (10dp in pixels) by which the first item, and possibly the last, is pushed past the
     * strip's edges with negative margins.
     */
    private int mIndentMargin = UIUtil.dip2px(10);
    private int mAddWidth = 0;
    private boolean isLastIndent = false;
    private int mShowNum = 0;

    private BenchTodayScheduleListener mController;

    public BenchTodayScheduleAdapter(Context context, List<ATCBenchItemBean> itemBeans) {
        mContext = context;
        this.mItemBeans = itemBeans;
        calculationParams();
    }

    public List<ATCBenchItemBean> getList() {
        return mItemBeans;
    }

    public void notifyNumDataSetChanged() {
        if (mItemBeans == null) return;
        calculationParams();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bench_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (ATCEmptyUtil.isEmpty(mItemBeans)) return;
        final ATCBenchItemBean data = mItemBeans.get(position);
        if (data == null) return;
        holder.tvTitle.setText(ATCEmptyUtil.isEmpty(data.title) ? "" : data.title);
        holder.tvNumber.setVisibility(data.number > 0 ? View.VISIBLE : View.GONE);
        // Counts above 999 read "999+"; counts of two or more digits get 2dp side padding instead
        // of 4dp.
        holder.tvNumber.setText(data.number > 999 ? "999+" : "" + data.number);
        if (data.number > 9) {
            holder.tvNumber.setPadding(UIUtil.dip2px(2), 0, UIUtil.dip2px(2), 0);
        } else {
            holder.tvNumber.setPadding(UIUtil.dip2px(4), 0, UIUtil.dip2px(4), 0);
        }
        try {
            String dataIcon = data.localicon;
            if (!ATCEmptyUtil.isEmpty(dataIcon)) {
                int resId = 0;
                // localicon holds two comma-separated names: the first is used when the count is
                // positive, the second otherwise. A missing second name throws inside the try, and
                // the icon is then left as it was.
                String[] icons = dataIcon.split("[,]");
                if (data.number > 0) {
                    resId = ImageUtil.getDrawableByReflect(icons[0]);
                } else {
                    resId = ImageUtil.getDrawableByReflect(icons[1]);
                }
                if (resId > 0) {
                    holder.ivIcon.setImageResource(resId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置item宽度
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Hidden items, and every item while no listener is set, get a zero-size layout so they
        // take no room in the strip.
        if (!data.isshow || mController == null) {
            lp.width = 0;
            lp.height = 0;
        } else {
            if (position == 0) {
                // The first item is shifted left by the indent margin; middle items get the base
                // width plus mAddWidth to take up the space freed at the edges.
                lp.width = mCurItemWidth;
                lp.leftMargin = -mIndentMargin;
            } else if (position == mShowNum - 1) {
                if (isLastIndent) {
                    lp.width = mCurItemWidth;
                    lp.rightMargin = -mIndentMargin;
                } else {
                    lp.width = mCurItemWidth;
                }
            } else {
                lp.width = mCurItemWidth + mAddWidth;
            }
        }
        holder.rlRoot.setLayoutParams(lp);
        holder.rlRoot.setVisibility(!data.isshow ? View.GONE : View.VISIBLE);
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                mController.onItemClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemBeans == null ? 0 : mItemBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private RelativeLayout rlParent;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            rlParent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_item_number);
        }
    }

    public void setBenchTodayScheduleListener(BenchTodayScheduleListener listener) {
        this.mController = listener;
    }

    /**
     * 计算参数
     */
    private void calculationParams() {
        // A null list leaves the previous values, including mCurItemWidth, unchanged; otherwise
        // the other fields are reset before counting.
        if (mItemBeans == null) return;
        mAddWidth = 0;
        isLastIndent = false;
        mShowNum = 0;
        ATCBenchItemBean lastItemBean = null;
        for (ATCBenchItemBean itemBean : mItemBeans) {
            if (itemBean.isshow) {
                mShowNum++;
                lastItemBean = itemBean;
            }
        }
        if (lastItemBean != null) {
            // With more than three visible items, the indent is spread over the mShowNum - 2
            // middle items. For example, with a 30px margin and five visible items: if the last
            // count is 99 or less, both ends are indented, so mAddWidth = 2 * 30 / 3 = 20 and the
            // three middle items gain 60px in all. If the last count is above 99, only the first
            // end is indented, so mAddWidth = 30 / 3 = 10.
            if (mShowNum > 3) {
                if (lastItemBean.number > 99) {
                    mAddWidth = (int) (mIndentMargin / Float.valueOf(mShowNum - 2));
                    isLastIndent = false;
                } else {
                    mAddWidth = (int) (2 * mIndentMargin / Float.valueOf(mShowNum - 2));
                    isLastIndent = true;
                }
            }
        }

        // Up to four visible items each take a quarter of the screen width minus 50dp; more than
        // four use a fixed 80dp each.
        if (mShowNum <= 4) {
            mCurItemWidth = (int) ((UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(50)) / 4d);
        } else {
            mCurItemWidth = UIUtil.dip2px(80);
        }
    }

    public interface BenchTodayScheduleListener {
        void onItemClick(ATCBenchItemBean itemBean);
    }
}
