// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public class EntityPropertyDictionary {
    public EntityPropertyDictionary() {}
    public oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType getType(String a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
    public void getTypeIds() throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary newDictionary() throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.storage.txfr.TransferException, oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
    public void putType(String a0, oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType a1) { }
    public oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType setInitialValue(oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType a0, Object a1) { return null; }
    public String toXml() throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
}
