// Stand-in for the vendor storage client class oracle.cloud.storage.CloudStorageFactory.
package oracle.cloud.storage;

public class CloudStorageFactory {
    public static CloudStorage getStorage(CloudStorageConfig config) {
        return new CloudStorage(config);
    }
}
