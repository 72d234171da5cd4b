// Stand-in for the ADF Business Components interface oracle.jbo.ViewObject (the framework is not available here).
package oracle.jbo;

public interface ViewObject extends RowSet {
    void setWhereClause(String clause);
    String getWhereClause();
    String getQuery();
    void setQuery(String query);
    ViewCriteria createViewCriteria();
    void applyViewCriteria(ViewCriteria criteria);
    ViewCriteriaManager getViewCriteriaManager();
    void clearCache();
    void remove();
}
