// Stand-in for the vendor library class oracle.qsma.QsmaSqlEntity (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlEntity {

    public QsmaSqlEntity(int a0) {
    }

    public Object addChild(oracle.qsma.QsmaSqlLiteral a0) {
        throw new UnsupportedOperationException("QsmaSqlEntity.addChild needs the vendor library oracle.qsma, which is not available here");
    }

    public Object addChild(oracle.qsma.QsmaSqlRelOperator a0) {
        throw new UnsupportedOperationException("QsmaSqlEntity.addChild needs the vendor library oracle.qsma, which is not available here");
    }

    public void deleteChild(oracle.qsma.QsmaSqlEntity a0) {
        throw new UnsupportedOperationException("QsmaSqlEntity.deleteChild needs the vendor library oracle.qsma, which is not available here");
    }

    public oracle.qsma.QsmaSqlEntity getChild(int a0) {
        throw new UnsupportedOperationException("QsmaSqlEntity.getChild needs the vendor library oracle.qsma, which is not available here");
    }

    public int getChildCount() {
        throw new UnsupportedOperationException("QsmaSqlEntity.getChildCount needs the vendor library oracle.qsma, which is not available here");
    }

    public java.util.Enumeration getChildElements() {
        throw new UnsupportedOperationException("QsmaSqlEntity.getChildElements needs the vendor library oracle.qsma, which is not available here");
    }

    public java.util.Vector getChildren() {
        throw new UnsupportedOperationException("QsmaSqlEntity.getChildren needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getLastChild() {
        throw new UnsupportedOperationException("QsmaSqlEntity.getLastChild needs the vendor library oracle.qsma, which is not available here");
    }

    public String getName() {
        throw new UnsupportedOperationException("QsmaSqlEntity.getName needs the vendor library oracle.qsma, which is not available here");
    }

    public oracle.qsma.QsmaSqlEntity getParentEntity() {
        throw new UnsupportedOperationException("QsmaSqlEntity.getParentEntity needs the vendor library oracle.qsma, which is not available here");
    }

    public oracle.qsma.QsmaSqlRelOperator getParentItem(int a0) {
        throw new UnsupportedOperationException("QsmaSqlEntity.getParentItem needs the vendor library oracle.qsma, which is not available here");
    }

    public boolean getSqlType() {
        throw new UnsupportedOperationException("QsmaSqlEntity.getSqlType needs the vendor library oracle.qsma, which is not available here");
    }

    public void insertChild(oracle.qsma.QsmaSqlTableRef a0, int a1) {
        throw new UnsupportedOperationException("QsmaSqlEntity.insertChild needs the vendor library oracle.qsma, which is not available here");
    }

    public void setName(String a0) {
        throw new UnsupportedOperationException("QsmaSqlEntity.setName needs the vendor library oracle.qsma, which is not available here");
    }
}
