// Stand-in for the vendor library class oracle.security.eus.esm.EUSProxyManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSProxyManager {

    public java.util.Hashtable getProxyPermissionInfo(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSProxyManager.getProxyPermissionInfo needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[] getProxyPermissionsInDomain(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSProxyManager.getProxyPermissionsInDomain needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[][] getProxyPermissionsforUser(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSProxyManager.getProxyPermissionsforUser needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[] getTargetUsersInDB(java.sql.Connection a0) {
        throw new UnsupportedOperationException("EUSProxyManager.getTargetUsersInDB needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object addTargetUser(Object a0, String a1, String[] a2, String[] a3, String a4, String a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSProxyManager.addTargetUser needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object createProxyPermission(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSProxyManager.createProxyPermission needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object deleteProxyPermission(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSProxyManager.deleteProxyPermission needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object grantProxyPermission(Object a0, String a1, String a2, String a3, String[] a4, String[] a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSProxyManager.grantProxyPermission needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object removeTargetUser(Object a0, String a1, String[] a2, String[] a3, String a4, String a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSProxyManager.removeTargetUser needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object revokeProxyPermission(Object a0, String a1, String a2, String a3, String[] a4, String[] a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSProxyManager.revokeProxyPermission needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
