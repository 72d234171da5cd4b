// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentSummary (the server is not available here).
// A search's answer: one revision of an entity of the software library, as read from the repository.
package oracle.sysman.emSDK.swlib.component;

public class ComponentSummary {
    private final ComponentState m_state;

    ComponentSummary(ComponentState state) {
        m_state = state;
    }

    /** The revision's properties by name (the library keeps one set of properties per revision, for the entity and the revision alike). */
    public Object getCompParameters() { return new java.util.LinkedHashMap<>(m_state.m_properties); }
    public Object getCompRevParameters() { return new java.util.LinkedHashMap<>(m_state.m_properties); }
    public String getDescription() throws ComponentException { return m_state.m_description; }
    public String getDescription(java.util.Locale a0) throws ComponentException { return m_state.m_description; }
    /** The name of the folder the entity is in. */
    public String getDirectoryName() { return m_state.m_folderName; }
    public String getDisplayName() { return m_state.m_name; }
    public String getDisplayName(java.util.Locale a0) { return m_state.m_name; }
    public oracle.sysman.emSDK.swlib.storage.FileSet getFileSet() throws ComponentException { return m_state.m_fileSet; }
    public MaturityType getMaturity() throws ComponentException { return MaturityType.fromKey(m_state.m_maturity); }
    public oracle.sysman.emSDK.swlib.URN getParentCategoryUrn() throws ComponentException { return LibraryStore.urn(m_state.m_parentUrn); }
    public StateType getState() throws ComponentException { return StateType.of(m_state.m_status); }
    public ComponentSubtype getSubtype() throws ComponentException { return m_state.m_subtype; }
    public String getType() { return m_state.m_type.name(); }
    public oracle.sysman.emSDK.swlib.URN getUrn() {
        try {
            return LibraryStore.urn(m_state.m_urn);
        } catch (ComponentException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
    public String getVersion() throws ComponentException { return m_state.m_revision; }
}
