// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertySetter (the server is not available here).
// Sets an entity state's properties at a node of their tree (see PropertyGetter); the component manager stores them.
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Map;

public class PropertySetter extends PropertyGetter {
    public PropertySetter(Map<String, Object> properties, String prefix) {
        super(properties, prefix);
    }

    /** Adds an element to the list at this node. */
    public void extendList() throws PropertyException { m_properties.put(m_prefix + "[[" + size() + "]]", null); }
    public PropertySetter getPropertySetter(String a0) throws PropertyException { return new PropertySetter(m_properties, m_prefix + a0 + "/"); }
    public void set(String a0, String a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { m_properties.put(m_prefix + a0, a1); }
    /** Sets this node's value. */
    public void setFromString(String a0) throws PropertyException {
        if (m_prefix.isEmpty()) {
            throw new PropertyException("The top of the properties has no value of its own");
        }
        m_properties.put(m_prefix.substring(0, m_prefix.length() - 1), a0);
    }
    /** Sets the named property's value. */
    public void setFromString(String a0, Object a1) throws PropertyException { m_properties.put(m_prefix + a0, a1 == null ? null : String.valueOf(a1)); }
}
