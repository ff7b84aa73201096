/*
 * Binds each message category row with an icon, the category name, the newest title, an unread
 * badge and a divider. The icon comes from a local resource when typeid is -1 and from a remote
 * image otherwise. The badge shows a count or a small dot, depending on unreadstyle. Taps go to
 * the view interface's itemClick with the bound position and bean. The second-to-last position
 * drops its divider and gains a bottom gap.
 */
package com.melrilio.autotradercloud.my.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.my.view.MessageCenterView;

import java.util.List;

/**
 * <p>Title:MessageCenterDelegate<／p>
 * <p>Description:消息中心的显示Item<／p>
 */
public class MessageCenterDelegate extends AbsAdapterDelegate<List<MessageTypeBean>> {
    private Context mContext;
    private MessageCenterView.MessageCenterViewInterface mMessageCenterViewInterface;

    public MessageCenterDelegate(Context context, int viewType, MessageCenterView.MessageCenterViewInterface controller) {
        super(viewType);
        this.mContext = context;
        this.mMessageCenterViewInterface = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_message_center, parent, false);
        return new MessageCenterViewHolder(itemView);
    }

    /**
     * <p>说明: 绑定数据 </p>
     */
    @Override
    public void onBindViewHolder(@NonNull final List<MessageTypeBean> items, final int position, @NonNull RecyclerView.ViewHolder holder) {
        MessageCenterViewHolder viewHolder = (MessageCenterViewHolder) holder;
        // Positions at or past the list size, such as a footer position, return before anything is
        // bound.
        if (!(null != items && items.size() > position)) {
            return;
        }
        final MessageTypeBean bean = items.get(position);
        if (null != bean) {
            // Typeid -1 marks a category whose icon is a bundled resource id; other categories
            // load cateicon as a circular remote image with placeholder argument 0.
            if (-1 == bean.typeid) {
                viewHolder.mIvMessage.setImageResource(bean.msgicon);
            } else {
                ImageLoader.displayTransformCircle(mContext, bean.cateicon, 0, viewHolder.mIvMessage);
            }

            // Empty names or titles become empty strings, so text left in a recycled holder is
            // cleared.
            viewHolder.mTvMessageName.setText(ATCEmptyUtil.isEmpty(bean.catename) ? "" : bean.catename);
            viewHolder.mTvMessageNew.setText(ATCEmptyUtil.isEmpty(bean.newesttitle) ? "" : bean.newesttitle);
            //分两种显示 数字 新气泡
            if (0 == bean.unreadstyle) {//数字
                // The count badge gets 4dp side padding and wrap-content size so it grows with its
                // text.
                if (bean.noreadcount > 0) {
                    viewHolder.mTvMessageNum.setVisibility(View.VISIBLE);
                    viewHolder.mTvMessageNum.setPadding(UIUtil.dip2px(4.0F), 0, UIUtil.dip2px(4.0F), 0);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewHolder.mTvMessageNum.getLayoutParams();
                    param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    param.width = param.height;
                    viewHolder.mTvMessageNum.setLayoutParams(param);
                    // Counts above 99 are capped: 150 shows as "99+", while 7 shows as "7".
                    if (bean.noreadcount > 99) {
                        viewHolder.mTvMessageNum.setText("99+");
                    } else {
                        viewHolder.mTvMessageNum.setText(bean.noreadcount + "");
                    }
                } else {
                    viewHolder.mTvMessageNum.setVisibility(View.GONE);
                }

            } else if (1 == bean.unreadstyle) {//新气泡
                // The dot style uses the same view shrunk to a 5dp square with no padding, shown
                // whenever any message is unread.
                if (bean.noreadcount > 0) {
                    viewHolder.mTvMessageNum.setVisibility(View.VISIBLE);
                    viewHolder.mTvMessageNum.setPadding(0, 0, 0, 0);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewHolder.mTvMessageNum.getLayoutParams();
                    param.height = UIUtil.dip2px(5.0F);
                    param.width = param.height;
                    viewHolder.mTvMessageNum.setLayoutParams(param);
                } else {
                    viewHolder.mTvMessageNum.setVisibility(View.GONE);
                }
            }

            // The listener captures the position and bean from this bind, so it reports them as
            // they were when the row was bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mMessageCenterViewInterface) {
                        mMessageCenterViewInterface.itemClick(position, bean);
                    }
                }
            });
        }

        // For a list of 5, position 3 hides its divider and gets a 10dp bottom margin; every other
        // position restores the divider and a zero margin, since holders are recycled.
        if (position == items.size() - 2) {
            viewHolder.line.setVisibility(View.GONE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, UIUtil.dip2px(10.0F));
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public boolean isForViewType(@NonNull List<MessageTypeBean> items, int position) {
        // Every position is claimed, so this delegate accepts any row the adapter routes to it.
        return true;
    }

    private class MessageCenterViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvMessage;
        private TextView mTvMessageName;
        private TextView mTvMessageNew;
        private TextView mTvMessageNum;
        private View line;

        public MessageCenterViewHolder(View itemView) {
            super(itemView);
            mIvMessage = (ImageView) itemView.findViewById(R.id.iv_message_icon);
            mTvMessageNum = (TextView) itemView.findViewById(R.id.tv_message_num);
            mTvMessageName = (TextView) itemView.findViewById(R.id.tv_message_name);
            mTvMessageNew = (TextView) itemView.findViewById(R.id.tv_message_new);
            line = itemView.findViewById(com.melrilio.ucocr.R.id.line);
        }
    }
}
