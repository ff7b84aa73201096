/*
 * Renders one car entry of the sync list. The car summary goes to a nested CarCellView, and each
 * site in the car's sync list becomes a tag in a FlowLayout with a status icon beside its name.
 * setCardData runs on every bind, so it rebuilds the tags and rewires the edit and sync buttons
 * around the current bean each time. Button taps go to the SyncListView.SyncListInterface
 * controller, which is picked up from the controller handed to setCardData.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.carmanage.view.CarCellView;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

/**
 * 车辆同步列表cell view
 */
public class CarSyncListCellView extends AbsCardView<CarSyncCardBean> {

    /**
     * Kept because initView inflates through it and setCardData resolves theme colors from it.
     */
    protected Context mContext;
    private CarCellView mCarCellView;
    private UCDrawableTextView mTvEdit;
    private UCDrawableTextView mTvSync;
    private FlowLayout mFlWebs;
    /**
     * Set only in setCardData; it stays null until a compatible controller arrives.
     */
    private SyncListView.SyncListInterface mController;

    public CarSyncListCellView(Context context) {
        // The one- and two-argument constructors chain into the three-argument one, so all of
        // these paths end in initView.
        this(context, null);
    }

    public CarSyncListCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarSyncListCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initView, which inflates the layout through this context.
        mContext = context;
        initView();
    }

    /**
     * Available only on API 21 and above, matching the four-argument View constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CarSyncListCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller, final CarSyncCardBean data) {
        // A controller of another type leaves the previous one in place rather than clearing it.
        if (controller instanceof SyncListView.SyncListInterface) {
            mController = (SyncListView.SyncListInterface) controller;
        }
        mCarCellView.setData(data);
        // An empty or missing sync list hides the whole tag area.
        if (!EmptyUtil.isEmpty(data.synclist)) {
            mFlWebs.setVisibility(VISIBLE);
            //初始化元素之前需要清空FlowLayout的元素
            mFlWebs.removeAllViews();
            for (CarSyncCardBean.SyncWebState syncModel : data.synclist) {
                FlowItem flowItem = new FlowItem();
                flowItem.setText(syncModel.name);
                flowItem.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_14));
                flowItem.setBackgroundResource(R.color.transparent);
                flowItem.setTextSize(12);
                // addFlowTag hands back the tag's TextView so that the status icon can be attached
                // to it.
                addTagState(mFlWebs.addFlowTag(flowItem), syncModel);
            }
        } else {
            mFlWebs.setVisibility(GONE);
        }

        // Listeners are replaced on each bind and capture that bind's data, so a reused cell acts
        // on the car it now shows.
        mTvEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goEditCar(data);
                }
            }
        });
        mTvSync.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSyncCar(data);
                }
            }
        });
    }

    /**
     * 给官网名称加状态，各个状态图片的添加
     */
    private void addTagState(TextView textView, CarSyncCardBean.SyncWebState syncModel) {
        int statusDrawable = 0;
        // Status 1 gives the green check icon, 2 the red close icon and 3 the sync icon; any other
        // value leaves 0, so no icon is shown.
        switch (syncModel.synstatus) {
            case 1:
                statusDrawable = R.drawable.icon_green_right;
                break;
            case 2:
                statusDrawable = R.drawable.icon_red_close;
                break;
            case 3:
                statusDrawable = R.drawable.icon_sync_black;
                break;
        }
        // With no icon, null is passed to setCompoundDrawables below, which clears any icon left
        // from an earlier bind.
        Drawable drawable = statusDrawable == 0 ? null : getContext().getResources().getDrawable(statusDrawable);
        //设置rectangles的大小如果不设置，则图片无法显示
        if (drawable != null) {
            // Example: both sides become 12dp converted to pixels, so every status icon gets the
            // same square size.
            drawable.setBounds(0, 0, UIUtil.dip2px(12), UIUtil.dip2px(12));
        }
        //图片设为在文字的左边
        textView.setCompoundDrawables(drawable, null, null, null);
        //设置图片距离文字的距离
        textView.setCompoundDrawablePadding(UIUtil.dip2px(3));
    }

    protected void initView() {
        // Attaches the row layout to this view itself, then looks up the child views the binds
        // need.
        LayoutInflater.from(mContext).inflate(R.layout.item_sync_car_cell, this);
        mCarCellView = (CarCellView) findViewById(R.id.car_cell_view);
        mTvEdit = (UCDrawableTextView) findViewById(R.id.tv_edit_car);
        mTvSync = (UCDrawableTextView) findViewById(R.id.tv_sync_car);
        mFlWebs = (FlowLayout) findViewById(R.id.fl_web_state);
    }

}
