// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.FileDataStore.
package oracle.net.common.dataStore;

public class FileDataStore {
}
