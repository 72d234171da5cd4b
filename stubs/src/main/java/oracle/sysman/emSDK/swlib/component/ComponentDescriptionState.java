// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentDescriptionState (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentDescriptionState {
    public ComponentDescriptionState() {}
    public void setDescription(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public void setDisplayName(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public void setInternalName(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public void setParentUrn(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
}
