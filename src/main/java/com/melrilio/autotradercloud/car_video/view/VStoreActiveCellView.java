/*
 * Renders one V store activity row with status name, title, id, remaining days and start and end
 * times, plus either an operation button or a reason line chosen by status code. The list
 * controller arrives with each bind and is kept only if it is a VStoreListInterface; the button
 * hands the bound bean to its cancelActive. Codes 0, 10 and 11 show the button and hide the
 * reason. Codes 20, 30 and 12 hide the button and show the audit, cancel or finish reason when one
 * is present.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.VStoreActiveBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * VStoreActiveCellView 活动列表 cell
 */
public class VStoreActiveCellView extends AbsCardView<VStoreActiveBean> {

    /**
     * Set on bind; stays null, or keeps an earlier value, when the control passed in is another
     * type, and button taps do nothing while it is null.
     */
    private VStoreActiveListView.VStoreListInterface mController;

    private TextView tvActiveTitle, tvStatus, tvActiveId, tvActiveDays, tvActiveTime, tvActiveReason;
    private UCButton btnOperation;

    public VStoreActiveCellView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so the findViewById calls below search this view's new
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_vstore_active, this, true);
        setBackgroundResource(R.drawable.public_white_selector);

        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvActiveTitle = (TextView) findViewById(R.id.tv_active_title);
        tvActiveId = (TextView) findViewById(R.id.tv_active_id);
        tvActiveDays = (TextView) findViewById(R.id.tv_active_days);
        tvActiveTime = (TextView) findViewById(R.id.tv_active_time);
        tvActiveReason = (TextView) findViewById(R.id.tv_active_reason);
        btnOperation = (UCButton) findViewById(R.id.tv_operation);

    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface control, final VStoreActiveBean data) {
        if (control instanceof VStoreActiveListView.VStoreListInterface)
            mController = (VStoreActiveListView.VStoreListInterface) control;
        if (data == null) return;
        tvStatus.setText(data.act_status_name);
        tvActiveTitle.setText(data.content);
        tvActiveId.setText(mContext.getString(R.string.activity_id, data.actno));
        tvActiveDays.setText(mContext.getString(R.string.last_days, data.difdate));
        // Both times go through the same parse-then-format pair before filling the two slots of
        // the activity_time template.
        tvActiveTime.setText(mContext.getString(R.string.activity_time, DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(data.begintime)),
                DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(data.endtime))));

        // Any other status code changes none of the color, button or reason views, so a recycled
        // cell keeps what its last binding set.
        switch (data.act_status) {
            case 10:
            case 11:
            case 0:
                tvStatus.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_7));
                btnOperation.setVisibility(VISIBLE);
                tvActiveReason.setVisibility(GONE);
                break;
            case 20://审核不通过原因
                setReason(data.audit_reason, R.string.no_pass_reason_key);
                break;
            case 30://取消原因
                setReason(data.finish_reason, R.string.cancel_reason);
                break;
            case 12://结束原因
                setReason(data.finish_reason, R.string.finish_reason);
                break;
            default:
                break;
        }

        // Replaced on every bind and capturing this bind's bean, so a recycled cell cancels the
        // activity it currently shows.
        btnOperation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                mController.cancelActive(data);
            }
        });
    }


    /**
     * Hides the button, sets the status color, and shows the reason only when it is non-empty. The
     * highlight starts at length minus reason.length() minus 1, covering the reason plus the one
     * character before it, so key_value must end with the reason. Example: a 10-character result
     * with a 3-character reason highlights from index 6 to 10.
     */
    private void setReason(String reason, int resId) {
        btnOperation.setVisibility(GONE);
        tvStatus.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_5));
        if (EmptyUtil.isEmpty(reason)) {
            tvActiveReason.setVisibility(GONE);
        } else {
            tvActiveReason.setVisibility(VISIBLE);
            String cancelReason = mContext.getString(R.string.key_value, mContext.getString(resId), reason);
            SpannableString cancelReasonSpan = StringUtils.highLightText(cancelReason, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13), cancelReason.length() - reason.length() - 1, cancelReason.length());
            tvActiveReason.setText(cancelReasonSpan);
        }
    }
}
