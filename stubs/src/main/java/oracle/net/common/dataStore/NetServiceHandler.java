// Stand-in for the vendor network class oracle.net.common.dataStore.NetServiceHandler: the net service names of a store.
package oracle.net.common.dataStore;

public class NetServiceHandler extends NetObjectHandler {
    public NetServiceHandler(DataStore store) {
        super(store);
    }
}
