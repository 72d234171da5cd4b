// Stand-in for the vendor library class oracle.net.common.dataStore.NetObjectHandler (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.dataStore;

public class NetObjectHandler {

    public void addElement(oracle.net.common.netObject.NetObject a0) {
        throw new UnsupportedOperationException("NetObjectHandler.addElement needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public oracle.net.common.netObject.NetObject getElement(String a0) {
        throw new UnsupportedOperationException("NetObjectHandler.getElement needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public void removeElement(String a0) {
        throw new UnsupportedOperationException("NetObjectHandler.removeElement needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public void save() {
        throw new UnsupportedOperationException("NetObjectHandler.save needs the vendor library oracle.net.common.dataStore, which is not available here");
    }
}
