// Stand-in for the management server SDK class oracle.sysman.emSDK.diag.healthCheck.HealthCheck (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.diag.healthCheck;

public class HealthCheck {
    public HealthCheck() {}
}
