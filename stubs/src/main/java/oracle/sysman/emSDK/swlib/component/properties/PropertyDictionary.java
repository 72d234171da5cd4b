// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public class PropertyDictionary {
    public PropertyDictionary() {}
    public oracle.sysman.emSDK.swlib.component.properties.PropertyType getType(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary newDictionary() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public void putType(String a0, oracle.sysman.emSDK.swlib.component.properties.PropertyType a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public void putType(String a0, oracle.sysman.emSDK.swlib.component.properties.PropertyType a1, oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType a2) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyType setInitialValue(oracle.sysman.emSDK.swlib.component.properties.PropertyType a0, Object a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
}
