// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.TestHostCredential (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class TestHostCredential {

    public static boolean isPdpUsed(java.sql.Connection connection, String str, String str2) throws java.sql.SQLException {
        return false;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMTestResult testCredential(String str, String str2, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential) {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMTestResult testCredential(String str, String str2, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext testHostCredsContext) {
        return null;
    }
}
