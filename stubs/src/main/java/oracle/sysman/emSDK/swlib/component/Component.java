// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Component (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class Component {
    public Component() {}
    public java.util.List getAttachments() { return null; }
    public java.util.List getComments() { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyGetter getConfigurationProperties() { return null; }
    public java.util.Date getCreatedTime() { return null; }
    public String getCreator() { return null; }
    public String getDescription() { return null; }
    public String getDescription(java.util.Locale a0) { return null; }
    public String getDisplayName() { return null; }
    public String getDisplayName(java.util.Locale a0) { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary getEntityPropertyDictionary() { return null; }
    public oracle.sysman.emSDK.swlib.storage.FileSet getFileSet() { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyGetter getFullConfigurationProperties() { return null; }
    public void getFullPropertyDictionary() { }
    public String getInternalName() { return null; }
    public java.util.Date getLastModifiedTime() { return null; }
    public String getLastModifier() { return null; }
    public oracle.sysman.emSDK.swlib.component.MaturityType getMaturity() { return null; }
    public oracle.sysman.emSDK.swlib.URN getParentCategoryUrn() { return null; }
    public String getProductVersion() { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary getPropertyDictionary() { return null; }
    public oracle.sysman.emSDK.swlib.component.StateType getStateType() { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentSubtype getSubtype() { return null; }
    public String getUploadStatus() { return null; }
    public oracle.sysman.emSDK.swlib.URN getUrn() { return null; }
    public String getVersion() { return null; }
    public boolean hasFileSet() { return false; }
    public void promote() { }
}
