// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionTimestampValue (the agent is not available here).
package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

import java.sql.Timestamp;

public class CollectionTimestampValue extends CollectionValue {
    private final Timestamp m_value;

    public CollectionTimestampValue(Timestamp value) {
        m_value = value;
    }

    @Override
    public String getType() {
        return "TIMESTAMP";
    }

    @Override
    public Timestamp collectionTimestampValue() {
        return m_value;
    }

    @Override
    public String collectionStringValue() {
        return m_value == null ? null : m_value.toString();
    }

    @Override
    public String toString() {
        return String.valueOf(m_value);
    }
}
