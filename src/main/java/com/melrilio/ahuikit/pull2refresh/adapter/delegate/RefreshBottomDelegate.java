/*
 * Load-more footer for a list. It claims the adapter's last position and shows either a progress
 * bar with loading text or a failure message. onCreateViewHolder keeps the most recently created
 * holder in mHolder. setLoadMoreFail updates that holder's views at once, and onBindViewHolder
 * repeats the same choice from the stored flag. A click listener, if one is set, fires only while
 * the failure state is on, so the footer can serve as a retry button.
 */
package com.melrilio.ahuikit.pull2refresh.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;

import java.util.List;

public class RefreshBottomDelegate<T extends List> extends AbsBottomDelegate<T> {

    private Context mContext;
    private String mBottomText;
    private AbsWrapListAdapter mAdapter;
    /**
     * Only the latest holder is kept; views in any earlier footer holder are not touched by
     * setLoadMoreFail.
     */
    private RefreshBottomHolder mHolder;

    /**
     * Chooses the failure layout during binding and gates click handling.
     */
    private boolean mLoadMoreFail;
    private RefreshBottomClickListener mClickListener;


    public RefreshBottomDelegate(Context context, AbsWrapListAdapter<T> adapter) {
        super(adapter);
        this.mContext = context;
        mAdapter = adapter;
    }

    @Override
    public void setBottomText(String mBottomText) {
        this.mBottomText = mBottomText;
    }

    /**
     * Last position only: 21 rows in the adapter makes position 20 the footer.
     */
    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        // 最后一条显示bottom
        return position == mAdapter.getItemCount() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.refresh_foot, parent, false);
        // Stored so setLoadMoreFail can change the visible footer without the adapter rebinding
        // it.
        mHolder = new RefreshBottomHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull T list, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        RefreshBottomHolder bottomHolder = (RefreshBottomHolder) viewHolder;
        // Failure hides the progress bar and shows load_more_fail. Otherwise a non-empty bottom
        // text replaces the default list_loading string.
        if (mLoadMoreFail) {
            bottomHolder.pbProgress.setVisibility(View.GONE);
            bottomHolder.tvBottomText.setText(R.string.load_more_fail);
        } else {
            bottomHolder.pbProgress.setVisibility(View.VISIBLE);
            if (!ATCEmptyUtil.isEmpty(mBottomText)) {
                bottomHolder.tvBottomText.setText(mBottomText);
            } else {
                bottomHolder.tvBottomText.setText(R.string.list_loading);
            }
        }
        if (mClickListener != null) {
            // A new listener is attached on every bind. The flag is read when the click happens,
            // so a click after loading recovers does nothing.
            bottomHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLoadMoreFail) {
                        mClickListener.onBottomClick();
                    }
                }
            });
        }
    }

    /**
     * Before any holder exists, the call returns early without storing the flag, so a later first
     * bind still shows the loading state.
     */
    public void setLoadMoreFail(boolean loadMoreFail) {
        if (mHolder == null) {
            return;
        }
        mLoadMoreFail = loadMoreFail;
        if (loadMoreFail) {
            mHolder.pbProgress.setVisibility(View.GONE);
            mHolder.tvBottomText.setText(R.string.load_more_fail);
        } else {
            // This path always shows list_loading and ignores mBottomText until the next bind.
            mHolder.pbProgress.setVisibility(View.VISIBLE);
            mHolder.tvBottomText.setText(R.string.list_loading);
        }
    }

    /**
     * Must be set before the footer is bound; binding is the only step that attaches the click
     * handler.
     */
    public void setLoadMoreFailClickListener(RefreshBottomClickListener clickListener) {
        mClickListener = clickListener;
    }

    static class RefreshBottomHolder extends RecyclerView.ViewHolder {

        TextView tvBottomText;
        ProgressBar pbProgress;

        public RefreshBottomHolder(View itemView) {
            super(itemView);
            tvBottomText = (TextView) itemView.findViewById(R.id.refresh_foot_text);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.refresh_foot_progress);
        }
    }

    public interface RefreshBottomClickListener {
        void onBottomClick();
    }
}
