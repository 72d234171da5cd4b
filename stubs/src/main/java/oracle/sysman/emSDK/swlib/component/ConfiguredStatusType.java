// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ConfiguredStatusType (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.component;

public class ConfiguredStatusType {
    public ConfiguredStatusType() {}
    public static Object getComplete() { return null; }
    public static Object getIncomplete() { return null; }
}
