// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.CollectionItem (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** A collection item of a target: its name, whether it is disabled and the metrics it collects. */
public class CollectionItem {
    private String m_collName;
    private boolean m_disabled;
    private final java.util.Vector<MetricColl> m_metricColls = new java.util.Vector<>();
    public CollectionItem() {}
    /** The item as an agent hands it, for the target of the type and name. */
    public CollectionItem(oracle.sysman.emSDK.agent.client.TMCollectionItem a0, String a1, String a2) {
        m_collName = a0.getName();
        m_disabled = a0.isDisabled();
        for (oracle.sysman.emSDK.agent.client.TMCollectionItem.MetricColl c : a0.getMetricColls()) m_metricColls.add(new MetricColl(c, m_collName));
    }
    public String getCollName() { return m_collName; }
    /** The collection of the metric; null when the item doesn't collect it. */
    public oracle.sysman.emSDK.emd.dtd.MetricColl getMetricColl(String a0) {
        for (MetricColl c : m_metricColls) if (a0.equals(c.getMetricName())) return c;
        return null;
    }
    public java.util.Enumeration getMetricCollsEn() { return m_metricColls.elements(); }
    public boolean isDisabled() { return m_disabled; }
}
