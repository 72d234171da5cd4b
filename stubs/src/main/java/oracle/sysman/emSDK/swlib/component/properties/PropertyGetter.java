// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertyGetter (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public class PropertyGetter {
    public PropertyGetter() {}
    public Object get(String a0) { return null; }
    public String getAsString(String a0) { return null; }
    public String getMapElementNames() { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyGetter getPropertyGetter(String a0) { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyType getType(String a0) { return null; }
    public int size() { return 0; }
    public String toXml() { return null; }
    public String getAsString() { return null; }
}
