/*
 * State overlay that shows a spinner, a message, or neither, depending on the current type. The
 * constructor builds a centered vertical column with a ProgressBar above a TextView and makes the
 * whole layout clickable. setErrorType switches which child is visible and what text it shows. A
 * click in the network-error state first switches to loading and then asks the listener to retry.
 * A click in the no-data state only notifies the listener, and other states ignore clicks.
 */
package com.melrilio.atcvideokit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrilio.atcvideokit.R;

/**
 * 加载状态页：1 加载失败（点击重试），3 没有数据，4 加载中
 */
public class AHErrorLayout extends FrameLayout {

    /**
     * Only 1, 3 and 4 have meaning here. Any other value passed to setErrorType hides both the
     * spinner and the message.
     */
    public static final int TYPE_NETWORK_ERROR = 1;
    public static final int TYPE_NO_DATA = 3;
    public static final int TYPE_LOADING = 4;

    private final ProgressBar mProgressBar;
    private final TextView mMessageView;
    private String mErrorMessage;
    /**
     * Starts at 0, which matches no type, so clicks are ignored until setErrorType is called.
     */
    private int mErrorType;
    private LoadActionListener mActionListener;

    public interface LoadActionListener {
        void onFailStatusAction(View view);

        void onNoDataStatusAction(View view);
    }

    public AHErrorLayout(Context context) {
        this(context, null);
    }

    public AHErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        content.addView(mProgressBar);
        content.addView(mMessageView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps in every state are ignored.
                if (mActionListener == null) {
                    return;
                }
                if (mErrorType == TYPE_NETWORK_ERROR) {
                    // Switching to loading before notifying makes later taps fall outside both
                    // branches, so repeated taps do not start several retries.
                    setErrorType(TYPE_LOADING);
                    mActionListener.onFailStatusAction(v);
                } else if (mErrorType == TYPE_NO_DATA) {
                    mActionListener.onNoDataStatusAction(v);
                }
            }
        });
    }

    public void setErrorType(int errorType) {
        mErrorType = errorType;
        mProgressBar.setVisibility(errorType == TYPE_LOADING ? VISIBLE : GONE);
        switch (errorType) {
            case TYPE_NETWORK_ERROR:
                // A custom message set earlier wins over the default network string.
                mMessageView.setText(mErrorMessage != null ? mErrorMessage : getContext().getString(R.string.error_layout_network));
                mMessageView.setVisibility(VISIBLE);
                break;
            case TYPE_NO_DATA:
                mMessageView.setText(R.string.error_layout_no_data);
                mMessageView.setVisibility(VISIBLE);
                break;
            default:
                mMessageView.setVisibility(GONE);
                break;
        }
    }

    public int getErrorType() {
        return mErrorType;
    }

    /**
     * 加载失败时的提示
     */
    public void setErrorMessage(String errorMessage) {
        // Takes effect at the next setErrorType(TYPE_NETWORK_ERROR). Text already on screen is not
        // updated.
        mErrorMessage = errorMessage;
    }

    public void setActionListener(LoadActionListener actionListener) {
        mActionListener = actionListener;
    }
}
