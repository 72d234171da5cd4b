// Stand-in for the vendor diagnostic-log query class oracle.core.ojdl.query.TimestampCondition: entry time within [from, to] (ms).
package oracle.core.ojdl.query;

import oracle.core.ojdl.reader.LogRecord;

public class TimestampCondition implements Condition {
    private final long from;
    private final long to;

    public TimestampCondition(long from, long to) {
        this.from = from;
        this.to = to;
    }

    public boolean matches(LogRecord record) {
        Object t = record.getField("TIME");
        return t instanceof Long && (Long) t >= from && (Long) t <= to;
    }
}
