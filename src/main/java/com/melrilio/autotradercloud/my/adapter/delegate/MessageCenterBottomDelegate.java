/*
 * Supplies the message center footer, a banner of images placed at the adapter's last position.
 * The adapter stores image sources through setBannerModel and then refreshes. On bind the delegate
 * sizes the banner from the screen width, registers itself as the banner's page adapter and click
 * delegate, and passes in the models and tips. Banner page taps are forwarded by index to the
 * listener set with setItemBannerClickListener.
 */
package com.melrilio.autotradercloud.my.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.bgabanner.BGABanner;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsBottomDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.my.view.MessageCenterView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * <p>Title:MessageCenterBottomDelegate<／p>
 * <p>Description:MessageCenterAdapter 底部代理类，用于显示轮播条目<／p>
 */
public class MessageCenterBottomDelegate<T> extends AbsBottomDelegate<T> implements BGABanner.Adapter<View, Object>, BGABanner.Delegate<View, Object> {
    private MessageCenterAdsViewHolder mHolder;
    private final Context mContext;
    private OnItemBannerClickListener mClickListener;
    private List<Object> mModels;
    private List<String> titles;//图片标题    非必填
    private List<String> tips;//图片的关键词    非必填
    private AbsWrapListAdapter mAdapter;

    public MessageCenterBottomDelegate(Context context, AbsWrapListAdapter adapter, MessageCenterView.MessageCenterViewInterface controller) {
        super(adapter);
        this.mContext = context;
        this.mAdapter = adapter;
    }

    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        // The item count is read from the adapter on each call, so the footer check follows the
        // current count.
        if (position == mAdapter.getItemCount() - 1) { //最后一个是底部view
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_message_center_bottom, parent, false);
        return new MessageCenterAdsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The holder is stored in a field on each bind, before the empty check.
        mHolder = (MessageCenterAdsViewHolder) holder;
        // With no models, the inflated banner is left without data.
        if (ATCEmptyUtil.isEmpty(mModels)) {
            return;
        }

        final int screenWidth = UIUtil.getScreenWidth(mContext);
        // The banner height is a fifth of the screen width; on a 1080 px wide screen that is 216
        // px.
        int height = (int) (screenWidth * 0.2);
        int bannerHeight = height;
        if (mModels.size() > 1) {//只有轮播 >1 的时候 ，位置标识才显示
            // The extra 25dp holds the position indicator, which appears only with more than one
            // image, so 216 px becomes 216 px plus 25dp converted to pixels.
            bannerHeight += UIUtil.dip2px(25.0F);  //为了显示radio位置
        }
        mHolder.mBanner.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, bannerHeight));
        mHolder.mBanner.setAdapter(this);
        mHolder.mBanner.setDelegate(this);
        mHolder.mBanner.setData(R.layout.item_message_bottom_banner, mModels, tips);
        // The view pager keeps the unpadded height, so images stay a fifth of the width tall and
        // the added space below is left for the indicator.
        mHolder.mBanner.getViewPager().setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, height));//因为getViewPage是可见高度
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        if (null != mClickListener) {
            // Only the page index reaches the listener; the model and view are not passed on.
            mClickListener.onItemBannerClick(position);
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // A null model leaves that page's image untouched.
        if (model == null) {
            return;
        }
        GifImageView GifImageView = (GifImageView) itemView.findViewById(R.id.banner_image);
        // The model is cast to String, so every entry given to setBannerModel must be an image
        // address string; image_default is passed as the placeholder.
        ImageLoader.display(mContext, (String) model, R.drawable.image_default, GifImageView);
    }

    public void setBannerModel(List<Object> models) {
        // The list is stored as given, and changes show only after the owning adapter rebinds this
        // row.
        mModels = models;
    }


    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setItemBannerClickListener(OnItemBannerClickListener listener) {
        mClickListener = listener;
    }

    public interface OnItemBannerClickListener {
        void onItemBannerClick(int position);
    }

    private class MessageCenterAdsViewHolder extends RecyclerView.ViewHolder {
        private BGABanner mBanner;

        public MessageCenterAdsViewHolder(View itemView) {
            super(itemView);
            mBanner = (BGABanner) itemView.findViewById(R.id.banner);
        }
    }

    @Override
    public void setBottomText(String text) {

    }

}
