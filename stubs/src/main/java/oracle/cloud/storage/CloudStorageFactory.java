// SKELETON stand-in for the vendor library class oracle.cloud.storage.CloudStorageFactory.
package oracle.cloud.storage;

public class CloudStorageFactory {
}
