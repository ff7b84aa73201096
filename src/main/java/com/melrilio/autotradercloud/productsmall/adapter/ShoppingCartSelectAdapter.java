/*
 * Feeds a grid of options for one cart entry, one TextView per ProductsBean, and keeps at most one
 * option checked after each tap. A set-meal option shows its product name in a small font. Other
 * options show times plus unit text, with the name on a smaller second line. setGridData chooses
 * the starting option and reports it to the listener, as each tap does, so setOnSelectItem must be
 * called first for the starting option to be reported.
 */
package com.melrilio.autotradercloud.productsmall.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.productsmall.ShoppingCartType;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;

import java.util.List;

public class ShoppingCartSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductsBean> mGridData;
    private ShoppingCartSelectAdapterListener mListener;

    public ShoppingCartSelectAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        if (mGridData != null) {
            return mGridData.size();
        }
        return 0;
    }

    @Override
    public ProductsBean getItem(int position) {
        if (mGridData != null && mGridData.size() > position) {
            return mGridData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row. The position is stored as the view's tag so the click
        // handler can find its item.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_radiobutton, null);
        TextView textView = view.findViewById(R.id.textView);
        textView.setTag(position);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (int) v.getTag();
                // Checking clears every other option before the redraw and the listener call.
                ProductsBean bean = checkedItem(i);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSelectItem(bean);
                }
            }
        });
        ProductsBean bean = getItem(position);
        if (bean.getViewType() == ShoppingCartType.SETMEAL) {
            if (!TextUtils.isEmpty(bean.getProductname())) {
                textView.setText(StringUtils.changePartTextSize(bean.getProductname(), 0, bean.getProductname().length(), UIUtil.dip2px(12)));
            }
        } else {
            // E.g. times 3 with unit text "x" gives "3x". Sizing runs from content.length() to the
            // end, so only the newline and the name are shrunk.
            String content = bean.getTimes() + bean.getUnitText();
            String productName = bean.getProductname();
            String text = content;
            if (!TextUtils.isEmpty(productName)) {
                text = content + "\n" + productName;
            }
            // 产品名部分使用小字号
            textView.setText(StringUtils.changePartTextSize(new SpannableString(text), content.length(), text.length(), UIUtil.dip2px(12)));
        }
        // A checked option is drawn as selected only while it is also enabled.
        textView.setSelected(bean.isEnable() && bean.isChecked());
        textView.setEnabled(bean.isEnable());
        return view;
    }

    /**
     * Unchecks all options, checks the one at position if it exists, and returns it. Out of range,
     * it returns null.
     */
    private ProductsBean checkedItem(int position) {
        if (mGridData != null) {
            for (int i = 0; i < mGridData.size(); i++) {
                mGridData.get(i).setChecked(false);
            }
        }
        ProductsBean bean = getItem(position);
        if (bean != null) {
            bean.setChecked(true);
        }
        return bean;
    }

    public void setGridData(List<ProductsBean> gridData) {
        mGridData = gridData;
        if (mGridData != null && !mGridData.isEmpty()) {
            ProductsBean bean = null;
            // There is no break, so when several options are checked the last one is reported.
            for (int i = 0; i < mGridData.size(); i++) {
                if (mGridData.get(i).isChecked()) {
                    bean = mGridData.get(i);
                }
            }
            if (bean == null) {
                // Fallback: the first option with isselect 1 becomes checked and is reported.
                for (int i = 0; i < mGridData.size(); i++) {
                    if (mGridData.get(i) != null && mGridData.get(i).getIsselect() == 1) {
                        bean = mGridData.get(i);
                        bean.setChecked(true);
                        break;
                    }
                }
            }
            if (mListener != null && bean != null) {
                mListener.onSelectItem(bean);
            }
        }
        // The grid is redrawn even for null or empty data, which shows no options.
        notifyDataSetChanged();
    }

    public void setOnSelectItem(ShoppingCartSelectAdapterListener shoppingCartSelectAdapterListener) {
        mListener = shoppingCartSelectAdapterListener;
    }


    public interface ShoppingCartSelectAdapterListener {
        void onSelectItem(ProductsBean bean);
    }
}
