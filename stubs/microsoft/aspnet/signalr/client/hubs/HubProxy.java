/* Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves: only the members the app calls. */
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import microsoft.aspnet.signalr.client.SignalRFuture;

/**
 * One hub of a connection: client methods to subscribe to and server methods to invoke.
 */
public class HubProxy {
    private final HubConnection mConnection;
    private final String mHubName;
    private final Map<String, Subscription> mSubscriptions = new HashMap<>();

    HubProxy(HubConnection connection, String hubName) {
        mConnection = connection;
        mHubName = hubName;
    }

    public String getHubName() {
        return mHubName;
    }

    public synchronized Subscription subscribe(String eventName) {
        String key = eventName.toLowerCase(Locale.US);
        Subscription subscription = mSubscriptions.get(key);
        if (subscription == null) {
            subscription = new Subscription();
            mSubscriptions.put(key, subscription);
        }
        return subscription;
    }

    /**
     * Calls a server method of the hub with the arguments as JSON.
     */
    public SignalRFuture<Void> invoke(String method, Object... args) {
        // Always Void. The library's invoke overload that takes a result class and yields the
        // server's return value has no counterpart in this stub.
        Gson gson = new Gson();
        JsonObject message = new JsonObject();
        message.addProperty("H", mHubName);
        message.addProperty("M", method);
        JsonArray array = new JsonArray();
        if (args != null) {
            for (Object arg : args) {
                array.add(gson.toJsonTree(arg));
            }
        }
        message.add("A", array);
        return mConnection.send(message);
    }

    void onMessage(String method, JsonElement[] args) throws Exception {
        Subscription subscription;
        synchronized (this) {
            subscription = mSubscriptions.get(method.toLowerCase(Locale.US));
        }
        if (subscription != null) {
            subscription.onReceived(args);
        }
    }
}
