// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.TargetTypeMap (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class TargetTypeMap {
    public TargetTypeMap() {}
    public static String toExternal(String a0) { return null; }
    public static String toInternal(Object a0) { return null; }
}
