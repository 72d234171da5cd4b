// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMViewObjectImpl {

    public void clearCache() {
    }

    public oracle.jbo.RowSetIterator createRowSetIterator(Object value) {
        return null;
    }

    public Object getCurrentRow() {
        return null;
    }

    public void create() {
    }

    public oracle.jbo.server.ViewRowImpl createNewRowForCollection(Object value) {
        return null;
    }

    public oracle.jbo.server.ViewRowImpl createRowFromResultSet(Object value, java.sql.ResultSet resultSet) {
        return null;
    }

    public void executeQueryForCollection(Object value, Object[] objects, int num) {
    }

    public Object getNamedWhereClauseParam(String str) {
        return null;
    }

    public long getQueryHitCount(oracle.jbo.server.ViewRowSetImpl viewRowSetImpl) {
        return 0;
    }

    public oracle.jbo.RowSetIterator getRowSetIterator() {
        return null;
    }

    public Object getViewDef() {
        return null;
    }

    public boolean hasNextForCollection(Object value) {
        return false;
    }

    public Object populateAttributeForRow(oracle.jbo.server.ViewRowImpl viewRowImpl, int num, String str) {
        return null;
    }

    private boolean associationConsistent;

    public void setAssociationConsistent(boolean flag) {
        this.associationConsistent = flag;
    }

    public void setFetchCompleteForCollection(Object value, boolean flag) {
    }

    public void setNamedWhereClauseParam(String str, String str2) {
    }

    private Object query;

    public void setQuery(Object value) {
        this.query = value;
    }



    public oracle.jbo.server.ViewRowSetImpl createViewLinkAccessorRS(oracle.jbo.server.AssociationDefImpl associationDefImpl, oracle.jbo.server.ViewObjectImpl viewObjectImpl, oracle.jbo.Row row, Object[] objects) {
        return null;
    }

    public void executeQuery() {
    }

    public void setObjectTypes(String[] objectTypes) {
    }

    public Object ensureVariableManager() {
        return null;
    }
}
