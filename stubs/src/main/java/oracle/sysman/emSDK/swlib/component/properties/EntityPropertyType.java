// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public class EntityPropertyType {
    public EntityPropertyType() {}
    public Object getInitialValue() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
    public void setSearchable(boolean a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { }
}
