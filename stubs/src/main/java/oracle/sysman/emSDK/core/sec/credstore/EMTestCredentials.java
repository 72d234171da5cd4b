// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public interface EMTestCredentials {

    oracle.sysman.emSDK.core.sec.credstore.EMTestResult testCredential(String targetName, String targetType, oracle.sysman.emSDK.core.sec.credstore.EMCredential credential, oracle.sysman.emSDK.core.sec.credstore.EMTestContext context) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

    oracle.sysman.emSDK.core.sec.credstore.EMTestResult testCredential(String targetName, String targetType, oracle.sysman.emSDK.core.sec.credstore.EMCredential credential) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
}
