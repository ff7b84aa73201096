/*
 * Callback for the header reaching its expanded or collapsed end.
 */
package com.melrilio.autotradercloud.widget.detailscrollview;

public interface DetailScrollListener {

    void onHeaderScrollToMax();

    void onHeaderScrollToMin();
}
