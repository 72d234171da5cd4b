// Stand-in for the vendor network class oracle.net.common.dataStore.ServiceAliasHandler: the aliases of a store.
package oracle.net.common.dataStore;

public class ServiceAliasHandler extends NetObjectHandler {
    public ServiceAliasHandler(DataStore store) {
        super(store);
    }
}
