// Stand-in for the vendor SQL parser's tree node oracle.qsma.QsmaSqlRelOperator; a relational or logical operator node.
package oracle.qsma;

public class QsmaSqlRelOperator extends QsmaSqlEntity {
    /** Entity type of operator nodes. */
    public static final int SQL_TYPE = 8;

    private int operator;

    public QsmaSqlRelOperator() {
        super(SQL_TYPE);
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }
}
