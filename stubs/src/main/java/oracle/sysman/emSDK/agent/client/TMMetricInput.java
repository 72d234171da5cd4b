// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMMetricInput (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class TMMetricInput {
    private final Map<String, TMPropertyValue> m_props = new LinkedHashMap<String, TMPropertyValue>();
    private Integer m_metricTimeout;

    public TMMetricInput() {
    }

    public TMMetricInput(int metricTimeout) {
        m_metricTimeout = metricTimeout;
    }

    public void setUserProperty(String name, String value) {
        m_props.put(name, new TMPropertyValue(value));
    }

    public void setUserPropertyValue(String name, TMPropertyValue value) {
        m_props.put(name, value);
    }

    public TMPropertyValue getUserPropertyValue(String name) {
        return m_props.get(name);
    }

    public Map<String, TMPropertyValue> getUserProperties() {
        return m_props;
    }

    public void setMetricTimeout(Integer timeout) {
        m_metricTimeout = timeout;
    }

    public Integer getMetricTimeout() {
        return m_metricTimeout;
    }
}
