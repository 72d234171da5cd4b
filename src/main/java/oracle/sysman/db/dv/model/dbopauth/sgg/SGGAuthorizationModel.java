/*
 * Holds one grantee's four DV role flags and turns changes to them into GRANT or REVOKE PL/SQL
 * statements. generateSQL compares each flag with the snapshot stored as the original object and
 * adds one EXECUTE IMMEDIATE per changed flag. With no snapshot, it adds one GRANT per set flag.
 * buildCreateSQL, buildEditSQL and commit all go through generateSQL, and commit runs the result
 * on the target connection. reset clears the fields and snapshots that cleared state, so later
 * edits are diffed against all-false flags.
 */
package oracle.sysman.db.dv.model.dbopauth.sgg;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;

public class SGGAuthorizationModel extends DVBaseModel implements Cloneable
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(SGGAuthorizationModel.class);
    /**
     * Every template binds the grantee name through SYS.DBMS_ASSERT.ENQUOTE_NAME with FALSE. That
     * call wraps the name in double quotes without upper-casing it, so the name keeps its exact
     * case inside the dynamic statement.
     */
    private static final String GRANT_DV_STREAMS_ADMIN_SQL      =     "EXECUTE IMMEDIATE 'GRANT DV_STREAMS_ADMIN TO '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
    private static final String GRANT_DV_XSTREAM_ADMIN_SQL        =     "EXECUTE IMMEDIATE 'GRANT DV_XSTREAM_ADMIN TO '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
    private static final String GRANT_DV_GOLDENGATE_ADMIN_SQL      =     "EXECUTE IMMEDIATE 'GRANT DV_GOLDENGATE_ADMIN TO '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
    private static final String GRANT_DV_GOLDENGATE_REDO_ACCESS_SQL      =     "EXECUTE IMMEDIATE 'GRANT DV_GOLDENGATE_REDO_ACCESS TO '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";

    private static final String REVOKE_DV_STREAMS_ADMIN_SQL     =     "EXECUTE IMMEDIATE 'REVOKE DV_STREAMS_ADMIN FROM '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
    private static final String REVOKE_DV_XSTREAM_ADMIN_SQL     =     "EXECUTE IMMEDIATE 'REVOKE DV_XSTREAM_ADMIN FROM '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
    private static final String REVOKE_DV_GOLDENGATE_ADMIN_SQL		=     "EXECUTE IMMEDIATE 'REVOKE DV_GOLDENGATE_ADMIN FROM '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
    private static final String REVOKE_DV_GOLDENGATE_REDO_ACCESS_SQL		=     "EXECUTE IMMEDIATE 'REVOKE DV_GOLDENGATE_REDO_ACCESS FROM '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";






    /**
     * generateSQL does not read granteeType; only granteeName reaches the SQL.
     */
    private String granteeName;
    private String granteeType;
    private boolean DV_STREAMS_ADMIN;
    private boolean DV_XSTREAM_ADMIN;
    private boolean DV_GOLDENGATE_ADMIN;
    private boolean DV_GOLDENGATE_REDO_ACCESS;

    /**
     * The title is resolved at construction with the model's locale, and reset reloads it from the
     * same key.
     */
    private String addDialogTitle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale()).getString("ADD_AUTH_TEXT");

    public SGGAuthorizationModel()
    {}

    public void reset()
    {
        this.setId(-1L);
        setGranteeName("");
        setGranteeType("");

        setDV_STREAMS_ADMIN(false);
        setDV_XSTREAM_ADMIN(false);
        setDV_GOLDENGATE_ADMIN(false);
        setDV_GOLDENGATE_REDO_ACCESS(false);
        // The snapshot is taken after the fields are cleared, so it records the empty state.
        // Taking it earlier would make later diffs compare against the previous grantee's flags.
        setOriginalObject(clone());
        setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale()).getString("ADD_AUTH_TEXT"));
    }

    public void commit()
        throws SQLException
    {
      JdbcPrepareStatement stmt = generateSQL();
      // The statement runs on the connection looked up for this model's target name and type, and
      // any SQLException propagates to the caller.
      stmt.executeQuery(getEMConnection(getTargetName(), getTargetType()));
    }

    protected Object clone()
    {
        SGGAuthorizationModel clone = null;
        try
        {
            // Object.clone makes a shallow copy that includes the four booleans and the name,
            // which is all generateSQL compares. On CloneNotSupportedException, null is returned
            // after a debug log. A null original makes generateSQL emit grants only.
            clone = (SGGAuthorizationModel)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            s_log.debug("Cloning of DataPumpModel failed" + e);
        }
        return clone;
    }

    public JdbcPrepareStatement buildCreateSQL()
    {
        return generateSQL();
    }

    /**
     * This builds the same statement as buildCreateSQL. Whether only grants or both grants and
     * revokes come out depends on the original object, not on which builder is called.
     */
    public JdbcPrepareStatement buildEditSQL() {
        return generateSQL();
    }

    private JdbcPrepareStatement generateSQL()
    {
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        SGGAuthorizationModel originalModel = (SGGAuthorizationModel)getOriginalObject();
        Object[] bindVariableValue = new Object[1];
        // The same one-element array is shared by every statement added below, so each one binds
        // the grantee name.
        bindVariableValue[0] = granteeName;

       // A null or empty name returns a statement with no SQL added.
       if (getGranteeName() == null || getGranteeName().equals(""))
           return stmt;

        // Example: the original has STREAMS true and XSTREAM false, and the current model has
        // STREAMS false and XSTREAM true, with the others unchanged. This adds REVOKE
        // DV_STREAMS_ADMIN and then GRANT DV_XSTREAM_ADMIN. The order is always streams, xstream,
        // goldengate admin, redo access.
        if (originalModel != null)
        {

             // If the original object and the current object are not equal, only then
            // regenerate the SQL.
            if (originalModel.isDV_STREAMS_ADMIN() != DV_STREAMS_ADMIN)
            {
                stmt.addSqlString((DV_STREAMS_ADMIN) ? GRANT_DV_STREAMS_ADMIN_SQL :  REVOKE_DV_STREAMS_ADMIN_SQL, bindVariableValue);
            }

            if (originalModel.isDV_XSTREAM_ADMIN() != DV_XSTREAM_ADMIN)
            {
                stmt.addSqlString((DV_XSTREAM_ADMIN) ? GRANT_DV_XSTREAM_ADMIN_SQL :  REVOKE_DV_XSTREAM_ADMIN_SQL, bindVariableValue);
            }

            if (originalModel.isDV_GOLDENGATE_ADMIN() != DV_GOLDENGATE_ADMIN)
            {
                stmt.addSqlString((DV_GOLDENGATE_ADMIN) ? GRANT_DV_GOLDENGATE_ADMIN_SQL :  REVOKE_DV_GOLDENGATE_ADMIN_SQL, bindVariableValue);
            }

            if (originalModel.isDV_GOLDENGATE_REDO_ACCESS() != DV_GOLDENGATE_REDO_ACCESS)
            {
                stmt.addSqlString((DV_GOLDENGATE_REDO_ACCESS) ? GRANT_DV_GOLDENGATE_REDO_ACCESS_SQL :  REVOKE_DV_GOLDENGATE_REDO_ACCESS_SQL, bindVariableValue);
            }
        }
        else
        {
        // With no original, only flags that are set produce statements, and no revokes are
        // generated.
        if (DV_STREAMS_ADMIN)
           stmt.addSqlString(GRANT_DV_STREAMS_ADMIN_SQL, bindVariableValue);

        if (DV_XSTREAM_ADMIN)
            stmt.addSqlString(GRANT_DV_XSTREAM_ADMIN_SQL, bindVariableValue);
        
        if (DV_GOLDENGATE_ADMIN)
            stmt.addSqlString(GRANT_DV_GOLDENGATE_ADMIN_SQL, bindVariableValue);
        
        if (DV_GOLDENGATE_REDO_ACCESS)
            stmt.addSqlString(GRANT_DV_GOLDENGATE_REDO_ACCESS_SQL, bindVariableValue);
        }

        return stmt;
    }

    public void setGranteeName(String granteeName)
    {
        this.granteeName = granteeName;
    }

    public String getGranteeName()
    {
        return granteeName;
    }

    public void setGranteeType(String granteeType)
    {
        this.granteeType = granteeType;
    }

    public String getGranteeType()
    {
        return granteeType;
    }

    public void setDV_STREAMS_ADMIN(boolean DV_STREAMS_ADMIN)
    {
        this.DV_STREAMS_ADMIN = DV_STREAMS_ADMIN;
    }

    public boolean isDV_STREAMS_ADMIN()
    {
        return DV_STREAMS_ADMIN;
    }


    public void setDV_XSTREAM_ADMIN(boolean DV_XSTREAM_ADMIN)
    {
        this.DV_XSTREAM_ADMIN = DV_XSTREAM_ADMIN;
    }

    public boolean isDV_XSTREAM_ADMIN()
    {
        return DV_XSTREAM_ADMIN;
    }


    public void setDV_GOLDENGATE_ADMIN(boolean DV_GOLDENGATE_ADMIN)
    {
        this.DV_GOLDENGATE_ADMIN = DV_GOLDENGATE_ADMIN;
    }

    public boolean isDV_GOLDENGATE_ADMIN()
    {
        return DV_GOLDENGATE_ADMIN;
    }
    
    public void setDV_GOLDENGATE_REDO_ACCESS(boolean DV_GOLDENGATE_REDO_ACCESS)
    {
        this.DV_GOLDENGATE_REDO_ACCESS = DV_GOLDENGATE_REDO_ACCESS;
    }

    public boolean isDV_GOLDENGATE_REDO_ACCESS()
    {
        return DV_GOLDENGATE_REDO_ACCESS;
    }

    public void setAddDialogTitle(String addDialogTitle)
    {
        this.addDialogTitle = addDialogTitle;
    }

    public String getAddDialogTitle()
    {
        return addDialogTitle;
    }
}
