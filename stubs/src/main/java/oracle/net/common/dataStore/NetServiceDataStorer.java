// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.NetServiceDataStorer.
package oracle.net.common.dataStore;

public class NetServiceDataStorer {
}
