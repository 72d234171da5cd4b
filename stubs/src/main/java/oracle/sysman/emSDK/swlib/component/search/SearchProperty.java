// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.SearchProperty (the server is not available here).
// What a filter compares: an entity's name or description, or one of its properties.
package oracle.sysman.emSDK.swlib.component.search;

import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.LibraryStore;

public class SearchProperty {
    private final String m_attribute;
    private final String m_property;

    SearchProperty(String attribute, String property) {
        m_attribute = attribute;
        m_property = property;
    }

    /** The revision's value of this property, as text (null where it has none). */
    String valueOf(ComponentState revision) {
        Object value = m_attribute != null ? LibraryStore.attribute(revision, m_attribute) : LibraryStore.property(revision, m_property);
        return value == null ? null : String.valueOf(value);
    }
}
