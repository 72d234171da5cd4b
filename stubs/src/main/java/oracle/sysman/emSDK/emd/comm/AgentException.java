// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.AgentException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class AgentException extends RuntimeException {
    public AgentException() {}
}
