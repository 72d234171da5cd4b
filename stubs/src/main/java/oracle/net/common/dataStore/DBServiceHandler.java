// Stand-in for the vendor network class oracle.net.common.dataStore.DBServiceHandler: the database entries of a store.
package oracle.net.common.dataStore;

import oracle.net.common.netObject.DBService;

public class DBServiceHandler extends NetObjectHandler {
    public DBServiceHandler(DataStore store) {
        super(store);
    }

    @Override
    public DBService getElement(String name) {
        return (DBService) super.getElement(name);
    }
}
