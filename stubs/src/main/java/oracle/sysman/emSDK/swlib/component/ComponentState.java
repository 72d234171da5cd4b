// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentState (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentState {
    public ComponentState() {}
    public ComponentState(Object a0) {}
    private oracle.sysman.emSDK.swlib.component.properties.PropertySetter m_configurationProperties;
    private oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary m_entityPropertyDictionary;
    private oracle.sysman.emSDK.swlib.storage.FileSet m_fileSet;
    private Object m_subtype;
    public void addComment(String a0) { }
    public java.util.List<oracle.sysman.emSDK.swlib.component.Attachment> getAttachments() { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertySetter getConfigurationProperties() { return m_configurationProperties; }
    public oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary getEntityPropertyDictionary() { return m_entityPropertyDictionary; }
    public oracle.sysman.emSDK.swlib.storage.FileSet getFileSet() { return m_fileSet; }
    public oracle.sysman.emSDK.swlib.component.ComponentSubtype getSubtype() { return m_subtype instanceof ComponentSubtype ? (ComponentSubtype) m_subtype : null; }
    public oracle.sysman.emSDK.swlib.URN getUrn() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public void setConfigurationProperties(oracle.sysman.emSDK.swlib.component.properties.PropertySetter a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { m_configurationProperties = a0; }
    public void setConfigured(String a0) { }
    public void setDescription(String a0) { }
    public void setDisplayName(String a0) { }
    public void setEntityPropertyDictionary(oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { m_entityPropertyDictionary = a0; }
    public void setFileSet(Object a0) throws oracle.sysman.emSDK.swlib.storage.StorageException { m_fileSet = (oracle.sysman.emSDK.swlib.storage.FileSet) a0; }
    public void setInternalName(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public void setMaturity(Object a0) { }
    public void setParentUrn(oracle.sysman.emSDK.swlib.URN a0) { }
    public void setProduct(String a0) { }
    public void setProductVersion(String a0) { }
    public void setPropertyDictionary(oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary a0) throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.component.properties.PropertyException { }
    public void setStatus(String a0) { }
    public void setSubtype(oracle.sysman.emSDK.swlib.component.ComponentSubtype a0) { m_subtype = a0; }
    public void setUploadStatus(String a0) { }
    public void setVendor(String a0) { }
    public void setStatus(oracle.sysman.emSDK.swlib.component.StateType status) { }
}
