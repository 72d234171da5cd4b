// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class RemoteCtrl {

    public RemoteCtrl(String str) {
    }

    public RemoteCtrl(String str, String str2) {
    }

    public oracle.sysman.emSDK.emd.comm.EMDClient getAgent() {
        return null;
    }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream remotePut(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, java.io.InputStream byteArrayInputStream, long num, String str, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException, java.io.IOException { return null; }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationResult remoteOperation(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str, String str2, String[] strings, String str3, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationResult remoteOperation(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String command, String[] args, String stdin, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException { return null; }

    public void fileFromRemoteEMD(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str, String str2, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference2, String str3, long num) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream remoteGet(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException, java.io.IOException {
        return null;
    }

    public oracle.sysman.emSDK.emd.comm.RemoteOperationResult remoteOperation(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, String str, String str2, String[] strings, java.io.ByteArrayInputStream byteArrayInputStream, boolean flag, long num, boolean flag2, long num2, boolean flag3, boolean flag4, long num3, boolean flag5) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }
}
