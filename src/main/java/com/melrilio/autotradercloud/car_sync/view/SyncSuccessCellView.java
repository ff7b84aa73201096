/*
 * Draws one successfully synced car card: an image, a title built like the failed card's, and the
 * formatted sync time. It ignores the controller and sets no click handling, and every constructor
 * inflates item_sync_success and caches the child views before any bind.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_sync.bean.SyncCarBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.ATCTextImageView;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class SyncSuccessCellView extends AbsCardView<SyncCarBean> {

    ATCTextImageView tivImage;
    TextView tvCarName;
    TextView tvTime;
    private Context mContext;

    public SyncSuccessCellView(Context context) {
        this(context, null);
    }

    public SyncSuccessCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncSuccessCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SyncSuccessCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder viewHolder, BaseWrapListView.WrapListInterface controller, SyncCarBean data) {
        // Null data returns at once, leaving whatever the card showed before.
        if (data == null) return;
        ImageLoader.display(mContext, data.firstImageapp, R.drawable.image_default, tivImage);
        // Example: synWebName "X" and carName "Y" give "【X】Y"; empty parts are skipped.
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
        // syndate is parsed with getDateyyyyMMddHHmmss2 and formatted again for display; an empty
        // syndate shows blank without being parsed.
        tvTime.setText(ATCEmptyUtil.isEmpty(data.syndate) ? "" : DateFormatUtils.formatDateyyyyMMddHHmmss(DateFormatUtils.getDateyyyyMMddHHmmss2(data.syndate)));
    }

    /**
     * Inflates with this card as the parent; it must run before setCardData, which uses the cached
     * fields.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_sync_success, this);
        tivImage = (ATCTextImageView) findViewById(R.id.tiv_image);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }
}
