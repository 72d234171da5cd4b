// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.MaturityType (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.component;

public class MaturityType {
    public MaturityType() {}
    public static boolean getHighest() { return false; }
    public static Object getLowest() { return null; }
}
