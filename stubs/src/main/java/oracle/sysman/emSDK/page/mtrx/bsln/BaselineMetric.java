// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetric (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

/** A metric column of a target type that baselines are kept for, with its qualifier (category). */
public class BaselineMetric {

    private final String m_targetType;
    private final String m_metricName;
    private final String m_metricColumn;
    private final String m_qualifier;

    public BaselineMetric(String str, String str2, String str3) {
        this(str, str2, str3, null);
    }

    public BaselineMetric(String str, String str2, String str3, String str4) {
        m_targetType = str; m_metricName = str2; m_metricColumn = str3; m_qualifier = str4;
    }

    protected int m_id;

    public String getTargetType() {
        return m_targetType;
    }

    int getId() { return m_id; }
}
