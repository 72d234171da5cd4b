// Stand-in for the vendor platform-security class oracle.security.jps.service.credstore.CredentialFactory.
package oracle.security.jps.service.credstore;

public class CredentialFactory {
    public static CredentialMap newCredentialMap() throws CredStoreException {
        return new CredentialMap();
    }

    public static GenericCredential newGenericCredential(Object credential) throws CredStoreException {
        return new GenericCredential(credential);
    }
}
