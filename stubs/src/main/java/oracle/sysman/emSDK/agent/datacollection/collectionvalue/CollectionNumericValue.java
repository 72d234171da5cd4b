// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue (the agent is not available here).
package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

import java.math.BigDecimal;

public class CollectionNumericValue extends CollectionValue {
    private final BigDecimal m_value;

    public CollectionNumericValue(BigDecimal value) {
        m_value = value;
    }

    @Override
    public String getType() {
        return "NUMBER";
    }

    @Override
    public BigDecimal collectionNumberValue() {
        return m_value;
    }

    @Override
    public String collectionStringValue() {
        return m_value == null ? null : m_value.toPlainString();
    }

    @Override
    public String toString() {
        return String.valueOf(m_value);
    }
}
