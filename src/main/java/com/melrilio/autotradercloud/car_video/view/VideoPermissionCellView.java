/*
 * Card row for one Android runtime permission; the bean is the permission string. setCardData
 * checks whether the permission is granted and shows a Chinese label for the camera, microphone or
 * coarse-location permission. A granted row gets orange text, an orange dot and a visible check
 * icon. A row that is not granted gets white text, a gray dot and no check icon. Each constructor
 * inflates item_video_permission into the view and binds its two child views.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * describe: 视频权限cell布局
 */
public class VideoPermissionCellView extends AbsCardView<String> {
    private Context mContext;
    private VideoListView.VideoListOperateInterface mController;
    private TextView tvPermisiion;
    private ImageView ivCheckState;


    /**
     * The one- and two-argument constructors pass null attributes and a 0 style down to the
     * three-argument one.
     */
    public VideoPermissionCellView(final Context context) {
        this(context, null);
    }

    public VideoPermissionCellView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPermissionCellView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Constructor with a style resource; it needs API 21 for the matching superclass constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoPermissionCellView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    @Override
    public void setCardData(final RecyclerView.ViewHolder holder, final BaseWrapListView.WrapListInterface controller, final String bean) {
        // The bean must not be null, because a switch on a null String throws
        // NullPointerException.
        boolean hasNeedPermission = PermissionsCheckerUtil.hasPermission(mContext, bean);
        // Any permission other than the three listed keeps an empty label.
        String permissionDesc = "";
        switch (bean) {
            case android.Manifest.permission.CAMERA:
                permissionDesc = "允许访问摄像头";
                break;
            case android.Manifest.permission.RECORD_AUDIO:
                permissionDesc = "允许访问麦克风";
                break;
            case android.Manifest.permission.ACCESS_COARSE_LOCATION:
                permissionDesc = "允许访问地理位置";
                break;
        }
        tvPermisiion.setText(permissionDesc);
        // Only the granted state changes the check icon, text colour and dot colour; the label
        // does not depend on it.
        if (hasNeedPermission) {
            ivCheckState.setVisibility(VISIBLE);
            tvPermisiion.setTextColor(mContext.getResources().getColor(R.color.UCColorOrange));
            tvPermisiion.setCompoundDrawables(getDotDrawable(R.color.UCColorOrange), null, null, null);
        } else {
            ivCheckState.setVisibility(GONE);
            tvPermisiion.setTextColor(mContext.getResources().getColor(R.color.UCColorWhite));
            tvPermisiion.setCompoundDrawables(getDotDrawable(R.color.UCColorGray3), null, null, null);
        }
    }

    /**
     * 获取权限图标
     *
     * @param colorRes 开启颜色 or 关闭颜色
     * @return GradientDrawable
     */
    private GradientDrawable getDotDrawable(@ColorRes int colorRes) {
        // A circle with a radius of 5dp (in px) and a 0 third and fourth argument. The bounds are
        // set to 8dp by 8dp because setCompoundDrawables draws the drawable at its own bounds and
        // does not size it.
        GradientDrawable drawable = UIUtil.getCircleDrawable(UIUtil.dip2px(5), mContext.getResources().getColor(colorRes), 0, 0);
        drawable.setBounds(0, 0, UIUtil.dip2px(8), UIUtil.dip2px(8));
        return drawable;
    }

    private void initView() {
        // The layout is attached to this view, so findViewById can find the two children right
        // after inflating.
        LayoutInflater.from(mContext).inflate(R.layout.item_video_permission, this);
        tvPermisiion = (TextView) this.findViewById(R.id.tv_permission_name);
        ivCheckState = (ImageView) this.findViewById(R.id.iv_check_state);
    }
}
