// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.NoSuchMetricException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class NoSuchMetricException extends RuntimeException {
    public NoSuchMetricException() {}
}
