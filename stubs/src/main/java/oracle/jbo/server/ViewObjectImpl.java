// Stand-in for the ADF Business Components class oracle.jbo.server.ViewObjectImpl: an in-memory view object whose rows come
// from the programmatic hooks (executeQueryForCollection / hasNextForCollection / createRowFromResultSet); no SQL is run here.
package oracle.jbo.server;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;

public class ViewObjectImpl extends RowListIterator implements ViewObject {

    private String name;
    private String query;
    private String whereClause;
    private String orderByClause;
    private Object[] whereClauseParams = new Object[0];
    private final Map<String, Object> namedParams = new LinkedHashMap<>();
    private final Map<Object, Boolean> fetchComplete = new HashMap<>();
    private final ViewDefImpl viewDef = new ViewDefImpl();
    private ApplicationModule applicationModule;
    private final CriteriaManager criteriaManager = new CriteriaManager();

    public ViewObjectImpl() { }

    public ViewObjectImpl(String name) { this.name = name; }

    protected void create() { }

    void setApplicationModule(ApplicationModule am) { this.applicationModule = am; }
    public ApplicationModule getApplicationModule() { return applicationModule; }

    public DBTransaction getDBTransaction() {
        return applicationModule instanceof ApplicationModuleImpl ? ((ApplicationModuleImpl) applicationModule).getDBTransaction() : null;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ViewDefImpl getViewDef() { return viewDef; }

    public void executeQuery() {
        clearRows();
        Object qc = new Object();
        fetchComplete.put(qc, Boolean.FALSE);
        executeQueryForCollection(qc, whereClauseParams, 0);
        while (!Boolean.TRUE.equals(fetchComplete.get(qc)) && hasNextForCollection(qc)) {
            ViewRowImpl row = createRowFromResultSet(qc, null);
            if (row == null) break;
            addRow(row);
        }
        fetchComplete.remove(qc);
    }

    /**
     * Does nothing in this stub, unlike ADF, which runs the SQL query here.
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) { }
    protected boolean hasNextForCollection(Object qc) { return false; }

    /**
     * The result set argument is ignored and a blank row is returned, unlike ADF, which fills the
     * row's attributes from the current result set row.
     */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        return createNewRowForCollection(qc);
    }

    protected ViewRowImpl createNewRowForCollection(Object qc) {
        ViewRowImpl row = createViewRow();
        row.attach(this);
        return row;
    }

    protected ViewRowImpl createViewRow() { return new ViewRowImpl(); }

    protected void populateAttributeForRow(ViewRowImpl row, int index, Object value) {
        row.setAttributeInternal(index, value);
    }

    protected void setFetchCompleteForCollection(Object qc, boolean complete) { fetchComplete.put(qc, complete); }

    /**
     * Returns the count of rows already fetched, unlike ADF, which runs a count query against the
     * database.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) { return getRowCount(); }

    protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl associationDef, ViewObjectImpl viewObject,
                                                      Row masterRow, Object[] values) {
        return new ViewRowSetImpl(viewObject);
    }

    void removeRow(Row row) { rows.remove(row); }

    protected Row newRow() {
        ViewRowImpl row = createViewRow();
        row.attach(this);
        row.create(null);
        return row;
    }

    public Row createRow() { return newRow(); }

    public ViewObject getViewObject() { return this; }
    public RowSet getRowSet() { return this; }
    /**
     * Gives back this same object, unlike ADF, which creates a new, separately positioned iterator
     * under that name.
     */
    public RowSetIterator createRowSetIterator(String name) { return this; }

    public void setWhereClauseParams(Object[] values) { whereClauseParams = values == null ? new Object[0] : values.clone(); }

    public void setWhereClauseParam(int index, Object value) {
        if (index >= whereClauseParams.length) whereClauseParams = java.util.Arrays.copyOf(whereClauseParams, index + 1);
        whereClauseParams[index] = value;
    }

    public void setNamedWhereClauseParam(String name, Object value) { namedParams.put(name, value); }
    public Object getNamedWhereClauseParam(String name) { return namedParams.get(name); }
    public void defineNamedWhereClauseParam(String name, Object defaultValue, int[] indices) { namedParams.put(name, defaultValue); }

    public void closeRowSet() { clearRows(); }
    /**
     * Only stored in this stub, unlike ADF: the clause never filters the rows, as no query is run.
     */
    public void setWhereClause(String clause) { this.whereClause = clause; }
    public String getWhereClause() { return whereClause; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public void setOrderByClause(String clause) { this.orderByClause = clause; }
    public String getOrderByClause() { return orderByClause; }
    public ViewCriteria createViewCriteria() { return new ViewCriteria(this); }
    public void applyViewCriteria(ViewCriteria criteria) { criteriaManager.applyViewCriteria(criteria); }
    public ViewCriteriaManager getViewCriteriaManager() { return criteriaManager; }
    public void clearCache() { clearRows(); }
    public void removeApplyViewCriteriaName(String criteriaName) { criteriaManager.removeApplyViewCriteriaName(criteriaName); }
    public void setApplyViewCriteriaName(String criteriaName) { criteriaManager.setApplyViewCriteriaName(criteriaName); }
    public void remove() { clearRows(); }

    private final class CriteriaManager implements ViewCriteriaManager {
        private final Map<String, ViewCriteria> named = new LinkedHashMap<>();
        private final Map<String, ViewCriteria> applied = new LinkedHashMap<>();

        public ViewCriteria getViewCriteria(String criteriaName) {
            return named.computeIfAbsent(criteriaName, n -> {
                ViewCriteria vc = new ViewCriteria(ViewObjectImpl.this);
                vc.setName(n);
                return vc;
            });
        }

        public void applyViewCriteria(ViewCriteria criteria) {
            if (criteria == null) { applied.clear(); return; }
            applied.put(criteria.getName() == null ? "" : criteria.getName(), criteria);
        }

        public void removeApplyViewCriteriaName(String criteriaName) { applied.remove(criteriaName); }
        public void clearViewCriterias() { applied.clear(); }
        public void setApplyViewCriteriaName(String criteriaName) { applyViewCriteria(getViewCriteria(criteriaName)); }
    }
}
