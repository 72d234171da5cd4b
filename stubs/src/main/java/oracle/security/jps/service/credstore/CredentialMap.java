// Stand-in for the vendor platform-security class oracle.security.jps.service.credstore.CredentialMap: credentials by key.
package oracle.security.jps.service.credstore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CredentialMap {
    private final Map<String, GenericCredential> credentials = new ConcurrentHashMap<>();

    public GenericCredential get(String key) {
        return credentials.get(key);
    }

    public void put(String key, GenericCredential credential) {
        credentials.put(key, credential);
    }

    public void remove(String key) {
        credentials.remove(key);
    }
}
