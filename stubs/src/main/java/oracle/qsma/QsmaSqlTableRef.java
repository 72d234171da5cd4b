// Stand-in for the vendor SQL parser's tree node oracle.qsma.QsmaSqlTableRef; a table reference and the columns that refer to it.
package oracle.qsma;

import java.util.Vector;

public class QsmaSqlTableRef extends QsmaSqlEntity {
    public static final int SQL_TYPE = 5;

    private String aliasName;
    private String ownerName;
    private String linkName;
    private boolean derived;
    private final Vector selectColumns = new Vector();
    private final Vector whereColumns = new Vector();
    private final Vector startWithColumns = new Vector();
    private final Vector connectByColumns = new Vector();
    private final Vector orderByColumns = new Vector();

    public QsmaSqlTableRef() {
        super(SQL_TYPE);
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public boolean getDerived() {
        return derived;
    }

    public void setDerived(boolean derived) {
        this.derived = derived;
    }

    public Vector getSelectColumns() {
        return selectColumns;
    }

    public QsmaSqlEntity getSelectColumn(int index) {
        return (QsmaSqlEntity) selectColumns.get(index);
    }

    public Vector getWhereColumns() {
        return whereColumns;
    }

    public QsmaSqlEntity getWhereColumn(int index) {
        return (QsmaSqlEntity) whereColumns.get(index);
    }

    public Vector getStartWithColumns() {
        return startWithColumns;
    }

    public QsmaSqlEntity getStartWithColumn(int index) {
        return (QsmaSqlEntity) startWithColumns.get(index);
    }

    public Vector getConnectByColumns() {
        return connectByColumns;
    }

    public QsmaSqlEntity getConnectByColumn(int index) {
        return (QsmaSqlEntity) connectByColumns.get(index);
    }

    public Vector getOrderByColumns() {
        return orderByColumns;
    }

    public QsmaSqlEntity getOrderByColumn(int index) {
        return (QsmaSqlEntity) orderByColumns.get(index);
    }
}
