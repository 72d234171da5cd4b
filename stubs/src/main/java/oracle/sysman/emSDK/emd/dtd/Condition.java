// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.Condition (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** A threshold condition of a metric collection: its column, operator, key columns and thresholds. */
public class Condition {
    private String m_columnName;
    private int m_operator;
    private java.util.Vector m_keyColumns;
    private String m_critical;
    private String m_warning;
    public Condition() {}
    Condition(oracle.sysman.emSDK.agent.client.TMCondition agentCondition) {
        m_columnName = agentCondition.getColumnName();
        m_critical = agentCondition.getCritical();
        m_warning = agentCondition.getWarning();
    }
    public String getColumnName() { return m_columnName; }
    public String getCritical() { return m_critical; }
    /** The key columns (KeyColumn) the condition is set for; null for a condition on every row. */
    public java.util.Vector getKeyColumns() { return m_keyColumns; }
    public int getOperator() { return m_operator; }
    public String getWarning() { return m_warning; }
    public void setCritical(String a0) throws org.xml.sax.SAXException { m_critical = a0; }
    public void setWarning(String a0) throws org.xml.sax.SAXException { m_warning = a0; }
}
