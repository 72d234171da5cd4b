// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.LDAPNetServiceHandler.
package oracle.net.common.dataStore;

public class LDAPNetServiceHandler {
}
