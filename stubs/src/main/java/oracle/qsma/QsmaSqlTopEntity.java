// Stand-in for the vendor SQL parser's tree root oracle.qsma.QsmaSqlTopEntity; its children are the statement's expressions.
package oracle.qsma;

import java.util.ArrayList;
import java.util.List;

public class QsmaSqlTopEntity extends QsmaSqlEntity {
    public static final int SQL_TYPE = 1;

    public QsmaSqlTopEntity() {
        super(SQL_TYPE);
    }

    public int getExpressionCount() {
        return getExpressions().size();
    }

    public QsmaSqlExpression getExpression(int index) {
        return (QsmaSqlExpression) getExpressions().get(index);
    }

    public List getExpressions() {
        List list = new ArrayList();
        for (Object child : getChildren()) {
            if (child instanceof QsmaSqlExpression) {
                list.add(child);
            }
        }
        return list;
    }
}
