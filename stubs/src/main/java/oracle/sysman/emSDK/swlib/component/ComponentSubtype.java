// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentSubtype (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentSubtype {
    public ComponentSubtype() {}
    public String getInternalName() { return null; }
    public String getKey() { return null; }
    public String getDisplayName() { return getInternalName(); }
    public oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata getMetadata() throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.storage.txfr.TransferException, oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
}
