/*
 * Runs a paged list through one request. The constructor moves the shared page params to the page
 * to fetch. success() puts the answer into the list view, and failed() rolls the page back. The
 * page index in the params object is the only state that links these steps. Subclasses hook in
 * through four empty methods that run at fixed points.
 */
package com.melrilio.autotradercloud.base.httpNew;

import android.content.Context;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseListPageParams;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;

/**
 * The answer to a paged list request, shown in the list view. It is made just before the request
 * and sets the page that the request asks for: the next one while the list loads more, else the
 * first. A first page replaces the list, a later one is added to it; a failed further page is
 * asked for again next time.
 */
public class ListResponseCallback<T extends BaseWrapList> implements ResponseCallback<T> {
    private final Context mContext;
    private final BaseListPageParams mParams;
    private final BaseWrapListView mView;

    public ListResponseCallback(BaseListPageParams params, BaseWrapListView view) {
        // With no view the context is null; otherwise it comes from the view's root view.
        this(view == null ? null : view.getRootView().getContext(), params, view);
    }

    public ListResponseCallback(Context context, BaseListPageParams params, BaseWrapListView view) {
        mContext = context;
        mParams = params;
        mView = view;
        // Every construction moves the page, so make exactly one callback per request. A second
        // callback made while loading more skips a page, e.g. 2 becomes 3 and then 4.
        if (mParams != null) {
            if (mView != null && mView.isLoadingMore()) {
                mParams.pageindex++;
            } else {
                mParams.pageindex = 1;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(T data) {
        if (mView == null) {
            return;
        }
        mView.clearStatus();
        if (data == null) {
            // A null answer ends paging but leaves the shown list unchanged.
            mView.setHashMore(false);
            return;
        }
        if (!beforeAddSetDataHandle(data)) {
            accept(data);
            return;
        }
        // With null params every answer counts as a first page and replaces the list.
        if (isFirstPage()) {
            beforeSetDataSource(data);
            mView.setDataSource(data);
        } else {
            mView.addDataSource(data);
        }
        accept(data);
    }

    @Override
    public void failed(int code, ApiException exception) {
        if (mView != null) {
            mView.clearStatus();
            // This reads the page before the rollback below. A failed page 2 counts as a further
            // page here, but after the rollback it would read 1 and look like a first page.
            if (!isFirstPage()) {
                mView.onLoadMoreFail();
            }
        }
        // Example: loading more from page 2 sets 3, and a failure returns it to 2, so the next
        // load more asks for 3 again. A first page stays at 1.
        if (mParams != null && mParams.pageindex > 1) {
            mParams.pageindex--;
        }
        if (exception != null) {
            ToastUtil.show(exception.toString());
        }
        onError(code, exception);
    }

    private boolean isFirstPage() {
        return mParams == null || mParams.pageindex <= 1;
    }

    /**
     * Before the data goes to the view.
     *
     * @return false when the override has shown the data itself, so that it is not shown again
     */
    public boolean beforeAddSetDataHandle(T data) {
        return true;
    }

    /**
     * Before a first page replaces the list.
     */
    public void beforeSetDataSource(T data) {
    }

    /**
     * After the data has been shown.
     */
    public void accept(T data) {
    }

    /**
     * After a failed request has been shown.
     */
    public void onError(int code, ApiException e) {
    }
}
