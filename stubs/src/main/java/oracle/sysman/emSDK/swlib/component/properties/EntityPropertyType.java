// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType (the server is not available here).
// An entity property: its name and initial value (null where the entity holds none).
package oracle.sysman.emSDK.swlib.component.properties;

public class EntityPropertyType {
    final String m_name;
    final Object m_value;

    public EntityPropertyType(String name, Object value) {
        m_name = name;
        m_value = value;
    }

    public Object getInitialValue() throws PropertyException { return m_value; }
    public void setSearchable(boolean a0) throws PropertyException { }
}
