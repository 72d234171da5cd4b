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

    /** The value as text; each kind of value gives its own (see the subclasses). */
    public String collectionStringValue() {
        throw new IllegalStateException("A " + getType() + " value has no text value");
    }

    /** The value as a number: a number, or text that is one; any other value is refused. */
    public BigDecimal collectionNumberValue() {
        throw new IllegalStateException("A " + getType() + " value is not a number");
    }

    /** The value as a time: a time or timestamp, or text that is one; any other value is refused. */
    public Timestamp collectionTimestampValue() {
        throw new IllegalStateException("A " + getType() + " value is not a time");
    }
}
