// Stand-in for the management server SDK enum oracle.sysman.emSDK.swlib.storage.StoragePluginType (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

import java.util.Locale;

/** The kinds of storage of the software library: the server's shared file system (code 0), an agent's file system (1), an NFS server (2). */
public enum StoragePluginType {
    OMS(0), AGENT(1), NFS(2);

    /** The key of a storage type; its display text is the key itself, as no message bundle is available. */
    public static class Key {
        private final String key;

        Key(String key) { this.key = key; }

        public String localize() { return key; }

        public String localize(Locale locale) { return key; }

        public String toString() { return key; }
    }

    private final int code;

    StoragePluginType(int code) { this.code = code; }

    /** The type with the code; an unknown code is refused. */
    public static StoragePluginType fromCode(int code) throws oracle.sysman.emSDK.swlib.storage.StorageException {
        for (StoragePluginType t : values()) {
            if (t.code == code) return t;
        }
        throw new StorageException("No storage type has the code " + code);
    }

    public static StoragePluginType[] getAllTypes() { return values(); }

    public int getCode() { return code; }

    public Key getKey() { return new Key(name()); }
}
