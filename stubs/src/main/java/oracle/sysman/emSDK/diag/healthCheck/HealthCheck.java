// Stand-in for the management server SDK class oracle.sysman.emSDK.diag.healthCheck.HealthCheck (the server is not available here).
package oracle.sysman.emSDK.diag.healthCheck;

public class HealthCheck {
    public HealthCheck() {}
}
