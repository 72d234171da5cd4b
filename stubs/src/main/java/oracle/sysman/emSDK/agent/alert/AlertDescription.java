// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.alert.AlertDescription (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.alert;

public class AlertDescription {
    public AlertDescription() {}
    public void setAlertTS(java.util.Date a0) { }

    public static enum AlertSeverity {
        SEVERITY_CLEAR, SEVERITY_CRITICAL, SEVERITY_UNDEFINED, SEVERITY_WARNING;
    }

    public static enum AlertType {
        METRIC_THRESHOLD_ALERT;
    }
}
