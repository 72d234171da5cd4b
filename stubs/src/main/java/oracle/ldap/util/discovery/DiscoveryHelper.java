// Stand-in for the vendor library class oracle.ldap.util.discovery.DiscoveryHelper (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ldap.util.discovery;

public class DiscoveryHelper {

    public DiscoveryHelper(int a0) {
    }

    public static final int DEF_ADMIN_CTXT = 0;

    public static final java.util.ArrayList DIR_SERVERS = null;

    public static final int DIR_SERVER_TYPE = 0;

    public int discover(java.util.HashMap a0) {
        throw new UnsupportedOperationException("DiscoveryHelper.discover needs the vendor library oracle.ldap.util.discovery, which is not available here");
    }

    public String getProperty(String a0) {
        throw new UnsupportedOperationException("DiscoveryHelper.getProperty needs the vendor library oracle.ldap.util.discovery, which is not available here");
    }

    public Object setProperty(String a0, String a1) {
        throw new UnsupportedOperationException("DiscoveryHelper.setProperty needs the vendor library oracle.ldap.util.discovery, which is not available here");
    }
}
