// Stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialMap (the library is not available here).
package oracle.security.jps.service.credstore;

public class CredentialMap {
}
