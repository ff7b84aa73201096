/*
 * Binds one CarVideoBean into a video grid card showing the cover image, duration, a linked-car
 * badge, a subject line led by a colored status chip, and play and comment counts. The badge and
 * chip come from the bean's infoid, markingstatus and status fields, and promotion states take
 * precedence over review states. Taps on the play area go to the controller captured from the list
 * interface. Views are found once in initView and then rewritten on each bind.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.RoundBackgroundColorSpan;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

import java.util.Locale;

public class VideoListCellView extends AbsCardView<CarVideoBean> {
    protected RelativeLayout rlInfo;
    protected RelativeLayout rlVideoImage;
    protected ImageView ivImage;
    protected TextView tvVideoLength;
    protected TextView tvVideoTag;
    protected TextView tvVideoSubject;
    protected FrameLayout flVideoPlay;
    protected LinearLayout llBottom;
    protected UCDrawableTextView tvBottomLeft;
    protected UCDrawableTextView tvBottomRight;
    protected Context mContext;
    /**
     * Overwritten only when setCardData receives an interface of the video-list type, and read
     * when the play area is tapped.
     */
    private VideoListView.VideoListOperateInterface mController;
    protected ImageView ivSelectedStatus;


    public VideoListCellView(Context context) {
        this(context, null);
    }

    public VideoListCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext is assigned before initView because initView inflates from it.
     */
    public VideoListCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoListCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * videoBean must be non-null, since its fields are read straight away.
     */
    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface wrapListInterface, final CarVideoBean videoBean) {
        if (wrapListInterface instanceof VideoListView.VideoListOperateInterface) {
            mController = (VideoListView.VideoListOperateInterface) wrapListInterface;
        }
        ImageLoader.display(mContext, videoBean.getVideoImg(), ivImage);
        tvVideoLength.setText(DateFormatUtils.formatDistanceTimeStr(videoBean.videolength, java.util.Locale.US));
        // Any positive infoid counts as linked; 0 or a negative value shows the unlinked badge.
        updateLinkCarState(tvVideoTag, videoBean.infoid > 0);

        String statusStr = "";
        // Red is the default chip color and is kept for review status 0 and 2 and for unknown
        // values.
        int color = mContext.getResources().getColor(R.color.UCColorRed);
        // markingstatus 10 or 20 decides the chip on its own, and only other values fall through
        // to the review status. Example: markingstatus 20 with status 1 shows "待推广" in orange, not
        // the pass text.
        switch (videoBean.markingstatus) {
            case 10:
                statusStr = "推广中";
                color = mContext.getResources().getColor(R.color.UCColorOrange);
                break;
            case 20:
                statusStr = "待推广";
                color = mContext.getResources().getColor(R.color.UCColorOrange);
                //待推广
                break;
            default:
                // 非推广状态时显示审核状态
                switch (videoBean.status) {
                    case 0:
                        statusStr = mContext.getString(R.string.waiting_check);
                        break;
                    case 1:
                        statusStr = mContext.getString(R.string.pass);
                        color = mContext.getResources().getColor(R.color.UCColorGreen);
                        break;
                    case 2:
                        statusStr = mContext.getString(R.string.not_pass);
                        break;
                    // For an unknown status statusStr stays empty, so the span below covers zero
                    // characters and only the subject shows.
                    default:
                        break;
                }
                break;
        }
        // The car name is preferred, and the video title is used only when carname is empty.
        String subject = !EmptyUtil.isEmpty(videoBean.carname) ? videoBean.carname : videoBean.videotitle;
        SpannableString spannableString = new SpannableString(statusStr + subject);
        int textColor = mContext.getResources().getColor(R.color.UCColorWhite);
        RoundBackgroundColorSpan mSpan = new RoundBackgroundColorSpan(color, textColor, 1);// 圆角
        mSpan.setPaddingLR(3);
        mSpan.setTextPadding(3);
        mSpan.setTextSize(10);
        // The span covers just the status prefix: a 3-character statusStr spans 0 to 3, and the
        // subject starts at 3.
        spannableString.setSpan(mSpan, 0, statusStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvVideoSubject.setText(spannableString);

        // These 16dp sizes replace the 14 by 12 dp set in initView, and they are applied again on
        // every bind.
        tvBottomLeft.setDrawableHeight(UIUtil.dip2px(16));
        tvBottomLeft.setDrawableWidth(UIUtil.dip2px(16));
        tvBottomLeft.setTextDrawables(mContext.getResources().getDrawable(R.drawable.icon_rec_gray_paly),
                null, null, null);
        tvBottomLeft.setText(NumberUtils.formatUnitNumber(String.valueOf(videoBean.playcount), true, true, 1));

        tvBottomRight.setDrawableHeight(UIUtil.dip2px(16));
        tvBottomRight.setDrawableWidth(UIUtil.dip2px(16));
        tvBottomRight.setTextDrawables(mContext.getResources().getDrawable(R.drawable.icon_black_comment),
                null, null, null);
        tvBottomRight.setText(NumberUtils.formatUnitNumber(String.valueOf(videoBean.comcount), true, true, 1));

        // The cover container's height is reset on each bind from
        // CarVideoModel.getVideoImageHeight(), not taken from the layout file.
        updateImageLayout();
        // The listener captures this bind's bean and replaces any earlier one, so a recycled card
        // plays the item it currently shows.
        flVideoPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goVideoPlay(videoBean);
                }
            }
        });
    }

    /**
     * Both branches build the same rectangle drawable from a transparent color, a 0.5dp width and
     * the text color at 0.4 alpha. Only the color (gray for linked, red for unlinked) and the
     * label differ.
     */
    private void updateLinkCarState(TextView textView, boolean isLink) {
        if (isLink) {
            textView.setBackgroundDrawable(UIUtil.getRectangleDrawable(1,
                    mContext.getResources().getColor(R.color.transparent),
                    UIUtil.dip2px(0.5f), UIUtil.getAlphaColor(0.4f, mContext.getResources().getColor(R.color.UCColorGray4))));
            textView.setTextColor(mContext.getResources().getColor(R.color.UCColorGray4));
            textView.setText("已关联车源");
        } else {
            textView.setBackgroundDrawable(UIUtil.getRectangleDrawable(1,
                    mContext.getResources().getColor(R.color.transparent),
                    UIUtil.dip2px(0.5f), UIUtil.getAlphaColor(0.4f, mContext.getResources().getColor(R.color.UCColorRed))));
            textView.setTextColor(mContext.getResources().getColor(R.color.UCColorRed));
            textView.setText("未关联车源");
        }
    }

    /**
     * The two-argument inflate attaches item_video_list_bottom to this card. The bottom labels are
     * centered vertically, one aligned left and one right.
     */
    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_video_list_bottom, this);
        rlInfo = (RelativeLayout) findViewById(R.id.rl_info);
        rlVideoImage = (RelativeLayout) findViewById(R.id.rl_video_image);
        ivImage = (ImageView) findViewById(R.id.iv_video_image);
        tvVideoLength = (TextView) findViewById(R.id.tv_video_length);
        tvVideoTag = (TextView) findViewById(R.id.tv_video_tag);
        tvVideoSubject = (TextView) findViewById(R.id.tv_video_subject);
        flVideoPlay = (FrameLayout) findViewById(R.id.fl_video_play);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvBottomLeft = (UCDrawableTextView) findViewById(R.id.tv_bottom_left);
        tvBottomRight = (UCDrawableTextView) findViewById(R.id.tv_bottom_right);
        ivSelectedStatus = (ImageView) findViewById(R.id.iv_video_selected);
        tvBottomLeft.setDrawableWidth(UIUtil.dip2px(14));
        tvBottomLeft.setDrawableHeight(UIUtil.dip2px(12));
        tvBottomLeft.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvBottomRight.setDrawableWidth(UIUtil.dip2px(14));
        tvBottomRight.setDrawableHeight(UIUtil.dip2px(12));
        tvBottomRight.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        // The shadow is added once here on the info block rather than on every bind.
        UCUIViewUtils.addShadow(rlInfo, UIUtil.dip2px(3), 0.4f, 0);
    }

    /**
     * The existing LayoutParams are reused and set back, so only the height changes and the
     * parent's other layout settings stay as they were.
     */
    private void updateImageLayout() {
        ViewGroup.LayoutParams layoutParams = rlVideoImage.getLayoutParams();
        layoutParams.height = CarVideoModel.getVideoImageHeight();
        rlVideoImage.setLayoutParams(layoutParams);
    }
}
