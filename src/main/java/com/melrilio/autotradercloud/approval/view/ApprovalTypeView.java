/*
 * Shows a pull-to-refresh list of approval types under a top bar, with a Next button that starts
 * disabled. Each user action is forwarded to the ApprovalTypeViewInterface given to the
 * constructor, and each forward is skipped when that interface is null: pull-to-refresh goes to
 * onRefresh, an item tap to selectType, Next to next, and the back arrow to back. The host pushes
 * state back through setTypes, setSelectPosition, setBextEnable and clearStatus. The view does not
 * change the selection itself. A tap only reports its position, and the highlight moves only when
 * the host calls setSelectPosition.
 */
package com.melrilio.autotradercloud.approval.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.RecyclerViewAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.adapter.ApprovalTypeAdapter;
import com.melrilio.autotradercloud.approval.bean.ApprovalTypeInfo;
import com.melrilio.autotradercloud.base.BaseView;

import java.util.List;

/**
 * 选择审批类型的界面 .
 */
public class ApprovalTypeView extends BaseView implements RecyclerViewAdapter.OnItemClickListener {
    private Context mContext;
    /**
     * The click value names the private onNextProgressClick method below, which nothing else in
     * this class calls.
     */
    @FindView(value = R.id.btn_approval_next, click = "onNextProgressClick")
    private Button mBtnNext;
    private ApprovalTypeAdapter mAdapter;
    @FindView(R.id.lv_approval_type)
    private AHRefreshLayout mLvTypes;
    private ApprovalTypeViewInterface mApprovalTypeViewInterface;
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    
    /**
     * Instantiates a new approval type view.
     *
     * @param context the context
     * @param approvalTypeViewInterface the approval type view interface
     */
    public ApprovalTypeView(final Context context, final ApprovalTypeViewInterface approvalTypeViewInterface) {
        super(context, R.layout.fragment_approval_type);
        this.mContext = context;
        this.mApprovalTypeViewInterface = approvalTypeViewInterface;
        // Both fields must be set before initView runs, because initView reads mContext directly
        // to build the divider and the adapter.
        initView();
        
    }

    @Override
    public void initView() {
        // Next stays disabled until the host enables it, typically once a type has been chosen;
        // the helper does nothing if the button is not bound.
        setBextEnable(false);
        // The divider drawable comes from resources through the context stored just above.
        mLvTypes.addItemDecoration(mContext, true, true, mContext.getResources().getDrawable(R.drawable.divider_list_v));
        mLvTypes.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
                if (mApprovalTypeViewInterface != null) {
                    mApprovalTypeViewInterface.onRefresh();
                }
            }
        });
        // Taps reach onItemClick below, which forwards only the position and not the item.
        mLvTypes.setOnitemclickListener(this);
        // The adapter is created here, so setTypes and setSelectPosition operate on it from the
        // end of the constructor onward.
        mAdapter = new ApprovalTypeAdapter(mContext);
        mLvTypes.setAdapter(mAdapter);
        mTopBar.setBackListener(new View.OnClickListener() {
            
            @Override
            public void onClick(final View v) {
                if (mApprovalTypeViewInterface != null) {
                    mApprovalTypeViewInterface.back();
                }
                
            }
        });
        mLvTypes.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
                if (mApprovalTypeViewInterface != null) {
                    mApprovalTypeViewInterface.onRefresh();
                }
                
            }
        });
    }
    
    /**
     * On next progress click.
     *
     * @param view the view
     */
    private void onNextProgressClick(final View view) {
        if (mApprovalTypeViewInterface != null) {
            mApprovalTypeViewInterface.next();
        }
    }
    
    /**
     * Sets the select position.
     *
     * @param position the new select position
     */
    public void setSelectPosition(int position) {
        if (mAdapter != null) {
            // This only updates the adapter's highlight and never calls selectType, so it cannot
            // loop back into the host.
            mAdapter.setSelectedByPosition(position);
        }
        
    }
    
    /**
     * Sets the bext enable.
     *
     * @param isEnable the new bext enable
     */
    public void setBextEnable(boolean isEnable) {
        if (mBtnNext != null) {
            mBtnNext.setEnabled(isEnable);
        }
    }
    
    /**
     * Sets the types.
     *
     * @param approvalTypeInfos the new types
     */
    public void setTypes(List<ApprovalTypeInfo> approvalTypeInfos) {
        // Unlike the other setters, this has no null guard; the list is passed to the adapter as
        // given.
        mAdapter.setmData(approvalTypeInfos);
    }
    
    /**
     * Interface ApprovalTypeViewInterface.
     */
    public interface ApprovalTypeViewInterface {
        
        /**
         * Next.
         */
        public void next();

        /**
         * Select type.
         *
         * @param position the position
         */
        public void selectType(int position);

        /**
         * Back.
         */
        public void back();

        /**
         * Fired when the user pulls the list down; the host should end the spinner with
         * clearStatus.
         */
        public void onRefresh();
    }

    @Override
    public void onItemClick(final View view, int position) {
        if (mApprovalTypeViewInterface != null) {
            // For example, tapping the third row sends 2.
            mApprovalTypeViewInterface.selectType(position);
        }
    }

    @Override
    public void onItemLongClick(final View view, final int position) {
        
    }

    public void clearStatus() {
        // This stops both the pull spinner and the loading indicator, so one call covers a refresh
        // that succeeds or fails.
        mLvTypes.setRefreshing(false);
        dismissLoading();
    }
}
