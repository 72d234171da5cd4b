// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.LDAPDataStore.
package oracle.net.common.dataStore;

public class LDAPDataStore {
}
