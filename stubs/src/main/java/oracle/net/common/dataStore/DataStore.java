// Stand-in for the vendor network class oracle.net.common.dataStore.DataStore: a naming store (a tnsnames file or a
// directory) holding net services, database entries, services and aliases.
package oracle.net.common.dataStore;

public abstract class DataStore implements NetServiceDataStorer, DBServiceDataStorer, ServiceAliasDataStorer, ServiceDataStorer {
    private NetServiceHandler netServices;
    private DBServiceHandler dbServices;
    private ServiceAliasHandler aliases;
    private ServiceHandler services;
    private boolean loaded;

    protected NetServiceHandler createNetServiceHandler() {
        return new NetServiceHandler(this);
    }

    private void ensureLoaded() {
        if (!loaded) {
            loaded = true;
            netServices = createNetServiceHandler();
            dbServices = new DBServiceHandler(this);
            aliases = new ServiceAliasHandler(this);
            services = new ServiceHandler(this);
            load();
        }
    }

    /** Reads the store's entries into the handlers. */
    protected abstract void load();

    /** Writes the entries of one handler back to the store. */
    protected abstract void store(NetObjectHandler handler);

    /** Drops what was read; the next handler request reads the store again. */
    public void refresh() {
        loaded = false;
    }

    public NetServiceHandler getNetServiceHandler() {
        ensureLoaded();
        return netServices;
    }

    public DBServiceHandler getDBServiceHandler() {
        ensureLoaded();
        return dbServices;
    }

    public ServiceAliasHandler getServiceAliasHandler() {
        ensureLoaded();
        return aliases;
    }

    public ServiceHandler getServiceHandler() {
        ensureLoaded();
        return services;
    }
}
