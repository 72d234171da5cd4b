// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Component (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class Component {
    public Component() {}
    public java.util.List getAttachments() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public java.util.List getComments() { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyGetter getConfigurationProperties() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public java.util.Date getCreatedTime() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException, oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getCreator() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getDescription() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getDescription(java.util.Locale a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getDisplayName() { return null; }
    public String getDisplayName(java.util.Locale a0) { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary getEntityPropertyDictionary() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.storage.FileSet getFileSet() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyGetter getFullConfigurationProperties() { return null; }
    public void getFullPropertyDictionary() { }
    public String getInternalName() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException, oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public java.util.Date getLastModifiedTime() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getLastModifier() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.MaturityType getMaturity() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.URN getParentCategoryUrn() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getProductVersion() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary getPropertyDictionary() throws oracle.sysman.emSDK.swlib.component.properties.PropertyException, oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.StateType getStateType() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentSubtype getSubtype() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.UploadStatusType getUploadStatus() { return null; }
    public oracle.sysman.emSDK.swlib.URN getUrn() { return null; }
    public String getVersion() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public boolean hasFileSet() throws oracle.sysman.emSDK.swlib.component.ComponentException { return false; }
    public void promote() throws oracle.sysman.emSDK.swlib.component.ComponentException { }
}
