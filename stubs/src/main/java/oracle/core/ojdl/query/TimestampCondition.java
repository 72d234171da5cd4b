// SKELETON stand-in for the vendor library class oracle.core.ojdl.query.TimestampCondition.
package oracle.core.ojdl.query;

public class TimestampCondition {
}
