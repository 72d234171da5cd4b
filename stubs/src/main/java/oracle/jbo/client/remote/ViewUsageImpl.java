// Stand-in for the ADF Business Components client proxy oracle.jbo.client.remote.ViewUsageImpl. The middle tier that holds the
// view object's rows is not available here: the proxy keeps its settings, has no rows, and querying or changing rows throws.
package oracle.jbo.client.remote;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;

public class ViewUsageImpl implements ViewObject {

    private final ApplicationModuleImpl applicationModuleProxy = new ApplicationModuleImpl();
    private String whereClause;
    private String query;
    private Object[] whereClauseParams = new Object[0];
    private final Map<String, Object> namedParams = new LinkedHashMap<>();
    private int rangeSize = -1;

    public ViewUsageImpl() { }

    public ApplicationModuleImpl getApplicationModuleProxy() { return applicationModuleProxy; }

    private JboException noService(String what) {
        return new JboException("No application module service to " + what + " for " + getName());
    }

    // ViewObject
    public void setWhereClause(String clause) { this.whereClause = clause; }
    public String getWhereClause() { return whereClause; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public ViewCriteria createViewCriteria() { return new ViewCriteria(this); }
    public void applyViewCriteria(ViewCriteria criteria) { throw noService("apply view criteria"); }
    /**
     * Returns null in this stub, unlike ADF, where a view object always has a criteria manager.
     */
    public ViewCriteriaManager getViewCriteriaManager() { return null; }
    public void clearCache() { }
    public void remove() { }

    // RowSet
    public void executeQuery() { throw noService("execute the query"); }
    public ViewObject getViewObject() { return this; }
    /**
     * Gives the class's simple name, unlike ADF, which gives the view usage's instance name.
     */
    public String getName() { return getClass().getSimpleName(); }
    public RowSetIterator createRowSetIterator(String name) { throw noService("create a row set iterator"); }
    public void setWhereClauseParams(Object[] values) { this.whereClauseParams = values == null ? new Object[0] : values.clone(); }
    public void setWhereClauseParam(int index, Object value) {
        if (index >= whereClauseParams.length) whereClauseParams = java.util.Arrays.copyOf(whereClauseParams, index + 1);
        whereClauseParams[index] = value;
    }
    public void setNamedWhereClauseParam(String name, Object value) { namedParams.put(name, value); }
    public void closeRowSet() { }

    // RowSetIterator
    public RowSet getRowSet() { return this; }
    public void closeRowSetIterator() { }

    // RowIterator: the proxy holds no rows.
    public Row first() { return null; }
    public Row next() { return null; }
    public Row previous() { return null; }
    public Row last() { return null; }
    public boolean hasNext() { return false; }
    public boolean hasPrevious() { return false; }
    public Row getCurrentRow() { return null; }
    public boolean setCurrentRow(Row row) { return false; }
    public void reset() { }
    public int getRowCount() { return 0; }
    public long getEstimatedRowCount() { return 0; }
    public int getFetchedRowCount() { return 0; }
    public Row[] getAllRowsInRange() { return new Row[0]; }
    public Row getRowAtRangeIndex(int index) { return null; }
    public int getRangeSize() { return rangeSize; }
    public int setRangeSize(int size) { int old = rangeSize; rangeSize = size; return old; }
    public int getRangeStart() { return 0; }
    public int getCurrentRowIndex() { return -1; }
    public boolean setCurrentRowAtRangeIndex(int index) { return false; }
    public Row createRow() { throw noService("create a row"); }
    public void insertRow(Row row) { throw noService("insert a row"); }
    public void removeCurrentRow() { throw noService("remove a row"); }
    public Row[] findByKey(Key key, int maxNumOfRows) { return new Row[0]; }
    public Row getRow(Key key) { return null; }
}
