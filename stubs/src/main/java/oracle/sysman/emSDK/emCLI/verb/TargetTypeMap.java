// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.TargetTypeMap (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class TargetTypeMap {
    public TargetTypeMap() {}
    // No type names are mapped here: a type keeps the name it is given.
    public static String toExternal(String type) { return type; }
    public static String toInternal(String type) { return type; }
}
