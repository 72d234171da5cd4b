// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.MetricID (the server is not available here).
package oracle.sysman.emSDK.agent;

public class MetricID {
    private final TargetID m_target;
    private final String m_metricName;

    protected MetricID(TargetID target, String metricName) {
        m_target = target;
        m_metricName = metricName;
    }

    public static MetricID generateID(TargetID target, String metricName) {
        return new MetricID(target, metricName);
    }

    public static MetricID generateID(String targetType, String targetName, String metricName) {
        return new MetricID(TargetID.generateID(targetType, targetName), metricName);
    }

    public TargetID getTargetID() {
        return m_target;
    }

    public String getTargetName() {
        return m_target == null ? null : m_target.getName();
    }

    public String getTargetType() {
        return m_target == null ? null : m_target.getTypeName();
    }

    public String getMetricName() {
        return m_metricName;
    }

    @Override
    public String toString() {
        return m_target + ":" + m_metricName;
    }
}
