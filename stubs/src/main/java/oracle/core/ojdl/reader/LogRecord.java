// SKELETON stand-in for the vendor library class oracle.core.ojdl.reader.LogRecord.
package oracle.core.ojdl.reader;

public class LogRecord {
}
