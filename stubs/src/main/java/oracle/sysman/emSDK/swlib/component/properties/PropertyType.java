// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertyType (the server is not available here).
// A configuration property of an entity: its name and value (the attribute InitialValue).
package oracle.sysman.emSDK.swlib.component.properties;

public class PropertyType {
    final String m_name;
    final Object m_value;

    public PropertyType(String name, Object value) {
        m_name = name;
        m_value = value;
    }

    /** The attribute InitialValue is the property's value; the library keeps no other attribute here. */
    public Object getAttribute(String a0) throws PropertyException {
        if ("InitialValue".equals(a0)) {
            return m_value;
        }
        throw new PropertyException("No attribute " + a0 + " of the property " + m_name);
    }
}
