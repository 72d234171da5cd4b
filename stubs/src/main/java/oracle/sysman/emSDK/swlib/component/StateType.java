// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.StateType (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public enum StateType {
    ACTIVE, INACTIVE, INCOMPLETE, READY;
    public String toString(java.util.Locale locale) { return name(); }
    public static oracle.sysman.emSDK.swlib.component.StateType fromString(String a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException { return null; }
}
