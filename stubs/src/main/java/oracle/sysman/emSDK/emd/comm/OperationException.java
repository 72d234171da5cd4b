// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.OperationException (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.comm;

public class OperationException extends RuntimeException {
    public OperationException() {}
    public OperationException(int a0, String a1) {}
    public String getErrMsg() { return null; }
}
