/*
 * Hosts a web page that lets the user pick recommendation provinces. It also gives that page two
 * JavaScript bridge methods. The page calls getRecAllProvince to get the full province list, which
 * is built off the main thread and returned on it. The page calls setData to hand back its
 * selection, which becomes this activity's result before the activity closes. The page URL comes
 * from the first parameter of the launch data.
 */
package com.melrilio.autotradercloud.market;

import android.app.Activity;
import android.content.Intent;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.module.CityModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendCityWebActivity extends BaseWebActivity {

    /**
     * Intent extra key for the selection string. RecommendNewCarWebActivity reads it and parses it
     * as a JSON array.
     */
    public final static String KEY_SELECTED_PROVINCE = "selectedProvince";

    @Override
    protected void initConfig() {
        super.initConfig();
        mAHWebView.getJsb().bindMethod("getRecAllProvince", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                // Province data is loaded on the io scheduler, and the JS callback runs on the
                // main thread. The reply has the shape
                // {"result":[{"provinceid":…,"provincename":…}, …]}.
                Observable.create(new ObservableOnSubscribe<JSONObject>() {
                    @Override
                    public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                        List<ProvinceBean> pbs = CityModel.getAllProvinces(ContextProvider.getContext());
                        JSONObject object = new JSONObject();
                        JSONArray array = new JSONArray();
                        for (ProvinceBean pb : pbs) {
                            JSONObject json = new JSONObject();
                            json.putOpt("provinceid", pb.getPI());
                            json.putOpt("provincename", pb.getPN());
                            array.put(json);
                        }
                        object.putOpt("result", array);
                        emitter.onNext(object);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<JSONObject>() {
                            @Override
                            public void accept(JSONObject json) throws Exception {
                                callback.execute(json);
                            }
                        });
            }
        });
        mAHWebView.getJsb().bindMethod("setData", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                Intent intent = new Intent();
                // The result is set to OK even when the page sends no data. In that case the extra
                // is simply left out, and the caller's null check skips the callback.
                if (data != null) {
                    intent.putExtra(KEY_SELECTED_PROVINCE, data.toString());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String url = (String) getIntentData().getParam(0);
        JSUrl jsUrl = new JSUrl(url);
        mAHWebView.loadUrl(jsUrl.getUrl());
    }
}
