// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMTestContext (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMTestContext {

    private final String testType;

    public EMTestContext(String testType) {
        this.testType = testType;
    }

    public String getTestType() {
        return testType;
    }
}
