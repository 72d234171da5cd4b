package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EmoJDBCUtil;

/**
 * Storage Class for AdminHost for OB target
 */
public class AdminhostObject extends ObObject
{
	private HALogger m_logger = null;

	private AdminhostItem[] m_adminhosts = null;
	private boolean         m_is_ms      = false;

	private String m_osb_username = null;
	private String m_osb_password = null;

	/**
	 * Constructor
	 *
	 * @param   repConn     Open connection to repository
	 * @param   obBundle    resource bundle
	 * @param   target      Name of the target to get information on
	 * @param   ec          credential reference
	 * @param   osb_ec      OSB credential reference
	 * @param   abPath      path of the OB command line tool
	 * @param   logger      logger
	 */
	public AdminhostObject(Connection repConn, ResourceBundle obBundle,
		String target,
		EMCredentialReference ec,
		EMCredentialReference osb_ec,
		String abPath,
		HALogger logger)
	{
		super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
		m_logger = logger;
	}

	
	public ArrayList getObAdmin()
	{
		// Each option gets its own space separator, so the words added with no space between them
		// run together in the command line.
		StringBuffer obCommand = new StringBuffer(obCLIPath);

		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		// User-supplied words are escaped before joining, because the whole command runs as one
		// shell string.
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		// use ls host to get the admin host
		obCommand.append("ls");
		obCommand.append("host");
		obCommand.append(" ");
		obCommand.append("--long");
		obCommand.append(" ");
		obCommand.append("--roles");
		obCommand.append(" ");
		obCommand.append("admin");
		obCommand.append(" ");

		ArrayList results = runObCommand(obCommand.toString());

		// Index 0 always holds the process return code as a string; any value other than "0" is
		// treated as a remote failure.
		String errorCode = (String)results.get(0);

		if (!errorCode.equals("0"))
		{
			return handleRemoteOpError(results);
		}

		// Only a zero return code reaches the parse of the tool's own error text.
		results = handleOBError(results);

		if (results != null && results.size() > 0)
		{
			String admin = (String)results.get(0);
			if (admin != null && admin.length() > 0)
			{
				// A first line that contains a colon is copied minus its last character and
				// inserted at index 0, so the list grows by one and the original line moves to
				// index 1. For example "hostA:" adds "hostA" in front.
				if (admin.indexOf(":") != -1)
				{
					// drop the last character and put the result in front
					admin = admin.substring(0, admin.length()-1);

					results.add(0, admin);
				}
			}
		}


		return results;
	}



	/**
	 * set this item selected status
	 *
	 * @param		item - the item to get selected or deselected
	 * @param		selected - true we are adding this one
	 *							else the remove arrow was just pushed
	 */
	public void setAdminhostItemSelection(AdminhostItem item, boolean selected)
	{
		// Only the element matching the given item is touched. A null array throws here.
		for (int i = 0; i < m_adminhosts.length; i++)
		{
			if (m_adminhosts[i] != null && m_adminhosts[i].equals(item))
				m_adminhosts[i].setSelected(selected);
		}
	}

	/**
	 * retrieves all admin hosts
	 *
	 * @returns		ArrayList - the list of admin host items
	 */
	public ArrayList getSelectedAdminhosts()
	{
		ArrayList m_availAdminhosts = new ArrayList();

		// Every host is copied whatever its selection state; a null array throws.
		for (int i = 0; i < m_adminhosts.length; i++)
		{
			m_availAdminhosts.add(m_adminhosts[i]);
		}

		return m_availAdminhosts;
	}


	public boolean isObConfigured()
	{
		boolean retval = false;

		String[] adminServers = getStringListSQLQuery(
			"SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = 'osb_server' ");

		// Returns true as soon as any osb_server target exists, and false when the query gives
		// null or no rows.
		if (adminServers != null && adminServers.length != 0)
		{
			retval = true;
		}


		return retval;
	}

	/**
	 * Method to return the names of the osb_server targets
	 * @return      ArrayList of osb_server target names
	 */
	public ArrayList adminHostList()
	{
		ArrayList results = new ArrayList();
		PreparedStatement stmt = null;
		Vector vResults = new Vector();
		ResultSet rs = null;
		String name = null;

		try
		{
			stmt = repConn.prepareStatement(
				"SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = 'osb_server' ");
			rs = stmt.executeQuery();

			while (rs.next())
			{
				name = rs.getString(1);
				results.add(name);
			}
		}
		catch (SQLException sqe)
		{
			m_logger.error("AdminhostObject.adminHostList() SQLException: " + sqe);

			// On a query failure the rows read so far are returned, not an empty or null list.
			return results;
		}
		finally
		{
			EmoJDBCUtil.close(stmt, rs);
		}

		return results;
	}


	/**
	* Registers a new OB host on the target.
	* @param	aHost		name to register
	* @return				An ArrayList with the return code at index 0 and the
	*						other Strings containing details.
	*/
	public ArrayList registerClientHost(String aHost)
	{
		StringBuffer obCommand = new StringBuffer(obCLIPath);

		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		obCommand.append("mk");
		obCommand.append("host");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(aHost));

