// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.config.ConfigProperty (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.config;

public class ConfigProperty<T> {
    public ConfigProperty() {}
    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue get() { return null; }
}
