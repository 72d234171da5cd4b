/*
 * Shared initializer that fills a UserGroupAttributes with the OS users of the disk group named by
 * attr.name. It stores them in two forms: a list of text/value dictionaries and a string array.
 * Both helpers run the same query, which joins v$asm_user to v$asm_diskgroup on the group number
 * and filters by disk group name. If a helper fails, it logs the error and returns the entries
 * read so far, which may be none. So initialize does not throw for query errors.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * class to intitiate ASM users
 */
public class AsmSystemUserInitializer extends EMObjectInitializer implements OsmConst
{
	private static Category s_log = Category.getInstance("osm.AsmSystemUserInitializer");

	/**
	 * Created on the first getInstance call and reused for every call after that.
	 */
	private static AsmSystemUserInitializer s_instance = null;

	/**
	 * get the single instance of this class
	 */
	public static AsmSystemUserInitializer getInstance()
	{
		if (s_instance == null)
		{
			s_instance = new AsmSystemUserInitializer();
		}

		return s_instance;
	}

	/**
	 * initialize method for this object
	 * @param Attributes attr the attributes to be initialized
	 * @param EMConnection conn the connection to the database
	 */
	public void initialize(Attributes attr, EMConnection conn) throws AdminObjectException
	{
		((UserGroupAttributes)attr).m_availableUsers = getAllUsers(attr, conn);
		((UserGroupAttributes)attr).m_availableUsersArray = getAllUsersArray(attr, conn);

		return;
	}

	/**
	 * Return the available users as an array of strings.
	 */
	protected String[] getAllUsersArray(Attributes attr, EMConnection conn)
	{
		// attr must be a UserGroupAttributes, or the cast throws ClassCastException before any
		// query runs.
		UserGroupAttributes		uAttr  = (UserGroupAttributes)attr;
		ArrayList				users  = new ArrayList();
		int 					i      = 0;

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{

			stmt = conn.prepareStatement(
				"select os_name from v$asm_user u, " +
				"v$asm_diskgroup dg " +
				" where u.group_number = dg.group_number " +
				"   and dg.name = ?  /* EM */");

			// The disk group name is bound as a parameter and not joined into the SQL text.
			stmt.setString(1, uAttr.name);

			result = stmt.executeQuery();

			while (result.next()) {

                users.add(result.getString(1));

			}

		}
		catch (Exception e)
		{
			// The exception is logged and not rethrown, so the caller gets the users read before
			// the failure.
			s_log.error("Failed to read users of disk group " + uAttr.name, e);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		// The typed zero-length array makes toArray return a String[], which is empty when no rows
		// matched.
		return (String[])users.toArray((new String[0]));
	} // getAllUsersArray


	/**
	 * Return the available users as a ArrayList.
	 */
	protected ArrayList getAllUsers(Attributes attr, EMConnection conn)
	{
		UserGroupAttributes		uAttr  = (UserGroupAttributes)attr;
		ArrayList				users  = new ArrayList();
		DictionaryData			data = null;

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{

			stmt = conn.prepareStatement(
				"select os_name from v$asm_user u, " +
				"v$asm_diskgroup dg " +
				" where u.group_number = dg.group_number " +
				"   and dg.name = ?  /* EM */");

			stmt.setString(1, uAttr.name);

			result = stmt.executeQuery();

			while (result.next()) {
                
                // Each row gets its own dictionary, with the OS name used as both the displayed
                // text and the submitted value.
                data = new DictionaryData();

                data.put("text", result.getString(1));

                data.put("value", result.getString(1));

                users.add(data);
			}

		}
		catch (Exception e)
		{
			s_log.error("Failed to read users of disk group " + uAttr.name, e);
			// The finally block still closes the statement and result set before this return
			// completes.
			return users;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return users;
	} //getAllUsers



}
