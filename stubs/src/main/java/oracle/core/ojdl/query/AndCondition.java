// Stand-in for the vendor library class oracle.core.ojdl.query.AndCondition (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.core.ojdl.query;

public class AndCondition {

    public AndCondition(oracle.core.ojdl.query.Condition a0, oracle.core.ojdl.query.Condition a1) {
    }
}
