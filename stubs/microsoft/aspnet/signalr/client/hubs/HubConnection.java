/* Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves: only the members the app calls. */
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

/**
 * A hub connection over HTTP polls (negotiate, connect, start, poll, send, abort), on its own
 * thread. A failed poll moves to Reconnecting and polls again.
 */
public class HubConnection {
    private static final String PROTOCOL = "1.5";

    private final String mUrl;
    private final Map<String, HubProxy> mHubs = new ConcurrentHashMap<>();
    private final AtomicInteger mInvokeId = new AtomicInteger();
    private volatile ConnectionState mState = ConnectionState.Disconnected;
    private volatile StateChangedCallback mStateCallback;
    private volatile Credentials mCredentials;
    private volatile String mToken;
    private volatile String mMessageId;
    private volatile String mTransport = "longPolling";

    public HubConnection(String url) {
        // Only a trailing slash is trimmed. The library's one-argument constructor also appends
        // the default signalr path, so here the URL must already name it.
        mUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void setCredentials(Credentials credentials) {
        mCredentials = credentials;
    }

    public void stateChanged(StateChangedCallback callback) {
        mStateCallback = callback;
    }

    public ConnectionState getState() {
        return mState;
    }

    /**
     * Proxies can be created in any state here and a null name becomes "". The library throws
     * unless the connection is Disconnected. A proxy created after start joins connectionData from
     * the next request's query on.
     */
    public HubProxy createHubProxy(String hubName) {
        String key = hubName == null ? "" : hubName.toLowerCase(Locale.US);
        HubProxy proxy = mHubs.get(key);
        if (proxy == null) {
            proxy = new HubProxy(this, key);
            mHubs.put(key, proxy);
        }
        return proxy;
    }

    private void setState(ConnectionState state) {
        ConnectionState old = mState;
        mState = state;
        StateChangedCallback callback = mStateCallback;
        if (callback != null && old != state) {
            callback.stateChanged(old, state);
        }
    }

    public SignalRFuture<Void> start(final ClientTransport transport) {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        if (transport != null) {
            mTransport = transport.getName();
        }
        setState(ConnectionState.Connecting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject negotiate = parse(http("GET", "/negotiate", null));
                    mToken = negotiate.get("ConnectionToken").getAsString();
                    handleMessages(http("GET", "/connect", null));
                    http("GET", "/start", null);
                } catch (Exception e) {
                    setState(ConnectionState.Disconnected);
                    future.triggerError(e);
                    return;
                }
                setState(ConnectionState.Connected);
                future.setResult(null);
                pollLoop();
            }
        }, "signalr-connection").start();
        return future;
    }

    private void pollLoop() {
        while (mState == ConnectionState.Connected || mState == ConnectionState.Reconnecting) {
            try {
                String body = http("POST", mState == ConnectionState.Reconnecting ? "/reconnect" : "/poll", "");
                if (mState == ConnectionState.Reconnecting) {
                    setState(ConnectionState.Connected);
                }
                handleMessages(body);
            } catch (Exception e) {
                if (mState == ConnectionState.Disconnected) {
                    return;
                }
                setState(ConnectionState.Reconnecting);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    public void stop() {
        if (mState == ConnectionState.Disconnected) {
            return;
        }
        setState(ConnectionState.Disconnected);
        final String token = mToken;
        if (token != null) {
            try {
                http("POST", "/abort", "");
            } catch (Exception ignored) {
                // the server drops the connection by itself
            }
        }
        mToken = null;
        mMessageId = null;
    }

    SignalRFuture<Void> send(final JsonObject message) {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        message.addProperty("I", String.valueOf(mInvokeId.getAndIncrement()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mState != ConnectionState.Connected) {
                        throw new IllegalStateException("The connection is not connected: " + mState);
                    }
                    String body = http("POST", "/send", "data=" + URLEncoder.encode(message.toString(), "UTF-8"));
                    JsonObject result = parse(body);
                    if (result != null && result.has("E")) {
                        throw new IOException(result.get("E").getAsString());
                    }
                    future.setResult(null);
                } catch (Exception e) {
                    future.triggerError(e);
                }
            }
        }, "signalr-send").start();
        return future;
    }

    private void handleMessages(String body) throws Exception {
        JsonObject response = parse(body);
        if (response == null) {
            return;
        }
        if (response.has("C")) {
            mMessageId = response.get("C").getAsString();
        }
        if (!response.has("M") || !response.get("M").isJsonArray()) {
            return;
        }
        for (JsonElement element : response.getAsJsonArray("M")) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject message = element.getAsJsonObject();
            if (!message.has("H") || !message.has("M")) {
                continue;
            }
            HubProxy proxy = mHubs.get(message.get("H").getAsString().toLowerCase(Locale.US));
            if (proxy == null) {
                continue;
            }
            JsonArray args = message.has("A") ? message.getAsJsonArray("A") : new JsonArray();
            JsonElement[] array = new JsonElement[args.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = args.get(i);
            }
            proxy.onMessage(message.get("M").getAsString(), array);
        }
    }

    private String query() throws IOException {
        JsonArray hubs = new JsonArray();
        for (String name : mHubs.keySet()) {
            JsonObject hub = new JsonObject();
            hub.addProperty("name", name);
            hubs.add(hub);
        }
        StringBuilder sb = new StringBuilder("?clientProtocol=").append(PROTOCOL)
                .append("&transport=").append(mTransport)
                .append("&connectionData=").append(URLEncoder.encode(hubs.toString(), "UTF-8"));
        if (mToken != null) {
            sb.append("&connectionToken=").append(URLEncoder.encode(mToken, "UTF-8"));
        }
        if (mMessageId != null) {
            sb.append("&messageId=").append(URLEncoder.encode(mMessageId, "UTF-8"));
        }
        return sb.toString();
    }

    private String http(String method, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl + path + query()).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(120000);
        Request request = new Request();
        Credentials credentials = mCredentials;
        if (credentials != null) {
            credentials.prepareRequest(request);
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static JsonObject parse(String body) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        JsonElement element = new JsonParser().parse(body);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }
}
