// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue (the agent is not available here).
package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

public class CollectionStringValue extends CollectionValue {
    private final String m_value;

    public CollectionStringValue(String value) {
        m_value = value;
    }

    @Override
    public String getType() {
        return "STRING";
    }

    @Override
    public String collectionStringValue() {
        return m_value;
    }

    @Override
    public java.math.BigDecimal collectionNumberValue() {
        return m_value == null ? null : new java.math.BigDecimal(m_value.trim());
    }

    @Override
    public java.sql.Timestamp collectionTimestampValue() {
        return m_value == null ? null : java.sql.Timestamp.valueOf(m_value.trim());
    }

    @Override
    public String toString() {
        return m_value;
    }
}
