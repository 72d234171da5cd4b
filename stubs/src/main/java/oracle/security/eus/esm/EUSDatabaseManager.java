// Stand-in for the vendor library class oracle.security.eus.esm.EUSDatabaseManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSDatabaseManager {

    public String[] getDBAdmins(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDatabaseManager.getDBAdmins needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[][] getDBsInRealm(Object a0, String a1) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDatabaseManager.getDBsInRealm needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object addDBAdmins(Object a0, String a1, String a2, String[] a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDatabaseManager.addDBAdmins needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object addDBsToDomain(Object a0, String[] a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDatabaseManager.addDBsToDomain needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public java.util.Hashtable getDBInfo(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDatabaseManager.getDBInfo needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object removeDBAdmins(Object a0, String a1, String a2, String[] a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDatabaseManager.removeDBAdmins needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object removeDBsFromDomain(Object a0, String[] a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDatabaseManager.removeDBsFromDomain needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
