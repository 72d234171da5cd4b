// Stand-in for the vendor network class oracle.net.common.dataStore.NetObjectHandler: the entries of one kind held by a
// data store, by name (names compare without case, as in naming files).
package oracle.net.common.dataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.net.common.netObject.NetObject;

public class NetObjectHandler {
    private final DataStore store;
    private final Map<String, NetObject> entries = new LinkedHashMap<>();

    protected NetObjectHandler(DataStore store) {
        this.store = store;
    }

    protected DataStore getDataStore() {
        return store;
    }

    public void addElement(NetObject o) {
        entries.put(o.getName().toUpperCase(), o);
    }

    public NetObject getElement(String name) {
        return name == null ? null : entries.get(name.toUpperCase());
    }

    public void removeElement(String name) {
        if (name != null) {
            entries.remove(name.toUpperCase());
        }
    }

    public boolean exists(String name) {
        return getElement(name) != null;
    }

    /** The names of the entries. */
    public Enumeration<String> enumConfigObjects() {
        List<String> names = new ArrayList<>();
        for (NetObject o : entries.values()) {
            names.add(o.getName());
        }
        return Collections.enumeration(names);
    }

    public List<NetObject> getElements() {
        return new ArrayList<>(entries.values());
    }

    void clear() {
        entries.clear();
    }

    /** Writes the entries back to the data store. */
    public void save() {
        store.store(this);
    }
}
