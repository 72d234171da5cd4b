// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.MetricQuery (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class MetricQuery {
    public MetricQuery() {}
    private String m_targetType;
    private String m_targetName;
    private String m_metricName;
    private final java.util.List<NVProperty> m_properties = new java.util.ArrayList<>();
    public MetricQuery(String targetType, String targetName, String metricName) {
        m_targetType = targetType; m_targetName = targetName; m_metricName = metricName;
    }
    public void addNVProperty(NVProperty property) { m_properties.add(property); }
    public java.util.List<NVProperty> getNVProperties() { return m_properties; }
    public String getMetricName() { return m_metricName; }
    public String getTargetName() { return m_targetName; }
    public String getTargetType() { return m_targetType; }
    /** The query's properties as the input an agent client takes for the metric. */
    public oracle.sysman.emSDK.agent.client.TMMetricInput toTMMetricInput() {
        oracle.sysman.emSDK.agent.client.TMMetricInput input = new oracle.sysman.emSDK.agent.client.TMMetricInput();
        for (NVProperty p : m_properties) input.setUserProperty(p.getName(), p.getValue());
        return input;
    }
}
