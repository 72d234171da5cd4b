// Stand-in for the vendor library class oracle.security.eus.esm.EUSDomainManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSDomainManager {

    public String[][] getAllDomains(Object a0, String a1) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.getAllDomains needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public oracle.security.eus.esm.EUSMapping[] getDBSchemaMappings(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.getDBSchemaMappings needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[] getDomainAdmins(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.getDomainAdmins needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public java.util.Hashtable getDomainInfo(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.getDomainInfo needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object addDomainAdmins(Object a0, String a1, String a2, String[] a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.addDomainAdmins needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object createDomain(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.createDomain needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object createMappings(Object a0, String a1, String a2, String a3, oracle.security.eus.esm.EUSMapping[] a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.createMappings needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public void deleteDomain(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.deleteDomain needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object deleteMappings(Object a0, String a1, String a2, String a3, String[] a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.deleteMappings needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object removeDomainAdmins(Object a0, String a1, String a2, String[] a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.removeDomainAdmins needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object setAuthTypes(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.setAuthTypes needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object setCulinkStatus(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSDomainManager.setCulinkStatus needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
