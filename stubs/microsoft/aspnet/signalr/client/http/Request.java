/* Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves: only the members the app calls. */
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers of an outgoing request, for Credentials to add to.
 */
public class Request {
    /**
     * This holds headers only; the library's Request also carries the verb, URL and content.
     */
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            mHeaders.put(name, value);
        }
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
