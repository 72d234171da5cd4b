// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMCondition (the server is not available here).
package oracle.sysman.emSDK.agent.client;

public class TMCondition {
    private String m_columnName;
    private String m_warning;
    private String m_critical;

    public TMCondition() {
    }

    public TMCondition(String columnName) {
        m_columnName = columnName;
    }

    public String getColumnName() {
        return m_columnName;
    }

    public void setColumnName(String columnName) {
        m_columnName = columnName;
    }

    public String getWarning() {
        return m_warning;
    }

    public void setWarning(String warning) {
        m_warning = warning;
    }

    public String getCritical() {
        return m_critical;
    }

    public void setCritical(String critical) {
        m_critical = critical;
    }
}
