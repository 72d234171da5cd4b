// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.NetServiceHandler.
package oracle.net.common.dataStore;

public class NetServiceHandler {
}
