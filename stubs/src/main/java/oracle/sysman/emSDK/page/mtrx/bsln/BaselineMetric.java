// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetric (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class BaselineMetric {

    public BaselineMetric(String str, String str2, String str3) {
    }

    public BaselineMetric(String str, String str2, String str3, String str4) {
    }

    protected int m_id;

    public String getTargetType() {
        return null;
    }
}
