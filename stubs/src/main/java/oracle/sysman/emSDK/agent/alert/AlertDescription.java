// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.alert.AlertDescription (the server is not available here).
package oracle.sysman.emSDK.agent.alert;

public class AlertDescription {
    public AlertDescription() {}
    public AlertDescription(oracle.sysman.emSDK.agent.TargetID a0, String a1, String a2, String a3, String a4, String a5, oracle.sysman.emSDK.agent.alert.AlertDescription.AlertSeverity a6, String a7, String a8, Object a9, Object a10, Object a11, Object a12, Object a13, java.util.List a14, oracle.sysman.emSDK.agent.alert.AlertDescription.AlertType a15) {}
    public void setAlertTS(java.util.Date a0) { }

    public static enum AlertSeverity {
        SEVERITY_CLEAR, SEVERITY_CRITICAL, SEVERITY_UNDEFINED, SEVERITY_WARNING;
    }

    public static enum AlertType {
        METRIC_THRESHOLD_ALERT;
    }
}
