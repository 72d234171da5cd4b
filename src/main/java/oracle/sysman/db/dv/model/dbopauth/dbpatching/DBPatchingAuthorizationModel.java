/*
 * Models one grantee's DV_PATCH_ADMIN authorization and turns edits into GRANT or REVOKE
 * statements, with the grantee name as the only bind value. An id of -1 marks a new entry. reset
 * restores the defaults and stores a clone as the original object. In edit mode, generateSQL
 * compares against that original, so only a changed role flag produces a statement. commit builds
 * the statement and runs it on the connection for the model's target name and type.
 */
package oracle.sysman.db.dv.model.dbopauth.dbpatching;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;

public class DBPatchingAuthorizationModel extends DVBaseModel implements Cloneable
{

	private static final Log4jLogger s_log = Log4jLogger.getInstance(DBPatchingAuthorizationModel.class);

    // The grantee name is quoted by DBMS_ASSERT so it cannot break out of the dynamic statement
    private static final String GRANT_DV_PATCH_ADMIN_SQL = "EXECUTE IMMEDIATE 'GRANT DV_PATCH_ADMIN TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";

	/**
	 * This is the revoke counterpart, with the grantee quoted in the same way as for the grant.
	 */
	private static final String REVOKE_DV_PATCH_ADMIN_SQL = "EXECUTE IMMEDIATE 'REVOKE DV_PATCH_ADMIN FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";

	private String granteeName;
	
	private String granteeType;

	/**
	 * The default is true, so a new authorization grants the role.
	 */
	private boolean DV_PATCH_ADMIN = true;

	private String addDialogTitle;


	public DBPatchingAuthorizationModel()
	{
		// The dialog title is read from the UI message bundle for the model's locale.
		addDialogTitle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale()).getString("ADD_AUTH_TEXT");
	}

	public void reset()
	{
		this.setId(-1L);
		this.setGranteeName("");
		this.setGranteeType("");
		this.setDV_PATCH_ADMIN(true);
		// The snapshot is taken after the defaults are set, so later edits are compared against an
		// id of -1, an empty grantee and a true role flag.
		this.setOriginalObject((DBPatchingAuthorizationModel) this.clone());
		this.setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale()).getString("ADD_AUTH_TEXT"));
	}

	public void commit() throws SQLException
	{

		JdbcPrepareStatement stmt = generateSQL();
		stmt.executeQuery(this.getEMConnection(this.getTargetName(), this.getTargetType()));

	}

	
	/**
	 * This is a shallow copy; on CloneNotSupportedException it logs at debug level and returns
	 * null.
	 */
	protected Object clone()
	{
		DBPatchingAuthorizationModel clone = null;
		try
		{
			clone = (DBPatchingAuthorizationModel) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			s_log.debug("Cloning of DBPatchingAuthorizationModel failed" + ex);
		}
		return clone;
	}

	
	/**
	 * The create and edit builders share generateSQL, which chooses its mode from the id, not from
	 * which builder was called.
	 */
	public JdbcPrepareStatement buildCreateSQL()
	{
		return this.generateSQL();
	}

	
	public JdbcPrepareStatement buildEditSQL()
	{
		return this.generateSQL();
	}

	private JdbcPrepareStatement generateSQL()
	{
		JdbcPrepareStatement stmt = new JdbcPrepareStatement();
		DBPatchingAuthorizationModel originalModel = (DBPatchingAuthorizationModel) this.getOriginalObject();

		Object[] bindVariableValue = new Object[1];
		bindVariableValue[0] = this.granteeName;

		// In edit mode, a statement is added only when an original exists and its flag differs.
		// For example, original true and current false adds REVOKE, while an unchanged flag leaves
		// the statement empty.
		if (this.getId().longValue() != -1L) //edit
		{
			if(originalModel != null && originalModel.isDV_PATCH_ADMIN() != this.DV_PATCH_ADMIN)
			{
				stmt.addSqlString(this.DV_PATCH_ADMIN ? GRANT_DV_PATCH_ADMIN_SQL : REVOKE_DV_PATCH_ADMIN_SQL, bindVariableValue);
			}
		}
		else
		{
			// A new entry with a null or empty grantee returns with no SQL added.
			if (this.granteeName == null || this.granteeName.equals("")) { return stmt; }
			stmt.addSqlString(GRANT_DV_PATCH_ADMIN_SQL, bindVariableValue);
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

	public void setDV_PATCH_ADMIN(boolean DV_PATCH_ADMIN)
	{
		this.DV_PATCH_ADMIN = DV_PATCH_ADMIN;
	}

	public boolean isDV_PATCH_ADMIN()
	{
		return DV_PATCH_ADMIN;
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
