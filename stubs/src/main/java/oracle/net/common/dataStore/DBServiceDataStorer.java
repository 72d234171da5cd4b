// Stand-in for the vendor library class oracle.net.common.dataStore.DBServiceDataStorer (the library is not available here).
package oracle.net.common.dataStore;

public interface DBServiceDataStorer {

    DBServiceHandler getDBServiceHandler();
}
