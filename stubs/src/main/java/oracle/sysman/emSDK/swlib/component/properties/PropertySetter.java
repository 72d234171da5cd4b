// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertySetter (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public class PropertySetter extends oracle.sysman.emSDK.swlib.component.properties.PropertyGetter {
    public PropertySetter() {}
    public void extendList() { }
    public oracle.sysman.emSDK.swlib.component.properties.PropertySetter getPropertySetter(String a0) { return null; }
    public void set(String a0, String a1) { }
    public void setFromString(String a0) { }
    public void setFromString(String a0, Object a1) { }
}
