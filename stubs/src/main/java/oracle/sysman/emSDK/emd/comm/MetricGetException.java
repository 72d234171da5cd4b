// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.MetricGetException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class MetricGetException extends RuntimeException {
    public MetricGetException() {}
    public Object getErrCode() { return null; }
}
