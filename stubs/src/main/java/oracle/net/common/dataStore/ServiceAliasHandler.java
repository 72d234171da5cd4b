// Stand-in for the vendor library class oracle.net.common.dataStore.ServiceAliasHandler (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.dataStore;

public class ServiceAliasHandler {

    public Object enumConfigObjects() {
        throw new UnsupportedOperationException("ServiceAliasHandler.enumConfigObjects needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public Object exists(String a0) {
        throw new UnsupportedOperationException("ServiceAliasHandler.exists needs the vendor library oracle.net.common.dataStore, which is not available here");
    }
}
