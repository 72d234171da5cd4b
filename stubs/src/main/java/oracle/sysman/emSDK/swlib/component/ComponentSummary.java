// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentSummary (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentSummary {
    public ComponentSummary() {}
    public Object getCompParameters() { return null; }
    public Object getCompRevParameters() { return null; }
    public String getDescription() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getDescription(java.util.Locale a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getDirectoryName() { return null; }
    public String getDisplayName() { return null; }
    public String getDisplayName(java.util.Locale a0) { return null; }
    public oracle.sysman.emSDK.swlib.storage.FileSet getFileSet() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getImage() { return null; }
    public oracle.sysman.emSDK.swlib.component.MaturityType getMaturity() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.URN getParentCategoryUrn() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentSummary getSource() { return null; }
    public oracle.sysman.emSDK.swlib.component.StateType getState() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentSubtype getSubtype() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getType() { return null; }
    public oracle.sysman.emSDK.swlib.URN getUrn() { return null; }
    public String getVersion() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public boolean isBackupEncrypted() { return false; }
    public boolean isBackupOnOss() { return false; }
}
