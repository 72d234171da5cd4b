// Stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.jps.service.credstore;

public class CredentialFactory {

    public static oracle.security.jps.service.credstore.CredentialMap newCredentialMap() {
        throw new UnsupportedOperationException("CredentialFactory.newCredentialMap needs the vendor library oracle.security.jps.service.credstore, which is not available here");
    }

    public static oracle.security.jps.service.credstore.GenericCredential newGenericCredential(Object a0) {
        throw new UnsupportedOperationException("CredentialFactory.newGenericCredential needs the vendor library oracle.security.jps.service.credstore, which is not available here");
    }
}
