/*
 * Answers the page's getDisRecProvince request with the province list, minus the current dealer's
 * own province. On an RxJava io thread, the handler loads all provinces from CityModel, strips the
 * dealer's province and builds {"result":[{"provinceid","provincename"},...]}. It then hands that
 * object to the bridge callback on the Android main thread. Unlike the other bridge events, apply
 * here does not call BaseJSEvent.apply.
 */
package com.melrilio.autotradercloud.market.js;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.module.CityModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteRecommendJSEvent {

    private static final String METHOD_GETDISRECPROVINCE = "getDisRecProvince";

    public static void apply(final ATCWebView webView) {
        webView.getJsb().bindMethod(METHOD_GETDISRECPROVINCE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                // The request's data argument is never read, so whatever the page sends does not
                // change the reply.
                Observable.create(new ObservableOnSubscribe<JSONObject>() {
                    @Override
                    public void subscribe(ObservableEmitter<JSONObject> e) throws Exception {
                        List<ProvinceBean> provinceBeans = CityModel.getAllProvinces(ContextProvider.getContext());
                        removeCurrent(provinceBeans);
                        JSONObject json = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        // Entries keep the order of CityModel's list, minus the one removed.
                        for (ProvinceBean bean : provinceBeans) {
                            JSONObject j = new JSONObject();
                            j.putOpt("provinceid", bean.getPI());
                            j.putOpt("provincename", bean.getPN());
                            jsonArray.put(j);
                        }
                        json.putOpt("result", jsonArray);
                        e.onNext(json);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        callback.execute(jsonObject);
                    }
                });
            }
        });
    }

    /**
     * Edits the list in place and removes only the first province whose id equals the dealer's
     * pid; for example, pid 5 turns [1, 5, 9] into [1, 9]. With no dealer info or an empty list,
     * nothing changes.
     */
    private static void removeCurrent(List<ProvinceBean> provinceBeans) {
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo != null && !ATCEmptyUtil.isEmpty(provinceBeans)) {
            int pid = dealerInfo.getPid();
            Iterator<ProvinceBean> it = provinceBeans.iterator();
            for (; it.hasNext(); ) {
                if (pid == it.next().getPI()) {
                    // Removing through the iterator avoids a ConcurrentModificationException, but
                    // the list must support removal; the break then stops the scan after one
                    // match.
                    it.remove();
                    break;
                }
            }
        }
    }
}
