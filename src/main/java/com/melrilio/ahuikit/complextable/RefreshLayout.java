/*
 * Wraps the support SwipeRefreshLayout with a small state machine. The base class's own refresh
 * callback moves the state to LOADING and then calls the outside listener. refreshComplete stops
 * the spinner and passes through COMPLETE back to RESET. Every state change is stored in mState
 * and, if a header is set, forwarded to the matching header method.
 */
package com.melrilio.ahuikit.complextable;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the complex table: it drives its refresh header through the
 * stages of a refresh and tells the listener when a refresh starts.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public enum State {
        RESET, PULL, LOADING, COMPLETE
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private RefreshHeaderInterface mHeader;
    private OnRefreshListener mListener;
    private State mState = State.RESET;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base class's single refresh listener is taken here, so callers register through
        // setRefreshListener. Calling setOnRefreshListener from outside would replace this one and
        // skip the LOADING state change.
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The state becomes LOADING before the outside listener runs, so getState()
                // already reads LOADING inside that callback.
                changeState(State.LOADING);
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    public void setRefreshHeader(RefreshHeaderInterface header) {
        mHeader = header;
        if (header != null) {
            // A newly set header starts from its reset look, whatever state the layout is in.
            header.reset();
        }
    }

    public void setRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public State getState() {
        return mState;
    }

    /**
     * Ends the running refresh.
     */
    public void refreshComplete() {
        setRefreshing(false);
        // COMPLETE is entered and immediately replaced by RESET in the same call. The header gets
        // complete() and then reset() back to back, and getState() reads RESET afterwards.
        changeState(State.COMPLETE);
        changeState(State.RESET);
    }

    private void changeState(State state) {
        mState = state;
        // The state is stored even without a header, so getState() stays correct when no header is
        // set.
        if (mHeader == null) {
            return;
        }
        switch (state) {
            case PULL:
                mHeader.pull();
                break;
            case LOADING:
                mHeader.refreshing();
                break;
            case COMPLETE:
                mHeader.complete();
                break;
            // RESET lands here and shows the header's reset look.
            default:
                mHeader.reset();
                break;
        }
    }
}
