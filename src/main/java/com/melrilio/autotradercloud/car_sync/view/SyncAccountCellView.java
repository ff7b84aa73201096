/*
 * Shows one sync platform row: its logo, whether a platform account is bound and, once it is,
 * whether a sales contact is bound too. setCardData reads the PlatFormBean and, for each row,
 * picks the texts, the bind or unbind icon and the click action. A tap on the account or sales
 * area then calls the matching bind or unbind method on the SyncAccountManageView controller. The
 * sales area is shown only for a bound account, which gives three visible states: unbound, bound
 * without sales, and bound with sales.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_sync.bean.PlatFormBean;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class SyncAccountCellView extends AbsCardView<PlatFormBean> {

    /**
     * Taken from setCardData; listeners read it at tap time, so each call is guarded by a null
     * check.
     */
    private SyncAccountManageView.SyncAccountManageInterface mController;
    private TextView tv_bind_status;
    private ImageView iv_platform;
    private TextView tv_account;
    private TextView tv_sale_man;
    private TextView tv_account_opt;
    private FrameLayout fl_account;
    private FrameLayout fl_sale;
    private TextView tv_sale_opt;

    /**
     * Only the one-argument constructor exists, so the cell cannot be inflated from XML and is
     * built in code.
     */
    public SyncAccountCellView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the cell layout into this view and caches the child views used on every bind.
        LayoutInflater.from(context).inflate(R.layout.cell_sync_account, this);
        tv_bind_status = (TextView) findViewById(R.id.tv_bind_status);
        iv_platform = (ImageView) findViewById(R.id.iv_platform);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_sale_man = (TextView) findViewById(R.id.tv_sale_man);
        tv_account_opt = (TextView) findViewById(R.id.tv_account_opt);
        fl_account = (FrameLayout) findViewById(R.id.fl_account);
        fl_sale = (FrameLayout) findViewById(R.id.fl_sale);
        tv_sale_opt = (TextView) findViewById(R.id.tv_sale_opt);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller, final PlatFormBean data) {
        if (controller instanceof SyncAccountManageView.SyncAccountManageInterface) {
            mController = (SyncAccountManageView.SyncAccountManageInterface) controller;
        }
        // A null bean leaves the cell showing whatever it held before.
        if (data != null) {
            int carSiteId = 0;
            try {
                // A missing or non-numeric site id throws NumberFormatException here, which is
                // printed and leaves 0, so getLogoImg is asked for site 0.
                carSiteId = Integer.parseInt(data.carsiteid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            iv_platform.setImageResource(CarSyncModel.getLogoImg(carSiteId));
            Drawable drawable;
            // Reused for both rows: first it is chosen for the sales action icon, then set again
            // for the account action icon.
            @DrawableRes int resDrawable;
            if (data.isBindAccount()) {
                tv_account.setText(getContext().getString(R.string.account_, data.uname));
                // Enabled marks the bound state; the unbound branch disables it.
                tv_bind_status.setEnabled(true);
                tv_bind_status.setText(R.string.has_bind);
                tv_account_opt.setText(R.string.unbind_account);
                fl_account.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isMultiClick()) {
                            return;
                        }
                        if (mController != null) {
                            mController.onUnbindAccount(data);
                        }
                    }
                });
                resDrawable = R.drawable.icon_unbind;
                // The sales area appears only under a bound account; the unbound branch hides it.
                fl_sale.setVisibility(VISIBLE);
                if (data.isBindSale()) {
                    // The string resource receives the sales name and the phone as its two
                    // arguments.
                    tv_sale_man.setText(getContext().getString(R.string.sale_man__, data.salename, data.phone));
                    tv_sale_opt.setText(R.string.unbind_sale);
                    fl_sale.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            if (mController != null) {
                                mController.onUnbindSale(data);
                            }
                        }
                    });
                    // A bound sales contact shows the unbind icon, and an unbound one shows the
                    // bind icon.
                    resDrawable = R.drawable.icon_unbind;
                } else {
                    tv_sale_man.setText("");
                    tv_sale_opt.setText(R.string.bind_sale);
                    resDrawable = R.drawable.icon_bind;
                    fl_sale.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            if (mController != null) {
                                mController.onBindSale(data);
                            }
                        }
                    });
                }
                drawable = getContext().getResources().getDrawable(resDrawable);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon keeps its
                // own minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_sale_opt.setCompoundDrawables(drawable, null, null, null);
                // From here, the account action shows the unbind icon for a bound account.
                resDrawable = R.drawable.icon_unbind;
            } else {
                tv_account.setText("");
                // The sales action text is cleared, so no bind or unbind label stays from an
                // earlier bind.
                tv_sale_opt.setText("");
                tv_account_opt.setText(R.string.bind_account);
                tv_bind_status.setEnabled(false);
                tv_bind_status.setText(R.string.no_bind);
                // For an unbound account, the account action shows the bind icon and taps go to
                // onBindAccount.
                resDrawable = R.drawable.icon_bind;
                fl_account.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isMultiClick()) {
                            return;
                        }
                        if (mController != null) {
                            mController.onBindAccount(data);
                        }
                    }
                });
                fl_sale.setVisibility(GONE);
            }
            // Example: an unbound row ends with icon_bind beside the account action, and a bound
            // row ends with icon_unbind.
            drawable = getContext().getResources().getDrawable(resDrawable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_account_opt.setCompoundDrawables(drawable, null, null, null);
        }
    }

}
