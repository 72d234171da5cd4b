// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentTypeMetadata {
    public ComponentTypeMetadata() {}
    public oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary getEntityPropertyDictionary() throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.storage.txfr.TransferException, oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary getPropertyDictionary() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
}
