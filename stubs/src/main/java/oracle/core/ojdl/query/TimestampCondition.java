// Stand-in for the vendor library class oracle.core.ojdl.query.TimestampCondition (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.core.ojdl.query;

public class TimestampCondition {

    public TimestampCondition(long a0, long a1) {
    }
}
