// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.DataIntegrationException (the server is not available here).
package oracle.sysman.emSDK.job.ui;

public class DataIntegrationException extends RuntimeException {
    public DataIntegrationException() {}
}
