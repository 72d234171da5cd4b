// Stand-in for the vendor library class oracle.net.common.dataStore.ServiceAliasDataStorer (the library is not available here).
package oracle.net.common.dataStore;

public interface ServiceAliasDataStorer {

    ServiceAliasHandler getServiceAliasHandler();
}
