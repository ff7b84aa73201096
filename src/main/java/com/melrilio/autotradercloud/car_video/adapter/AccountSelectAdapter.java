/*
 * Renders each row of the account-binding popup's sliding box. getItemView inflates a row view, or
 * reuses one, and keeps its child views in a ViewHolder stored as the view's tag. bindViewHolder
 * then fills that holder from the MultiItem found by the father, son and position indexes. A title
 * containing '*' is split into a main text and a sub text, checked rows show both texts in blue,
 * and the bottom divider is hidden on the last row of its entry. Brand icons are looked up and
 * loaded only when the inherited isShowIcon flag is set.
 */
package com.melrilio.autotradercloud.car_video.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;

/**
 * 车源视频绑定账号弹框adapter
 */

public class AccountSelectAdapter extends SlidingBoxAdapter{

    public AccountSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int fatherPositon, int sonPositon, int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_account_select, null);
            // The holder is built with the isShowIcon value in effect when the row is inflated, so
            // a reused view keeps the icon lookup it was created with.
            vh = ViewHolder.getViewHolder(convertView, isShowIcon);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(fatherPositon, sonPositon, vh, position);
        return convertView;
    }

    private void bindViewHolder(int fatherPosition, int sonPosition, ViewHolder vh, int position) {
        MultiItem item = (MultiItem) getItem(fatherPosition, sonPosition, position);
        String title = item.title;
        if (!ATCEmptyUtil.isEmpty(title)){
            // The pattern "[*]" is a regex character class matching a literal asterisk, so
            // "Name*Sub" gives tv_value "Name" and tv_subValue "Sub". An empty title leaves both
            // texts as the reused view last had them.
            String[] split = title.split("[*]");
            vh.tv_value.setText(split[0]);
            vh.tv_subValue.setText(split[1]);
        }
        vh.cb_choice.setChecked(item.isChecked());
        vh.tv_value.setTextColor(ContextCompat.getColor(mContext, item.isChecked() ? R.color.ColorBlue : R.color.colorGray1));
        vh.tv_subValue.setTextColor(ContextCompat.getColor(mContext, item.isChecked() ? R.color.ColorBlue : R.color.colorGray1));
        // The divider is dropped when position equals the size of the entry at mData index
        // sonPosition minus one: with a size of 3, position 2 hides the line while positions 0 and
        // 1 show it.
        if (mData.get(sonPosition).getSize() - 1 == position){
            vh.v_line.setVisibility(View.GONE);
        }else {
            vh.v_line.setVisibility(View.VISIBLE);
        }

        if (isShowIcon) ImageLoader.display(mContext, item.logo, vh.iv_icon);
    }

    private static class ViewHolder {
        public TextView tv_value, tv_subValue;
        public View v_line;
        public CheckBox cb_choice;
        public ImageView iv_icon;

        /**
         * Looks up the row's child views once per inflated view. The checkbox is forced visible
         * and checked here, and bindViewHolder overwrites the checked state on every bind. iv_icon
         * stays null unless isShow is true.
         */
        public static ViewHolder getViewHolder(View conver, boolean isShow) {
            ViewHolder vh = new ViewHolder();
            vh.tv_value = (TextView) conver.findViewById(R.id.tv_title);
            vh.tv_subValue = (TextView) conver.findViewById(R.id.tv_subtitle);
            vh.v_line = conver.findViewById(R.id.v_line);
            vh.cb_choice = (CheckBox) conver.findViewById(R.id.cb);
            vh.cb_choice.setChecked(true);
            vh.cb_choice.setVisibility(View.VISIBLE);
            if (isShow) {
                vh.iv_icon = (ImageView) conver.findViewById(R.id.brand_iv_icon);
                vh.iv_icon.setVisibility(View.VISIBLE);
            }
            return vh;
        }
    }
}
