// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.DataSourceGUID (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

/** The GUID of a baseline data source: a metric (and key value) of a target. */
public class DataSourceGUID {
    private final String m_guid;
    private final String m_targetName;
    private final BaselineMetric m_metric;
    private final String m_keyValue;
    DataSourceGUID(String guid, String targetName, BaselineMetric metric, String keyValue) {
        m_guid = guid; m_targetName = targetName; m_metric = metric; m_keyValue = keyValue;
    }
    String getGuid() { return m_guid; }
    String getTargetName() { return m_targetName; }
    BaselineMetric getMetric() { return m_metric; }
}
