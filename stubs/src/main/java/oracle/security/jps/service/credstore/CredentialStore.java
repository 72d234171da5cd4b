// Stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialStore (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.jps.service.credstore;

public class CredentialStore {

    public oracle.security.jps.service.credstore.GenericCredential getCredential(String a0, String a1) {
        throw new UnsupportedOperationException("CredentialStore.getCredential needs the vendor library oracle.security.jps.service.credstore, which is not available here");
    }

    public void persist() {
        throw new UnsupportedOperationException("CredentialStore.persist needs the vendor library oracle.security.jps.service.credstore, which is not available here");
    }

    public void resetCredential(String a0, String a1, oracle.security.jps.service.credstore.GenericCredential a2) {
        throw new UnsupportedOperationException("CredentialStore.resetCredential needs the vendor library oracle.security.jps.service.credstore, which is not available here");
    }

    public void setCredentialMap(String a0, oracle.security.jps.service.credstore.CredentialMap a1) {
        throw new UnsupportedOperationException("CredentialStore.setCredentialMap needs the vendor library oracle.security.jps.service.credstore, which is not available here");
    }
}
