/*
 * Default controller for a list page: pulling first gives its list view the refreshing look, and
 * both pulling and reaching the bottom then call requestListData. Which page is fetched depends
 * only on getListParams, which these defaults never change.
 */
package com.melrilio.autotradercloud.base;

/**
 * A list page that loads its pages itself: it names its paging params and its list view and
 * requests the page the params ask for; refreshing and loading more both request it (the
 * ListResponseCallback made for the request sets the page).
 */
public interface UCListPageInterface extends BaseWrapListView.WrapListInterface {

    BaseListPageParams getListParams();

    BaseWrapListView<?, ?> getWrapListView();

    /**
     * Requests the page of the params, answering with a ListResponseCallback.
     */
    void requestListData();

    @Override
    default void onRefresh() {
        BaseWrapListView<?, ?> view = getWrapListView();
        // Without a list view the spinner is skipped, but the request is still made.
        if (view != null) {
            view.setRefreshingEnable();
        }
        requestListData();
    }

    @Override
    default void onLoadMore() {
        requestListData();
    }
}
