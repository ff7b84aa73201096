/*
 * Lays out share template previews as grid cells. Each cell hosts a full-screen-sized
 * MultiTemplateItemView scaled down from its top-left corner, filled with the controller's car
 * info and one downloaded image entry, and wired to report taps back to the controller. The
 * constructor works out the scale factor once from the screen width and two dp gaps. Template
 * types come from modelIndexs, which is filled once from the car info on the first bind that finds
 * it empty, and binds cycle through them by position.
 */
package com.melrilio.autotradercloud.carmanage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.view.ShareModelPreviewView;
import com.melrilio.autotradercloud.carmanage.widget.MultiTemplateItemView;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;
import com.melrilio.autotradercloud.widget.UnableScrollView;

import java.util.ArrayList;
import java.util.List;

public class MultiTemplateDelegate extends AbsAdapterDelegate<List<ImgDownloadBean>> {

    private ShareModelPreviewView.ShareModelPreviewInterface mController;
    //屏幕宽
    private int screenWidth;
    //屏幕高
    private int screenHeight;
    //itemViewscale
    private float itemScale;
    ArrayList<Integer> modelIndexs = new ArrayList<>();

    public MultiTemplateDelegate(Context context, int viewType, ShareModelPreviewView.ShareModelPreviewInterface Presenter) {
        super(context, viewType, true);
        mController = Presenter;
        this.screenWidth = UIUtil.getScreenWidth(mContext);
        this.screenHeight = UIUtil.getScreenHeight(mContext);
        // (screenWidth - 2*(10dp+5dp)) is divided by 3 in integer math before the float cast, then
        // by screenWidth. If dip2px gives 30 and 15 on a 1080 px screen, (1080 - 90) / 3 = 330, so
        // the scale is 330/1080, about 0.306.
        itemScale = (float) ((screenWidth - (UIUtil.dip2px(10) + UIUtil.dip2px(5)) * 2) / 3) / screenWidth;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        UnableScrollView rl = new UnableScrollView(mContext);
        MultiTemplateItemView multiTemplateItemView = new MultiTemplateItemView(mContext, null);
        multiTemplateItemView.setBackgroundColor(mContext.getResources().getColor(R.color.ColorBackground));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        // The pivot sits at 0,0 so the scaling shrinks the content toward the top-left corner
        // instead of the centre.
        rl.setPivotX(0f);
        rl.setPivotY(0f);
        rl.setScaleX(itemScale);
        rl.setScaleY(itemScale);
        multiTemplateItemView.setLayoutParams(params);
        rl.addView(multiTemplateItemView);
        // The container keeps the full screen size as its layout params; the scale changes only
        // how it is drawn.
        rl.setLayoutParams(new RecyclerView.LayoutParams(screenWidth, screenHeight));
        return new MultiTemplateViewHolder(rl, multiTemplateItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ImgDownloadBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {

        MultiTemplateItemView mMultiTemplateItemView = ((MultiTemplateViewHolder) holder).mMultiTemplateItemView;
        ImgDownloadBean mShareModelBean = items.get(position);
        if (mShareModelBean == null) {
            return;
        }
        // Binds nothing without a controller and its car info, since both the template data and
        // the template types derive from that car info.
        if (mController == null || mController.getCarInfo() == null) {
            return;
        }
        CarInfoBean mCarInfoBean = mController.getCarInfo();
        if(EmptyUtil.isEmpty(modelIndexs)) {
            CarModel.getModelIndexs(modelIndexs, mCarInfoBean);
        }
        mMultiTemplateItemView.setTemplateData(mCarInfoBean, mShareModelBean);
        mMultiTemplateItemView.setIsShowAdviserInfo(mController.isShowAdviserPhone());
        // Cycles the template types by position, so with three indexes, position 4 takes
        // modelIndexs.get(1).
        mMultiTemplateItemView.setTemplateType(modelIndexs.get(position % modelIndexs.size()));
        // Each bind creates a new listener that captures the entry and the position it was bound
        // at.
        mMultiTemplateItemView.setOnClickListener(new ClickViewListener(mShareModelBean, position));

    }

    @Override
    public boolean isForViewType(@NonNull List<ImgDownloadBean> items, int position) {
        return true;
    }

    public class MultiTemplateViewHolder extends RecyclerView.ViewHolder {

        public MultiTemplateItemView mMultiTemplateItemView;

        public MultiTemplateViewHolder(View itemView, MultiTemplateItemView multiTemplateItemView) {
            super(itemView);
            this.mMultiTemplateItemView = multiTemplateItemView;
        }
    }

    private class ClickViewListener implements View.OnClickListener {

        private ImgDownloadBean mImgDownloadBean;
        private int mPostion;

        public ClickViewListener(ImgDownloadBean bean, int position) {
            mImgDownloadBean = bean;
            mPostion = position;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.onItemClick(mImgDownloadBean, mPostion);
            }
        }
    }
}
