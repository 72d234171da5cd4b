// Stand-in for the vendor network class oracle.net.common.dataStore.ServiceHandler: the generic service entries of a store.
package oracle.net.common.dataStore;

import oracle.net.common.netObject.Service;

public class ServiceHandler extends NetObjectHandler {
    public ServiceHandler(DataStore store) {
        super(store);
    }

    @Override
    public Service getElement(String name) {
        return (Service) super.getElement(name);
    }
}
