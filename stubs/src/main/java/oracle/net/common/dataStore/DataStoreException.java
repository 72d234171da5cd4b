// Stand-in for the vendor library class oracle.net.common.dataStore.DataStoreException (a naming store that cannot be read or written).
package oracle.net.common.dataStore;

public class DataStoreException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DataStoreException() {
    }

    public DataStoreException(String message) {
        super(message);
    }

    public DataStoreException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataStoreException(Throwable cause) {
        super(cause);
    }
}
