// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentSearchCriteria {
    public ComponentSearchCriteria() {}
    public void setParentCategoryURN(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public void setRevision(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
}
