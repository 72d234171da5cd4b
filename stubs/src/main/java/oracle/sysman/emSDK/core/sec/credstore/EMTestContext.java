// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMTestContext (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMTestContext {

    public EMTestContext(String str) {
    }

    public String getTestType() {
        return null;
    }
}
