// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentTypeMetadata {
    public ComponentTypeMetadata() {}
    public oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary getEntityPropertyDictionary() { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary getPropertyDictionary() { return null; }
}
