/*
 * Shows the shopping cart as a fixed list on top of BaseWrapListView. A footer shows the total
 * gold beans needed, the usable beans, a settle button and an optional agreement checkbox. Back,
 * long-press and settle actions go to ShoppingCartViewInterface. The same interface object is
 * handed to ShoppingCartAdapter, which is how item-level callbacks can reach the host. The host
 * updates the screen through the setters and removeItem, and reads the checkbox state with
 * isAgreeAgreement.
 */
package com.melrilio.autotradercloud.productsmall.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.pull2refresh.OnItemLongClickListener;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.productsmall.adapter.ShoppingCartAdapter;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;

import java.util.List;

public class ShoppingCartView extends BaseWrapListView {
    @FindView(2131298082)
    private TopBar mTopBar;
    @FindView(R.id.count_TV)
    private TextView mNeedBeanCountTv;//所需商品总金豆数量
    @FindView(R.id.to_buy)
    private UCButton mToBuyBt;
    @FindView(R.id.usable_bean_count_TV)
    private TextView mUsableBeanCountTv;

    @FindView(R.id.video_agreement_LL)
    private LinearLayout mAgreemmentLL;
    @FindView(R.id.video_agreement_CB)
    private CheckBox mAgreemmentCB;
    @FindView(R.id.video_agreement_TV)
    private TextView mAgreemmentTV;

    private ShoppingCartViewInterface mShoppingCartViewInterface;

    public ShoppingCartView(Context context, ShoppingCartViewInterface viewInterface) {
        super(context, R.layout.activity_shopping_cart, viewInterface);
        mShoppingCartViewInterface = viewInterface;
        initView();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        super.initView();
        // Pull-to-refresh and load-more are both turned off, so the cart list only changes when
        // the host changes it.
        refreshView.setEnabled(false);
        refreshView.setLoadingMore(false);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShoppingCartViewInterface != null) {
                    mShoppingCartViewInterface.onBack();
                }
            }
        });
        // A long press only reports the holder and position; taking the item out of the list is
        // left to the host, through removeItem.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {
                if (mShoppingCartViewInterface != null) {
                    mShoppingCartViewInterface.onDeleteItem(viewHolder, position);
                }
            }
        });
        mToBuyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mShoppingCartViewInterface != null) {
                    mShoppingCartViewInterface.ToSettleAccounts();
                }
            }
        });
        // The agreement starts unchecked each time the view is initialised.
        mAgreemmentCB.setChecked(false);
    }

    /**
     * 移除商品项
     */
    public void removeItem(int position) {
        // A position at or past the end of the list is ignored; after a removal, the whole adapter
        // is refreshed rather than just that one row.
        if (getItems() != null && getItems().size() > position) {
            getItems().remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    public List<ProductsBean> getItems() {
        // The raw cast assumes every adapter item is a ProductsBean; removeItem edits the list
        // returned here.
        return (List) mAdapter.getItems();
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // Passing the host interface lets item views report quantity, type and city changes
        // straight to the host.
        return new ShoppingCartAdapter(mContext, mShoppingCartViewInterface);
    }

    public void setOrderPrice(final double count) {
        // A Handler created here is bound to the calling thread's looper, so the text is set on a
        // later pass of that loop rather than during this call.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                mNeedBeanCountTv.setText(NumberUtils.formatUnitNumber(String.valueOf(count), false, false, 2) + "金豆");
            }
        });
    }

    public void setUsableGoldBeans(double count) {
        // Formatted the same way as the order price, but set at once and without the 金豆 suffix.
        mUsableBeanCountTv.setText(NumberUtils.formatUnitNumber(String.valueOf(count), false, false, 2));
    }

    public void setShoppingCartCount(int count) {
        // The count is always shown, so zero gives "去结算（0）"; this differs from the product list
        // label, which hides it.
        mToBuyBt.setText("去结算（" + count + "）");
    }

    public void setToBuyEnable(boolean isEnable) {
        mToBuyBt.setEnabled(isEnable);
    }

    public void setAgreementInfo(final ProductsBean bean) {
        // A null bean leaves the agreement area as it was. Otherwise the area is shown only for
        // agreement products, with the checkbox enabled only when the bean can be bought, and the
        // link opens a web page only when the URL is not empty.
        if (bean != null) {
            if (bean.isAgreement()) {
                mAgreemmentLL.setVisibility(View.VISIBLE);
                mAgreemmentCB.setEnabled(bean.isCanBuy());
                mAgreemmentTV.setText(bean.getAgreement());
                mAgreemmentTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(bean.getAgreementurl())) {
                            JumpPageController.goOrdinaryWebActivity(mContext, bean.getAgreementurl(), null);
                        }

                    }
                });
            } else {
                mAgreemmentLL.setVisibility(View.GONE);
            }
        }
    }

    public boolean isAgreeAgreement() {
        return mAgreemmentCB.isChecked();
    }

    public interface ShoppingCartViewInterface extends WrapListInterface {
        void onDeleteItem(RecyclerView.ViewHolder viewHolder, int position);

        void onQuantityChange(ProductsBean bean);

        void onCommodityTypeChange(ProductsBean bean);

        void onSelectCity(ProductsBean bean);

        void onBack();

        void ToSettleAccounts();
    }
}
