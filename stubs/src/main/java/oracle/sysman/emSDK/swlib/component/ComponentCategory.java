// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentCategory (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentCategory {
    public ComponentCategory() {}
    public oracle.sysman.emSDK.swlib.component.ComponentSummary[] getChildEntities() { return null; }
    public oracle.sysman.emSDK.swlib.component.Describeable[] getChildren() { return null; }
    public String getDisplayName() { return null; }
    public oracle.sysman.emSDK.swlib.URN getUrn() { return null; }
    public boolean isOracleOwned() { return false; }
}
