// Stand-in for the vendor library class oracle.cloud.storage.CloudStorageFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cloud.storage;

public class CloudStorageFactory {

    public static oracle.cloud.storage.CloudStorage getStorage(oracle.cloud.storage.CloudStorageConfig a0) {
        throw new UnsupportedOperationException("CloudStorageFactory.getStorage needs the vendor library oracle.cloud.storage, which is not available here");
    }
}
