/*
 * Supplies workbench UI configuration by reading a JSON asset, taking one named sub-object from
 * it, and converting that into a caller-given type with GsonUtil. A lazily created shared instance
 * holds a map from the three UI_BENCH_* types to an asset file name and body key. getUIConfigJson
 * looks up that entry on an io thread and delivers either the converted object or an IOException
 * on the main thread. The deprecated getUIConfig does the same work for a Consumer, but it
 * hard-codes the file names and keys in a switch.
 */
package com.melrilio.autotradercloud.provider;

import android.content.Context;

import com.calbedor.ahkit.utils.AssetsUtil;
import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCAssetsUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作台页面UI Provider
 */
public class UIProvider {
    private static final String TAG = "UIProvider";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UIProvider mInstance;
    /**
     * This initial map is replaced by the one built in initUIData during construction.
     */
    private HashMap<String, UIJsonBean> mUIJsons = new HashMap<>();

    public static final String UI_BENCH_GRID = "bench_grid";
    public static final String UI_BENCH_LIST = "bench_list";
    public static final String UI_BENCH_TOOL = "bench_tool";

    /**
     * The constructor is public, so instances with their own maps can exist alongside the one held
     * by getInstance.
     */
    public UIProvider() {
        initUIData();
    }

    private void initUIData() {
        mUIJsons = new HashMap<>();
        // The grid and tool entries share the "gridbody" key and differ only in their file.
        mUIJsons.put(UI_BENCH_GRID, new UIJsonBean("MyBenchGridConfig.json", "gridbody"));
        mUIJsons.put(UI_BENCH_LIST, new UIJsonBean("MyBenchScheduleConfig.json", "schedulebody"));
        mUIJsons.put(UI_BENCH_TOOL, new UIJsonBean("MyBenchToolConfig.json", "gridbody"));
    }

    public static UIProvider getInstance() {
        if (mInstance == null) {
            mInstance = new UIProvider();
        }
        return mInstance;
    }

    /**
     * Results reach the consumer on the main thread, while failures are only printed.
     */
    @Deprecated
    public <E> void getUIConfig(final Context context, String type, final Type objType, final Consumer<E> consumer) {
        // Reads its asset names and body keys from the switch below rather than from mUIJsons. An
        // unknown type leaves object null, and the null mapped value ends in the error consumer.
        Observable.just(type)
                .map(new Function<String, E>() {
                    @Override
                    public E apply(String type) throws Exception {
                        JSONObject object = null;
                        switch (type) {
                            case UI_BENCH_GRID: {
                                String json = ATCAssetsUtil.getString(context, "MyBenchGridConfig.json");
                                if (!ATCEmptyUtil.isEmpty(json)) {
                                    object = new JSONObject(json);
                                    object = object.optJSONObject("gridbody");
                                }
                                break;
                            }
                            case UI_BENCH_LIST: {
                                String json = ATCAssetsUtil.getString(context, "MyBenchScheduleConfig.json");
                                if (!ATCEmptyUtil.isEmpty(json)) {
                                    object = new JSONObject(json);
                                    object = object.optJSONObject("schedulebody");
                                }
                                break;
                            }
                            case UI_BENCH_TOOL: {
                                // Unlike the other two cases, this one reads through AssetsUtil
                                // and EmptyUtil.
                                String json = AssetsUtil.getString(context, "MyBenchToolConfig.json");
                                if (!EmptyUtil.isEmpty(json)) {
                                    object = new JSONObject(json);
                                    object = object.optJSONObject("gridbody");
                                }
                                break;
                            }
                        }
                        // Invalid asset text makes the JSONObject constructor throw inside apply,
                        // and RxJava routes that to the error consumer.
                        return object == null ? null : GsonUtil.fromJson(object.toString(), objType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 获取UI配置Json数据,从Asset读取Json,然后转换成实体类
     *
     * @param type    Json的配置类型
     * @param objType Json转换的实体类类型
     */
    public <E> Single<E> getUIConfigJson(String type, final Type objType) {
        // The work starts at this call rather than at the caller's subscribe, because
        // subscribeWith subscribes the subject immediately. The subject caches its single result
        // for any later subscribers.
        SingleSubject<E> singleSubject = SingleSubject.create();
        Single.just(type)
                .flatMap(new Function<String, SingleSource<E>>() {
                    @Override
                    public SingleSource<E> apply(String type) {
                        // Rebuilds the map if the field has been set to null.
                        if (mUIJsons == null) {
                            initUIData();
                        }
                        // This inner subject has already terminated by the time it is returned, so
                        // flatMap receives a finished source.
                        SingleSubject<E> singleSubject = SingleSubject.create();
                        UIJsonBean uiJsonBean = mUIJsons.get(type);
                        JSONObject uiConfigJson = null;
                        if (uiJsonBean != null) {
                            uiConfigJson = uiJsonBean.getUIJson();
                        }
                        // Example: "bench_list" reads MyBenchScheduleConfig.json and takes
                        // "schedulebody". An unknown type, an empty file, invalid JSON or a
                        // missing key each leave this null and produce the IOException.
                        if (uiConfigJson != null) {
                            singleSubject.onSuccess(GsonUtil.fromJson(uiConfigJson.toString(), objType));
                        } else {
                            singleSubject.onError(new IOException("Json文件加载错误"));
                        }
                        return singleSubject;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(singleSubject);
        // Subscribers to the returned subject are called on the main thread.
        return singleSubject;
    }

    /**
     * Pairs an asset file with the key of the object to extract from it, and reads the asset using
     * the context from ContextProvider rather than a context passed in.
     */
    private static class UIJsonBean {
        /**
         * Json文件名
         */
        public String assetFileName;
        /**
         * Json文件中要解析的节点key
         */
        public String bodyKey;

        public UIJsonBean(String fileName, String bodyKey) {
            this.assetFileName = fileName;
            this.bodyKey = bodyKey;
        }

        /**
         * Returns null for an empty asset, for invalid JSON (the parse error is caught and
         * printed), or when bodyKey is missing or is not an object.
         */
        public JSONObject getUIJson() {
            JSONObject uiConfigJson = null;
            try {
                String json = ATCAssetsUtil.getString(ContextProvider.getContext(), assetFileName);
                if (!ATCEmptyUtil.isEmpty(json)) {
                    uiConfigJson = new JSONObject(json);
                    uiConfigJson = uiConfigJson.optJSONObject(bodyKey);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return uiConfigJson;
        }
    }
}
