// Stand-in for the vendor library class oracle.net.common.dataStore.DataStore (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.dataStore;

public class DataStore implements NetServiceDataStorer, DBServiceDataStorer, ServiceAliasDataStorer, ServiceDataStorer {

    public void refresh() {
        throw new UnsupportedOperationException("DataStore.refresh needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public NetServiceHandler getNetServiceHandler() {
        throw new UnsupportedOperationException("DataStore.getNetServiceHandler needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public DBServiceHandler getDBServiceHandler() {
        throw new UnsupportedOperationException("DataStore.getDBServiceHandler needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public ServiceAliasHandler getServiceAliasHandler() {
        throw new UnsupportedOperationException("DataStore.getServiceAliasHandler needs the vendor library oracle.net.common.dataStore, which is not available here");
    }

    public ServiceHandler getServiceHandler() {
        throw new UnsupportedOperationException("DataStore.getServiceHandler needs the vendor library oracle.net.common.dataStore, which is not available here");
    }
}
