// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.TestDBCredential (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class TestDBCredential {

    public oracle.sysman.emSDK.core.sec.credstore.EMTestResult validateUsingJDBC(String str, String str2, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential) {
        return null;
    }

}
