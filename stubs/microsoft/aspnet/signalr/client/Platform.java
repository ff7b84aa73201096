/* Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves: only the members the app calls. */
package microsoft.aspnet.signalr.client;

public class Platform {
    private static PlatformComponent sComponent;

    public static void loadPlatformComponent(PlatformComponent component) {
        sComponent = component;
    }

    public static String getOSName() {
        return sComponent == null ? System.getProperty("os.name") : sComponent.getOSName();
    }
}
