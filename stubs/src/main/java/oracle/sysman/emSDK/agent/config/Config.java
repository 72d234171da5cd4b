// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.config.Config (the server is not available here).
package oracle.sysman.emSDK.agent.config;

public class Config {
    public Config() {}
    public static oracle.sysman.emSDK.agent.config.ConfigProperty<Boolean> newBooleanProperty(String a0, boolean a1) { return null; }
    public static oracle.sysman.emSDK.agent.config.ConfigProperty<String> newStringProperty(String a0, Object a1) { return null; }
}
