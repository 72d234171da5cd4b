// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public interface EMTestCredentials {

    default Object testCredential(String str, String str2, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, oracle.sysman.emSDK.core.sec.credstore.EMTestContext eMTestContext) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    default Object testCredential(String str, String str2, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }
}
