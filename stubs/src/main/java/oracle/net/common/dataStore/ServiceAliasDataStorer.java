// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.ServiceAliasDataStorer.
package oracle.net.common.dataStore;

public class ServiceAliasDataStorer {
}
