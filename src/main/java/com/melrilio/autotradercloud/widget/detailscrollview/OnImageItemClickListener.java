/*
 * Callback taking a clicked position and the list of URL strings.
 */
package com.melrilio.autotradercloud.widget.detailscrollview;

import java.util.List;

public interface OnImageItemClickListener {

    void onItemClick(int position, List<String> urlList);
}
