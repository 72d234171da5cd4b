// Stand-in for the vendor library class oracle.net.common.dataStore.ServiceHandler (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.dataStore;

public class ServiceHandler {

    public java.util.Enumeration enumConfigObjects() {
        throw new UnsupportedOperationException("ServiceHandler.enumConfigObjects needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public Object exists(String a0) {
        throw new UnsupportedOperationException("ServiceHandler.exists needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public oracle.net.common.netObject.Service getElement(String a0) {
        throw new UnsupportedOperationException("ServiceHandler.getElement needs the vendor library oracle.net.common.dataStore, which is not available here");
    }
}
