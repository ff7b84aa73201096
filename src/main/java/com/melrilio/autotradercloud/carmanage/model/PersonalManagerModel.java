/*
 * Checks the dealer's publishing package before a car is published. A progress dialog blocks the
 * screen while MarketModel fetches the package counts. The result picks one outcome in a fixed
 * order: no package, on-sale limit reached, no publishes left, five or fewer left, or more than
 * five left. Only the last two can let publishing go on, by calling the callback with 1; the
 * others offer the products mall or only inform.
 */
package com.melrilio.autotradercloud.carmanage.model;

import android.app.ProgressDialog;

import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.PublishCarParamBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.Locale;

public class PersonalManagerModel {

    /**
     * Receives 1 when the check lets publishing continue; check passes no other value.
     */
    public interface CheckCallback {
        void callBack(int position);
    }

    /**
     * The context supplies the request tag and strings and hosts the dialogs. The callback may be
     * null, and then a passing check does nothing further.
     */
    public static void check(final BaseActivity context, final PersonalManagerModel.CheckCallback callback) {
        final ProgressDialog dialog = new ProgressDialog(context);
        // The dialog cannot be cancelled, so the user waits for the reply; both the success and
        // failed paths dismiss it.
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.show();
        MarketModel.getDealerPublishCarParams(context.getRequestTag(), new ResponseCallback<PublishCarParamBean>() {
            @Override
            public void success(PublishCarParamBean result) {
                dialog.dismiss();
                if (result != null) {
                    // The order matters: totalcount is tested first, so a dealer with no package
                    // sees the purchase prompt even when the other counts would also fail. For
                    // example, totalcount 10 and remaincount 3, with the on-sale limit not
                    // reached, skip the first three branches and land in the low-count warning.
                    if (result.totalcount <= 0) {
                        //没套餐，去购买
                        DialogUtils.showConfirm(context, "您还未购买会员套餐包，为了不影响您正常发车，快去购买会员套餐包吧~", context.getString(R.string.to_buy), context.getString(R.string.cancel), new IConfirmCallback() {
                            @Override
                            public void sure() {
                                JumpPageController.goProductsMall(context, true);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else if (result.onSaleBeyondLimit()) {
                        //在售数量超限
                        DialogUtils.showAlertDialog(context, context.getString(R.string.sale_car_limit), context.getString(R.string.onsale_count_limit), context.getString(R.string.i_know), null,
                                new AHAlertDialog.AHAlertDialogListener() {
                                    @Override
                                    public void onItemClickListener(int index, String item) {
                                    }
                                });
                    } else if (result.remaincount <= 0) {
                        DialogUtils.showConfirm(context, "您已超出会员套餐发车次数，为不影响您正常发车，快去购买会员套餐包吧~", context.getString(R.string.to_buy), context.getString(R.string.cancel), new IConfirmCallback() {
                            @Override
                            public void sure() {
                                JumpPageController.goProductsMall(context, true);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else if (result.remaincount <= 5) {
                        // The button roles are swapped compared with the other prompts: the
                        // positive button continues publishing and the negative one opens the
                        // products mall. With remaincount 3, the %d in the message becomes 3.
                        DialogUtils.showConfirm(context, String.format(Locale.CHINESE, "您的发车还剩%d次，为了不影响您正常发车，快去购买或升级会员套餐包吧~!", result.remaincount),
                                context.getString(R.string.go_on_publishcar), context.getString(R.string.to_buy), new IConfirmCallback() {
                                    @Override
                                    public void sure() {
                                        if (callback != null) {
                                            callback.callBack(1);
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                        JumpPageController.goProductsMall(context, true);
                                    }
                                });

                    } else {
                        // More than five publishes remain, so publishing continues without any
                        // prompt.
                        if (callback != null) {
                            callback.callBack(1);
                        }
                    }
                } else {
                    // A null result shows a toast and never calls the callback.
                    ToastUtil.show("request result is null");
                }
            }

            @Override
            public void failed(int requestCode, ApiException error) {
                dialog.dismiss();
                // A failed request shows the error text and never calls the callback.
                ToastUtil.show(error.toString());
            }
        });
    }
}
