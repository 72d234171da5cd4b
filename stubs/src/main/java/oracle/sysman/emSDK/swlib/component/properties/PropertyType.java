// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertyType (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public class PropertyType {
    public PropertyType() {}
    public Object getAttribute(String a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
}
