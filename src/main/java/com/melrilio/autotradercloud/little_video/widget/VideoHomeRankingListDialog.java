/*
 * A dialog that shows the dealer ranking for the current activity period: a ranked list, the
 * period's dates, and the signed-in dealer's own rank, video counts and a tip. onCreate inflates
 * the layout and calls intiView, which binds the views, fills the list with placeholder rows,
 * wires the close, cancel and more actions, and starts the ranking request for the dealer's cid.
 * The response replaces the placeholders and fills the header through setDealerRankingInfoBean.
 * The request is tagged with the dialog's own toString, so onStop can cancel it with the same tag.
 */
package com.melrilio.autotradercloud.little_video.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseListAdapter;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.little_video.bean.DealerRankingInfoBean;
import com.melrilio.autotradercloud.little_video.bean.RankInfoBean;
import com.melrilio.autotradercloud.little_video.model.LittleVideoModel;
import com.melrilio.autotradercloud.little_video.view.VideoHomeRankingCellView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 小视频排行榜dialog
 */

public class VideoHomeRankingListDialog extends Dialog {
    private Context mContext;
    private RecyclerView mListView;
    private ImageView mIvClose;
    /**
     * Called when the close icon is tapped or the dialog is cancelled; the more link dismisses
     * without calling it.
     */
    private PopActionListener mListener;
    private Interpolator INTERPOLATOR = new DecelerateInterpolator();
    private TextView mRankingNumber;
    private TextView mRankingVideoNumber;
    private TextView mRankingRecommendNumber;
    private TextView mRankingTime;
    BaseListAdapter<RankInfoBean> mAdapter;
    private LinearLayout mLlMore;
    private TextView mRankingTip;
    /**
     * Last ranking response received.
     */
    private DealerRankingInfoBean mDeanlerRankingInfo;
    /**
     * The dealer info's cid, sent with the ranking request.
     */
    private int mCid;


