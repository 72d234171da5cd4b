// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.ServiceAliasHandler.
package oracle.net.common.dataStore;

public class ServiceAliasHandler {
}
