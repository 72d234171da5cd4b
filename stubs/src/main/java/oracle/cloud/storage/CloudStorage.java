// Stand-in for the vendor library class oracle.cloud.storage.CloudStorage (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cloud.storage;

public class CloudStorage {

    public Object createContainer(String a0, java.util.HashMap a1) {
        throw new UnsupportedOperationException("CloudStorage.createContainer needs the vendor library oracle.cloud.storage, which is not available here");
    }

    public void deleteContainer(String a0) {
        throw new UnsupportedOperationException("CloudStorage.deleteContainer needs the vendor library oracle.cloud.storage, which is not available here");
    }

    public void deleteObject(String a0, String a1) {
        throw new UnsupportedOperationException("CloudStorage.deleteObject needs the vendor library oracle.cloud.storage, which is not available here");
    }

    public Object describeContainer(String a0) {
        throw new UnsupportedOperationException("CloudStorage.describeContainer needs the vendor library oracle.cloud.storage, which is not available here");
    }

    public Object listContainers() {
        throw new UnsupportedOperationException("CloudStorage.listContainers needs the vendor library oracle.cloud.storage, which is not available here");
    }

    public Object listObjects(String a0, java.util.Map a1) {
        throw new UnsupportedOperationException("CloudStorage.listObjects needs the vendor library oracle.cloud.storage, which is not available here");
    }

    public Object retrieveObject(String a0, String a1) {
        throw new UnsupportedOperationException("CloudStorage.retrieveObject needs the vendor library oracle.cloud.storage, which is not available here");
    }
}
