// Stand-in for the vendor diagnostic-log query class oracle.core.ojdl.query.LogRepositoryQuery: a filter, a tail and a limit
// over a repository's records.
package oracle.core.ojdl.query;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import oracle.core.ojdl.reader.LogRecord;

public class LogRepositoryQuery {
    private final LogRepository repository;
    private Condition condition;
    private int maxRecords;
    private int tail;

    LogRepositoryQuery(LogRepository repository) {
        this.repository = repository;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }

    public void setTail(int tail) {
        this.tail = tail;
    }

    public LogResultSet executeQuery() {
        ArrayDeque<LogRecord> kept = new ArrayDeque<>();
        for (LogRecord r : repository.readAll()) {
            if (condition != null && !condition.matches(r)) {
                continue;
            }
            kept.addLast(r);
            if (tail > 0 && kept.size() > tail) {
                kept.removeFirst();
            }
        }
        List<LogRecord> out = new ArrayList<>(kept);
        if (maxRecords > 0 && out.size() > maxRecords) {
            out = out.subList(0, maxRecords);
        }
        return new LogResultSet(out);
    }
}
