// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary (the server is not available here).
// The configuration properties an entity (or a subtype) defines, by name, with their values.
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyDictionary {
    private final Map<String, Object> m_properties;

    public PropertyDictionary(Map<String, Object> properties) {
        m_properties = properties;
    }

    public PropertyType getType(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException, PropertyException { return new PropertyType(a0, m_properties.get(a0)); }
    /** A copy to change and set on an entity's state. */
    public PropertyDictionary newDictionary() throws oracle.sysman.emSDK.swlib.component.ComponentException { return new PropertyDictionary(new LinkedHashMap<>(m_properties)); }
    public void putType(String a0, PropertyType a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { m_properties.put(a0, a1.m_value); }
    public void putType(String a0, PropertyType a1, PropertyPurposeType a2) throws oracle.sysman.emSDK.swlib.component.ComponentException { m_properties.put(a0, a1.m_value); }
    /** The property with the value. */
    public PropertyType setInitialValue(PropertyType a0, Object a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { return new PropertyType(a0.m_name, a1); }

    /** Copies the properties into the map (an entity's state). */
    public void copyTo(Map<String, Object> properties) {
        if (properties != m_properties) {
            properties.putAll(m_properties);
        }
    }
}
