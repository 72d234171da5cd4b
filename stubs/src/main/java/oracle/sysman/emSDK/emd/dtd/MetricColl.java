// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.MetricColl (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** A metric a collection item collects: its thresholds (Condition) and item properties. */
public class MetricColl {
    private String m_metricName;
    private String m_collName;
    private final java.util.Vector m_conditions = new java.util.Vector();
    private final java.util.List<ItemProperty> m_itemProperties = new java.util.ArrayList<>();
    public MetricColl() {}
    MetricColl(oracle.sysman.emSDK.agent.client.TMCollectionItem.MetricColl agentColl, String collName) {
        m_metricName = agentColl.getMetricName();
        m_collName = collName;
        for (oracle.sysman.emSDK.agent.client.TMCondition c : agentColl.getConditions()) m_conditions.add(new Condition(c));
        for (oracle.sysman.emSDK.agent.client.TMCollectionItem.ItemProperty p : agentColl.getItemProperties())
            m_itemProperties.add(new ItemProperty(p.getName(), p.getValue()));
    }
    public void addItemProperty(oracle.sysman.emSDK.emd.dtd.ItemProperty a0) throws org.xml.sax.SAXException { m_itemProperties.add(a0); }
    public String getCollName() { return m_collName; }
    public java.util.Vector getConditions() { return m_conditions; }
    public java.util.List<oracle.sysman.emSDK.emd.dtd.ItemProperty> getItemProperties() { return m_itemProperties; }
    /** The item property of the name; null when the collection has none. */
    public oracle.sysman.emSDK.emd.dtd.ItemProperty getItemProperty(String a0) {
        for (ItemProperty p : m_itemProperties) if (a0.equals(p.getName())) return p;
        return null;
    }
    public String getMetricName() { return m_metricName; }
}