    /**
     * The window animation and the outside-touch rule are set before show. Touches outside do not
     * cancel, so the OnCancelListener fires only for other cancels, such as the back key.
     */
    public VideoHomeRankingListDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        mContext = context;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim3);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_home_ranking_list);
        intiView();
    }

    @Override
    public void show() {
        super.show();

        final Window window = getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams params = window.getAttributes();

        window.setAttributes(params);

    }

    public void setPopImageActionListener(PopActionListener popImageActionListener) {
        mListener = popImageActionListener;
    }

    private void intiView() {
        mLlMore = (LinearLayout) findViewById(R.id.layout_ranking_more);
        mIvClose = (ImageView) findViewById(R.id.iv_bench_close);
        mRankingTip = (TextView) findViewById(R.id.ranking_tip);
        mListView = (RecyclerView) findViewById(R.id.mlv_ranking);
        mRankingNumber = (TextView) findViewById(R.id.ranking_number);
        mRankingVideoNumber = (TextView) findViewById(R.id.ranking_voide_number);
        mRankingRecommendNumber = (TextView) findViewById(R.id.ranking_recommend_number);
        mRankingTime = (TextView) findViewById(R.id.tv_ranking_time);
        iniRefreshView();
        mCid = UserModel.getDealerInfo().cid;

        // dismiss does not trigger the OnCancelListener, so the close icon calls onCancel itself.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });

        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        mLlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageController.goOrdinaryWebActivity(mContext,
                        LittleVideoModel.VIDEO_HOT_PERSON, "");
                dismiss();
            }
        });
        // Runs last, after the adapter and views are bound, because the success callback writes
        // into them.
        requestCurrentRankingData();
    }

    /**
     * Four empty RankInfoBean rows fill the list until the response arrives; the cell fills text
     * only for beans whose dealerid is positive.
     */
    public void iniRefreshView() {
        mAdapter = new BaseListAdapter<>(mContext, VideoHomeRankingCellView.class, null);
        mAdapter.setEnterAnimationEnable(false);
        List<RankInfoBean> tempList = new ArrayList<>();
        tempList.add(new RankInfoBean());
        tempList.add(new RankInfoBean());
        tempList.add(new RankInfoBean());
        tempList.add(new RankInfoBean());
        mAdapter.setItems(tempList);
        mAdapter.setShowBottom(false);
        mListView.setAdapter(mAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
    }


    /**
     * Cancels any pending ranking request when the dialog stops, using the same tag that
     * requestCurrentRankingData sent.
     */
    @Override
    protected void onStop() {
        super.onStop();
        HttpUtil.cancel(getRequestTag());
    }

    private void requestCurrentRankingData() {

        LittleVideoModel.getCityCurrentActivityRanking(getRequestTag(), mCid, new ResponseCallback<DealerRankingInfoBean>() {
            @Override
            public void success(DealerRankingInfoBean entry) {

                // A null response, or one that arrives after the dialog is hidden, is dropped.
                // Failures leave the placeholders and the empty header as they are.
                if (!isShowing() || entry == null) {
                    return;
                }
                mDeanlerRankingInfo = entry;
                setDealerRankingInfoBean(entry);
            }

            @Override
            public void failed(int code, ApiException e) {
            }
        });
    }

    private void setDealerRankingInfoBean(DealerRankingInfoBean dealerRankingInfoBean) {
        // An empty or missing ranks list keeps the placeholder rows; only a non-empty list
        // replaces them.
        if (!EmptyUtil.isEmpty(dealerRankingInfoBean.ranks)) {
            mAdapter.setItems(dealerRankingInfoBean.ranks);
            mAdapter.notifyDataSetChanged();
        }
        // Begin and end are parsed, reformatted with dots and inserted into the time_begin_end
        // string.
        mRankingTime.setText(mContext.getString(R.string.time_begin_end,
                DateFormatUtils.formatDateyyyyMMddDot(DateFormatUtils.getDateyyyyMMdd(dealerRankingInfoBean.begin)),
                DateFormatUtils.formatDateyyyyMMddDot(DateFormatUtils.getDateyyyyMMdd(dealerRankingInfoBean.end))));

        RankInfoBean currentDealer = dealerRankingInfoBean.current_dealer;
        if (currentDealer != null) {

            int rank = currentDealer.row_number;
            int publishVideoNum = currentDealer.publish_video_nums;
            int recVideoNum = currentDealer.rec_video_nums;

            mRankingNumber.setText(String.valueOf(rank));
            mRankingVideoNumber.setText(String.valueOf(publishVideoNum));
            mRankingRecommendNumber.setText(String.valueOf(recVideoNum));

            // The tip depends on the published count and the rank. For example, 3 videos gives the
            // not-yet-ranked text, 6 videos at rank 3 the lit-up-shop text, and 6 videos at rank 8
            // the made-the-list text. With nothing published, the tip is hidden.
            if (publishVideoNum > 0) {
                if (publishVideoNum < 5) {
                    mRankingTip.setText("未上榜\n继续加油吧");
                }

                if (publishVideoNum >= 5 && rank <= 5) {
                    mRankingTip.setText("恭喜点\n亮红人店铺");
                }

                if (publishVideoNum >= 5 && rank > 5) {
                    mRankingTip.setText("恭喜登\n上红店榜");
                }
                mRankingTip.setVisibility(View.VISIBLE);
            } else {
                mRankingTip.setVisibility(View.GONE);
            }
            // Any recommended video overrides the choice above with the lit-up-shop text and shows
            // the tip, even when nothing is published.
            if (recVideoNum > 0) {
                mRankingTip.setVisibility(View.VISIBLE);
                mRankingTip.setText("恭喜点\n亮红人店铺");
            }

        }
    }

    private String getRequestTag() {
        return toString();
    }

    public interface PopActionListener {

        void onCloseClick();

        void onCancel();

    }
}
