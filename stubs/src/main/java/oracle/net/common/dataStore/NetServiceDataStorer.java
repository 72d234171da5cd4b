// Stand-in for the vendor library class oracle.net.common.dataStore.NetServiceDataStorer (the library is not available here).
package oracle.net.common.dataStore;

public interface NetServiceDataStorer {

    NetServiceHandler getNetServiceHandler();
}
