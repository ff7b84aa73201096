/* Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves: only the members the app calls. */
package microsoft.aspnet.signalr.client.transport;

/**
 * How a connection reaches the server: its name in the protocol's query strings.
 */
public interface ClientTransport {
    String getName();
}
