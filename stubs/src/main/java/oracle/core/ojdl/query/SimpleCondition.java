// SKELETON stand-in for the vendor library class oracle.core.ojdl.query.SimpleCondition.
package oracle.core.ojdl.query;

public class SimpleCondition {
}
