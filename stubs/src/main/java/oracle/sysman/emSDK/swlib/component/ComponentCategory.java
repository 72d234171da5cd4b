// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentCategory (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentCategory {
    public ComponentCategory() {}
    public oracle.sysman.emSDK.swlib.component.ComponentSummary[] getChildEntities() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.Describeable[] getChildren() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getDisplayName() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.URN getUrn() { return null; }
    public boolean isOracleOwned() { return false; }
}
