// Stand-in for the vendor library class oracle.net.common.dataStore.ServiceDataStorer (the library is not available here).
package oracle.net.common.dataStore;

public interface ServiceDataStorer {

    ServiceHandler getServiceHandler();
}
