// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.DataStore.
package oracle.net.common.dataStore;

public class DataStore {
}
