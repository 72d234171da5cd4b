// Stand-in for the ADF Business Components interface oracle.jbo.RowSet (the framework is not available here).
package oracle.jbo;

public interface RowSet extends RowSetIterator {
    void executeQuery();
    ViewObject getViewObject();
    String getName();
    RowSetIterator createRowSetIterator(String name);
    void setWhereClauseParams(Object[] values);
    void setWhereClauseParam(int index, Object value);
    void setNamedWhereClauseParam(String name, Object value);
    void closeRowSet();
}
