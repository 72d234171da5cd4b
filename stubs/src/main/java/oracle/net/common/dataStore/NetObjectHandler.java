// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.NetObjectHandler.
package oracle.net.common.dataStore;

public class NetObjectHandler {
}
