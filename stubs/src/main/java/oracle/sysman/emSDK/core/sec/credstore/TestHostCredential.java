// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.TestHostCredential (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class TestHostCredential implements EMTestCredentials {

    public static boolean isPdpUsed(java.sql.Connection connection, String str, String str2) throws java.sql.SQLException {
        return false;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMTestResult testCredential(String targetName, String targetType, oracle.sysman.emSDK.core.sec.credstore.EMCredential credential) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return testCredential(targetName, targetType, credential, null);
    }

    /** Host credentials are tested by the management agent on the host, which is not available here. */
    public oracle.sysman.emSDK.core.sec.credstore.EMTestResult testCredential(String targetName, String targetType, oracle.sysman.emSDK.core.sec.credstore.EMCredential credential, oracle.sysman.emSDK.core.sec.credstore.EMTestContext context) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        throw new EMCredentialException(EMCredentialException.ErrorCode.TestCredentialFailed,
                "Host credentials of " + targetType + " " + targetName + " can only be tested by the management agent, which is not available here");
    }
}
