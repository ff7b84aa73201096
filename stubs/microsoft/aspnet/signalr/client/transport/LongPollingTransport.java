/* Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves: only the members the app calls. */
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

/**
 * Sends and receives over HTTP polls (the stand-in polls for every transport).
 */
public class LongPollingTransport implements ClientTransport {
    private final Logger mLogger;

    public LongPollingTransport(Logger logger) {
        mLogger = logger;
    }

    public Logger getLogger() {
        return mLogger;
    }

    @Override
    public String getName() {
        return "longPolling";
    }
}