		ArrayList results = runObCommand(obCommand.toString());

		String errorCode = (String)results.get(0);

		if (!errorCode.equals("0"))
		{
			return handleRemoteOpError(results);
		}

		return handleOBError(results);
	}

	/*
	* Ping a host
	* name:	name of host to ping
	* return:	parsed output of ob cmd ping
	*/
	public ArrayList pingHost(String aHost)
	{
		StringBuffer obCommand = new StringBuffer(obCLIPath);

		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		obCommand.append("ping");
		obCommand.append("host");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(aHost));
		obCommand.append(" ");

		ArrayList results = runObCommand(obCommand.toString());

		// check for error code (index 0)
		String errorCode = (String)results.get(0);

		if (!errorCode.equals("0"))
		{
			return handleRemoteOpError(results);
		}

		return handleOBError(results);
	}

	public String getOsbVersion(String admin)
	{
		String version = null;
		version = TargetObject.getTargetInstanceProperty(
			repConn, admin, "osb_server", "version", m_logger);
		return version;
	}

	/*
	* Check whether the version of the admin host is 10.2 or above
	* @return - true if 10.2 or above - false otherwise
	*/
	public boolean isVerEqlOrAbove10_2()
	{
		boolean retval = false;

		try
		{
			String[] arrVer  = getOsbVersion(targetName).split("[.]");
			String   to_date = arrVer[0] + "." + arrVer[1];
			double dVer  = Double.parseDouble(to_date);

			retval = dVer >= 10.2;
		}
		catch (Exception ex)
		{
			// try block in case conversion of version fails for any reason
			// if this happens - we default to false (for < 10.2 admin host)
		}

		return retval;
	}

	/*
	*	Remove any db references from a host client we were trying to delete -
	*/
	public boolean removeEntriesForDB(Connection repConn, String osbTarget, String targetGUID)
	{

		PreparedStatement stmt = null;
		ResultSet         rs   = null;

		boolean status = false;

		// The admin GUID lookup runs before the connection check and always uses the object's own
		// connection, not the one passed in.
		String adminTargetGuid = getTargetGUI(osbTarget);

		if (repConn == null)
			return status;



		// A missing target GUID returns false with no delete attempted.
		if (targetGUID == null || targetGUID.length() == 0)
		{
			return status;
		}

		try
		{
			stmt = repConn.prepareStatement(
				"DELETE FROM MGMT_OB_ADMIN_CLIENT_DB WHERE OB_ADMIN_TARGET_GUID = HEXTORAW(?) AND OB_TARGET_GUID = HEXTORAW(?)");

			stmt.setString(1, adminTargetGuid);
			stmt.setString(2, targetGUID);

			stmt.execute();

			// it must have succeeded if it got here
			status = true;

			stmt.close();
		}
		catch (SQLException sqe)
		{
			if (m_logger != null)
				m_logger.error("AdminhostObject.lookupHostAdminDBFromRep() SQLException: " + sqe);

			return status;
		}
		finally
		{
			EmoJDBCUtil.close(stmt, rs);
		}

		return status;
	}

	public static String lookupHostAdminDBFromRep(
		Connection repConn,
		String targetGUID,
        HALogger m_logger)
	{
		PreparedStatement stmt = null;
		ResultSet         rs   = null;

		String             results = null;

		if (repConn == null)
			return null;



		// A null or empty GUID yields null, the same result as finding no admin host.
		if (targetGUID == null || targetGUID.length() == 0)
		{
			return null;
		}

		try
		{
			stmt = repConn.prepareStatement(
				"SELECT TARGET_NAME FROM MGMT_OB_ADMIN_CLIENT_DB, MGMT_TARGETS WHERE " +
				"(OB_TARGET_GUID = HEXTORAW(?) AND OB_ADMIN_TARGET_GUID = TARGET_GUID)");
			stmt.setString(1, targetGUID);
			rs = stmt.executeQuery();

			// Only the first matching row is read; any further admin hosts for the GUID are
			// ignored.
			if (rs.next())
			{
				results = rs.getString(1);
			}
		}
		catch (SQLException sqe)
		{
			if (m_logger != null)
	            m_logger.error(
                    "AdminhostObject.lookupHostAdminDBFromRep() SQLException: " +
				sqe);

        	return results;
		}
        finally
        {
        	EmoJDBCUtil.close(stmt, rs);
        }

		return results;
	}

	/**
	 * lookup the adminhost for the database target provided
	 */
	public static String lookupHostAdminDBFromRep(
		Connection repConn,
		String target,
		String type,
		HALogger m_logger)
	{
		if (repConn == null)
        {
            return null;
        }

		// The name is turned into a GUID first; an unknown name gives null and the method returns
		// null. The type argument is not used.
		String targetGUID = getTargetGUI(repConn, target);

		PreparedStatement stmt = null;
		ResultSet         rs   = null;

		String results = null;

		if (targetGUID == null || targetGUID.length() == 0)
		{

            return results;
        }

		try
		{
			stmt = repConn.prepareStatement(
				"SELECT TARGET_NAME FROM MGMT_OB_ADMIN_CLIENT_DB, MGMT_TARGETS WHERE " +
				"(OB_TARGET_GUID = HEXTORAW(?) AND OB_ADMIN_TARGET_GUID = TARGET_GUID)");
			stmt.setString(1, targetGUID);
			rs = stmt.executeQuery();

			if (rs.next())
			{
				results = rs.getString(1);
			}
		}
		catch (SQLException sqe)
		{
            // This logger is used without a null check, unlike the GUID overload.
            m_logger.error(
                "AdminhostObject.lookupHostAdminDBFromRep() SQLException: " +
                sqe);

            return results;
        }
         finally
         {
         	EmoJDBCUtil.close(stmt, rs);
         }

		return results;
	}


	public boolean registerHostAdminDB(String admin, String client, String targetGUID)
	{
		return registerHostAdminDB(this.repConn, admin, client, targetGUID);
	}

	public boolean registerHostAdminDB(String admin, String targetGUID)
	{
		return registerHostAdminDB(this.repConn, admin, targetGUID);
	}

	public boolean registerHostAdminDB(Connection repConn, String admin, String targetGUID)
	{
		// An empty client host string is stored when none is given.
		return registerHostAdminDB(repConn, admin, "", targetGUID);
	}

	public boolean registerHostAdminDB(
		Connection repConn,
		String admin,
		String client,
		String targetGUID)
	{

		boolean status = false;

		PreparedStatement stmt = null;
		ResultSet         rs   = null;

		try
		{

			if (targetGUID == null || targetGUID.length() == 0)
			{
				return status;
			}

			// An existing row decides between insert and update, so each target GUID keeps at most
			// one admin row through this method.
			String ah = lookupHostAdminDBFromRep(repConn, targetGUID, m_logger);

			if (ah == null)
			{
				stmt = repConn.prepareStatement(
					"INSERT INTO MGMT_OB_ADMIN_CLIENT_DB (OB_ADMIN_TARGET_GUID, " +
					"OB_CLIENT_HOST, OB_TARGET_GUID) values (HEXTORAW(?),?,HEXTORAW(?))");
				m_logger.debug(
					"AdminhostObject.registerHostAdminDB() insert client for database target: " +
					admin + targetGUID);
			}
			else if (ah.equalsIgnoreCase(admin))
			{
				return status;
			}
			else
			{
				stmt = repConn.prepareStatement(
					"UPDATE MGMT_OB_ADMIN_CLIENT_DB set OB_ADMIN_TARGET_GUID = HEXTORAW(?), OB_CLIENT_HOST = ? WHERE " +
					"OB_TARGET_GUID = HEXTORAW(?)");
				m_logger.debug(
					"AdminhostObject.registerHostAdminDB() update client for database target: " +
					admin + targetGUID);
			}
			

			// The insert and update share one parameter order: admin GUID, client host, target
			// GUID. Changing either SQL text must keep that order.
			String adminTargetGuid = getTargetGUI(admin);

			stmt.setString(1, adminTargetGuid);
			stmt.setString(2, client);
			stmt.setString(3, targetGUID);

			stmt.execute();

			// it must have succeeded if it got here
			status = true;
			m_logger.debug("AdminhostObject.registerHostAdminDB() " + stmt.getUpdateCount());
			stmt.close();
		}
		catch (SQLException sqe)
		{
			m_logger.error("AdminhostObject.registerHostAdminDB() SQLException: " + sqe);

			return status;
		}
		finally
		{
			EmoJDBCUtil.close(stmt, rs);
		}

		return status;
	}

	public static String getTargetGUI(Connection conn, String target)
	{
		PreparedStatement stmt = null;
		String admin_host = null;
		ResultSet         rs   = null;
		String targetGUID = null;

		if (conn == null)
			return null;

		try
		{
			stmt = conn.prepareStatement(
				"select target_GUID from mgmt_targets where target_name=?");
			stmt.setString(1, target);
			rs = stmt.executeQuery();

			// Target names are matched exactly; when no row matches, null is returned.
			if (rs.next())
				targetGUID = rs.getString(1);

			rs.close();
		}
		catch (SQLException sqe)
		{
			// not much we can do - just return null
			return null;
		}
		 finally
		 {
		 	EmoJDBCUtil.close(stmt, rs);
		 }

		return targetGUID;
	}

	public String getTargetGUI(String target)
	{
		PreparedStatement stmt = null;
		String admin_host = null;
		ResultSet         rs   = null;
		String targetGUID = null;

		try
		{
			// This instance variant logs SQL errors, while the static one returns null silently.
			stmt = repConn.prepareStatement(
				"select target_GUID from mgmt_targets where target_name=?");
			stmt.setString(1, target);
			rs = stmt.executeQuery();

			if (rs.next())
				targetGUID = rs.getString(1);

			rs.close();
		}
		catch (SQLException sqe)
		{
			m_logger.error("checkAdminserverMatch:getTargetGUID: SQLException: " + sqe);

			// not much we can do - just return null
			return null;
		}
		finally
		{
			EmoJDBCUtil.close(stmt, rs);
		}

		return targetGUID;
	}
}
