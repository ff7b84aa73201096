/* Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves: only the members the app calls. */
package microsoft.aspnet.signalr.client;

public interface PlatformComponent {
    String getOSName();
}
