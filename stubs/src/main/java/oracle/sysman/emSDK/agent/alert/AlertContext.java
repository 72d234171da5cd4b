// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.alert.AlertContext (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.alert;

public class AlertContext {
    public AlertContext() {}
    public AlertContext(String a0, String a1, String a2) {}
}
