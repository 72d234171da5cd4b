// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.PolicyInterface (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

/** The metric (policy) a threshold page validates settings of, with its label. */
public class PolicyInterface {

    private String policyLabel;

    public String getPolicyLabel() {
        return policyLabel;
    }
}
