// SKELETON stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialStore.
package oracle.security.jps.service.credstore;

public class CredentialStore {
}
