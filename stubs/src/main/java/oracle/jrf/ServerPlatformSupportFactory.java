// Stand-in for the vendor library class oracle.jrf.ServerPlatformSupportFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.jrf;

public class ServerPlatformSupportFactory {

    public static Object getInstance() {
        throw new UnsupportedOperationException("ServerPlatformSupportFactory.getInstance needs the vendor library oracle.jrf, which is not available here");
    }
}
