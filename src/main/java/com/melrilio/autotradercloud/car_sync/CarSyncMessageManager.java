/*
 * Keeps one SignalR hub connection to the car sync push service and passes server pushes to
 * listeners registered by method name. Listeners join through onMethod into the base class's
 * per-name action lists. stop removes the ones whose tag matches, so each screen registers with
 * its own tag and stops with it. After start completes, on each switch to Reconnecting, and
 * whenever the server pushes refreshSyncingHtmlClient, it asks the server for pending sync info.
 * The dealer id is read from UserModel once, when the singleton is built, and sent both in a
 * cookie and as the invoke argument.
 */
package com.melrilio.autotradercloud.car_sync;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.autotradercloud.car_sync.bean.MsgBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.ucsignal.MethodAction;
import com.melrilio.ucsignal.UCConnectionBuilder;
import com.google.gson.JsonElement;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.subjects.CompletableSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.hubs.HubConnection;

/**
 * 功能描述: 车源同步消息推送
 */

public class CarSyncMessageManager extends UCConnectionBuilder {

    /**
     * Shared instance, built on the first getInstance call and then reused.
     */
    private static CarSyncMessageManager mInstance;
    // HostHelp's setting (autotradercloud.host) points the push service at another host, as it does the app's hosts
    private static final String SERVICE_SIGNAL_URL = System.getProperty(HostHelp.KEY_HOST, "https://push-service.example").trim()
            .replaceAll("/$", "") + "/signalr";
    /**
     * Read once at construction; since getInstance keeps returning the same instance, this stays
     * the dealer from first use.
     */
    private long mDealerId;


    public CarSyncMessageManager() {
        super(SERVICE_SIGNAL_URL);
        // The hub name must match the server hub for the subscribe and invoke calls to reach it.
        setHubName("postcarmcsyhub");
        initCookie();
    }

    private void initCookie() {
        mDealerId = UserModel.getDealerInfo().dealerid;
        // The dealer id goes to the push service as a cookie; the max-age part is sent as the
        // literal text shown, not as a computed number.
        setCookie("2scczyDealerId=" + mDealerId + ";max-age=60*60*24");
    }

    public static CarSyncMessageManager getInstance() {
        if (mInstance == null) {
            mInstance = new CarSyncMessageManager();
        }
        return mInstance;
    }

