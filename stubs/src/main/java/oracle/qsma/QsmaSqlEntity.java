// Stand-in for the vendor SQL parser's tree node oracle.qsma.QsmaSqlEntity; a plain tree node (type, name, parent, children).
package oracle.qsma;

import java.util.Enumeration;
import java.util.Vector;

public class QsmaSqlEntity {
    private int sqlType;
    private String name;
    private QsmaSqlEntity parent;
    private final Vector children = new Vector();

    public QsmaSqlEntity() {
    }

    public QsmaSqlEntity(int sqlType) {
        this.sqlType = sqlType;
    }

    public int getSqlType() {
        return sqlType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QsmaSqlEntity getParentEntity() {
        return parent;
    }

    /** The nearest ancestor of the given type, or null. */
    public QsmaSqlEntity getParentItem(int type) {
        QsmaSqlEntity p = parent;
        while (p != null && p.getSqlType() != type) {
            p = p.parent;
        }
        return p;
    }

    public Vector getChildren() {
        return children;
    }

    public Enumeration getChildElements() {
        return children.elements();
    }

    public int getChildCount() {
        return children.size();
    }

    public QsmaSqlEntity getChild(int index) {
        return (QsmaSqlEntity) children.get(index);
    }

    public QsmaSqlEntity getLastChild() {
        return children.isEmpty() ? null : (QsmaSqlEntity) children.lastElement();
    }

    public void addChild(QsmaSqlEntity child) {
        insertChild(child, children.size());
    }

    public void insertChild(QsmaSqlEntity child, int index) {
        if (child.parent != null && child.parent != this) {
            child.parent.deleteChild(child);
        }
        child.parent = this;
        children.add(index, child);
    }

    public void deleteChild(QsmaSqlEntity child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }
}
