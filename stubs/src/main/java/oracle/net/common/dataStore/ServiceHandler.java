// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.ServiceHandler.
package oracle.net.common.dataStore;

public class ServiceHandler {
}
