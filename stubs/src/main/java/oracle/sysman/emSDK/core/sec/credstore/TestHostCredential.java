// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.TestHostCredential (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class TestHostCredential implements EMTestCredentials {

    /** Whether the target's commands run with privilege delegation (MGMT_PRIV_DELEGATION_SETTINGS holds a setting for it). */
    public static boolean isPdpUsed(java.sql.Connection connection, String str, String str2) throws java.sql.SQLException {
        try (java.sql.PreparedStatement ps = connection.prepareStatement(
                 "SELECT 1 FROM MGMT_PRIV_DELEGATION_SETTINGS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
            ps.setString(1, str);
            ps.setString(2, str2);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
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
