// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary (the server is not available here).
// The entity properties of an entity (or a subtype), by name, with their initial values; a property the entity holds no
// value for has none (getInitialValue answers null).
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityPropertyDictionary {
    private final Map<String, Object> m_properties;

    public EntityPropertyDictionary(Map<String, Object> properties) {
        m_properties = properties;
    }

    public EntityPropertyType getType(String a0) throws PropertyException { return new EntityPropertyType(a0, m_properties.get(a0)); }
    public void getTypeIds() throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    /** A copy to change and set on an entity's state. */
    public EntityPropertyDictionary newDictionary() throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.storage.txfr.TransferException, oracle.sysman.emSDK.swlib.storage.StorageException { return new EntityPropertyDictionary(new LinkedHashMap<>(m_properties)); }
    public void putType(String a0, EntityPropertyType a1) { m_properties.put(a0, a1.m_value); }
    /** The property with the initial value. */
    public EntityPropertyType setInitialValue(EntityPropertyType a0, Object a1) { return new EntityPropertyType(a0.m_name, a1); }
    /** The properties as XML: one element a property. */
    public String toXml() throws oracle.sysman.emSDK.swlib.component.ComponentException, PropertyException { return new PropertyGetter(m_properties, "").toXml(); }

    /** Copies the properties into the map (an entity's state). */
    public void copyTo(Map<String, Object> properties) {
        if (properties != m_properties) {
            properties.putAll(m_properties);
        }
    }
}
