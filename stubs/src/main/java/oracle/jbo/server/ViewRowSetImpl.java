// Stand-in for the ADF Business Components class oracle.jbo.server.ViewRowSetImpl: an in-memory row set of a view object.
package oracle.jbo.server;

import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;

public class ViewRowSetImpl extends RowListIterator implements RowSet {

    private final ViewObjectImpl viewObject;
    private Object[] whereClauseParams = new Object[0];

    public ViewRowSetImpl(ViewObjectImpl viewObject) { this.viewObject = viewObject; }

    protected Row newRow() { return viewObject == null ? new ViewRowImpl() : viewObject.createRow(); }

    /**
     * Runs the parent view object's query and copies its rows in range; this row set's own
     * where-clause parameters are not used, unlike ADF.
     */
    public void executeQuery() {
        clearRows();
        if (viewObject != null) {
            viewObject.executeQuery();
            for (Row r : viewObject.getAllRowsInRange()) addRow(r);
        }
    }

    public ViewObject getViewObject() { return viewObject; }
    public String getName() { return viewObject == null ? null : viewObject.getName(); }
    public RowSetIterator createRowSetIterator(String name) { return this; }
    public void setWhereClauseParams(Object[] values) { whereClauseParams = values == null ? new Object[0] : values.clone(); }
    public void setWhereClauseParam(int index, Object value) {
        if (index >= whereClauseParams.length) whereClauseParams = java.util.Arrays.copyOf(whereClauseParams, index + 1);
        whereClauseParams[index] = value;
    }
    public void setNamedWhereClauseParam(String name, Object value) { if (viewObject != null) viewObject.setNamedWhereClauseParam(name, value); }
    public void closeRowSet() { clearRows(); }
    public RowSet getRowSet() { return this; }
}
