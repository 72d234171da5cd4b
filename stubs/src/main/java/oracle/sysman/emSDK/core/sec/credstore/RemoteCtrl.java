// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl (the server is not available here).
// Remote commands and file transfers on a host go through the management agent that monitors it (for a target,
// its MGMT_TARGETS.EMD_URL), which is not available here: they throw the agent's RemoteOperationException.
package oracle.sysman.emSDK.core.sec.credstore;

public class RemoteCtrl {

    private final String emdUrl;
    private final String targetName;
    private final String targetType;

    /** For the agent of the URL. */
    public RemoteCtrl(String str) {
        this.emdUrl = str;
        this.targetName = null;
        this.targetType = null;
    }

    /** For the agent that monitors the target. */
    public RemoteCtrl(String str, String str2) {
        this.emdUrl = null;
        this.targetName = str;
        this.targetType = str2;
    }

    private static oracle.sysman.emSDK.emd.comm.RemoteOperationException unavailable() {
        return new oracle.sysman.emSDK.emd.comm.RemoteOperationException(
            "Remote commands and file transfers go through the management agent, which is not available here");
    }

    /** The client of the agent (whose calls throw: the agent is not available here); none when the repository knows no agent for the target. */
    public oracle.sysman.emSDK.emd.comm.EMDClient getAgent() {
        if (emdUrl != null) {
            return new oracle.sysman.emSDK.emd.comm.EMDClient(emdUrl);
        }
        try {
            return new oracle.sysman.emSDK.emd.comm.EMDClient(
                oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance().getAgentEmdUrl(targetName, targetType));
        } catch (oracle.sysman.emSDK.tgt.targetaccess.TargetException e) {
            return null;
        }
    }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream remotePut(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, java.io.InputStream byteArrayInputStream, long num, String str, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException, java.io.IOException {
        throw unavailable();
    }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationResult remoteOperation(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str, String str2, String[] strings, String str3, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        throw unavailable();
    }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationResult remoteOperation(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String command, String[] args, String stdin, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        throw unavailable();
    }

    public void fileFromRemoteEMD(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str, String str2, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference2, String str3, long num) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        throw unavailable();
    }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream remoteGet(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException, java.io.IOException {
        throw unavailable();
    }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationResult remoteOperation(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str, String str2, String[] strings, java.io.ByteArrayInputStream byteArrayInputStream, boolean flag, long num, boolean flag2, long num2, boolean flag3, boolean flag4, long num3, boolean flag5) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        throw unavailable();
    }
}
