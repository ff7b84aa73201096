/*
 * Renders one video draft as a card with a cover image, a formatted length, a subject line, a play
 * button and two bottom actions labelled delete and publish. Construction inflates the layout and
 * caches the child views once in initView. setCardData then fills them on each bind from the
 * draft's video bean. The list's wrap interface is kept as the controller only when it is a
 * VideoDraftView.VideoDraftInterface. Each click handler forwards the holder and draft to that
 * controller and does nothing while no controller is set.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDraftBean;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

import java.util.Locale;

/**
 * @desc 车辆视频草稿箱CellView
 */
public class CarVideoDraftCellView extends AbsCardView<VideoDraftBean> {
    private ImageView ivVideoPlay, ahivImage;
    private RelativeLayout rlVideoImage;
    private TextView tvVideoLength;
    private TextView tvVideoSubject;
    private TextView tvVideoTag;
    private LinearLayout llBottom;
    private UCDrawableTextView tvBottomLeft, tvBottomRight;
    /**
     * Kept from the constructor because initView runs inside the constructor and needs it to
     * inflate the layout and load strings and drawables; later binds use it to load the cover
     * image.
     */
    private Context mContext;
    /**
     * Stays null until a bind supplies a matching interface, and is then kept across later binds.
     */
    VideoDraftView.VideoDraftInterface mController;

    /**
     * Chains with null attributes and then a zero style attribute, ending in the three-argument
     * constructor that inflates the layout.
     */
    public CarVideoDraftCellView(Context context) {
        this(context, null);
    }

    public CarVideoDraftCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarVideoDraftCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Needs API 21 because the four-argument View constructor with a style resource exists only
     * from there; it does not chain, so it stores the context and calls initView itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CarVideoDraftCellView(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * Listeners are replaced on every bind, so each one captures the current holder and draft and
     * a recycled card acts on the draft it now shows.
     */
    @Override
    public void setCardData(final RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface baseWrapList
            , final VideoDraftBean data) {
        // A list interface of any other type leaves the previously captured controller in place.
        if (null != baseWrapList && baseWrapList instanceof VideoDraftView.VideoDraftInterface) {
            mController = (VideoDraftView.VideoDraftInterface) baseWrapList;
        }
        final CarVideoBean videoBean = data.videoBean;
        // A draft without a video bean returns before any view or listener is touched, so a
        // recycled card keeps the previous draft's image, text and click handlers.
        if (videoBean == null) {
            return;
        }
        ImageLoader.display(mContext, videoBean.getVideoImg(), ahivImage);
        // The length is formatted with a fixed US locale rather than the device default.
        tvVideoLength.setText(DateFormatUtils.formatDistanceTimeStr(videoBean.videolength, Locale.US));
        // The tag is hidden for every draft card.
        tvVideoTag.setVisibility(View.GONE);

        // The car name wins when it is non-empty; otherwise the video title is shown as it is.
        if (!EmptyUtil.isEmpty(videoBean.carname)) {
            tvVideoSubject.setText(videoBean.carname);
        } else {
            tvVideoSubject.setText(videoBean.videotitle);
        }

        // Reapplied on every bind, so each card's cover area takes the height that CarVideoModel
        // reports at that moment.
        updateImageLayout();
        ivVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.playVideo(data);
                }
            }
        });
        // This is the button labelled publish in initView, and it asks the controller to upload
        // the draft again.
        tvBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.reUpload(holder, data);
                }
            }
        });
        // The button labelled delete does not remove anything here; it asks the controller to show
        // a delete dialog for this holder and draft.
        tvBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showDeleteDialog(holder, data);
                }
            }
        });
    }

    /**
     * Inflates the layout into this view itself. The bottom bar gets a middle divider with 4dp
     * divider padding between the two buttons, and the fixed button labels are set once here
     * rather than on each bind.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_video_list_bottom, this);
        rlVideoImage = findViewById(R.id.rl_video_image);
        ahivImage = findViewById(R.id.iv_video_image);
        tvVideoLength = findViewById(R.id.tv_video_length);
        tvVideoTag = findViewById(R.id.tv_video_tag);
        tvVideoSubject = findViewById(R.id.tv_video_subject);
        ivVideoPlay = findViewById(R.id.iv_video_play);
        llBottom = findViewById(R.id.ll_bottom);
        tvBottomLeft = findViewById(R.id.tv_bottom_left);
        tvBottomRight = findViewById(R.id.tv_bottom_right);
        llBottom.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        llBottom.setDividerDrawable(mContext.getResources().getDrawable(R.drawable.divider_list_h));
        llBottom.setDividerPadding(UIUtil.dip2px(4));

        tvBottomLeft.setText(mContext.getString(R.string.delete));
        tvBottomRight.setText(mContext.getString(R.string.publish));
    }

    /**
     * Reuses the existing layout params and sets them back so the height change is applied; it
     * expects params to be present already.
     */
    private void updateImageLayout() {
        ViewGroup.LayoutParams layoutParams = rlVideoImage.getLayoutParams();
        layoutParams.height = CarVideoModel.getVideoImageHeight();
        rlVideoImage.setLayoutParams(layoutParams);
    }

}
