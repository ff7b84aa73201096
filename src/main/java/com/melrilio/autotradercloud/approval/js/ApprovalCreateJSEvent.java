/*
 * Prepares a web view on the approval-creation page by attaching the common BaseJSEvent bridge
 * handlers, the employee-info and VIN-scanner handlers and the page-loaded callback, then
 * registering a select-car callback. That callback looks up the picked car's brand and series ids
 * in the local brand/series database and shows the resulting names in a toast.
 */
package com.melrilio.autotradercloud.approval.js;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.OcrVinJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JsCarAccessItemBean;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.db.BrandSeriesSpecDb;

public class ApprovalCreateJSEvent {

    /**
     * view is final because the anonymous callback captures it to reach a context for the toast
     * text.
     */
    public static void apply(Object target, DrawerLayoutManager layoutManager, final ATCWebView view,
                             BaseJSEvent.IWebViewLoadFinish finish) {
        BaseJSEvent.apply(target, layoutManager, view);
        BaseJSEvent.bindGetEmployeeInfoMethod(view);
        OcrVinJSEvent.bindVinScanner(layoutManager.getContext(), view);
        BaseJSEvent.bindWebViewLoadSuccess(view, finish);

        BaseJSEvent.setShowSelectCarCallback(new BaseJSEvent.IShowSelectCarCallback() {
            @Override
            public void callBack(JsCarAccessItemBean bean) {
                if (bean == null) {
                    return;
                }
                BrandSeriesSpecDb db = BrandSeriesSpecDb.getInstance(ContextProvider.getContext());
                MBrandsBean brandBean = db.getBrandEntity(bean.brandid);
                MSeriesBean seriesBean = db.getSeriesEntity(bean.seriesid);

                StringBuilder sb = new StringBuilder();
                // Brand and series names are joined with no separator, so brand "A" and series "B"
                // give "AB"; a missing row or empty name adds nothing.
                sb.append(brandBean != null ? (ATCEmptyUtil.isEmpty(brandBean.getBrandName()) ? "" : brandBean.getBrandName()) : "");
                sb.append(seriesBean != null ? (ATCEmptyUtil.isEmpty(seriesBean.getSeriesName()) ? "" : seriesBean.getSeriesName()) : "");
                String carName = sb.toString();
                // When neither name is found the string is empty and no toast appears.
                if (!ATCEmptyUtil.isEmpty(carName)) {
                    ToastUtil.show(view.getContext().getString(R.string.vin_location, carName));
                }
            }
        });
    }
}
