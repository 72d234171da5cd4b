// Stand-in for the application server platform factory oracle.jrf.ServerPlatformSupportFactory.
package oracle.jrf;

public final class ServerPlatformSupportFactory {
    private static final ServerPlatformSupport INSTANCE = new ServerPlatformSupport();

    private ServerPlatformSupportFactory() {
    }

    public static ServerPlatformSupport getInstance() {
        return INSTANCE;
    }
}
