// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageManagerFactory (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class StorageManagerFactory {
    public StorageManagerFactory() {}
    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getHostCredentialReference(javax.servlet.http.HttpServletRequest a0, String a1, String a2) { return null; }
    public static oracle.sysman.emSDK.swlib.storage.StorageManagerFactory getInstance() throws oracle.sysman.emSDK.swlib.storage.StorageException { return new oracle.sysman.emSDK.swlib.storage.StorageManagerFactory(); }
    public oracle.sysman.emSDK.swlib.storage.StorageManager getStorageManager() throws oracle.sysman.emSDK.swlib.storage.StorageException { return new oracle.sysman.emSDK.swlib.storage.StorageManager(); }
    public void setHostCredentialReference(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference a1, String a2, String a3) { }
}
