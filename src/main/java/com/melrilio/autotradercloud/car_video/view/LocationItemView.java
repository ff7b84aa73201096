/*
 * Shows one store row in the location picker, with the store name, the address and a check mark.
 * Each constructor inflates the row layout and caches the three child views. setCardData fills
 * them on each bind, and the check mark follows the bean's checked flag, which LocationSelectView
 * sets when a row is clicked.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.LocationSelectBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * @desc 门店item
 */
public class LocationItemView extends AbsCardView<LocationSelectBean> {

    private Context mContext;

    private TextView mStoreTV, mAddressTV;

    private ImageView mCheckedIV;

    public LocationItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * The constructors do not chain, so each one stores the context and calls initView itself.
     */
    public LocationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LocationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.item_location_select, this);

        mStoreTV = (TextView) findViewById(R.id.store_name_TV);
        mAddressTV = (TextView) findViewById(R.id.address_TV);
        mCheckedIV = (ImageView) findViewById(R.id.select_IV);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface baseWrapList, LocationSelectBean bean) {
        // A null bean leaves the row showing whatever the recycled view last held.
        if(bean != null){
            mStoreTV.setText(bean.getName());
            mAddressTV.setText(bean.getAddress());

            // GONE rather than INVISIBLE, so an unchecked row keeps no space for the mark.
            mCheckedIV.setVisibility(bean.isChecked() ? VISIBLE : GONE);
        }

    }
}
