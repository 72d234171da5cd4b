// Stand-in for the ADF class oracle.adf.model.binding.DCIteratorBinding: binds a row set iterator (of a view object) to a page.
package oracle.adf.model.binding;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;

public class DCIteratorBinding {

    private final String name;
    private RowSetIterator iterator;

    public DCIteratorBinding(String name, RowSetIterator iterator) {
        this.name = name;
        this.iterator = iterator;
    }

    public String getName() { return name; }
    public RowSetIterator getRowSetIterator() { return iterator; }
    public void setRowSetIterator(RowSetIterator iterator) { this.iterator = iterator; }

    public ViewObject getViewObject() {
        if (iterator instanceof ViewObject) return (ViewObject) iterator;
        return iterator == null || iterator.getRowSet() == null ? null : iterator.getRowSet().getViewObject();
    }

    public Row getCurrentRow() { return iterator == null ? null : iterator.getCurrentRow(); }
    public Row[] getAllRowsInRange() { return iterator == null ? new Row[0] : iterator.getAllRowsInRange(); }
    public long getEstimatedRowCount() { return iterator == null ? 0 : iterator.getEstimatedRowCount(); }
    public void setCurrentRowIndexInRange(int index) { if (iterator != null) iterator.setCurrentRowAtRangeIndex(index); }

    public void executeQuery() {
        ViewObject vo = getViewObject();
        if (vo != null) vo.executeQuery();
    }

    /**
     * In this stub both methods only reset the iterator, while ADF's versions throw away the
     * binding's cached rows so they are fetched again.
     */
    public void clearForRecreate() { if (iterator != null) iterator.reset(); }
    public void invalidateCache() { if (iterator != null) iterator.reset(); }
}
