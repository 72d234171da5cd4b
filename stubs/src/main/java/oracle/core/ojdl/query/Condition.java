// Stand-in for the vendor diagnostic-log query interface oracle.core.ojdl.query.Condition: a test on a log record.
package oracle.core.ojdl.query;

import oracle.core.ojdl.reader.LogRecord;

public interface Condition {
    boolean matches(LogRecord record);
}
