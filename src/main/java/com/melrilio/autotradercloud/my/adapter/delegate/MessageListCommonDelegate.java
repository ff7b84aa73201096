/*
 * Renders one message-center card for each MessageItemBean whose item type equals the delegate's
 * view type. onCreateViewHolder inflates the card layout, and the holder looks up each child view
 * once. onBindViewHolder first resets every optional view to an empty or hidden state, then
 * switches on appstyle to pick an image slot; style 4 also builds a parameter block with an
 * order-code line. Holders are reused across rows, so without that reset a card could keep another
 * message's image, colour or text. Taps on the button and on the card go to the controller along
 * with the bound position and item.
 */
package com.melrilio.autotradercloud.my.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.my.bean.MessageItemBean;
import com.melrilio.autotradercloud.my.util.MessageCenterUtil;
import com.melrilio.autotradercloud.my.view.MessageListView;

import java.util.List;

/**
 * @Description: 消息中心通用类型消息代理类
 */
public class MessageListCommonDelegate extends AbsAdapterDelegate<List<MessageItemBean>>{

    /**
     * Used to inflate the layout, resolve colours and load images.
     */
    private Context mContext;
    /**
     * May be null, in which case both click listeners return without doing anything.
     */
    private MessageListView.MessageListInterface mController;

    /**
     * viewType is handed to the base class, where isForViewType reads it back as mViewType.
     */
    public MessageListCommonDelegate(Context context, int viewType, MessageListView.MessageListInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<MessageItemBean> items, int position) {
        // Reads the item at position with no bounds or null check, so the list must hold a
        // non-null bean there.
        return mViewType == items.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_message_list_common, parent, false);
        return new MessageListCommonViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<MessageItemBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        MessageListCommonViewHolder viewHolder = (MessageListCommonViewHolder) holder;
        // A position past the end of the list returns early and leaves the holder as its previous
        // bind left it.
        if ( items == null || items.size() <= position ){
            return;
        }
        final MessageItemBean item = items.get(position);
        if ( item != null ){
            // An empty send time shows a blank instead of going through formatDateTime, which also
            // clears text left by a previous bind.
            if( !ATCEmptyUtil.isEmpty(item.sendtime)){
                viewHolder.mTvTime.setText(MessageCenterUtil.formatDateTime(item.sendtime));
            } else {
                viewHolder.mTvTime.setText("");
            }
            // Only an isread value of 1 hides the unread dot; any other value, including 0, shows
            // it.
            viewHolder.mPoint.setVisibility(item.isread == 1 ? View.GONE : View.VISIBLE);
            viewHolder.mTvMsgType.setText(ATCEmptyUtil.isEmpty(item.catename) ? "" : item.catename);
            viewHolder.mTvMsgTitle.setText(ATCEmptyUtil.isEmpty(item.title) ? "" : item.title);
            // Max lines and text colour are reset on every bind because style 4 below changes them
            // to two lines and ColorGray1.
            viewHolder.mTvMsgContent.setMaxLines(3);
            viewHolder.mTvMsgContent.setText(ATCEmptyUtil.isEmpty(item.noticesummary) ? "" : item.noticesummary);
            viewHolder.mTvMsgContent.setTextColor(ContextCompat.getColor(mContext, R.color.ColorGray3));
            viewHolder.mTvMsgContent.setVisibility(ATCEmptyUtil.isEmpty(item.noticesummary) ? View.GONE : View.VISIBLE);
            // Hides both image slots, the order-code line, the divider and the params text; only
            // the matching appstyle branch below turns any of them back on.
            viewHolder.mIvMsgRight.setVisibility(View.GONE);
            viewHolder.mIvMsgLeft.setVisibility(View.GONE);
            viewHolder.mTvOrderCode.setText("");
            viewHolder.mTvParams.setText("");
            viewHolder.mTvOrderCode.setVisibility(View.GONE);
            viewHolder.mLine.setVisibility(View.GONE);
            viewHolder.mTvParams.setVisibility(View.GONE);
            // Stays null for appstyle values other than 2, 3 and 4, so those cards show no image
            // even when imgurl is set.
            ImageView imageView = null;
            switch (item.appstyle){
                case 2://文字加图片
                    imageView = viewHolder.mIvMsgRight;
                    break;
                case 3://文字加缩略图
                    imageView = viewHolder.mIvMsgLeft;
                    break;
                case 4://文字加缩略图加参数
                    imageView = viewHolder.mIvMsgLeft;
                    viewHolder.mTvMsgContent.setTextColor(ContextCompat.getColor(mContext, R.color.ColorGray1));
                    viewHolder.mTvMsgContent.setMaxLines(2);
                    // With no image, the order-code line cannot sit beside the left thumbnail: a
                    // subject of 0 drops its ALIGN_BOTTOM and RIGHT_OF rules, the line moves below
                    // the content text, and the divider goes below the line.
                    if ( ATCEmptyUtil.isEmpty(item.imgurl) ){
                        ((RelativeLayout.LayoutParams) viewHolder.mTvOrderCode.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                        ((RelativeLayout.LayoutParams) viewHolder.mTvOrderCode.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
                        ((RelativeLayout.LayoutParams) viewHolder.mTvOrderCode.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.tv_msg_content);
                        ((RelativeLayout.LayoutParams) viewHolder.mLine.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.tv_order_code);
                    } else {
                        // With an image, fresh params replace the old ones so the order-code line
                        // sits right of the left thumbnail, bottom-aligned with it, with 5dp left
                        // and 8dp top margins; the divider goes below the thumbnail.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_msg_left);
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_msg_left);
                        params.setMargins(UIUtil.dip2px(5), UIUtil.dip2px(8), 0, 0);
                        viewHolder.mTvOrderCode.setLayoutParams(params);
                        ((RelativeLayout.LayoutParams) viewHolder.mLine.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.iv_msg_left);
                    }
                    final MessageItemBean.ParamsDataBean dataBean = item.getParamsData();
                    if ( !ATCEmptyUtil.isEmpty(dataBean) && !ATCEmptyUtil.isEmpty(dataBean.data) ){
                        StringBuilder sb = new StringBuilder();
                        // Only index 0 can fill the order-code line, and entries with a null bean,
                        // name or value are skipped. With entries (a,1), (b,2), (c,3) the line
                        // reads "a：1" and the params text reads "b：2\nc：3". If entry 0 is
                        // incomplete, the line stays hidden and the later entries still go to the
                        // params text.
                        for (int i = 0; i < dataBean.data.size(); i++) {
                            MessageItemBean.DataBean data = dataBean.data.get(i);
                            if ( !ATCEmptyUtil.isEmpty(data) && !ATCEmptyUtil.isEmpty(data.itemname) && !ATCEmptyUtil.isEmpty(data.itemvalue) ){
                                if ( i == 0 ){
                                    viewHolder.mTvOrderCode.setText(data.itemname + "：" + data.itemvalue);
                                    viewHolder.mTvOrderCode.setVisibility(View.VISIBLE);
                                } else {
                                    sb.append(data.itemname).append("：").append(data.itemvalue);
                                    // A newline follows each kept entry except the one at the last
                                    // index.
                                    if ( i < dataBean.data.size() - 1 ){
                                        sb.append("\n");
                                    }
                                }
                            }
                        }
                        viewHolder.mTvParams.setText(sb.toString());
                        // The divider and params text appear only when at least one entry after
                        // index 0 produced text.
                        if ( !ATCEmptyUtil.isEmpty(sb.toString()) ){
                            viewHolder.mLine.setVisibility(View.VISIBLE);
                            viewHolder.mTvParams.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
            // An image loads only when there is both a URL and a chosen slot; otherwise the slots
            // stay hidden from the reset above.
            if( !ATCEmptyUtil.isEmpty(item.imgurl) && !ATCEmptyUtil.isEmpty(imageView)){
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.display(mContext, item.imgurl, imageView);
            }
            // The label from the bean is used only when it is non-empty and btnshowtype is not 1;
            // otherwise the fixed default label is shown.
            viewHolder.mTvOperation.setText(!ATCEmptyUtil.isEmpty(item.showbtnname) && item.btnshowtype != 1 ? item.showbtnname : "查看详情");
            viewHolder.mTvOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( mController == null ){
                        return;
                    }
                    // position and item are captured at bind time, so the controller receives the
                    // values from this holder's most recent bind.
                    mController.onOperationClick(position, item);
                }
            });
        }
        // Attached outside the item null check, so every bind that passes the bounds guard
        // replaces the card's listener.
        viewHolder.mRlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( mController == null ){
                    return;
                }
                mController.onItemClick(position, item);
            }
        });
    }

    /**
     * Caches the card's child views so a bind does not repeat findViewById; the enclosing delegate
     * reads these fields directly.
     */
    private class MessageListCommonViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mRlCard;
        private View mPoint;
        private TextView mTvTime;
        private TextView mTvMsgType;
        private TextView mTvMsgTitle;
        private TextView mTvMsgContent;
        private ImageView mIvMsgLeft;
        private ImageView mIvMsgRight;
        private TextView mTvOrderCode;
        private View mLine;
        private TextView mTvParams;
        private TextView mTvOperation;

        public MessageListCommonViewHolder(View itemView) {
            super(itemView);
            mRlCard = (RelativeLayout) itemView.findViewById(R.id.rl_card);
            mPoint = itemView.findViewById(R.id.point);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvMsgType = (TextView) itemView.findViewById(R.id.tv_msg_type);
            mTvMsgTitle = (TextView) itemView.findViewById(R.id.tv_msg_title);
            mTvMsgContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
            mIvMsgLeft = (ImageView) itemView.findViewById(R.id.iv_msg_left);
            mIvMsgRight = (ImageView) itemView.findViewById(R.id.iv_msg_right);
            mTvOrderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            mLine = itemView.findViewById(R.id.line);
            mTvParams = (TextView) itemView.findViewById(R.id.tv_params);
            mTvOperation = (TextView) itemView.findViewById(R.id.tv_operation);
        }
    }
}
