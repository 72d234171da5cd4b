/*
 * Supports editing of database object types. getPredefinedTypes picks a built-in type list by
 * database version, and getErrorsVector and getAreErrors report compile errors from the current
 * attributes. It also backs a picker of existing object and collection types. getUserObjects
 * queries sys.dba_types using the filters stored by setDestLovSchemaName and
 * setSelectUserObjectSearchCriteria, and caches the rows. getSelectUserObjectDataSource builds a
 * SelectUserObjectDataSource wrapped in a SelectUserObjectUIDataSource on its first call, and on
 * later calls hands the possibly refreshed rows to the same data source. Callers set the filters
 * before asking for the data source.
 */
package oracle.sysman.emo.adm.schema.objtype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;

public abstract class BaseObjectType extends SchemaObject {

    private SelectUserObjectDataSource m_SelectUserObjectDataSource = null;
    private SelectUserObjectUIDataSource m_SelectUserObjectUIDataSource = null;
    private String           m_SelectUserObjectSearchCriteria        = null;
    private Vector           m_UserObjects                           = null;
    private String           m_destLovSchemaName                     = null;
    /**
     * Holds the query text, which is rebuilt on every uncached call to getUserObjects.
     */
    private String           SchemaObjectsSQL                        = null;
    /**
     * oldSchema and oldCriteria record the filters of the last query, so getUserObjects can return
     * m_UserObjects without going back to the database.
     */
    private String           oldSchema                               = null;
    private String           oldCriteria                             = null;

    public BaseObjectType() {
    }

    public String[] getPredefinedTypes() {
        if (getEMConnection().isVersionEqualOrHigher("10.1.0.0")) {
            return TypeUtils.PredefinedTypes10g;
        } else {
            return TypeUtils.PredefinedTypes;
        }
    }

    public boolean isLengthType() {
        return TypeUtils.isLengthType(this.getTypeName());
    }

    public boolean isPrecisionType() {
        return TypeUtils.isPrecisionType(this.getTypeName());
    }

    /**
     * With this empty default, isLengthType and isPrecisionType both return false.
     */
    public String getTypeName() {
        return "";
    }

    public String getTypeSchema() {
        return "";
    }

    /**
     * Builds one localized line per TypeError. For example, line "3", column "5" and error "E"
     * give "<LINE_NUM text> = 3 <COLUMN_NUM text> = 5 <ERROR_TEXT text> = E".
     */
    public Vector getErrorsVector() {

        BaseObjectTypeAttributes current = (BaseObjectTypeAttributes)getCurrentAttributes();
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

        Vector v = new Vector();

        for (int i = 0; i < current.typeErrors.size(); i++) {
            TypeError te = (TypeError)current.typeErrors.elementAt(i);
            String sql = "";
            sql += (rb.getString("LINE_NUM") + " = " + te.line + " ");
            sql += (rb.getString("COLUMN_NUM") + " = " + te.col + " ");
            sql += (rb.getString("ERROR_TEXT") + " = " + te.err);
            v.addElement(sql);
        }

        // When there are no errors, a single empty string is added, so the returned vector always
        // has at least one element.
        if (v.size() == 0)
            v.addElement("");

        return v;
    }

    public boolean getAreErrors() {

        BaseObjectTypeAttributes current = (BaseObjectTypeAttributes)getCurrentAttributes();
        return (current.typeErrors.size() > 0);
    }

    /**
     * Sends the picker table back to its first page, if the picker has been built.
     */
    public void setRetFirstVisibleRow() {
        if (m_SelectUserObjectUIDataSource != null) {
            m_SelectUserObjectUIDataSource.setIndexOfFirstVisibleRow(0);
        }
    }

    //UI data source
    public SelectUserObjectUIDataSource getSelectUserObjectDataSource() {
        // The first call creates both data sources. Later calls keep them and pass in the current
        // rows, and setObjects then re-applies the last column sort.
        if (m_SelectUserObjectUIDataSource == null) {
            m_SelectUserObjectDataSource = new SelectUserObjectDataSource(getUserObjects());
            m_SelectUserObjectDataSource.setLocale(getLocale());
            m_SelectUserObjectUIDataSource = new SelectUserObjectUIDataSource(m_SelectUserObjectDataSource);
            m_SelectUserObjectUIDataSource.setIndexOfFirstVisibleRow(0);
        } else {
            m_SelectUserObjectDataSource.setObjects(getUserObjects());
        }
        return m_SelectUserObjectUIDataSource;
    }

    // data storage data source
    public Vector getUserObjects() {
        String newSchema = m_destLovSchemaName;
        String newCriteria = m_SelectUserObjectSearchCriteria;
        PreparedStatement stmt = null;
        ResultSet result = null;
        // A cached result is used only when both previous filters are non-null and equal to the
        // current ones. A null schema therefore re-queries on every call.
        if ((oldSchema != null) && (oldSchema.equals(newSchema)) && (oldCriteria != null) && (oldCriteria.equals(newCriteria))) {
            return m_UserObjects;
        }
        oldSchema = newSchema;
        oldCriteria = newCriteria;
        // A fresh Vector is built, so the list already held by the data source is left as it is
        // until setObjects replaces it.
        m_UserObjects = null;
        m_UserObjects = new Vector();

        try {
            SchemaObjectsSQL = "SELECT owner, type_name " + "FROM sys.dba_types " + "WHERE owner like ? AND " +
                               "(typecode='OBJECT' OR typecode='COLLECTION') AND " + "incomplete='NO' and type_name like ? " + "ORDER BY type_name";
            stmt = getEMConnection().prepareStatement(SchemaObjectsSQL);
            // With no schema filter, "%" makes the LIKE match every owner.
            if (m_destLovSchemaName == null || m_destLovSchemaName.equals("")) {
                stmt.setString(1, "%");
            } else {
                stmt.setString(1, SearchKeyUtils.convertSearchKey(m_destLovSchemaName));
            }
            // search criteria is used as entered, without uppercasing
            if (m_SelectUserObjectSearchCriteria == null || m_SelectUserObjectSearchCriteria.equals("")) {
                stmt.setString(2, "%");
                // A null criteria is stored back as "", so getSelectUserObjectSearchCriteria
                // returns "" after the first query.
                m_SelectUserObjectSearchCriteria = "";
            } else {
                stmt.setString(2, SearchKeyUtils.convertSearchKey(m_SelectUserObjectSearchCriteria));
            }
            // Rows come back ordered by type_name. If an SQLException occurs, the rows read before
            // it stay in m_UserObjects and are returned.
            result = stmt.executeQuery();
            while (result.next()) {
                String schemaString = result.getString(1);
                String objectString = result.getString(2);
                m_UserObjects.addElement(new SelectUserObjectDataContainer(schemaString, objectString));
            }
        } catch (SQLException e) {
        } finally {
            // Closes the statement and result set on both the normal path and the error path.
            JDBCUtil.close(stmt, result);
        }
        return m_UserObjects;
    }

    public void setSelectUserObjectSearchCriteria(String criteria) {
        m_SelectUserObjectSearchCriteria = criteria;
    }

    public String getSelectUserObjectSearchCriteria() {
        return m_SelectUserObjectSearchCriteria;
    }

    //	 Dest LOV for user data objects
    public Vector getDestLovSchemaNames() {
        return getSchemaNames();
    }

    public void setDestLovSchemaName(String s) {
        m_destLovSchemaName = s;
    }

    public String getDestLovSchemaName() {
        return m_destLovSchemaName;
    }

    // Default completeness check for user-defined objects; always passes.
    public boolean UDObjectCompleteTest() {
        return true;
    }
}
