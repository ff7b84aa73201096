/*
 * Shows a list of CarBuyBean entries as cards inflated from item_auction_car, each given a white
 * rectangle background and a shadow when it is created. Cards at positions 0 to 5 show the car
 * picture, a "[city.licensenumber]cardesc" title and a buy button. Every position from 6 on turns
 * the same card into a "view all" card. A single button listener per holder reads the button's tag
 * when clicked: a CarBuyBean goes to onImmediatelyBuy, a null tag goes to onLookAll. setData
 * therefore has to set or clear that tag on every bind.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.utils.UCUIDrawableUtil;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyBean;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHAuctionCarDelegate;

import java.util.List;

/**
 * Description: 拍卖车Adapter
 */

public class AuctionCarAdapter extends RecyclerView.Adapter<AuctionCarAdapter.ViewHolder> {

    /**
     * Used to inflate rows, resolve colors and load images, so it must stay valid for the
     * adapter's lifetime.
     */
    private Context mContext;

    /**
     * Receives both button callbacks; when it is null, clicks do nothing.
     */
    private PHAuctionCarDelegate.PHAuctionCarDelegateController mController;
    /**
     * Null until setItems is called; getItemCount reports 0 in that state, so the RecyclerView
     * never binds and items.get is never reached.
     */
    private List<CarBuyBean> items;

    public AuctionCarAdapter(Context context, PHAuctionCarDelegate.PHAuctionCarDelegateController controller) {
        mContext = context;
        mController = controller;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auction_car, parent, false);
        // The background and shadow are applied only when a view is created, so recycled holders
        // keep them without redoing the work on each bind.
        view.setBackground(UCUIDrawableUtil.getRectangleDrawable(mContext, 2.0F,
                mContext.getResources().getColor(R.color.UCColorWhite), 0, 0));
        UCUIViewUtils.addShadow(view);
        return new AuctionCarAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (null != holder && holder instanceof ViewHolder) {
            holder.setData(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    public List<CarBuyBean> getItems() {
        return items;
    }

    /**
     * The reference is stored as passed, with no notify call here, so the caller must notify the
     * RecyclerView after replacing the list.
     */
    public void setItems(List<CarBuyBean> items) {
        this.items = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mHaveDataLL, mNoDataLL;
        private ImageView mCarImgIV;
        private TextView mCarNameTV;
        private UCButton mButton;

        public ViewHolder(View view) {
            super(view);
            mHaveDataLL = (LinearLayout) view.findViewById(R.id.haveData_LL);
            mCarImgIV = (ImageView) view.findViewById(R.id.carImg_IV);
            mCarNameTV = (TextView) view.findViewById(R.id.carName_TV);
            mNoDataLL = (LinearLayout) view.findViewById(R.id.noData_LL);
            mButton = (UCButton) view.findViewById(R.id.button);
            // Created once per holder. It looks at the tag at click time rather than capturing a
            // bean, so it always acts on whatever item was bound last.
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != v.getTag()) {  //立即抢
                        if (null != mController) {
                            mController.onImmediatelyBuy((CarBuyBean) v.getTag());
                        }
                    } else {   //查看全部
                        if (null != mController) {
                            mController.onLookAll();
                        }
                    }
                }
            });
        }

        public void setData(CarBuyBean data, int position) {
            // With 8 items, indexes 0 to 5 show cars, and both 6 and 7 take the view-all layout
            // whatever their data holds.
            if (position >= 6) {
                mNoDataLL.setVisibility(View.VISIBLE);
                mHaveDataLL.setVisibility(View.GONE);
                mButton.setText("查看全部");
                // Clearing the tag is what sends a later click to onLookAll instead of
                // onImmediatelyBuy.
                mButton.setTag(null);
            } else {
                if (null != data) {
                    mNoDataLL.setVisibility(View.GONE);
                    mHaveDataLL.setVisibility(View.VISIBLE);
                    ImageLoader.display(mContext, data.pic, R.drawable.icon_placeholder, mCarImgIV);
                    // For city "A", licensenumber "B" and cardesc "C", the title reads "[A.B]C".
                    mCarNameTV.setText("[" + data.city + "." + data.licensenumber + "]" + data.cardesc);
                    mButton.setText("立刻抢");
                    // The bound bean rides on the button so the click listener can pass it to
                    // onImmediatelyBuy.
                    mButton.setTag(data);
                }
            }
        }
    }
}
