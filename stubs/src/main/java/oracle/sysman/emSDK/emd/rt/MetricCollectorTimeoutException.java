// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.rt.MetricCollectorTimeoutException (the server is not available here).
package oracle.sysman.emSDK.emd.rt;

public class MetricCollectorTimeoutException extends RuntimeException {
    public MetricCollectorTimeoutException() {}
}
