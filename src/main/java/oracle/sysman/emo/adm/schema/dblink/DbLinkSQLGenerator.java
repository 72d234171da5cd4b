/*
 * Turns a DbLink's current attributes into CREATE DATABASE LINK text. Edit SQL is always empty and
 * getDropSQLs returns null. getInstance shares one generator, whereas getSQLGenerator returns a
 * new one on every call. m_isCommit decides whether the real password or a mask goes into the
 * statement, and DbLink.commit sets it around the commit.
 */
package oracle.sysman.emo.adm.schema.dblink;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * This SQL Generator generates the SQL for database links; it is not db version specific.
 */
public class   DbLinkSQLGenerator extends DBObjectSQLGenerator
{
	private static DbLinkSQLGenerator s_instance = null;

	public static DbLinkSQLGenerator getSQLGenerator(String dbVersion)
	{
		return new DbLinkSQLGenerator();
	}

	/**
	 * This flag lives on the instance, so every caller holding the shared instance sees the same
	 * value.
	 */
	private boolean m_isCommit = false;

	/*
	 * Builds the CREATE DATABASE LINK statement; the password is masked unless committing.
	*/
	public String getCreateSQL(BaseAdminObject object)
	{

		DbLinkAttributes current = (DbLinkAttributes)((DbLink)object).getCurrentAttributes();

		StringBuffer stmt = new StringBuffer("CREATE ");

		if ( current.m_isPublic )
		{
				stmt.append("PUBLIC ");
		}

		stmt.append("DATABASE LINK "+ BeanUtils.addQuotes(current.name)+" ");
		// The password text is built up front even though only the fixedUser branch uses it.
		String passWord = m_isCommit? BeanUtils.addQuotes(current.m_fixedUserPassword) : BeanUtils.addQuotes("******");
		// connectedUser, or any unknown mode, adds no CONNECT TO clause.
		if("currentUser".equals(current.m_linkUserName))
		{
			stmt.append("CONNECT TO CURRENT_USER ");
		}
		else if ( "fixedUser".equals(current.m_linkUserName))
		{
			stmt.append("CONNECT TO "+BeanUtils.addQuotes(current.m_fixedUserUsername)+" IDENTIFIED by "+passWord+" ");
		}

		// Single quotes are doubled, so the service a'b becomes USING 'a''b'; a null service name
		// becomes the text null.
		stmt.append("USING '"+ String.valueOf(current.m_linkServiceName).replace("'", "''")+"'");

		return stmt.toString();
	}

	/**
	 * Altering a database link is not supported.
	 */
	public String getEditSQL(BaseAdminObject object)
	{
		return "";
	}


	public void setIsCommit(boolean v)
	{
		m_isCommit = v;
	}

	public Vector getDropSQLs(DBObject object)
	{
		return null;
	}

    public static DbLinkSQLGenerator getInstance()
    {
		if (s_instance == null)
		{
			s_instance = new DbLinkSQLGenerator();    
		}
		return s_instance;
	}
}