    @Override
    public Completable start() {
        // When the connection reports Reconnecting, pending sync info is requested again.
        setConnectionSateListener(new ConnectionChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                if (newState == ConnectionState.Reconnecting) {
                    getSyncingHtmlServer();
                }
            }
        });
        // The chain is subscribed right here into the subject, so the connection starts even if
        // the caller never subscribes. The subject keeps the final completion or error for anyone
        // who subscribes later.
        CompletableSubject completableSubject = CompletableSubject.create();
        super.start().andThen(new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver s) {
                // Runs only after super.start() completes; if start fails, this step is skipped
                // and the error reaches the subject.
                getSyncingHtmlServer();
                s.onComplete();
            }
        }).subscribe(completableSubject);

        return completableSubject;
    }

    @Override
    public void onBuildConnection(HubConnection hubConnection) {
        // A server refresh push gets an answer from the client: another request for pending sync
        // info.
        getHubProxy().subscribe("refreshSyncingHtmlClient").addReceivedHandler(new Action<JsonElement[]>() {
            @Override
            public void run(JsonElement[] jsonElements) throws Exception {
                getSyncingHtmlServer();
            }
        });
        getHubProxy().subscribe("showProcessMessageClient").addReceivedHandler(new Action<JsonElement[]>() {
            @Override
            public void run(JsonElement[] jsonElements) throws Exception {
                // This handler and the two below it take the first argument as a string and pass
                // it to every action registered under the same name; with no registrations,
                // nothing happens.
                String msg = jsonElements[0].getAsString();
                ArrayList<MethodAction> actions = getHandleMethod(HandleMethod.METHOD_SHOW_PROCESS_MESSAGE_CLIENT);
                if (actions != null) {
                    for (Action action : actions) {
                        action.run(msg);
                    }
                }
            }
        });

        getHubProxy().subscribe("showSyncingCarClinet").addReceivedHandler(new Action<JsonElement[]>() {
            @Override
            public void run(JsonElement[] jsonElements) throws Exception {
                String msg = jsonElements[0].getAsString();
                ArrayList<MethodAction> actions = getHandleMethod(HandleMethod.METHOD_SHOW_SYNCING_CAR_CLIENT);
                if (actions != null) {
                    for (Action action : actions) {
                        action.run(msg);
                    }
                }
            }
        });

        getHubProxy().subscribe("showImageClient").addReceivedHandler(new Action<JsonElement[]>() {
            @Override
            public void run(JsonElement[] jsonElements) throws Exception {
                String msg = jsonElements[0].getAsString();
                ArrayList<MethodAction> actions = getHandleMethod(HandleMethod.METHOD_SHOW_IMAGE_CLIENT);
                if (actions != null) {
                    for (MethodAction action : actions) {
                        action.run(msg);
                    }
                }
            }
        });
    }

    //获取待同步信息
    public void getSyncingHtmlServer() {
        // Sends the dealer id captured at construction, converted to a string.
        getHubProxy().invoke("getSyncingHtmlServer", mDealerId + "");
    }

    //方法注册，已注册的相同Action不再重复添加
    public CarSyncMessageManager onMethod(@HandleMethod final String methodName, MethodAction action) {
        // A null action is ignored. A duplicate is detected with contains, which relies on
        // MethodAction.equals, so the same instance is never added twice. Returns this so calls
        // can be chained.
        if (action == null) {
            return this;
        }

        ArrayList<MethodAction> actions = getHandleMethod(methodName);
        if (actions.contains(action)) {
            return this;
        }
        actions.add(action);
        return this;
    }

    /**
     * Stops the connection, then removes the actions whose tag equals the given tag under every
     * method name; a null or empty tag removes none. The removal runs only after super.stop()
     * completes, so a failed stop leaves the listeners in place. Like start, it returns a subject
     * that is already subscribed.
     */
    public Completable stop(final String tag) {
        CompletableSubject completableSubject = CompletableSubject.create();
        super.stop().andThen(new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver s) {
                //取消回调
                if (!EmptyUtil.isEmpty(tag)) {
                    for (Map.Entry<String, ArrayList<MethodAction>> entry : getHandleActions().entrySet()) {
                        ArrayList<MethodAction> methodActions = entry.getValue();
                        if (EmptyUtil.isEmpty(methodActions)) {
                            continue;
                        }
                        // Iterator.remove allows entries to be deleted during the loop without a
                        // ConcurrentModificationException.
                        Iterator<MethodAction> iterator = methodActions.iterator();
                        while (iterator.hasNext()) {
                            MethodAction methodAction = iterator.next();
                            //只有tag相同的才会被移除
                            if (tag.equals(methodAction.getTag())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                s.onComplete();
            }
        }).subscribe(completableSubject);

        return completableSubject;
    }

    //重试
    public void reTryPublishCarInfo(MsgBean msgBean) {
        // Sends the whole MsgBean back to the server's sendPublishCarInfo method.
        getHubProxy().invoke("sendPublishCarInfo", msgBean);
    }

    //验证码
    public void checkCode(String key, String code) {
        // Submits an image code with the message key; sendCode below does the same for an SMS code
        // through a different server method.
        getHubProxy().invoke("checkCodeInputServer", key, code);
    }

    //短信验证码
    public void sendCode(String key, String code) {
        getHubProxy().invoke("checkScuritySMSCodeInputServer", key, code);
    }

    //更换验证码
    public void changeCheckCodeServer(MsgBean.ModelBean modeBean) {
        // A null model sends no request at all.
        if (modeBean == null) {
            return;
        }
        getHubProxy().invoke("changeCheckCodeServer", modeBean);
    }

    /**
     * These names double as the server push names subscribed in onBuildConnection, including the
     * spelling "Clinet", which must match the push exactly.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface HandleMethod {
        String METHOD_SHOW_PROCESS_MESSAGE_CLIENT = "showProcessMessageClient";
        String METHOD_SHOW_SYNCING_CAR_CLIENT = "showSyncingCarClinet";
        String METHOD_SHOW_IMAGE_CLIENT = "showImageClient";
    }

}
