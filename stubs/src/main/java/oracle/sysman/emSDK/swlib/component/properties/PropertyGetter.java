// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertyGetter (the server is not available here).
// Reads an entity's properties (SWLIB_REVISION_PROPERTIES) at a node of their tree: a property by its name, a nested one
// through getPropertyGetter (a list's elements are [[0]], [[1]], ...; the path is kept as DataMap/[[0]]/variableName).
// A property the entity holds no value for reads as null, as the library's unset properties do.
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Map;
import java.util.TreeSet;

public class PropertyGetter {
    final Map<String, Object> m_properties;
    final String m_prefix;

    /** The node at the prefix ("" for the top, else a path ending in "/") of the properties. */
    public PropertyGetter(Map<String, Object> properties, String prefix) {
        m_properties = properties;
        m_prefix = prefix;
    }

    public Object get(String a0) throws PropertyException { return m_properties.get(m_prefix + a0); }
    public String getAsString(String a0) throws PropertyException { return string(get(a0)); }
    /** The names of the node's elements, comma separated. */
    public String getMapElementNames() throws oracle.sysman.emSDK.swlib.component.ComponentException { return String.join(",", children()); }
    public PropertyGetter getPropertyGetter(String a0) throws PropertyException { return new PropertyGetter(m_properties, m_prefix + a0 + "/"); }
    public PropertyType getType(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return new PropertyType(a0, m_properties.get(m_prefix + a0)); }
    /** The number of elements of the list at this node. */
    public int size() throws PropertyException {
        int size = 0;
        for (String child : children()) {
            if (child.startsWith("[[")) {
                size++;
            }
        }
        return size;
    }
    /** The node's properties as XML: one element a property, its path as name. */
    public String toXml() throws oracle.sysman.emSDK.swlib.component.ComponentException, PropertyException {
        StringBuilder xml = new StringBuilder("<Properties>");
        for (Map.Entry<String, Object> p : m_properties.entrySet()) {
            if (p.getKey().startsWith(m_prefix)) {
                xml.append("<Property name=\"").append(escape(p.getKey().substring(m_prefix.length()))).append("\">")
                   .append(escape(string(p.getValue()) == null ? "" : string(p.getValue()))).append("</Property>");
            }
        }
        return xml.append("</Properties>").toString();
    }
    /** The value of this node. */
    public String getAsString() throws PropertyException { return m_prefix.isEmpty() ? null : string(m_properties.get(m_prefix.substring(0, m_prefix.length() - 1))); }

    private TreeSet<String> children() {
        TreeSet<String> names = new TreeSet<>();
        for (String key : m_properties.keySet()) {
            if (key.startsWith(m_prefix) && key.length() > m_prefix.length()) {
                String rest = key.substring(m_prefix.length());
                names.add(rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest);
            }
        }
        return names;
    }

    /** Copies the properties into the map (an entity's state). */
    public void copyTo(Map<String, Object> properties) {
        if (properties != m_properties) {
            properties.putAll(m_properties);
        }
    }

    private static String string(Object value) { return value == null ? null : String.valueOf(value); }

    private static String escape(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
