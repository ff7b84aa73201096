/* Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves: only the members the app calls. */
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import microsoft.aspnet.signalr.client.Action;

/**
 * The handlers of one client method that the hub calls.
 */
public class Subscription {
    private final List<Action<JsonElement[]>> mHandlers = new ArrayList<>();

    public synchronized Subscription addReceivedHandler(Action<JsonElement[]> handler) {
        mHandlers.add(handler);
        return this;
    }

    synchronized void onReceived(JsonElement[] args) throws Exception {
        for (Action<JsonElement[]> handler : new ArrayList<>(mHandlers)) {
            handler.run(args);
        }
    }
}
