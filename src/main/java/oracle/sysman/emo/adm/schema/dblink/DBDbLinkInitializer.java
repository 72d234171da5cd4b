/*
 * Loads a database link's connect mode and service name from the sys.dba_db_links dictionary view
 * into a DbLinkAttributes object that already holds the owner schema and link name. A single
 * shared instance is created lazily by getInstance, and getInitializer ignores its version
 * argument. initialize binds owner and name, reads at most one row, turns the USERNAME column into
 * one of three connect modes, and closes the statement and result set in finally.
 */
package oracle.sysman.emo.adm.schema.dblink;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBDbLinkInitializer extends EMObjectInitializer
{
	/**
	 * Created on the first getInstance call and reused from then on.
	 */
	private static DBDbLinkInitializer s_instance = null;
	
	public static EMObjectInitializer getInitializer(String dbVersion)
	{
		return getInstance();
	}
	
	protected static DBDbLinkInitializer getInstance()
	{
		if ( s_instance == null )
		{
			s_instance = new DBDbLinkInitializer();
		}

		return s_instance;
	}

	/**
	 * initialize - reads the database link attributes from the target.
	 *
	 * @param attribute    - an instance of property object
	 * @param con          - EMConnection object for accessing the target
	 * @throws             - AdminObjectException
	 */
	public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException
	{
		DbLinkAttributes dbLinkAtt = (DbLinkAttributes)attribute;

		// The public flag comes from the schema name before any query runs, so m_schemaName must
		// not be null.
		if ( dbLinkAtt.m_schemaName.equals("PUBLIC") )
			dbLinkAtt.m_isPublic = true;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			int i = 1;

			// A missing connection becomes an SQLException so that the catch below reports it as
			// an AdminObjectException.
			if(con == null)
				throw new SQLException("null EMConnection");

			// access dba table (need admin priv.)
			stmt = con.prepareStatement("SELECT username, host, created FROM sys.dba_db_links WHERE owner = ? AND db_link = ?");
			// Bind order follows the placeholders: owner first, then link name.
			stmt.setString(i++, dbLinkAtt.m_schemaName);
			stmt.setString(i++, dbLinkAtt.name);

			result = stmt.executeQuery();

			// With no matching row the attributes keep their prior values, apart from the public
			// flag set above.
			if(result.next())
			{
				// get property from table columns.
				String theUser = result.getString(1);
				// Null or empty gives connectedUser, CURRENT_USER gives currentUser, and any other
				// value such as HR gives fixedUser with HR kept as the fixed user name.
				if(theUser == null || theUser.equals(""))
					dbLinkAtt.m_linkUserName = "connectedUser";
				else if ( theUser.equals("CURRENT_USER"))
					dbLinkAtt.m_linkUserName = "currentUser";
				else
				{
					dbLinkAtt.m_linkUserName = "fixedUser";
					dbLinkAtt.m_fixedUserUsername = theUser;
				}
				dbLinkAtt.m_linkServiceName = result.getString(2);

				// A null host becomes an empty string, so later readers need no null check.
				if ( ( dbLinkAtt.m_linkServiceName) == null )
					dbLinkAtt.m_linkServiceName = "";
			}
		}
		catch(SQLException e)
		{
			// Only the SQL error message is carried over, not the exception itself.
			throw new AdminObjectException("Failed initialize database link object: "+e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}
}
