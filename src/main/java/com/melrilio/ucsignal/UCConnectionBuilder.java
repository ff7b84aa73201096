/*
 * Manages one reference-counted SignalR hub connection for subclasses. Each start raises a counter
 * and connects only if the connection is disconnected. Each stop lowers it, and the connection is
 * torn down only when the count reaches zero. Connecting and disconnecting run on a new thread,
 * are guarded by the instance lock and report on the main thread through CompletableSubjects. On
 * Lollipop and later, a network callback reconnects when a network becomes available while starts
 * are outstanding, and stops the connection when a network is lost.
 */
package com.melrilio.ucsignal;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.LogUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.ArrayList;
import java.util.HashMap;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;
import microsoft.aspnet.signalr.client.transport.ClientTransport;
import microsoft.aspnet.signalr.client.transport.LongPollingTransport;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public abstract class UCConnectionBuilder extends UCHubConnectionBuilder {

	private static final String TAG = "UCHubLogger";

	private String mUrl;
	private String mHubName;
	private HubConnection mHubConnection;
	private HubProxy mHubProxy;
	/**
	 * Handler lists keyed by hub method name. The whole map is cleared whenever stopConnect tears
	 * the connection down.
	 */
	private HashMap<String, ArrayList<MethodAction>> mHandlerActions = new HashMap<>();
	private TransportType mTransportType;
	private String mCookie;
	/**
	 * Number of start calls not yet matched by stop. Network loss does not change it, so a later
	 * onAvailable can reconnect.
	 */
	private int mAliveCount;

	private ConnectionChangedCallback mSateListener;

	public UCConnectionBuilder(String url) {
		mUrl = url;
		// Long polling is the default and nothing in this class changes it.
		mTransportType = TransportType.LongPolling;
		// Registers the Android HTTP platform component with SignalR's Platform before any
		// HubConnection is created.
		Platform.loadPlatformComponent(new AndroidPlatformComponent());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ConnectivityManager connectivityManager = (ConnectivityManager) ContextProvider.getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 监听网络可用与断开
			if (null != connectivityManager && PermissionsCheckerUtil.hasAllPermissions(ContextProvider.getContext(),
					new String[] { Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.INTERNET,
							Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE })) {
				connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
					@Override
					public void onAvailable(Network network) {
						super.onAvailable(network);
						// Reconnects only if a caller still holds a start.
						if (mAliveCount > 0) {
							startConnect();
						}
					}

					@Override
					public void onLost(Network network) {
						super.onLost(network);
						stopConnect();
					}
				});
			}
		}
	}

	public abstract void onBuildConnection(HubConnection connection);

	@Override
	public HubConnection build() {
		// Checked here as well as in create, so a builder with no url fails at the first
		// startConnect.
		if (TextUtils.isEmpty(mUrl)) {
			throw new IllegalArgumentException("A valid url is required.");
		}

		mHubConnection = create(mUrl);
		mHubConnection.setCredentials(new Credentials() {
			@Override
			public void prepareRequest(Request request) {
				// mCookie is read for each request, so a cookie set after build still applies to
				// later requests.
				request.addHeader("Cookie", mCookie);
			}
		});
		return mHubConnection;
	}

	/**
	 * 如果集线器未连接尝试连接
	 */
	public Completable start() {
		// Counts the reference before connecting, so that the matching stop call balances it.
		mAliveCount++;
		LogUtil.d(TAG + " ", "start: " + mAliveCount);
		return startConnect();
	}

	private Completable startConnect() {
		if (mHubConnection == null) {
			build();
		}
		// The subject is subscribed straight away, so connecting begins even if the caller never
		// subscribes. It keeps the final result for anyone who subscribes later.
		final CompletableSubject subject = CompletableSubject.create();
		Completable.create(new CompletableOnSubscribe() {
			@Override
			public void subscribe(final CompletableEmitter emitter) {
				// Holding the instance lock stops concurrent start and stop from racing on
				// mHubConnection and the disconnected check.
				synchronized (UCConnectionBuilder.this) {
				if (isDisConnected()) {
					// Needed because a stopConnect on another thread may have set the connection
					// to null after the outer check.
					if (mHubConnection == null) {
						build();
					}
					ClientTransport transport = createTransport(mTransportType);
					// The hub name must already be set with setHubName, because the proxy is
					// created from it on every reconnect.
					mHubProxy = mHubConnection.createHubProxy(mHubName);
					// Subclass hook that runs before start, where hub method handlers can be
					// registered on the connection.
					onBuildConnection(mHubConnection);
					mHubConnection.stateChanged(new StateChangedCallback() {
						@Override
						public void stateChanged(ConnectionState oldState, ConnectionState newState) {
							if (null != mSateListener) {
								mSateListener.stateChanged(oldState, newState);
							}
						}
					});

					mHubConnection.start(transport).done(new Action() {
						@Override
						public void run(Object o) throws Exception {
							emitter.onComplete();
						}
					}).onError(new ErrorCallback() {
						@Override
						public void onError(Throwable throwable) {
							// A start error is logged and passed on, so subscribers to the
							// returned Completable can react to it.
							LogUtil.d(TAG + " ", "start error " + throwable.getMessage());
							emitter.onError(throwable);
						}
					});
				} else {
					// Any state other than Disconnected, including one still connecting, counts as
					// already connected.
					emitter.onComplete();
				}
				}
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(subject);
		return subject;
	}

	/**
	 * 如果已连接尝试停止连接
	 */
	protected Completable stop() {
		// Releases one reference. The count is clamped at zero below, so extra stops cannot make
		// it negative.
		mAliveCount--;
		LogUtil.d(TAG, "stop: " + mAliveCount);
		CompletableSubject subject = CompletableSubject.create();
		if (mAliveCount <= 0) {
			mAliveCount = 0;
			stopConnect().andThen(new Completable() {
				@Override
				protected void subscribeActual(CompletableObserver observer) {
					observer.onComplete();
				}
			}).subscribe(subject);
		} else {
			// Other holders remain, so the connection stays open and completion is reported at
			// once.
			subject.onComplete();
		}
		return subject;
	}

	private Completable stopConnect() {
		CompletableSubject subject = CompletableSubject.create();
		Completable.create(new CompletableOnSubscribe() {
			@Override
			public void subscribe(final CompletableEmitter emitter) {
				synchronized (UCConnectionBuilder.this) {
				if (!isDisConnected()) {
					mHubConnection.stop();
					// Dropping the connection makes the next startConnect build a fresh one with a
					// new proxy and hooks.
					mHubConnection = null;
					if (null != mHandlerActions) {
						mHandlerActions.clear();
					}
				}
				}
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(subject);
		return subject;
	}

	protected HubConnection getConnection() {
		return mHubConnection;
	}

	public void setConnectionSateListener(ConnectionChangedCallback listener) {
		mSateListener = listener;
	}

	public boolean isDisConnected() {
		if (mHubConnection == null) {
			return true;
		}
		return (mHubConnection.getState() == ConnectionState.Disconnected);
	}

	protected void setCookie(String cookie) {
		mCookie = cookie;
	}

	protected void setHubName(String name) {
		mHubName = name;
	}

	protected HubProxy getHubProxy() {
		return mHubProxy;
	}

	/**
	 * Returns the list registered for method, creating and storing an empty one on first use so
	 * callers can add to it directly.
	 */
	protected ArrayList<MethodAction> getHandleMethod(String method) {
		ArrayList<MethodAction> upDateWeather = getHandleActions().get(method);
		if (upDateWeather == null) {
			upDateWeather = new ArrayList<>();
			mHandlerActions.put(method, upDateWeather);
		}
		return upDateWeather;
	}

	protected HashMap<String, ArrayList<MethodAction>> getHandleActions() {
		if (null == mHandlerActions) {
			mHandlerActions = new HashMap<>();
		}
		return mHandlerActions;
	}

	/**
	 * Each transport gets its own UCHubLogger. A value not handled by the switch would give null.
	 */
	private static ClientTransport createTransport(TransportType transportType) {
		ClientTransport transport = null;

		UCHubLogger mHubLogger = new UCHubLogger();
		switch (transportType) {
		case Auto:
			transport = new AutomaticTransport(mHubLogger);
			break;
		case LongPolling:
			transport = new LongPollingTransport(mHubLogger);
			break;
		case ServerSentEvents:
			transport = new ServerSentEventsTransport(mHubLogger);
			break;
		default:
			break;
		}
		return transport;
	}

	public interface ConnectionChangedCallback {
		void stateChanged(ConnectionState oldState, ConnectionState newState);
	}
}
