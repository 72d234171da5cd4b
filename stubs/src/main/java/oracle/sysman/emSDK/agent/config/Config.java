// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.config.Config (the agent is not available here).
package oracle.sysman.emSDK.agent.config;

public class Config {
    public Config() {}

    public static ConfigProperty<Boolean> newBooleanProperty(String name, boolean defaultValue) {
        return new ConfigProperty<>(name, defaultValue);
    }

    public static ConfigProperty<String> newStringProperty(String name, String defaultValue) {
        return new ConfigProperty<>(name, defaultValue);
    }
}
