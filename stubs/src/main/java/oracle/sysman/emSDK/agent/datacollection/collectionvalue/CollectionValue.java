// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue (the agent is not available here).
package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

import java.math.BigDecimal;
import java.sql.Timestamp;

public abstract class CollectionValue {
    public enum CollectionTypes {
        STRING,
        NUMERIC,
        TIME,
        TIMESTAMP
    }

    /** The value type name: STRING, NUMBER, TIME or TIMESTAMP. */
    public abstract String getType();

    public String collectionStringValue() {
        return null;
    }

    public BigDecimal collectionNumberValue() {
        return null;
    }

    public Timestamp collectionTimestampValue() {
        return null;
    }
}
