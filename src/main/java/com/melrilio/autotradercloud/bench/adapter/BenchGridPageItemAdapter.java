/*
 * Adapter for one page of a paged grid of bench shortcuts. All pages share a single item list, and
 * each instance shows only the slice starting at pageIndex * pageSize. Each cell shows the item's
 * title, an icon looked up by its localicon name, and optionally a label or a dot chosen by
 * tiptype. The tip appears only while the item is not yet listed in a pipe-separated value saved
 * in user config.
 */
package com.melrilio.autotradercloud.bench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.ImageUtil;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;

import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BenchGridPageItemAdapter extends BaseAdapter {

    private Context mContext;

    private List<ATCGridItemBean> mPageData;
    /**
     * Zero-based page number and the number of cells per page; together they set the offset into
     * the shared mPageData.
     */
    private int mPageIndex;
    private int mPageSize;

    public BenchGridPageItemAdapter(Context context, List<ATCGridItemBean> pageData, int pageIndex, int pageSize) {
        mContext = context;
        mPageData = pageData;
        mPageIndex = pageIndex;
        mPageSize = pageSize;
    }


    @Override
    public int getCount() {
        // A page with more items after it is full; the last page takes the remainder. With 10
        // items and a page size of 8, page 0 has 8 cells and page 1 has 10 - 8 = 2.
        int pageSize = 0;
        if(mPageData.size() > (mPageIndex+1)*mPageSize){
            pageSize = mPageSize;
        }else {
            pageSize = mPageData.size() - mPageIndex * mPageSize;
        }
        return pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Positions are page-relative, so the page offset is added to reach the shared list;
        // getItemId and getView use the same offset.
        return mPageData.get(position + mPageIndex*mPageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mPageIndex*mPageSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bench_grid, null);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tv_item_grid);
            holder.ivImage = (GifImageView) convertView.findViewById(R.id.iv_image);
            holder.tvTipNew = (TextView) convertView.findViewById(R.id.tv_tip_new);
            holder.vDot = convertView.findViewById(R.id.v_tip_dot);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ATCGridItemBean bean = mPageData.get(position + mPageIndex*mPageSize);

        if(bean != null){
            holder.tvItem.setText(bean.title);

            try {
                // Resolves the icon name to a drawable id at runtime. A non-positive id sets no
                // image, and any exception from the lookup is printed and skipped so the cell
                // still renders.
                if(!ATCEmptyUtil.isEmpty(bean.localicon)) {
                    int resId = ImageUtil.getDrawableByReflect(bean.localicon);

                    if(resId > 0) {
                        holder.ivImage.setImageResource(resId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tips are cleared first because a recycled cell may still show a label or dot from a
            // previous item.
            resetTipView(holder);

            if(bean.tiptype > 0 && checkGuideState(bean)) {
                // Types 1 and 3 show the label using two different string resources, and type 2
                // shows only the dot; other values show nothing.
                switch(bean.tiptype) {
                    case 1:
                        holder.tvTipNew.setText(mContext.getString(R.string.new_function));
                        holder.tvTipNew.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.vDot.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.tvTipNew.setText(mContext.getString(R.string.new_function_english));
                        holder.tvTipNew.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        return convertView;
    }

    /**
     * 检查改gridItem引导状态
     * @param bean
     * @return
     */
    private boolean checkGuideState(ATCGridItemBean bean) {
        // Items flagged tip_always_show skip the check. Otherwise the saved value under
        // "key_bench_grid_guide" is split on '|', and the tip shows when that value is empty or
        // does not contain this item's localicon. For example, a saved "a|b" hides tips for items
        // whose localicon is a or b.
        if(bean.tip_always_show) {
            return true;
        }

        boolean isShow = false;
        String key = UserConfigUtil.getString("key_bench_grid_guide");
        if(EmptyUtil.isEmpty(key) || !Arrays.asList(key.split("\\|")).contains(bean.localicon)) {
            isShow = true;
        }
        return isShow;
    }

    private void resetTipView(Holder holder) {
        holder.tvTipNew.setVisibility(View.GONE);
        holder.vDot.setVisibility(View.GONE);
    }

    private static class Holder{
        TextView tvItem;
        GifImageView ivImage;
        TextView tvTipDot;
        TextView tvTipNew;
        View vDot;
    }
}
