// SKELETON stand-in for the vendor library class oracle.core.ojdl.query.LogResultSet.
package oracle.core.ojdl.query;

public class LogResultSet {
}
