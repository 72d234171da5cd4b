// Stand-in for the vendor platform-security class oracle.security.jps.service.credstore.CredentialStore: credentials by
// map name and key, kept in memory for the life of the process.
package oracle.security.jps.service.credstore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CredentialStore {
    private final Map<String, CredentialMap> maps = new ConcurrentHashMap<>();

    public GenericCredential getCredential(String mapName, String key) throws CredStoreException {
        CredentialMap m = maps.get(mapName);
        return m == null ? null : m.get(key);
    }

    public void setCredentialMap(String mapName, CredentialMap map) throws CredStoreException {
        maps.put(mapName, map);
    }

    public void resetCredential(String mapName, String key, GenericCredential credential) throws CredStoreException {
        maps.computeIfAbsent(mapName, k -> new CredentialMap()).put(key, credential);
    }

    /** Nothing to write: the store lives in memory. */
    public void persist() throws CredStoreException {
    }
}
