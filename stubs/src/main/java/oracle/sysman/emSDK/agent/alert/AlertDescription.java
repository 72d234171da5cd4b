// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.alert.AlertDescription (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.alert;

public class AlertDescription {
    public static String AlertSeverity;
    public static String AlertType;
    public AlertDescription() {}
    public void setAlertTS(java.util.Date a0) { }

    public static class AlertSeverity {
        public AlertSeverity() {}
    }
}
