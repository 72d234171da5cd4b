// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentSummary (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentSummary {
    public ComponentSummary() {}
    public Object getCompParameters() { return null; }
    public Object getCompRevParameters() { return null; }
    public String getDescription() { return null; }
    public String getDescription(java.util.Locale a0) { return null; }
    public String getDirectoryName() { return null; }
    public String getDisplayName() { return null; }
    public String getDisplayName(java.util.Locale a0) { return null; }
    public Object getFileSet() { return null; }
    public String getImage() { return null; }
    public oracle.sysman.emSDK.swlib.component.MaturityType getMaturity() { return null; }
    public oracle.sysman.emSDK.swlib.URN getParentCategoryUrn() { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentSummary getSource() { return null; }
    public String getState() { return null; }
    public Object getSubtype() { return null; }
    public String getType() { return null; }
    public oracle.sysman.emSDK.swlib.URN getUrn() { return null; }
    public String getVersion() { return null; }
    public boolean isBackupEncrypted() { return false; }
    public boolean isBackupOnOss() { return false; }
}
