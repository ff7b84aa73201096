/*
 * Renders shop-type message cards: send time, unread dot, title, a circular head image, and an
 * evaluation block made of a total score plus lines of names and values. onCreateViewHolder
 * inflates the shop layout, and the holder resolves its views once. onBindViewHolder clears the
 * evaluation texts before filling them, because holders are reused across rows. A tap anywhere on
 * the row calls the controller's onOperationClick with the bound position and item.
 */
package com.melrilio.autotradercloud.my.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.my.bean.MessageItemBean;
import com.melrilio.autotradercloud.my.util.MessageCenterUtil;
import com.melrilio.autotradercloud.my.view.MessageListView;

import java.util.List;

/**
 * @Description: 消息中心商店类消息代理类
 */
public class MessageListShopDelegate extends AbsAdapterDelegate<List<MessageItemBean>>{

    /**
     * Used for inflation and image loading.
     */
    private Context mContext;
    /**
     * May be null, in which case row taps are ignored.
     */
    private MessageListView.MessageListInterface mController;

    public MessageListShopDelegate(Context context, int viewType, MessageListView.MessageListInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<MessageItemBean> items, int position) {
        // The bean's getItemType must equal the view type given to the constructor.
        return mViewType == items.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_message_list_shop, parent, false);
        return new MessageListShopViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<MessageItemBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        MessageListShopViewHolder viewHolder = (MessageListShopViewHolder) holder;
        // A position past the end of the list returns early and leaves the reused holder
        // untouched.
        if ( items == null || items.size() <= position ){
            return;
        }
        final MessageItemBean item = items.get(position);
        if ( item != null ){
            if( !ATCEmptyUtil.isEmpty(item.sendtime)){
                viewHolder.mTvTime.setText(MessageCenterUtil.formatDateTime(item.sendtime));
            } else {
                viewHolder.mTvTime.setText("");
            }
            // Only an isread value of 1 hides the unread dot.
            viewHolder.mPoint.setVisibility(item.isread == 1 ? View.GONE : View.VISIBLE);
            viewHolder.mTvTitle.setText(ATCEmptyUtil.isEmpty(item.title) ? "" : item.title);
            // imgurl is passed as it is, even when empty, together with R.drawable.icon_msg_shop.
            ImageLoader.displayTransformCircle(mContext, item.imgurl,R.drawable.icon_msg_shop,viewHolder.mIvHead);
            // Cleared first so a message without params data does not keep the score and lines
            // from the previous row.
            viewHolder.mTvEvaluationContent.setText("");
            viewHolder.mTvEvaluationScore.setText("");
            final MessageItemBean.ParamsDataBean dataBean = item.getParamsData();
            if ( !ATCEmptyUtil.isEmpty(dataBean) ){
                // totalscore is shown as given, and an empty value becomes blank.
                viewHolder.mTvEvaluationScore.setText(ATCEmptyUtil.isEmpty(dataBean.totalscore) ? "" : dataBean.totalscore);
                if ( !ATCEmptyUtil.isEmpty(dataBean.data) ){
                    StringBuilder sb = new StringBuilder();
                    // Unlike the common delegate, index 0 goes into the same text here. With
                    // entries (a,1) and (b,2) the content reads "a：1\nb：2"; entries with a missing
                    // bean, name or value are skipped.
                    for (int i = 0; i < dataBean.data.size(); i++) {
                        MessageItemBean.DataBean data = dataBean.data.get(i);
                        if ( !ATCEmptyUtil.isEmpty(data) && !ATCEmptyUtil.isEmpty(data.itemname) && !ATCEmptyUtil.isEmpty(data.itemvalue) ){
                            sb.append(data.itemname).append("：").append(data.itemvalue);
                            // A newline follows each kept entry except the one at the last index.
                            if ( i < dataBean.data.size() - 1 ){
                                sb.append("\n");
                            }
                        }
                    }
                    viewHolder.mTvEvaluationContent.setText(sb.toString());
                }
            }
        }
        // Attached to the whole row and replaced on every bind that passes the bounds guard; this
        // calls onOperationClick, not onItemClick.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( mController == null ){
                    return;
                }
                mController.onOperationClick(position, item);
            }
        });
    }

    /**
     * Holds the views looked up from the shop layout, which the enclosing delegate reads directly.
     */
    private class MessageListShopViewHolder extends RecyclerView.ViewHolder{
        private View mPoint;
        private TextView mTvTime;
        private ImageView mIvHead;
        private TextView mTvTitle;
        private TextView mTvEvaluationContent;
        private TextView mTvEvaluationScore;


        public MessageListShopViewHolder(View itemView) {
            super(itemView);
            mPoint = itemView.findViewById(R.id.point);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvHead = (ImageView) itemView.findViewById(R.id.iv_head);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvEvaluationContent = (TextView) itemView.findViewById(R.id.tv_evaluation_content);
            mTvEvaluationScore = (TextView) itemView.findViewById(R.id.tv_evaluation_score);
        }
    }
}
