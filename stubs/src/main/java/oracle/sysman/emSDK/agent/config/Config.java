// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.config.Config (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.config;

public class Config {
    public Config() {}
    public static Object newBooleanProperty(String a0, boolean a1) { return null; }
    public static Object newStringProperty(String a0, Object a1) { return null; }
}
