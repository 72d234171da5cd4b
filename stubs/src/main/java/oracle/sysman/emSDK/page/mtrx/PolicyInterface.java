// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.PolicyInterface (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class PolicyInterface {

    public String getPolicyLabel() {
        return null;
    }
}
