// SKELETON stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialMap.
package oracle.security.jps.service.credstore;

public class CredentialMap {
}
