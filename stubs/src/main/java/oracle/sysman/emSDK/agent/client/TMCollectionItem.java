// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMCollectionItem (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

public class TMCollectionItem {
    private String m_name;
    private boolean m_disabled;
    private TMCollectionSchedule m_schedule;
    private final List<MetricColl> m_metricColls = new ArrayList<MetricColl>();

    public TMCollectionItem() {
    }

    public TMCollectionItem(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public boolean isDisabled() {
        return m_disabled;
    }

    public void setDisabled(boolean disabled) {
        m_disabled = disabled;
    }

    public TMCollectionSchedule getSchedule() {
        return m_schedule;
    }

    public void setSchedule(TMCollectionSchedule schedule) {
        m_schedule = schedule;
    }

    public List<MetricColl> getMetricColls() {
        return m_metricColls;
    }

    /** A metric collected by the item, with its thresholds and properties. */
    public static class MetricColl {
        private String m_metricName;
        private final List<TMCondition> m_conditions = new ArrayList<TMCondition>();
        private final List<ItemProperty> m_itemProperties = new ArrayList<ItemProperty>();

        public MetricColl() {
        }

        public MetricColl(String metricName) {
            m_metricName = metricName;
        }

        public String getMetricName() {
            return m_metricName;
        }

        public List<TMCondition> getConditions() {
            return m_conditions;
        }

        public List<ItemProperty> getItemProperties() {
            return m_itemProperties;
        }
    }

    /** A named property of a collection item. */
    public static class ItemProperty {
        private String m_name;
        private String m_value;

        public ItemProperty() {
        }

        public ItemProperty(String name, String value) {
            m_name = name;
            m_value = value;
        }

        public String getName() {
            return m_name;
        }

        public String getValue() {
            return m_value;
        }

        public void setValue(String value) {
            m_value = value;
        }
    }
}
