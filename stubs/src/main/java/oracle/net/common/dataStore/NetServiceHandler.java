// Stand-in for the vendor library class oracle.net.common.dataStore.NetServiceHandler (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.dataStore;

public class NetServiceHandler {

    public void addElement(oracle.net.common.netObject.NetObject a0) {
        throw new UnsupportedOperationException("NetServiceHandler.addElement needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public java.util.Enumeration enumConfigObjects() {
        throw new UnsupportedOperationException("NetServiceHandler.enumConfigObjects needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public boolean exists(String a0) {
        throw new UnsupportedOperationException("NetServiceHandler.exists needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public oracle.net.common.netObject.NetObject getElement(String a0) {
        throw new UnsupportedOperationException("NetServiceHandler.getElement needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public void save() {
        throw new UnsupportedOperationException("NetServiceHandler.save needs the vendor library oracle.net.common.dataStore, which is not available here");
    }
}
