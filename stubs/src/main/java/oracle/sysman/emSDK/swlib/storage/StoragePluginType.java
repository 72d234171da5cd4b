// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StoragePluginType (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.storage;

public enum StoragePluginType {
    AGENT, NFS, OMS;
    public static oracle.sysman.emSDK.swlib.storage.StoragePluginType fromCode(int a0) { return null; }
    public static oracle.sysman.emSDK.swlib.storage.StoragePluginType[] getAllTypes() { return null; }
    public Object getCode() { return null; }
    public String getKey() { return null; }
}
