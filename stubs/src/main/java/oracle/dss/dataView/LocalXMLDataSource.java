// Stand-in for the class oracle.dss.dataView.LocalXMLDataSource of the BI data-view library (the framework is not available here): holds the column labels, row labels and values it is given.
package oracle.dss.dataView;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataSource;

public class LocalXMLDataSource implements DataSource, DataAccess {
    private final Object[] columnLabels;
    private final Object[] rowLabels;
    private final Object[][] data;

    public LocalXMLDataSource(Object[] columnLabels, Object[] rowLabels, Object[][] data) {
        this.columnLabels = columnLabels;
        this.rowLabels = rowLabels;
        this.data = data;
    }

    public Object[] getColumnLabels() { return columnLabels; }
    public Object[] getRowLabels() { return rowLabels; }

    public int getRowCount() { return data == null ? 0 : data.length; }

    public int getColumnCount() { return data == null || data.length == 0 || data[0] == null ? 0 : data[0].length; }

    public Object getValue(int row, int column) { return data[row][column]; }
}
