// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentType (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public enum ComponentType {
    COMPONENT, DIRECTIVES;
    public static oracle.sysman.emSDK.swlib.component.ComponentType[] getAllTypes() { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentSubtype getSubtypeFromInternalName(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
}
