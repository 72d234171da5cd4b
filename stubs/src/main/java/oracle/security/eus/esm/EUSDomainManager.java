// Stand-in for the vendor library class oracle.security.eus.esm.EUSDomainManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSDomainManager {

    public String[][] getAllDomains(Object a0, String a1) {
        throw new UnsupportedOperationException("EUSDomainManager.getAllDomains needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public oracle.security.eus.esm.EUSMapping[] getDBSchemaMappings(Object a0, String a1, String a2, String a3) {
        throw new UnsupportedOperationException("EUSDomainManager.getDBSchemaMappings needs the vendor library oracle.security.eus.esm, which is not available here");
    }


    public String[] getDomainAdmins(Object a0, String a1, String a2) {
        throw new UnsupportedOperationException("EUSDomainManager.getDomainAdmins needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public java.util.Hashtable getDomainInfo(Object a0, String a1, String a2) {
        throw new UnsupportedOperationException("EUSDomainManager.getDomainInfo needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
