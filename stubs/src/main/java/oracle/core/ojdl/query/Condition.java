// Stand-in for the vendor library class oracle.core.ojdl.query.Condition (the library is not available here).
package oracle.core.ojdl.query;

public interface Condition {
}
