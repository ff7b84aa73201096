/*
 * Binds a list of CarSyncStatesBean to item_car_sync rows. Each row's text colour, arrow
 * visibility and spinning ring are chosen from the bean's band, sync, status and error fields.
 * setListData stores the caller's list by reference and does not notify the adapter, so the caller
 * must call notifyDataSetChanged. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag.
 */
package com.melrilio.autotradercloud.car_sync.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncStatesBean;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;

import java.util.List;

public class CarSyncStateAdapter extends BaseAdapter {

    private List<CarSyncStatesBean> mList;
    private Context mContext;

    public CarSyncStateAdapter(Context pContext) {
        this.mContext = pContext;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public CarSyncStatesBean getItem(int position) {
        // Positions at or beyond the list size return null, and setData ignores null beans.
        if ((mList != null) && (mList.size() > position)) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View pView, ViewGroup pParent) {
        ViewHolder pHolder = null;
        if (pView == null) {
            // Inflated without a parent, so the root layout's params from the XML are not applied.
            pView = LayoutInflater.from(mContext).inflate(R.layout.item_car_sync, null);
            pHolder = new ViewHolder(pView);
            pView.setTag(pHolder);
        } else {
            pHolder = (ViewHolder) pView.getTag();
        }
        pHolder.setData(getItem(position));
        return pView;
    }

    class ViewHolder {

        private ImageView mLogoIV;
        private TextView mMessageTV;
        private ImageView mCirclesIV;
        private ImageView mArrowIV;
        private Animation mRotateAnim;

        public ViewHolder(View pView) {
            mLogoIV = (ImageView) pView.findViewById(R.id.logo_IV);
            mCirclesIV = (ImageView) pView.findViewById(R.id.circles_IV);
            mMessageTV = (TextView) pView.findViewById(R.id.message_TV);
            mArrowIV = (ImageView) pView.findViewById(R.id.arrowRight_IV);
        }

        /**
         * Rows are recycled, so every bind first resets the row to its base style: arrow shown,
         * gray text, ring stopped and hidden. It then applies the case for this bean.
         */
        public void setData(CarSyncStatesBean pBean) {
            if (pBean == null) {
                return;
            }
            mArrowIV.setVisibility(View.VISIBLE);
            //复原同步中样式
            mMessageTV.setTextColor(mContext.getResources().getColor(R.color.UCColorGray2));
            mCirclesIV.clearAnimation();
            mCirclesIV.setVisibility(View.GONE);
            //显示图片
            mLogoIV.setImageResource(pBean.getLogoImg());
            // Cases: an unbound bean shows plain text. For issync 1, syncstatus 1 shows the text
            // and hides the arrow when isPush is set; syncstatus 3 behaves like issync 2; any
            // other syncstatus shows red text. For issync 2, an image or SMS code error shows
            // plain text, otherwise the ring spins. Example: isband true, issync 2, errorid not a
            // code type gives a spinning ring with UCColorGray5 text and no arrow.
            if (pBean.getIsband()) {
                if (pBean.getIssync() == 1) {
                    if (pBean.getSyncstatus() == 1) {
                        mMessageTV.setText(pBean.getMessage());
                        if (pBean.isPush()) {
                            mArrowIV.setVisibility(View.GONE);
                        }
                    } else if (pBean.getSyncstatus() == 3) {
                        if (CarSyncModel.isImgVerificationCode(pBean.getErrorid()) ||
                                CarSyncModel.isSMSVerificationCode(pBean.getErrorid())) {
                            mMessageTV.setText(pBean.getMessage());
                        } else {
                            startAnim(pBean.getMessage());
                        }
                    } else {
                        mMessageTV.setTextColor(mContext.getResources().getColor(R.color.UCColorRed));
                        mMessageTV.setText(pBean.getMessage());
                    }
                } else if (pBean.getIssync() == 2) {
                    if (CarSyncModel.isImgVerificationCode(pBean.getErrorid()) ||
                            CarSyncModel.isSMSVerificationCode(pBean.getErrorid())) {
                        mMessageTV.setText(pBean.getMessage());
                    } else {
                        startAnim(pBean.getMessage());
                    }
                } else {
                    mMessageTV.setText(pBean.getMessage());
                }
            } else {
                mMessageTV.setText(pBean.getMessage());
            }
        }

        /**
         * The rotation is loaded once per holder and restarted on every bind that needs it; the
         * clearAnimation in setData stops it when the row is rebound to another state.
         */
        private void startAnim(String pMessage) {
            mArrowIV.setVisibility(View.GONE);
            mCirclesIV.setVisibility(View.VISIBLE);
            mMessageTV.setTextColor(mContext.getResources().getColor(R.color.UCColorGray5));
            mMessageTV.setText(pMessage);
            if (mRotateAnim == null) {
                mRotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                mCirclesIV.setAnimation(mRotateAnim);
                mCirclesIV.startAnimation(mRotateAnim);
            } else {
                mCirclesIV.startAnimation(mRotateAnim);
            }
        }
    }

    /**
     * The adapter keeps the given list itself, so later changes to that list show up on the next
     * redraw.
     */
    public void setListData(List<CarSyncStatesBean> pList) {
        this.mList = pList;
    }

    public List<CarSyncStatesBean> getListData() {
        return mList;
    }

}
