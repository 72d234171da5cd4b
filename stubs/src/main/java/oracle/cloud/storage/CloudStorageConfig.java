// Stand-in for the vendor library class oracle.cloud.storage.CloudStorageConfig (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cloud.storage;

public class CloudStorageConfig {

    public Object getServiceName() {
        throw new UnsupportedOperationException("CloudStorageConfig.getServiceName needs the vendor library oracle.cloud.storage, which is not available here");
    }

    public boolean getServiceUrl() {
        throw new UnsupportedOperationException("CloudStorageConfig.getServiceUrl needs the vendor library oracle.cloud.storage, which is not available here");
    }

    public Object setServiceName(String a0) {
        throw new UnsupportedOperationException("CloudStorageConfig.setServiceName needs the vendor library oracle.cloud.storage, which is not available here");
    }
}
