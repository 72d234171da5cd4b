// SKELETON stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialFactory.
package oracle.security.jps.service.credstore;

public class CredentialFactory {
}
