/*
 * Renders one car card in the video picker: car image, name and price, a count of selected videos,
 * and a grid of that car's videos three per row. Each bind rebuilds the grid, showing at most
 * three videos unless the car is expanded. Check-all, expand and per-video check taps are
 * forwarded with the car bean to the VWinVideoSelectInterface controller, which is expected to
 * update the beans and rebind.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.market.bean.VWinSelectCarBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

import java.util.List;

public class VWinSelectVideoCellView extends AbsCardView<VWinSelectCarBean> {

    private ImageView iv_car_image; // 车图
    private TextView tv_car_name; // 车名称
    private TextView tv_car_price; // 车价格

    private CheckBox cb_check_all;
    private TextView tv_select_count_videos; // 选择总数统计

    private GridLayout grid_item_content_layout;
    private FrameLayout fl_view_all;
    private TextView tv_view_all;
    private FrameLayout fl_check_all;

    /**
     * Width of one grid tile: the screen width minus 15dp on each side and 9dp of gaps, split into
     * three; at density 3 on a 1080px screen that is (1080 - 90 - 27) / 3 = 321px.
     */
    private final int itemWidth;
    private VWinVideoSelectView.VWinVideoSelectInterface mController;

    public VWinSelectVideoCellView(Context context) {
        super(context);

        itemWidth = (UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(15) * 2 - UIUtil.dip2px(9)) / 3;

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.cell_vwin_select_video, this);

        iv_car_image = findViewById(R.id.iv_car_image);
        tv_car_name = findViewById(R.id.tv_car_name);
        tv_car_price = findViewById(R.id.tv_car_price);

        cb_check_all = findViewById(R.id.cb_check_all);
        tv_select_count_videos = findViewById(R.id.tv_select_count_videos);

        grid_item_content_layout = findViewById(R.id.grid_item_content_layout);
        fl_view_all = findViewById(R.id.fl_view_all);
        tv_view_all = findViewById(R.id.tv_view_all);
        fl_check_all = findViewById(R.id.fl_check_all);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller, final VWinSelectCarBean data) {
        // The controller is taken from the first bind whose controller has the video-select type
        // and is kept for every later bind.
        if (mController == null && controller instanceof VWinVideoSelectView.VWinVideoSelectInterface) {
            mController = (VWinVideoSelectView.VWinVideoSelectInterface) controller;
        }

        if (data == null)
            return;

        ImageLoader.display(getContext(), data.carpic, R.drawable.image_default, iv_car_image);
        tv_car_name.setText(data.carname);
        // The price is formatted by NumberUtils with two decimals and inserted into the _wan
        // string resource.
        tv_car_price.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber(String.valueOf(data.price), false, true, 2)));

        tv_select_count_videos.setText(mContext.getString(R.string.select_count_videos, data.selectedVideoCount));

        final List<CarVideoBean> videolist = data.videolist;

        // Recycled cells keep their old tiles, so the grid is emptied before the tiles for this
        // car are added.
        grid_item_content_layout.removeAllViews();

        for (int i = 0; i < getShowSize(data); i++) {

            // Tile i goes to row i / 3, column i % 3; for example, tile 4 sits in row 1, column 1.
            GridLayout.Spec rowSpec = GridLayout.spec(i / 3);
            GridLayout.Spec columnSpec = GridLayout.spec(i % 3);

            GridLayout.LayoutParams gripParame = new GridLayout.LayoutParams(rowSpec, columnSpec);

            gripParame.width = itemWidth;

            VWinSelectVideoItemCellView view = new VWinSelectVideoItemCellView(getContext());
            final CarVideoBean videoBean = videolist.get(i);
            // Each tile is bound without a view holder and shares this card's controller.
            view.setCardData(null, mController, videoBean);
            view.setListener(new VWinSelectVideoItemCellView.VWinSelectVideoCheckListener() {
                @Override
                public void click(CarVideoBean bean) {

                    // The check tap reports both the car and the video so the controller can
                    // update the car's selected count.
                    mController.onVideoCheckClick(data, bean);
                }
            });

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isMultiClick())
                        return;

                    mController.itemClick(videoBean);
                }
            });
            grid_item_content_layout.addView(view, gripParame);
        }

        // Checked only when every video is selected; a car with no videos and a count of 0 also
        // shows as checked.
        cb_check_all.setChecked(videolist.size() == data.selectedVideoCount);

        // The expand or collapse row appears only when there are more than three videos, the
        // number shown while collapsed.
        fl_view_all.setVisibility(videolist.size() > 3 ? VISIBLE : View.GONE); // 展开、收起

        String viewText = data.isExpand ? "收起全部" : mContext.getString(R.string.view_all_count_link_video, videolist.size());
        tv_view_all.setText(viewText);

        fl_view_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.isMultiClick())
                    return;

                mController.onExpandBtn(data);
            }
        });

        fl_check_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.isMultiClick())
                    return;

                // Sends the opposite of the box's current state, so the controller decides the new
                // state and the next bind redraws the box.
                mController.onCheckAll(data,!cb_check_all.isChecked());
            }
        });

    }

    /**
     * Returns the full list size when expanded and at most 3 otherwise; for example, 5 videos give
     * 3 collapsed and 5 expanded.
     */
    private int getShowSize(VWinSelectCarBean data){
        int dataSize = data.videolist.size();
        if(data.isExpand)
            return dataSize;

        return dataSize <= 3 ? dataSize  : 3;
    }
}
