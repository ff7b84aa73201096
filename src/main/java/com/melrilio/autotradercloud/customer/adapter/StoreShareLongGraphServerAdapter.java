package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;

import java.util.List;

/**
 * Fills a list with up to six service entries from a store-share bean. Each entry shows an icon
 * loaded by URL and a name.
 */
public class StoreShareLongGraphServerAdapter extends BaseAdapter {

    private Context mContext;
    private List<StoreShareBean.ServiceBean> mServiceBeans;

    public StoreShareLongGraphServerAdapter(Context context, List<StoreShareBean.ServiceBean> serviceBeans) {
        mContext = context;
        mServiceBeans = serviceBeans;
    }

    // shows at most six services
    @Override
    public int getCount() {
        // Because of this cap, getView only receives indexes 0 to 5.
        if (mServiceBeans == null) {
            return 0;
        } else if (mServiceBeans.size() > 6) {
            return 6;
        } else {
            return mServiceBeans.size();
        }
    }

    /**
     * Returns no item and a fixed id of 0, so entries are read from mServiceBeans directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new layout is inflated on every call, and any recycled view is discarded.
        view = View.inflate(mContext, R.layout.item_store_long_graph_server, null);
        StoreShareBean.ServiceBean serviceBean = mServiceBeans.get(i);

        // A null entry keeps the inflated layout's default icon and text.
        if (serviceBean != null) {
            ImageView imageView = view.findViewById(R.id.iv_icon);
            ImageLoader.display(mContext, serviceBean.icon, R.drawable.image_default, imageView);
            TextView tv_name = view.findViewById(R.id.tv_name);
            // A null or empty name is shown as an empty string.
            tv_name.setText(ATCEmptyUtil.isEmpty(serviceBean.name) ? "" : serviceBean.name);
        }

        return view;
    }
}
