// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.ServiceDataStorer.
package oracle.net.common.dataStore;

public class ServiceDataStorer {
}
