// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.alert.AlertContext (the server is not available here).
package oracle.sysman.emSDK.agent.alert;

public class AlertContext {
    public AlertContext() {}
    public AlertContext(String a0, String a1, String a2) {}
}
