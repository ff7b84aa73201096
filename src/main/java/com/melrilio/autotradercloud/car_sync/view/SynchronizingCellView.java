/*
 * Renders one car row in the sync-progress list. The constructors set mContext, inflate the row
 * layout and look up its child views once; setCardData then fills those views from a SyncCarBean
 * each time the row is bound. The row shows the car image, a title made of the bracketed site name
 * and the car name, and a progress bar whose look depends on isShowCodeBtn. Tapping the input-code
 * text passes the bound bean to the listener captured during binding.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_sync.bean.SyncCarBean;
import com.melrilio.autotradercloud.widget.ATCTextImageView;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class SynchronizingCellView extends AbsCardView<SyncCarBean> {
    private ATCTextImageView ivCarImage;
    private TextView tvCarName;
    private TextView tvInputCode;
    private ProgressBar pbProcess;
    private Context mContext;
    /**
     * Set in setCardData only when the passed controller implements SynchronizingViewListener;
     * otherwise it keeps its earlier value, which is null for a new row.
     */
    private SynchronizingView.SynchronizingViewListener mController;
    private ImageView ivPause;

    public SynchronizingCellView(Context context) {
        this(context, null);
    }

    public SynchronizingCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SynchronizingCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // mContext must be assigned first because initView inflates the layout through it.
        initView();
    }

    /**
     * Callable only on API 21 and up, matching the four-argument View constructor it forwards to.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SynchronizingCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller, final SyncCarBean data) {
        // The controller is captured before the null-data check, so a null item still updates it;
        // with null data the child views keep the content they last showed.
        if (controller instanceof SynchronizingView.SynchronizingViewListener) {
            mController = (SynchronizingView.SynchronizingViewListener) controller;
        }

        if (data == null) {
            return;
        }

        ImageLoader.display(mContext, data.firstImageapp, R.drawable.image_default, ivCarImage);

        // Title example: synWebName "X" and carName "Y" give "【X】Y"; an empty site name gives just
        // "Y"; if both are empty the text is set to an empty string.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(data.synWebName)) {
            builder.append("【");
            builder.append(data.synWebName);
            builder.append("】");
        }
        if (!TextUtils.isEmpty(data.carName)) {
            builder.append(data.carName);
        }
        tvCarName.setText(builder.toString());

        // Progress runs from 0 to 200, so getProcess() returning 100 fills half the bar.
        pbProcess.setMax(200);
        // Items waiting for a code show the input button and pause icon with the pause drawable,
        // and their progress value is not touched here; other items hide both and get the running
        // drawable plus their current progress.
        if (data.isShowCodeBtn) {
            tvInputCode.setVisibility(View.VISIBLE);
            ivPause.setVisibility(View.VISIBLE);
            pbProcess.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.car_sync_pause_progress));
        } else {
            tvInputCode.setVisibility(View.GONE);
            ivPause.setVisibility(View.GONE);
            pbProcess.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.car_synchronizing_progress));
            pbProcess.setProgress(data.getProcess());
        }

        // A new listener is set on every bind so a tap reports the bean bound now; it reads
        // mController at click time and does nothing if none was captured.
        tvInputCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onInputCodeClick(data);
            }
        });
    }

    /**
     * Inflates item_synchronizing with this view as parent, so the row's widgets become its
     * children.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_synchronizing, this);
        ivCarImage = (ATCTextImageView) findViewById(R.id.iv_car_image);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvInputCode = (TextView) findViewById(R.id.tv_input_code);
        pbProcess = (ProgressBar) findViewById(R.id.pb_process);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        Drawable codeDrawable = this.getResources().getDrawable(R.drawable.icon_input_code);
        // setCompoundDrawables uses the drawable's bounds rather than its intrinsic size, so the
        // icon is sized here to a 15dp square.
        codeDrawable.setBounds(0, 0, UIUtil.dip2px(15), UIUtil.dip2px(15));
        tvInputCode.setCompoundDrawables(codeDrawable, null, null, null);
    }
}
