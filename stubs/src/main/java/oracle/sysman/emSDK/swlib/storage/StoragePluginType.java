// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StoragePluginType (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public enum StoragePluginType {
    AGENT, NFS, OMS;
    public static oracle.sysman.emSDK.swlib.storage.StoragePluginType fromCode(int a0) { return null; }
    public static oracle.sysman.emSDK.swlib.storage.StoragePluginType[] getAllTypes() { return null; }
    public int getCode() { return 0; }
    public String getKey() { return null; }
}
