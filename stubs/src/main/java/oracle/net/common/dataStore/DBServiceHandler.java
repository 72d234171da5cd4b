// Stand-in for the vendor library class oracle.net.common.dataStore.DBServiceHandler (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.dataStore;

public class DBServiceHandler {

    public java.util.Enumeration enumConfigObjects() {
        throw new UnsupportedOperationException("DBServiceHandler.enumConfigObjects needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public Object exists(String a0) {
        throw new UnsupportedOperationException("DBServiceHandler.exists needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public oracle.net.common.netObject.DBService getElement(String a0) {
        throw new UnsupportedOperationException("DBServiceHandler.getElement needs the vendor library oracle.net.common.dataStore, which is not available here");
    }
}
