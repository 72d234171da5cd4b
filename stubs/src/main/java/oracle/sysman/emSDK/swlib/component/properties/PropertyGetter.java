// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertyGetter (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public class PropertyGetter {
    public PropertyGetter() {}
    public Object get(String a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
    public String getAsString(String a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
    public String getMapElementNames() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyGetter getPropertyGetter(String a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyType getType(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public int size() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return 0; }
    public String toXml() throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
    public String getAsString() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
}
