/*
 * Draws one failed-sync car card in a RecyclerView list: an image, a title made from site name and
 * car name, the failure message and two buttons. setCardData runs on every bind; it takes the
 * SyncFailViewListener out of the generic controller and rebuilds both click listeners around the
 * current bean, so a recycled card always acts on its latest data. The left button switches
 * between edit-account and edit-car by syncstate, and the same check chooses the callback at click
 * time. Every constructor inflates item_sync_fail and caches the child views before any bind.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_sync.bean.SyncCarBean;
import com.melrilio.autotradercloud.widget.ATCTextImageView;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class SyncFailCellView extends AbsCardView<SyncCarBean> {

    private ATCTextImageView tivImage;
    private TextView tvCarName;
    private TextView tvFailReason;
    private TextView tvLeftBtn, tvSyncBtn;
    private Context mContext;
    /**
     * Kept across binds; it is only replaced when the passed controller implements
     * SyncFailViewListener, so any other controller leaves the earlier one in place.
     */
    private SyncFailView.SyncFailViewListener mController;

    public SyncFailCellView(Context context) {
        this(context, null);
    }

    public SyncFailCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncFailCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SyncFailCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder viewHolder, BaseWrapListView.WrapListInterface controller, final SyncCarBean data) {
        if (controller instanceof SyncFailView.SyncFailViewListener) {
            mController = (SyncFailView.SyncFailViewListener) controller;
        }
        // Null data returns after the controller update, so the card keeps its previous contents
        // and listeners.
        if (data == null) return;
        ImageLoader.display(mContext, data.firstImageapp, R.drawable.image_default, tivImage);
        // Example: synWebName "X" and carName "Y" give "【X】Y"; only carName gives "Y"; both empty
        // give an empty title.
        StringBuilder titleSb = new StringBuilder();
        if (!TextUtils.isEmpty(data.synWebName)) {
            titleSb.append("【");
            titleSb.append(data.synWebName);
            titleSb.append("】");
        }
        if (!TextUtils.isEmpty(data.carName)) {
            titleSb.append(data.carName);
        }
        tvCarName.setText(titleSb.toString());
        tvFailReason.setText(ATCEmptyUtil.isEmpty(data.errormsg) ? "" : data.errormsg);
        // An empty errormsg hides the reason line with GONE, so it takes no space instead of
        // showing a blank row.
        tvFailReason.setVisibility(ATCEmptyUtil.isEmpty(data.errormsg) ? GONE : VISIBLE);
        Drawable drawableLeft = null;
        // Calling equals on the literal means a null syncstate falls to the edit-car branch
        // instead of throwing.
        if ("10022".equals(data.syncstate)) {
            drawableLeft = getResources().getDrawable(R.drawable.icon_sync_edit_account);
            tvLeftBtn.setText(mContext.getString(R.string.car_sync_edit_pass));
        } else {
            drawableLeft = getResources().getDrawable(R.drawable.icon_sync_edit_car);
            tvLeftBtn.setText(mContext.getString(R.string.edit_car));
        }
        if (drawableLeft != null) {
            // setCompoundDrawables draws a drawable at its own bounds, so both icons get 15dp
            // square bounds first; without them the icons would not show.
            drawableLeft.setBounds(0, 0, UIUtil.dip2px(15), UIUtil.dip2px(15));
            tvLeftBtn.setCompoundDrawables(drawableLeft, null, null, null);
        }
        tvSyncBtn.setText(mContext.getString(R.string.car_sync_agin));
        Drawable drawableCenter = getResources().getDrawable(R.drawable.icon_sync_black);
        drawableCenter.setBounds(0, 0, UIUtil.dip2px(15), UIUtil.dip2px(15));
        tvSyncBtn.setCompoundDrawables(drawableCenter, null, null, null);
        // A new listener is made on every bind around the final data; it checks syncstate again so
        // the callback always matches the label set above.
        tvLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                if ("10022".equals(data.syncstate)) {
                    mController.onEditAccountClick(data);
                } else {
                    mController.onEditCarClick(data);
                }
            }
        });
        tvSyncBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any matching controller has been bound are ignored.
                if (mController == null) {
                    return;
                }
                mController.onSyncClick(data);
            }
        });
    }

    /**
     * Inflates with this card as the parent, so the child views sit directly in it; it must run
     * before setCardData, which uses the cached fields.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_sync_fail, this);
        tivImage = (ATCTextImageView) findViewById(R.id.tiv_image);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvFailReason = (TextView) findViewById(R.id.tv_fail_reason);
        tvLeftBtn = (TextView) findViewById(R.id.tv_left_btn);
        tvSyncBtn = (TextView) findViewById(R.id.tv_sync_btn);
    }
}
