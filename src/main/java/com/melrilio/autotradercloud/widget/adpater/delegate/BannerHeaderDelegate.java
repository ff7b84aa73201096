package com.melrilio.autotradercloud.widget.adpater.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.bgabanner.BGABanner;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;

import java.util.List;

/**
 * Header delegate that hosts a BGABanner and serves as the banner's own adapter and click
 * delegate. Callers set the page models, and optionally titles and tips, before binding.
 * onBindViewHolder wires the banner only when models exist, and fillBannerItem then draws each
 * page as a URL image, a resource id or an embedded View. The held ViewHolder lets fillBannerItem
 * update the single title view, and page clicks reach the listener as a position.
 */
public class BannerHeaderDelegate<T> extends AbsHeaderDelegate<T> implements BGABanner.Adapter<View, Object>, BGABanner.Delegate<View, Object> {

    protected final Context mContext;
    /**
     * The last bound holder; fillBannerItem reads the banner and title view from it, and it is
     * assigned before the banner is given this adapter.
     */
    protected BannerHeaderViewHolder mHolder;
    private List<String> titles;
    private List<Object> mModels;

    /**
     * Handed to BGABanner.setData together with the models; it may be null.
     */
    private List<String> tips;//标签

    private OnItemBannerClickListener mClickListener;

    public BannerHeaderDelegate(Context context, @DelegateType int viewType) {
        super(viewType);
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_delegate_head_banner, parent, false);
        return new BannerHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        mHolder = (BannerHeaderViewHolder) viewHolder;

        // With no models the banner never gets an adapter or data, so the header shows only the
        // bare layout.
        if (!ATCEmptyUtil.isEmpty(mModels)) {
            mHolder.mBanner.setAdapter(this);
            mHolder.mBanner.setDelegate(this);
            // Each page is inflated from banner_item_view and handed one entry of mModels in
            // fillBannerItem.
            mHolder.mBanner.setData(R.layout.banner_item_view, mModels, tips);
        }
    }


    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        if (model == null) {
            return;
        }
        ImageView imageView = itemView.findViewById(R.id.banner_image);
        FrameLayout frameLayout = itemView.findViewById(R.id.banner_content_view);
        // Both views are reset first so the image is the default; only the View branch swaps them,
        // and a model of any other type leaves the visible image unchanged.
        frameLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        //banner 支持String、Integer、View类型的
        if (model instanceof String) {
            // A String model is loaded as an image address, with image_default as the placeholder.
            ImageLoader.display(mContext, (String) model, R.drawable.image_default, imageView);
        } else if (model instanceof Integer) {
            // An Integer model is used as a drawable resource id.
            imageView.setImageResource((Integer) model);
        } else if (model instanceof View) {
            frameLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            View view = (View) model;
            // A View can have only one parent, so it is detached first; removeAllViews clears
            // every child of that old parent, not only this view.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            frameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // The title view is shared by all pages, so the title is read at the banner's current item,
        // and the guard checks that index.
        if (!EmptyUtil.isEmpty(titles) && mHolder.mBanner.getCurrentItem() < titles.size()) {
            // Example: with three titles and current item 2, titles.get(2) is shown; at current
            // item 3 the guard skips the update and the previous title stays.
            String title = titles.get(mHolder.mBanner.getCurrentItem());
            // A null or empty title hides the title view instead of showing blank text.
            if (TextUtils.isEmpty(title)) {
                mHolder.tvTitle.setVisibility(View.GONE);
            } else {
                mHolder.tvTitle.setVisibility(View.VISIBLE);
                mHolder.tvTitle.setText(title);
            }
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        if (mClickListener != null) {
            // Only the page position is passed on; the listener has to map it to its own model
            // list.
            mClickListener.onItemBannerClick(position);
        }
    }

    public void setBannerModel(List<Object> models) {
        // Read only in onBindViewHolder, so a change shows after the header is bound again.
        this.mModels = models;
    }

    public void setItemBannerClickListener(OnItemBannerClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Holds the banner and the title view that fillBannerItem updates through mHolder.
     */
    public class BannerHeaderViewHolder extends RecyclerView.ViewHolder {
        public BGABanner mBanner;
        public TextView tvTitle;

        public BannerHeaderViewHolder(View itemView) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.banner);
            tvTitle = itemView.findViewById(R.id.banner_titile);
        }
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        // Titles are matched to pages by index; a list shorter than the models leaves later pages
        // with no title update.
        this.titles = titles;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public interface OnItemBannerClickListener {
        void onItemBannerClick(int position);
    }
}
