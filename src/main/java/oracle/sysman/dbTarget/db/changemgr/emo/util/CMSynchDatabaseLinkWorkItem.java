/*
 * Builds drop and create steps for database links and logs privilege impacts first. PUBLIC links
 * are dropped with DROP PUBLIC DATABASE LINK and put through the inherited putStep, while private
 * links pass their schema with each step. Creating a private link checks that the schema holds
 * CREATE DATABASE LINK. The check uses the user work item's grants when one exists, or else
 * queries the target database.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilComment;

/**
 * Synchronization work item for database links, private and PUBLIC.
 * Checks the privileges needed to create or drop the link.
 */
public class CMSynchDatabaseLinkWorkItem extends CMSynchSchemaWorkItem {
	
	protected String getTypeName() {
		return "DATABASE LINK";
	}

	protected void setInitialState() {
		CMCompResult cr = this.getCompResult();
		if ( cr != null ) {
			int compState = cr.getCompState();
			if ( compState == 4 ) {
				this.setState(4);
			}
			else
				super.setInitialState();
		}
	}
	
	String getDropDDL() {
		StringBuffer sb = new StringBuffer();
		if ( getSchema().equals("PUBLIC") ) {
			checkPrivilege( false, true );
			sb.append("DROP PUBLIC DATABASE LINK ");
		}
		else {
            sb.append("DROP DATABASE LINK ");
        }
		// The link name is appended without quoting.
		sb.append(getName());
		return new String(sb);
	}
	
	Vector getCreateDDL() {
		checkPrivilege( true, (getSchema().equals("PUBLIC")) );
		return super.getCreateDDL();
	}
	
	protected int putStep( String sql )
	throws SQLException {
		if ( getSchema().equals("PUBLIC") ) {
			return super.putStep(sql);
		}
		// Private links use the four-argument putStep, passing their own schema.
		return putStep(
				"SQL",
				sql,
				4,
				getSchema()
		);
	}
	
	/**
	 * For PUBLIC links a warning that an explicit grant is needed is always logged, with no
	 * lookup; a private drop matches no branch, and getDropDDL calls this only for PUBLIC.
	 */
	private void checkPrivilege( boolean isCreate, boolean isPublic ) {
		boolean hasPrivilege = false;
		
		// CREATE PUBLIC - check explicit grant
		if ( isCreate && isPublic ) {
			logImpact("USER_ERR", "WARNING_SEV",
					new CMUtilComment("NEED_EXPLICIT_GRANT_PUBLIC"),
					new CMUtilComment("GRANT_PRIVILEGE_PUBLIC","CREATE PUBLIC DATABASE LINK"),
					getType(), getSchema(), getName());
		}
		
		// DROP PUBLIC - check explicit grant
		else if ( !isCreate && isPublic ) {
			logImpact("USER_ERR", "WARNING_SEV",
					new CMUtilComment("NEED_EXPLICIT_GRANT_PUBLIC"),
					new CMUtilComment("GRANT_PRIVILEGE_PUBLIC", "DROP PUBLIC DATABASE LINK"),
					getType(), getSchema(), getName());
		}
		
		// CREATE - check for system privilege
		else if ( isCreate && !isPublic ) {
			CMSynchUserWorkItem wi = 
				(CMSynchUserWorkItem)getSynchGen().getWorkItem("USER." + getSchema());
			// With no USER work item for the schema, the target database is asked directly, and
			// any returned row means the privilege is granted.
			if ( wi == null ) {
				PreparedStatement stmt = null;
				OracleResultSet rs = null;
				try {
				    stmt = getSynchGen().getTargetConnection().prepareStatement(getCreateDBLinkPrivSQL());
				    stmt.setString(1,getSchema());
				    rs = (OracleResultSet)stmt.executeQuery();
				    if (rs.next())
					    hasPrivilege = true;
				} catch ( SQLException e) {
					// A failed query leaves hasPrivilege false, so the error below is logged.
					errorOutput("Caught SQLException:");
					e.printStackTrace();
				} finally {
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
				}
			}
			else {
				TreeMap sysGrants = wi.getGrants();
				if ( sysGrants != null ) {
					Iterator grantsItr = sysGrants.values().iterator();
					while ( grantsItr.hasNext() ) {
						CMSynchGrant grant = (CMSynchGrant)grantsItr.next();
						// Grants of type 0 are cast to system-privilege grants and matched by
						// privilege name.
						if ( grant.getGrantType() == 0 &&
							 ( ((CMSynchSysPrivGrant)grant).getPrivilegeName().equals("CREATE DATABASE LINK") )) {
							hasPrivilege = true;
						}
					}
				}
			}
			// A missing privilege is logged with error severity, unlike the warnings logged for
			// PUBLIC links.
			if ( !hasPrivilege ) {
				logImpact("USER_ERR", "ERROR_SEV",
						new CMUtilComment("NEED_EXPLICIT_GRANT"),
						new CMUtilComment("GRANT_PRIVILEGE",getSchema()),
						getType(), getSchema(), getName());
			}
		}		
	}
	
	private String getCreateDBLinkPrivSQL() {
		return "select privilege from dba_sys_privs where grantee=? and privilege ='CREATE DATABASE LINK'";
	}
}
