// SKELETON stand-in for the vendor library class oracle.core.ojdl.query.AndCondition.
package oracle.core.ojdl.query;

public class AndCondition {
}
