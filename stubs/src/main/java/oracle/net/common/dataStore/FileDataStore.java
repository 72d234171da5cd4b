// Stand-in for the vendor library class oracle.net.common.dataStore.FileDataStore (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.dataStore;

public class FileDataStore extends DataStore {

    public FileDataStore(java.io.Reader a0) {
    }


    public void setStreamOutput(java.io.Writer a0) {
        throw new UnsupportedOperationException("FileDataStore.setStreamOutput needs the vendor library oracle.net.common.dataStore, which is not available here");
    }
}
