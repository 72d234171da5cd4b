// Stand-in for the vendor diagnostic-log query class oracle.core.ojdl.query.LogResultSet: the records a query found.
package oracle.core.ojdl.query;

import java.util.List;

import oracle.core.ojdl.reader.LogRecord;

public class LogResultSet {
    private final List<LogRecord> records;
    private int pos = -1;

    LogResultSet(List<LogRecord> records) {
        this.records = records;
    }

    public boolean next() {
        if (pos < records.size()) {
            pos++;
        }
        return pos < records.size();
    }

    public LogRecord getLogRecord() {
        if (pos < 0 || pos >= records.size()) {
            throw new LogQueryException("no current record");
        }
        return records.get(pos);
    }

    public void close() {
        pos = records.size();
    }
}
