/*
 * Binds each bottom-menu button from a list of MultiItem: the item's logo string is parsed as a
 * drawable resource id and its title becomes the button text.
 */
package com.melrilio.autotradercloud.widget.adpater;

import android.content.Context;

import com.melrilio.ahuikit.expandbottommenu.ExpandBottomAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.List;

public class ExpandMenuAdapter extends ExpandBottomAdapter<List<MultiItem>> {

    public ExpandMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindButton(ButtonViewHolder buttonViewHolder, int position) {
        if (getButtons() == null) {
            return;
        }
        MultiItem item = getButtons().get(position);
        // Items with an empty value are skipped, so that button keeps whatever image and text it
        // already had.
        if (!ATCEmptyUtil.isEmpty(item.value)) {
            // Integer.valueOf throws NumberFormatException when logo is not a decimal integer
            // string.
            buttonViewHolder.setImageResource(Integer.valueOf(item.logo));
            buttonViewHolder.setText(item.title);
        }
    }
}
