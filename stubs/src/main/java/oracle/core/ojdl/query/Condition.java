// SKELETON stand-in for the vendor library class oracle.core.ojdl.query.Condition.
package oracle.core.ojdl.query;

public interface Condition {
}
