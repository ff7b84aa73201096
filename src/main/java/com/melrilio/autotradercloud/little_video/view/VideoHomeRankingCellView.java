/*
 * Draws one row of the dealer ranking list, which VideoHomeRankingListDialog's adapter fills
 * through setCardData. The row's adapter position is its rank: positions 0 to 2 show a medal
 * image, and later positions show the rank number as text.
 */
package com.melrilio.autotradercloud.little_video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.little_video.bean.RankInfoBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * Describe 小视频首页排行榜控件
 */

public class VideoHomeRankingCellView extends AbsCardView<RankInfoBean> {

    private Context mContext;
    private ImageView ivRankingImage;
    private TextView tvDealerName;
    private TextView tvVideoCount;
    private TextView tvRankingNum;


    /**
     * Inflates and binds the row at construction, so setCardData can use the views right away.
     */
    public VideoHomeRankingCellView(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    @Override
    public void setCardData(RecyclerView.ViewHolder position, BaseWrapListView.WrapListInterface controller, RankInfoBean data) {
        // Rank comes from the adapter position, not from the bean, so the list must already be in
        // ranking order.
        int rankingPosition = position.getAdapterPosition();
        // A bean with dealerid of 0 or less leaves the row as it is, keeping whatever a recycled
        // row last showed.
        if (data.dealerid > 0) {
            ivRankingImage.setVisibility(VISIBLE);
            tvRankingNum.setVisibility(GONE);
            int imageRes = 0;
            switch (rankingPosition) {
                case 0:
                    imageRes = R.drawable.icon_ranking_first;
                    break;
                case 1:
                    imageRes = R.drawable.icon_ranking_second;
                    break;
                case 2:
                    imageRes = R.drawable.icon_ranking_thrid;
                    break;
                // From the fourth row on, the image is hidden and the 1-based rank is shown
                // instead, e.g. position 4 shows 5; imageRes stays 0 for the hidden image.
                default:
                    ivRankingImage.setVisibility(GONE);
                    tvRankingNum.setVisibility(VISIBLE);
                    tvRankingNum.setText(String.valueOf(rankingPosition + 1));
                    break;
            }
            ivRankingImage.setImageResource(imageRes);
            tvDealerName.setText(data.dealer_name);
            tvVideoCount.setText(String.valueOf(data.publish_video_nums));
        }

    }

    private void initView() {

        LayoutInflater.from(mContext).inflate(R.layout.item_video_home_ranking, this);
        ivRankingImage = (ImageView) findViewById(R.id.iv_ranking_image);
        tvDealerName = (TextView) findViewById(R.id.tv_dealer_name);
        tvVideoCount = (TextView) findViewById(R.id.tv_video_count);
        tvRankingNum = (TextView) findViewById(R.id.tv_ranking_number);

    }
}
