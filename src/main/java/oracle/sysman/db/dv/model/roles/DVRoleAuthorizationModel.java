package oracle.sysman.db.dv.model.roles;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Name:        DVRoleAuthorizationModel - Model for assigning DV roles to a grantee
 *
 * Package:     oracle.sysman.db.dv.model.roles
 */
public class DVRoleAuthorizationModel extends DVBaseModel implements
		Cloneable {
	private static final Log4jLogger s_log = Log4jLogger.getInstance(DVRoleAuthorizationModel.class);
	/**
	 * The grantee is bound as a parameter and quoted by DBMS_ASSERT.ENQUOTE_NAME with FALSE, which
	 * keeps the name's case, before being concatenated into the dynamic GRANT or REVOKE.
	 */
	private static final String	GRANT_DV_OWNER_SQL = "EXECUTE IMMEDIATE 'GRANT DV_OWNER TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
	private static final String	REVOKE_DV_OWNER_SQL = "EXECUTE IMMEDIATE 'REVOKE DV_OWNER FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
	private static final String	GRANT_DV_ADMIN_SQL = "EXECUTE IMMEDIATE 'GRANT DV_ADMIN TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
	private static final String	REVOKE_DV_ADMIN_SQL = "EXECUTE IMMEDIATE 'REVOKE DV_ADMIN FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
	private static final String	GRANT_DV_MONITOR_SQL = "EXECUTE IMMEDIATE 'GRANT DV_MONITOR TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
	private static final String	REVOKE_DV_MONITOR_SQL = "EXECUTE IMMEDIATE 'REVOKE DV_MONITOR FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
	private static final String	GRANT_DV_SECANALYST_SQL = "EXECUTE IMMEDIATE 'GRANT DV_SECANALYST TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
	private static final String	REVOKE_DV_SECANALYST_SQL = "EXECUTE IMMEDIATE 'REVOKE DV_SECANALYST FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
	private static final String	GRANT_DV_ACCTMGR_SQL = "EXECUTE IMMEDIATE 'GRANT DV_ACCTMGR TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
	private static final String	REVOKE_DV_ACCTMGR_SQL = "EXECUTE IMMEDIATE 'REVOKE DV_ACCTMGR FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
	private static final String	GRANT_DV_AUDIT_CLEANUP_SQL = "EXECUTE IMMEDIATE 'GRANT DV_AUDIT_CLEANUP TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
	private static final String	REVOKE_DV_AUDIT_CLEANUP_SQL = "EXECUTE IMMEDIATE 'REVOKE DV_AUDIT_CLEANUP FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";

	private String granteeName;
	private String granteeType;
	private boolean DV_OWNER = false;
	private boolean DV_ADMIN = false;
	private boolean DV_MONITOR = false;
	private boolean DV_SECANALYST = false;
	private boolean DV_ACCTMGR = false;
	private boolean DV_REALM_OWNER = false;
	private boolean DV_REALM_RESOURCE = false;
	private boolean DV_AUDIT_CLEANUP = false;
	/**
	 * The title is read from the UI bundle at construction; reset reads it again so a new instance
	 * and a reset instance show the same text.
	 */
	private String addDialogTitle = ResourceBundle.getBundle(
			"oracle.sysman.db.dv.ui.DbDvUiMsg",
			getLocale()).getString("ADD_AUTH_TEXT");
	/**
	 * Resets the values of all members stored in this model.
	 */
	public void reset() {
		//Reset the values:
		setId(-1L);
		// setDV_OWNER(false) below also clears DV_ADMIN, DV_MONITOR, DV_SECANALYST and
		// DV_AUDIT_CLEANUP through its cascade, so the following calls are repeats; DV_REALM_OWNER
		// and DV_REALM_RESOURCE are not reset here.
		setGranteeName("");
		setGranteeType("");
		setDV_OWNER(false);
		setDV_ADMIN(false);
		setDV_MONITOR(false);
		setDV_SECANALYST(false);
		setDV_ACCTMGR(false);
		setDV_AUDIT_CLEANUP(false);

		setAddDialogTitle(ResourceBundle.getBundle(
			"oracle.sysman.db.dv.ui.DbDvUiMsg",
			getLocale()).getString("ADD_AUTH_TEXT"));
		//Finally, be sure to reset the original object:
		setOriginalObject(clone());
	}

	/**
	 * Over ridden method to execute the SQL statements
	 *
	 * @throws java.sql.SQLException
	 */
	public void commit() throws SQLException {
		// commit runs whatever generateSQL builds from the difference with the original; when
		// nothing changed the statement holds no SQL.
		JdbcPrepareStatement stmt = generateSQL();
		stmt.executeQuery(getEMConnection(getTargetName(), getTargetType()));
	}

	/**
	 * Cloning implementation for DVRoleAuthorizationModel.  Used by others to save the  original copy of the model
	 * to compare for the purposes of editing.
	 */
	protected Object clone() {

		DVRoleAuthorizationModel clone = null;

		try {
			// The shallow copy from Object.clone is enough because every field is a boolean or an
			// immutable String.
			clone = (DVRoleAuthorizationModel) super.clone();
		} catch (CloneNotSupportedException e) {
			// On failure the method returns null, which generateSQL treats as a new grantee and
			// grants every selected role.
			s_log.debug("Cloning of DVRoleAuthorizationModel failed" + e);
		}

		return clone;
	}
	
	/**
	 * Generates the SQL statement(s) to be used when creating Authorizations.  This method should support instances
	 * where the model only contains partial information (like a addFromModel).
	 *
	 * @return JdbcPrepareStatement all of the SQL statements to be executed for creating Authorizations.
	 */

	public JdbcPrepareStatement buildCreateSQL() {
		return generateSQL();
	}

	/**
	 * Generates the SQL statement(s) to be used when editing Authorizations.  This method should support instances
	 * where the model contains only a partial list of changes (like a modifyFromModel).
	 *
	 * @return JdbcPrepareStatement all of the SQL statements to be executed for updating Authorizations.
	 */

	public JdbcPrepareStatement buildEditSQL() {
		return generateSQL();
	}

	/**
	 * Generates the SQL statement(s) to be used when creating or editing Authorizations.  This method should support instances
	 * where the model only contains partial information (like a addFromModel) or instances
	 * where the model contains only a partial list of changes (like a modifyFromModel).
	 * <p/>
	 * This method will generate the appropriate call(s) to grant or revoke Authorizations based on the following:
	 * <p/>
	 * To determine the Authorizations. the data members of this object are compared to the data members of the original
	 * object.
	 *
	 * @return JdbcPrepareStatement all of the statements to be executed for creating or updating Authorizations.
	 */

	private JdbcPrepareStatement generateSQL() {
		JdbcPrepareStatement stmt = new JdbcPrepareStatement();

		DVRoleAuthorizationModel originalModel = (DVRoleAuthorizationModel)
				getOriginalObject();

		Object[] bindVariableValue = new Object[1];
		bindVariableValue[0] = granteeName;

		// The role hierarchy is DV_OWNER over DV_ADMIN, DV_MONITOR and DV_AUDIT_CLEANUP, and
		// DV_ADMIN over DV_SECANALYST; a lower role is granted only when no holder role is set and
		// revoked only when the original had no holder role.
		if (originalModel != null){ // (1) an existing authorization is being edited

			/** now generate which privileges were added or removed **/
			if (originalModel.isDV_OWNER() != this.DV_OWNER)
			{
				if (this.DV_OWNER)
					stmt.addSqlString(this.GRANT_DV_OWNER_SQL, bindVariableValue);
				else
					stmt.addSqlString(this.REVOKE_DV_OWNER_SQL, bindVariableValue);
			}

			// This check also runs when only DV_OWNER changed, so that dropping DV_OWNER while
			// keeping DV_ADMIN re-grants DV_ADMIN explicitly.
			if ((originalModel.isDV_ADMIN() != this.DV_ADMIN)||(originalModel.isDV_OWNER() != this.DV_OWNER)){
				if (this.DV_ADMIN){
					//Do not grant if a higher privilege is assigned:
					if (!this.DV_OWNER)
						stmt.addSqlString(this.GRANT_DV_ADMIN_SQL, bindVariableValue);
				}
				else{
					//Perform checks to see if revoke is really necessary:
					if (originalModel.DV_OWNER == false)
						stmt.addSqlString(this.REVOKE_DV_ADMIN_SQL, bindVariableValue);
				}
			}

			// For example, going from DV_ADMIN to DV_SECANALYST only: DV_ADMIN is revoked above
			// and DV_SECANALYST is granted here because the new state has neither DV_OWNER nor
			// DV_ADMIN.
			if ((originalModel.isDV_SECANALYST() != this.DV_SECANALYST)||(originalModel.isDV_ADMIN() != this.DV_ADMIN)||(originalModel.isDV_OWNER() != this.DV_OWNER)){
				if (this.DV_SECANALYST) {
					//Do not grant if a higher privilege is assigned:
					if (!this.DV_OWNER && !this.DV_ADMIN)
						stmt.addSqlString(this.GRANT_DV_SECANALYST_SQL, bindVariableValue);
				}
				else {
					//Perform checks to see if revoke is really necessary:
					if ((originalModel.DV_OWNER == false) &&
						(originalModel.DV_ADMIN == false))
						stmt.addSqlString(this.REVOKE_DV_SECANALYST_SQL, bindVariableValue);
				}
			}

			if ((originalModel.isDV_MONITOR() != this.DV_MONITOR)||(originalModel.isDV_OWNER() != this.DV_OWNER)){
				if (this.DV_MONITOR) {
					//Do not grant if a higher privilege is assigned:
					if (!this.DV_OWNER)
						stmt.addSqlString(this.GRANT_DV_MONITOR_SQL, bindVariableValue);
				}
				else{
					//Perform checks to see if revoke is really necessary:
					if (originalModel.DV_OWNER == false)
						stmt.addSqlString(this.REVOKE_DV_MONITOR_SQL, bindVariableValue);
				}
			}

			if ((originalModel.isDV_AUDIT_CLEANUP() != this.DV_AUDIT_CLEANUP)||(originalModel.isDV_OWNER() != this.DV_OWNER)){
				if (this.DV_AUDIT_CLEANUP) {
					//Do not grant if a higher privilege is assigned:
					if (!this.DV_OWNER)
						stmt.addSqlString(this.GRANT_DV_AUDIT_CLEANUP_SQL, bindVariableValue);
				}
				else{
					//Perform checks to see if revoke is really necessary:
					if (originalModel.DV_OWNER == false)
						stmt.addSqlString(this.REVOKE_DV_AUDIT_CLEANUP_SQL, bindVariableValue);
				}
			}
		}

		else{ // (2) the user is new
			// For a new grantee only the highest selected role is granted: DV_OWNER alone, or
			// DV_ADMIN instead of DV_SECANALYST; DV_MONITOR and DV_AUDIT_CLEANUP are added only
			// when DV_OWNER is not set.
			if (this.DV_OWNER)
				stmt.addSqlString(this.GRANT_DV_OWNER_SQL, bindVariableValue);
			else{
				if (this.DV_ADMIN)
					stmt.addSqlString(this.GRANT_DV_ADMIN_SQL, bindVariableValue);
				else
					if (this.DV_SECANALYST)
						stmt.addSqlString(this.GRANT_DV_SECANALYST_SQL, bindVariableValue);
				if (this.DV_MONITOR)
					stmt.addSqlString(this.GRANT_DV_MONITOR_SQL, bindVariableValue);
				if (this.DV_AUDIT_CLEANUP)
					stmt.addSqlString(this.GRANT_DV_AUDIT_CLEANUP_SQL, bindVariableValue);
			}
		}

		// DV_ACCTMGR is independent of the role hierarchy; DV_REALM_OWNER and DV_REALM_RESOURCE
		// are never turned into SQL here.
		if (originalModel == null ? this.DV_ACCTMGR : originalModel.isDV_ACCTMGR() != this.DV_ACCTMGR) {
			if (this.DV_ACCTMGR)
				stmt.addSqlString(this.GRANT_DV_ACCTMGR_SQL, bindVariableValue);
			else
				stmt.addSqlString(this.REVOKE_DV_ACCTMGR_SQL, bindVariableValue);
		}
		return stmt;
	}


	/**
	 * Sets the value for member variable granteeName.
	 *
	 * @param granteeName (String).
	 */
	public void setGranteeName(String granteeName) {
		this.granteeName = granteeName;
	}

	/**
	 * Gets the value for member variable granteeName.
	 *
	 * @return granteeName (String).
	 */
	public String getGranteeName() {
		return granteeName;
	}

	/**
	 * Sets the value for member variable granteeType.
	 *
	 * @param granteeType (String).
	 */
	public void setGranteeType(String granteeType) {
		this.granteeType = granteeType;
	}

	/**
	 * Gets the value for member variable granteeType.
	 *
	 * @return granteeType (String).
	 */
	public String getGranteeType() {
		return granteeType;
	}

	/**
	 * Sets the value for member variable DV_OWNER.
	 *
	 * @param DV_OWNER (boolean).
	 */
	public void setDV_OWNER(boolean DV_OWNER) {
		// Setting DV_OWNER to true or false also sets every lower role except DV_ACCTMGR to the
		// same value, so lower roles must be set after this call to keep them independent.
		this.DV_OWNER = DV_OWNER;
		//Also set the downlevel roles
		setDV_ADMIN(DV_OWNER);
		setDV_MONITOR(DV_OWNER);
		setDV_SECANALYST(DV_OWNER);
		setDV_AUDIT_CLEANUP(DV_OWNER);
	}

	/**
	 * Gets the value for member variable DV_OWNER.
	 *
	 * @return DV_OWNER (boolean).
	 */
	public boolean isDV_OWNER() {
		return DV_OWNER;
	}

	/**
	 * Sets the value for member variable DV_ADMIN.
	 *
	 * @param DV_ADMIN (boolean).
	 */
	public void setDV_ADMIN(boolean DV_ADMIN) {
		// Setting DV_ADMIN also sets DV_SECANALYST to the same value, which overwrites any earlier
		// DV_SECANALYST choice.
		this.DV_ADMIN = DV_ADMIN;
		//Also set the downlevel roles
		setDV_SECANALYST(DV_ADMIN);
	}

	/**
	 * Gets the value for member variable DV_ADMIN.
	 *
	 * @return DV_ADMIN (boolean).
	 */
	public boolean isDV_ADMIN() {
		return DV_ADMIN;
	}

	/**
	 * Sets the value for member variable DV_MONITOR.
	 *
	 * @param DV_MONITOR (boolean).
	 */
	public void setDV_MONITOR(boolean DV_MONITOR) {
		this.DV_MONITOR = DV_MONITOR;
	}

	/**
	 * Gets the value for member variable DV_MONITOR.
	 *
	 * @return DV_MONITOR (boolean).
	 */
	public boolean isDV_MONITOR() {
		return DV_MONITOR;
	}

	/**
	 * Sets the value for member variable  DV_SECANALYST.
	 *
	 * @param  DV_SECANALYST (boolean).
	 */
	public void setDV_SECANALYST(boolean DV_SECANALYST) {
		this.DV_SECANALYST = DV_SECANALYST;
	}

	/**
	 * Gets the value for member variable DV_SECANALYST.
	 *
	 * @return DV_SECANALYST (boolean).
	 */
	public boolean isDV_SECANALYST() {
		return DV_SECANALYST;
	}

	/**
	 * Sets the value for member variable  DV_ACCTMGR.
	 *
	 * @param  DV_ACCTMGR (boolean).
	 */
	public void setDV_ACCTMGR(boolean DV_ACCTMGR) {
		this.DV_ACCTMGR = DV_ACCTMGR;
	}

	/**
	 * Gets the value for member variable DV_ACCTMGR.
	 *
	 * @return DV_ACCTMGR (boolean).
	 */
	public boolean isDV_ACCTMGR() {
		return DV_ACCTMGR;
	}

	/**
	 * Sets the value for member variable  DV_REALM_OWNER.
	 *
	 * @param  DV_REALM_OWNER (boolean).
	 */
	public void setDV_REALM_OWNER(boolean DV_REALM_OWNER) {
		this.DV_REALM_OWNER = DV_REALM_OWNER;
	}

	/**
	 * Gets the value for member variable DV_REALM_OWNER.
	 *
	 * @return DV_REALM_OWNER (boolean).
	 */
	public boolean isDV_REALM_OWNER() {
		return DV_REALM_OWNER;
	}

	/**
	 * Sets the value for member variable  DV_REALM_RESOURCE.
	 *
	 * @param  DV_REALM_RESOURCE (boolean).
	 */
	public void setDV_REALM_RESOURCE(boolean DV_REALM_RESOURCE) {
		this.DV_REALM_RESOURCE = DV_REALM_RESOURCE;
	}

	/**
	 * Gets the value for member variable DV_REALM_RESOURCE.
	 *
	 * @return DV_REALM_RESOURCE (boolean).
	 */
	public boolean isDV_REALM_RESOURCE() {
		return DV_REALM_RESOURCE;
	}

	/**
	 * Sets the value for member variable DV_AUDIT_CLEANUP.
	 *
	 * @param DV_AUDIT_CLEANUP - boolean
	 */
	public void setDV_AUDIT_CLEANUP(boolean DV_AUDIT_CLEANUP) {
		this.DV_AUDIT_CLEANUP = DV_AUDIT_CLEANUP;
	}

	/**
	 * Gets the value for member variable DV_AUDIT_CLEANUP.
	 *
	 * @return DV_AUDIT_CLEANUP - boolean
	 */
	public boolean isDV_AUDIT_CLEANUP() {
		return DV_AUDIT_CLEANUP;
	}
	
	/**
	 * Sets the value for member variable addDialogTitle.
	 *
	 * @param addDialogTitle String
	 */
	public void setAddDialogTitle(String addDialogTitle) {
		this.addDialogTitle = addDialogTitle;
	}

	/**
	 * Gets the value for member variable addDialogTitle.
	 *
	 * @return addDialogTitle String
	 */
	public String getAddDialogTitle() {
		return addDialogTitle;
	}	
	
}
