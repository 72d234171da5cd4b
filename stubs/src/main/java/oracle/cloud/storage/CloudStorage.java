// SKELETON stand-in for the vendor library class oracle.cloud.storage.CloudStorage.
package oracle.cloud.storage;

public class CloudStorage {
}
