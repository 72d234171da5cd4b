// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.DBServiceDataStorer.
package oracle.net.common.dataStore;

public class DBServiceDataStorer {
}
