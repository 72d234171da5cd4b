// SKELETON stand-in for the vendor library class oracle.security.jps.service.credstore.GenericCredential.
package oracle.security.jps.service.credstore;

public class GenericCredential {
}
