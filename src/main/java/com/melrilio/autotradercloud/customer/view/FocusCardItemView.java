/*
 * One card row in the followed-cars list. The constructor inflates the layout and adds the shadow
 * once, and setCardData then fills the picture, name, mileage and registration year, price and a
 * tag from each bound FocusCarBean. The holder and controller arguments are not used here, so the
 * card keeps no state beyond its child views.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.bean.FocusCarBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class FocusCardItemView extends AbsCardView<FocusCarBean> {

    private Context mContext;
    private ImageView mImageIV;
    private TextView mCarnameTV;
    private TextView mInfoTV;
    private TextView mPriceTV;
    private TextView mFlagTV;

    public FocusCardItemView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_focus_car_list, this);
        mImageIV = (ImageView) findViewById(R.id.image_IV);
        mCarnameTV = (TextView) findViewById(R.id.carName_TV);
        mInfoTV = (TextView) findViewById(R.id.info_TV);
        mPriceTV = (TextView) findViewById(R.id.price_TV);
        mFlagTV = (TextView) findViewById(R.id.flag_TV);

        UCUIViewUtils.addShadow((FrameLayout) findViewById(R.id.card_LL));
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller,
                            FocusCarBean bean) {
        // A null bean returns early and leaves whatever the card showed before, because nothing is
        // cleared.
        if (bean == null) {
            return;
        }
        ImageLoader.display(mContext, bean.getSourcepic(), R.drawable.nocar, mImageIV);
        mCarnameTV.setText(bean.getCarname());
        // Keeps only the first four characters of the registration date, so 2018-06-01 gives 2018;
        // a null date or one shorter than four characters gives an empty year.
        String registerdate = bean.getRegistedate() != null && bean.getRegistedate().length() >= 4 ?
                               bean.getRegistedate().substring(0, 4) : "";

        // Mileage and price both go through NumberUtils.formatStripZeroPrice and are followed by
        // the 万公里 and 万 unit suffixes.
        mInfoTV.setText(NumberUtils.formatStripZeroPrice(bean.getMileage()) + "万公里   " + registerdate +
                "上牌 ");
        mPriceTV.setText("网络售价：" + NumberUtils.formatStripZeroPrice(bean.getPrice()) + "万");
        // Any property value other than 1, including 0 or an unknown code, is shown as 本店 on the
        // orange background.
        if (bean.getProperty() == 1) {
            // 收藏车源属性 1:竞品
            mFlagTV.setText("竞品");
            mFlagTV.setBackgroundResource(R.drawable.bg_blue_rec_radius1);
        } else {
            mFlagTV.setText("本店");
            mFlagTV.setBackgroundResource(R.drawable.bg_orange_rec_radius1);
        }
    }
}
