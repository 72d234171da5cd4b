// Stand-in for the vendor diagnostic-log query class oracle.core.ojdl.query.SimpleCondition: a field compared with values.
package oracle.core.ojdl.query;

import oracle.core.ojdl.reader.LogRecord;

public class SimpleCondition implements Condition {
    /** The field equals one of the values. */
    public static final int EQUALS = 1;
    /** The field contains the value. */
    public static final int CONTAINS = 2;

    private final String field;
    private final String[] values;
    private final int operator;

    public SimpleCondition(String field, String value, int operator) {
        this(field, new String[] {value}, operator);
    }

    public SimpleCondition(String field, String[] values, int operator) {
        this.field = field;
        this.values = values.clone();
        this.operator = operator;
    }

    public boolean matches(LogRecord record) {
        Object v = record.getField(field);
        if (v == null) {
            return false;
        }
        String s = v.toString();
        for (String value : values) {
            if (operator == CONTAINS ? s.contains(value) : s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
