// Stand-in for the vendor library class oracle.core.ojdl.query.LogResultSet (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.core.ojdl.query;

public class LogResultSet {

    public void close() {
        throw new UnsupportedOperationException("LogResultSet.close needs the vendor library oracle.core.ojdl.query, which is not available here");
    }

    public oracle.core.ojdl.reader.LogRecord getLogRecord() {
        throw new UnsupportedOperationException("LogResultSet.getLogRecord needs the vendor library oracle.core.ojdl.query, which is not available here");
    }

    public boolean next() {
        throw new UnsupportedOperationException("LogResultSet.next needs the vendor library oracle.core.ojdl.query, which is not available here");
    }
}
