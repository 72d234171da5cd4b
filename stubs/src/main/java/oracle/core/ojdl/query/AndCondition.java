// Stand-in for the vendor diagnostic-log query class oracle.core.ojdl.query.AndCondition: both conditions hold.
package oracle.core.ojdl.query;

import oracle.core.ojdl.reader.LogRecord;

public class AndCondition implements Condition {
    private final Condition left;
    private final Condition right;

    public AndCondition(Condition left, Condition right) {
        this.left = left;
        this.right = right;
    }

    public boolean matches(LogRecord record) {
        return left.matches(record) && right.matches(record);
    }
}
