// Stand-in for the vendor library class oracle.security.eus.esm.EUSRealmManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSRealmManager {

    public java.util.Hashtable getCommonAttributes(Object a0, String a1) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRealmManager.getCommonAttributes needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public void removeFromPwdAccessibleDomains(Object a0, String a1, String[] a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRealmManager.removeFromPwdAccessibleDomains needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object addToPwdAccessibleDomains(Object a0, String a1, String[] a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRealmManager.addToPwdAccessibleDomains needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String getDBOIDAuth(Object a0, String a1) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRealmManager.getDBOIDAuth needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public void setDBOIDAuth(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRealmManager.setDBOIDAuth needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
