// Stand-in for the vendor library class oracle.core.ojdl.query.SimpleCondition (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.core.ojdl.query;

public class SimpleCondition {

    public SimpleCondition(String a0, String a1, int a2) {
    }

    public SimpleCondition(String a0, String[] a1, int a2) {
    }
}
