// Stand-in for the vendor library class oracle.core.ojdl.reader.LogRecord (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.core.ojdl.reader;

public class LogRecord {

    public Object getField(String a0) {
        throw new UnsupportedOperationException("LogRecord.getField needs the vendor library oracle.core.ojdl.reader, which is not available here");
    }

    public String[] getFieldNames() {
        throw new UnsupportedOperationException("LogRecord.getFieldNames needs the vendor library oracle.core.ojdl.reader, which is not available here");
    }

    public oracle.core.ojdl.LogMessage toLogMessage() {
        throw new UnsupportedOperationException("LogRecord.toLogMessage needs the vendor library oracle.core.ojdl.reader, which is not available here");
    }
}
