// Stand-in for the vendor library class oracle.security.eus.esm.EUSProxyManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSProxyManager {

    public java.util.Hashtable getProxyPermissionInfo(Object a0, String a1, String a2, String a3) {
        throw new UnsupportedOperationException("EUSProxyManager.getProxyPermissionInfo needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[] getProxyPermissionsInDomain(Object a0, String a1, String a2) {
        throw new UnsupportedOperationException("EUSProxyManager.getProxyPermissionsInDomain needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[][] getProxyPermissionsforUser(Object a0, String a1, String a2) {
        throw new UnsupportedOperationException("EUSProxyManager.getProxyPermissionsforUser needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[] getTargetUsersInDB(java.sql.Connection a0) {
        throw new UnsupportedOperationException("EUSProxyManager.getTargetUsersInDB needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
