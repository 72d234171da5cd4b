// Stand-in for the interface oracle.dss.util.DataAccess of the BI data-view library (the framework is not available here): read access to chart data by row and column.
package oracle.dss.util;

public interface DataAccess {
    int getRowCount();
    int getColumnCount();
    Object getValue(int row, int column);
}
