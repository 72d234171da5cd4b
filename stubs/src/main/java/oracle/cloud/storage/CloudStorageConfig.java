// SKELETON stand-in for the vendor library class oracle.cloud.storage.CloudStorageConfig.
package oracle.cloud.storage;

public class CloudStorageConfig {
}
