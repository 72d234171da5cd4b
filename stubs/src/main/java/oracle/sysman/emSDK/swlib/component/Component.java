// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Component (the server is not available here).
// A revision of an entity of the software library, as the component manager reads it from the repository.
package oracle.sysman.emSDK.swlib.component;

import java.util.ArrayList;

import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;

public class Component {
    private final ComponentState m_state;

    Component(ComponentState state) {
        m_state = state;
    }

    ComponentState state() {
        return m_state;
    }

    public java.util.List getAttachments() throws ComponentException { return new ArrayList<>(m_state.m_attachments); }
    public java.util.List getComments() { return new ArrayList<>(m_state.m_comments); }
    public PropertyGetter getConfigurationProperties() throws ComponentException { return new PropertyGetter(new java.util.LinkedHashMap<>(m_state.m_properties), ""); }
    public java.util.Date getCreatedTime() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException, ComponentException { return m_state.m_created; }
    public String getCreator() throws ComponentException { return m_state.m_owner; }
    public String getDescription() throws ComponentException { return m_state.m_description; }
    public String getDescription(java.util.Locale a0) throws ComponentException { return m_state.m_description; }
    public String getDisplayName() { return m_state.m_name; }
    public String getDisplayName(java.util.Locale a0) { return m_state.m_name; }
    public EntityPropertyDictionary getEntityPropertyDictionary() throws ComponentException { return new EntityPropertyDictionary(new java.util.LinkedHashMap<>(m_state.m_properties)); }
    /** The revision's files; an entity with none has no file set. */
    public oracle.sysman.emSDK.swlib.storage.FileSet getFileSet() throws ComponentException { return m_state.m_fileSet; }
    public PropertyGetter getFullConfigurationProperties() { return new PropertyGetter(new java.util.LinkedHashMap<>(m_state.m_properties), ""); }
    public void getFullPropertyDictionary() { }
    public String getInternalName() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException, ComponentException { return m_state.m_name; }
    public java.util.Date getLastModifiedTime() throws ComponentException { return m_state.m_lastModified; }
    public String getLastModifier() throws ComponentException { return m_state.m_lastModifiedBy; }
    public MaturityType getMaturity() throws ComponentException { return MaturityType.fromKey(m_state.m_maturity); }
    public oracle.sysman.emSDK.swlib.URN getParentCategoryUrn() throws ComponentException { return LibraryStore.urn(m_state.m_parentUrn); }
    public String getProductVersion() throws ComponentException { return m_state.m_productVersion; }
    public PropertyDictionary getPropertyDictionary() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException, ComponentException { return new PropertyDictionary(new java.util.LinkedHashMap<>(m_state.m_properties)); }
    public StateType getStateType() throws ComponentException { return StateType.of(m_state.m_status); }
    public ComponentSubtype getSubtype() throws ComponentException { return m_state.m_subtype; }
    public UploadStatusType getUploadStatus() { return UploadStatusType.fromKey(m_state.m_uploadStatus); }
    public oracle.sysman.emSDK.swlib.URN getUrn() {
        try {
            return LibraryStore.urn(m_state.m_urn);
        } catch (ComponentException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
    public String getVersion() throws ComponentException { return m_state.m_revision; }
    public boolean hasFileSet() throws ComponentException { return m_state.m_fileSet != null; }
    /** Raises the revision's maturity one level (the highest stays); the library keeps it. */
    public void promote() throws ComponentException {
        MaturityType maturity = MaturityType.fromKey(m_state.m_maturity);
        if (!maturity.isHighest()) {
            final String next = maturity.next().getKey();
            LibraryStore.with(c -> {
                LibraryStore.setColumn(c, m_state.m_urn, "MATURITY", next);
                return null;
            });
            m_state.m_maturity = next;
        }
    }
}
