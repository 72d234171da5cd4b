// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class TestHostCredsContext {

    public TestHostCredsContext(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }
}
