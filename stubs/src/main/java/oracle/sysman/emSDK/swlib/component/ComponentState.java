// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentState (the server is not available here).
// What an entity of the software library is made of, as read from its revision's rows or as the caller sets it before
// the component manager stores it.
package oracle.sysman.emSDK.swlib.component;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

public class ComponentState {
    String m_urn;
    String m_name;
    String m_description;
    ComponentType m_type = ComponentType.COMPONENT;
    ComponentSubtype m_subtype;
    String m_status;
    String m_maturity;
    String m_revision;
    String m_parentUrn;
    String m_owner;
    Date m_created;
    String m_lastModifiedBy;
    Date m_lastModified;
    String m_productVersion;
    String m_uploadStatus;
    boolean m_oracleOwned;
    /** The name of the folder the entity is in (read with the entity). */
    String m_folderName;
    /** The GUIDs of the entity's folder and the folders above it (set by a search). */
    List<String> m_folderGuids = new ArrayList<>();
    /** The entity's properties (configuration and entity properties alike), by name; a nested one by its path (DataMap/[[0]]/variableName). */
    final Map<String, Object> m_properties = new LinkedHashMap<>();
    oracle.sysman.emSDK.swlib.storage.FileSet m_fileSet;
    final List<Attachment> m_attachments = new ArrayList<>();
    final List<Comment> m_comments = new ArrayList<>();
    final List<String> m_newComments = new ArrayList<>();

    public ComponentState() {}

    /** A new entity of the type, or the state of a component (a copy the caller changes before updating it). */
    public ComponentState(Object a0) {
        if (a0 instanceof ComponentType) {
            m_type = (ComponentType) a0;
        } else if (a0 instanceof Component) {
            copy(((Component) a0).state());
        } else if (a0 instanceof ComponentState) {
            copy((ComponentState) a0);
        }
    }

    private void copy(ComponentState s) {
        m_urn = s.m_urn;
        m_name = s.m_name;
        m_description = s.m_description;
        m_type = s.m_type;
        m_subtype = s.m_subtype;
        m_status = s.m_status;
        m_maturity = s.m_maturity;
        m_revision = s.m_revision;
        m_parentUrn = s.m_parentUrn;
        m_owner = s.m_owner;
        m_created = s.m_created;
        m_lastModifiedBy = s.m_lastModifiedBy;
        m_lastModified = s.m_lastModified;
        m_productVersion = s.m_productVersion;
        m_uploadStatus = s.m_uploadStatus;
        m_oracleOwned = s.m_oracleOwned;
        m_folderName = s.m_folderName;
        m_properties.putAll(s.m_properties);
        m_fileSet = s.m_fileSet;
        m_attachments.addAll(s.m_attachments);
        m_comments.addAll(s.m_comments);
    }

    public void addComment(String a0) { m_newComments.add(a0); }
    public java.util.List<oracle.sysman.emSDK.swlib.component.Attachment> getAttachments() { return m_attachments; }
    /** The entity's configuration properties; what is set on them is set on this state. */
    public PropertySetter getConfigurationProperties() { return new PropertySetter(m_properties, ""); }
    public EntityPropertyDictionary getEntityPropertyDictionary() { return new EntityPropertyDictionary(m_properties); }
    public oracle.sysman.emSDK.swlib.storage.FileSet getFileSet() { return m_fileSet; }
    public ComponentSubtype getSubtype() { return m_subtype; }
    /** The URN of the revision the state was read from; a new entity's state has none until the manager stores it. */
    public oracle.sysman.emSDK.swlib.URN getUrn() throws ComponentException { return LibraryStore.urn(m_urn); }
    public void setConfigurationProperties(PropertySetter a0) throws ComponentException { a0.copyTo(m_properties); }
    public void setConfigured(String a0) { }
    public void setDescription(String a0) { m_description = a0; }
    public void setDisplayName(String a0) { m_name = a0; }
    public void setEntityPropertyDictionary(EntityPropertyDictionary a0) throws ComponentException { a0.copyTo(m_properties); }
    public void setFileSet(Object a0) throws oracle.sysman.emSDK.swlib.storage.StorageException { m_fileSet = (oracle.sysman.emSDK.swlib.storage.FileSet) a0; }
    public void setInternalName(String a0) throws ComponentException { m_name = a0; }
    public void setMaturity(Object a0) { m_maturity = a0 == null ? null : a0.toString(); }
    public void setParentUrn(oracle.sysman.emSDK.swlib.URN a0) { m_parentUrn = a0 == null ? null : a0.toString(); }
    public void setProduct(String a0) { }
    public void setProductVersion(String a0) { m_productVersion = a0; }
    public void setPropertyDictionary(PropertyDictionary a0) throws ComponentException, oracle.sysman.emSDK.swlib.component.properties.PropertyException { a0.copyTo(m_properties); }
    public void setStatus(String a0) { m_status = a0 == null ? null : a0.toUpperCase(java.util.Locale.ROOT); }
    public void setSubtype(ComponentSubtype a0) { m_subtype = a0; }
    public void setUploadStatus(String a0) { m_uploadStatus = a0; }
    public void setVendor(String a0) { }
    public void setStatus(StateType status) { m_status = status == null ? null : status.name(); }
}
