// Stand-in for the ADF Business Components interface oracle.jbo.RowSetIterator (the framework is not available here).
package oracle.jbo;

public interface RowSetIterator extends RowIterator {
    RowSet getRowSet();
    void closeRowSetIterator();
}
