// Stand-in for the vendor diagnostic-log class oracle.core.ojdl.reader.LogRecord: one entry read from a log, as named fields.
package oracle.core.ojdl.reader;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.core.ojdl.LogMessage;

public class LogRecord {
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final Map<String, String> supplAttrs = new LinkedHashMap<>();
    private final java.util.List<LogMessage.MessageArgument> args = new java.util.ArrayList<>();

    public Object getField(String name) {
        return fields.get(name);
    }

    public void setField(String name, Object value) {
        fields.put(name, value);
    }

    public String[] getFieldNames() {
        return fields.keySet().toArray(new String[0]);
    }

    public void addSupplAttr(String name, String value) {
        supplAttrs.put(name, value);
    }

    public void addArgument(String name, String value) {
        args.add(new LogMessage.MessageArgument(name, value));
    }

    public LogMessage toLogMessage() {
        return new LogMessage(fields, supplAttrs, args.toArray(new LogMessage.MessageArgument[0]));
    }
}
