// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.TestDBCredential (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class TestDBCredential implements EMTestCredentials {

    /** The target's connect descriptor is kept in the management repository, which is not available here: the test fails. */
    public oracle.sysman.emSDK.core.sec.credstore.EMTestResult validateUsingJDBC(String targetName, String targetType, oracle.sysman.emSDK.core.sec.credstore.EMCredential credential) {
        return new EMTestResult(targetName, targetType, -1, "The connect descriptor of " + targetType + " " + targetName + " is kept in the management repository, which is not available here", null);
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMTestResult testCredential(String targetName, String targetType, oracle.sysman.emSDK.core.sec.credstore.EMCredential credential) {
        return validateUsingJDBC(targetName, targetType, credential);
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMTestResult testCredential(String targetName, String targetType, oracle.sysman.emSDK.core.sec.credstore.EMCredential credential, oracle.sysman.emSDK.core.sec.credstore.EMTestContext context) {
        return validateUsingJDBC(targetName, targetType, credential);
    }

}
