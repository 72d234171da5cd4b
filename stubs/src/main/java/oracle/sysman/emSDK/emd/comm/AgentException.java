// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.AgentException (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.comm;

public class AgentException extends RuntimeException {
    public AgentException() {}
}
