// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertySetter (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public class PropertySetter extends oracle.sysman.emSDK.swlib.component.properties.PropertyGetter {
    public PropertySetter() {}
    public void extendList() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { }
    public oracle.sysman.emSDK.swlib.component.properties.PropertySetter getPropertySetter(String a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
    public void set(String a0, String a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public void setFromString(String a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { }
    public void setFromString(String a0, Object a1) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { }
}
