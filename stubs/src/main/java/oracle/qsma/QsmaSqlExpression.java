// Stand-in for the vendor SQL parser's tree node oracle.qsma.QsmaSqlExpression; a query block (select list, FROM list, WHERE).
package oracle.qsma;

public class QsmaSqlExpression extends QsmaSqlEntity {
    public static final int SQL_TYPE = 2;

    private QsmaSqlEntity selectList;
    private QsmaSqlEntity tableList;
    private QsmaSqlWhere where;
    private int duplicatesOption;

    public QsmaSqlExpression() {
        super(SQL_TYPE);
    }

    public QsmaSqlEntity getSelectList() {
        return selectList;
    }

    public void setSelectList(QsmaSqlEntity list) {
        selectList = replace(selectList, list);
    }

    public QsmaSqlEntity getTableList() {
        return tableList;
    }

    public void setTableList(QsmaSqlEntity list) {
        tableList = replace(tableList, list);
    }

    public QsmaSqlEntity getWhere() {
        return where;
    }

    public void setWhere(QsmaSqlWhere newWhere) {
        where = (QsmaSqlWhere) replace(where, newWhere);
    }

    public int getDuplicatesOption() {
        return duplicatesOption;
    }

    public void setDuplicatesOption(int option) {
        duplicatesOption = option;
    }

    private QsmaSqlEntity replace(QsmaSqlEntity old, QsmaSqlEntity now) {
        if (old != null) {
            deleteChild(old);
        }
        if (now != null) {
            addChild(now);
        }
        return now;
    }
}
