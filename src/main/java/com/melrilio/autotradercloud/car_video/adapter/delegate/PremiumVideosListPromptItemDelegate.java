/*
 * Renders the promotional prompt tile inside the premium video grid. It claims items of type 1,
 * but its image and link come from the controller's getPromptBean() rather than from the list
 * item. The tile takes the same column width as a video card, with a height fixed in proportion to
 * that width. A click opens either a web page or an in-app scheme link.
 */
package com.melrilio.autotradercloud.car_video.adapter.delegate;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_video.bean.PremiumVideoListResultBean;
import com.melrilio.autotradercloud.car_video.view.PremiumVideosListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.scheme.SchemeUtil;

import java.util.List;

/**
 * Description: 提示运营信息
 */

public class PremiumVideosListPromptItemDelegate
        extends AbsAdapterDelegate<List<PremiumVideoListResultBean.PremiumVideoBean>> {
    private PremiumVideosListView.PremiumVideosListViewListener mController;

    public PremiumVideosListPromptItemDelegate(Context context, int dataType, PremiumVideosListView.PremiumVideosListViewListener controller) {
        super(context, dataType, true);
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<PremiumVideoListResultBean.PremiumVideoBean> items, int position) {
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_premium_videos_list_prompt, parent, false);
        return new PremiumVideosListPromptItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<PremiumVideoListResultBean.PremiumVideoBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The list item at position is not read. A null prompt bean leaves the holder untouched,
        // so a reused tile keeps its old image and click handler.
        final PremiumVideoListResultBean.PromptBean bean = mController.getPromptBean();
        if (bean == null) {
            return;
        }
        PremiumVideosListPromptItemViewHolder viewHolder = (PremiumVideosListPromptItemViewHolder)holder;
        // Uses the same width formula as the video cards so the tile lines up with its column.
        // With a 1080px screen and 45dp = 135px, itemWidth is 472 and the height is (int)(472 *
        // 0.7251462) = 342.
        int param = UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(45);
        int itemWidth = (int) ((double)param / 2);
        viewHolder.mRlImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.7251462f)));
        ImageLoader.display(mContext, bean.img, R.color.ColorBlack, viewHolder.mIvShow);
        viewHolder.mRlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URLs starting with http open in the app's ordinary web page. Otherwise a URL
                // containing the app's scheme string goes to SchemeUtil, but only when Uri.parse
                // gives it a non-null path. Empty URLs and anything else do nothing.
                if (!ATCEmptyUtil.isEmpty(bean.url)) {
                    if (bean.url.startsWith("http") || bean.url.startsWith("https")) {
                        JumpPageController.goOrdinaryWebActivity(mContext, bean.url, "", true);
                    } else if (bean.url.contains(mContext.getString(R.string.scheme))) {
                        Uri uri = Uri.parse(bean.url);
                        String path = uri.getPath();
                        if (path != null) SchemeUtil.startScheme(mContext, bean.url, null);
                    }
                }
            }
        });
    }

    private class PremiumVideosListPromptItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlImage;
        private ImageView mIvShow;

        public PremiumVideosListPromptItemViewHolder(View view) {
            super(view);
            mRlImage = (RelativeLayout) view.findViewById(R.id.rl_image);
            mIvShow = (ImageView) view.findViewById(R.id.iv_show);
        }
    }
}
