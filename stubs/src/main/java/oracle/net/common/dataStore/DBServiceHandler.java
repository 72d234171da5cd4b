// SKELETON stand-in for the vendor library class oracle.net.common.dataStore.DBServiceHandler.
package oracle.net.common.dataStore;

public class DBServiceHandler {
}
