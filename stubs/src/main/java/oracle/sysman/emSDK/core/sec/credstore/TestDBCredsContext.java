// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class TestDBCredsContext extends EMTestContext {

    public TestDBCredsContext(String testType) {
        super(testType);
    }
}
