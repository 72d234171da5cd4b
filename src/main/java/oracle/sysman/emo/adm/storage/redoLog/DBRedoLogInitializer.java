/*
 * Fills a RedoLogAttributes from the v$log, v$logfile and dba_data_files views. initialize loads
 * an existing group named by current.name: its size in KB, thread, status and members, splitting
 * each member into directory and file name and setting up ASM fields for names starting with '+'.
 * initializeWithDefaults prepares a new group: it resets defaults, takes the next free group
 * number, copies the size and directory of the lowest group, and names a single member.
 * initializeRedoLogName only sets the next group number. One shared instance serves every caller.
 */
package oracle.sysman.emo.adm.storage.redoLog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * This is the default Initializer of RedoLog in Oracle Database.
 */

public class DBRedoLogInitializer extends EMObjectInitializer {
/******************
 * Static methods *
 ******************/
	private static DBRedoLogInitializer s_instance = null;

	/**
	 * dbVersion is ignored; every version gets the same shared initializer.
	 */
	public static EMObjectInitializer getInitializer(String dbVersion)
	{
		return getInstance();
	}

	protected static DBRedoLogInitializer getInstance()
	{
		if (s_instance == null){
			s_instance = new DBRedoLogInitializer();
		}
		return s_instance;
	}

/**************
 * SQL Info   *
 **************/
	private String getRedoLogInfoSQL()
	{
		 //log group info
			return "SELECT ceil(bytes/1024), thread#, status  FROM v$log WHERE group#=?";
	}
	private String getRedoLogMembersInfoSQL()
	{
		// log group member info
		return "SELECT member FROM v$logfile WHERE group#=?";
	}

	/**
	 * Column 1 is the lowest group number and column 2 is one past the highest; for groups 1, 2
	 * and 3 this gives (1, 4).
	 */
	private String getLogGroupNumber()
	{
		return "SELECT MIN(group#), MAX(group#) + 1 FROM v$logfile";
	}

/***********************
 * EMObjectInitializer
 ***********************/
	/**
	 * Initializes an <code>Attributes</code> according to the <code>EMConnection</code>.
	 * It will throw an <code>AdminObjectException</code> if any exception occurs.
	 */
	public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		// The caller must pass a RedoLogAttributes whose name holds the group number as text.
		RedoLogAttributes current = (RedoLogAttributes)attribute;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			// A missing connection becomes a SQLException, so the catch below reports it as an
			// AdminObjectException.
			if (null == conn)
			{
				throw new SQLException();
			}

			stmt = conn.prepareStatement(getRedoLogInfoSQL());
			stmt.setString(1, current.name);
			result = stmt.executeQuery();

			if (null != result && result.next())
			{
				// set redo log file size to the same setting that create redo
            	// log page uses
            	current.m_fileSize = result.getInt(1);
				// ceil(bytes/1024) is the size in KB rounded up, for example 1,049,000 bytes
				// becomes 1025, so the unit is set to 2, meaning KB.
				current.m_fileSizeUnit = RedoLogAttributes.NUM_UNITS;
	            current.m_threadNum = result.getInt(2);
	            current.m_status = result.getString(3);
			}
			// The first statement is closed here because the variables are reused; the finally
			// block closes only the last pair.
			JDBCUtil.close(stmt, result);

			// On 10.0 and later the SYSTEM datafile name is cached on the attributes, unless it is
			// already set.
			if (conn.isVersionEqualOrHigher("10.0")) {
				initSystemDbfName(conn, current);
			}

			stmt = conn.prepareStatement(getRedoLogMembersInfoSQL());
			stmt.setString(1, current.name);
			result = stmt.executeQuery();

			if (null != result)
			{
				int index;
				String memberName;
				String filePath;

				// Clearing first keeps a repeated initialize from appending the same members
				// twice.
				current.m_members.removeAllMembers();

				//get path delimiter
				String a_delimiter = "";

				while (result.next())
				{
					memberName = result.getString(1);
					filePath = "";

					// Each member picks its own separator, '/' if present and otherwise backslash:
					// "/u01/redo1.log" splits into "/u01/" and "redo1.log".
					a_delimiter = memberName.length() > 0 && memberName.indexOf("/") != -1 ? "/" : "\\";

					// an ASM member name starts with '+'
					boolean bOsm = false;
					// ASM names begin with '+' and always use '/'.
					if (memberName != null && memberName.startsWith("+"))
					{
						a_delimiter = "/";
						bOsm = true;
					}

					// With no separator the path stays empty and the whole string is the file
					// name.
					if ((index=memberName.lastIndexOf(a_delimiter)) >=0)
					{
						filePath = memberName.substring(0,index+1);
						memberName = memberName.substring(index+1);
					}

					current.m_members.addMember(memberName, filePath);

					if(bOsm)
					{
						// lastElement is the member just added above.
						RedoLogMember lastMember = (RedoLogMember)current.m_members.lastElement();
						int i_loc = filePath.indexOf("/");
						// The disk group is the text between the leading '+' and the first '/':
						// "+DATA/orcl/onlinelog/" gives "DATA".
						String diskGroup = (i_loc > 0) ? filePath.substring(1, i_loc) : filePath.substring(1);
						lastMember.setupOsmAttributes(diskGroup, "", memberName, filePath);
					}
				}

			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	public void initializeWithDefaults(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		RedoLogAttributes current = (RedoLogAttributes)attribute;
		// Defaults are set before any query, so a null connection still leaves the thread, size,
		// unit and status at their defaults.
		current.setDefault();
		String firstGroup = "";

		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			if (null == conn)
			{
				throw new SQLException();
			}

			// get the lowest group number and the next free one
			stmt = conn.prepareStatement(getLogGroupNumber());
			result = stmt.executeQuery();

             		if (null != result && result.next())
             		{
				firstGroup = result.getString(1);
				// The new group takes the next free number; with groups 1 to 3 its name becomes
				// "4".
				current.name = result.getString(2);
             		}

			JDBCUtil.close(stmt,result);

			// When no group was found, only the defaults and name are set and no member is added.
			if (firstGroup.equals("")) {
				return;
			}

			stmt = conn.prepareStatement(getRedoLogInfoSQL());
			// The new group copies the KB size of the lowest existing group, matching the default
			// unit of 2.
			stmt.setString(1,firstGroup);
			result = stmt.executeQuery();

			if (null != result && result.next())
			{
				// set redo log file size to the same setting that create redo
            			// log page uses
             			current.m_fileSize = result.getInt(1);
			}

			JDBCUtil.close(stmt,result);

			boolean isOsmPossible = false;

			// ASM defaults are used only when the SYSTEM datafile name begins with '+'.
			if (conn.isVersionEqualOrHigher("10.0")) {
				initSystemDbfName(conn, current);

				//Check if the SYSTEM data file belongs to OSM type
				if ((current.m_systemDbfName != null) && current.m_systemDbfName.startsWith("+"))
				{
					isOsmPossible = true;
				}
			}

			// get name and path of first redo log member to use as default
			String memberName = getDefaultMemberName(current.name);
			String filePath  = null;
			stmt = conn.prepareStatement(getRedoLogMembersInfoSQL());
			stmt.setString(1, firstGroup);
			result = stmt.executeQuery();

			if (null != result && result.next())
			{
				// The directory comes from the lowest group's first member; it stays null if that
				// group has no rows.
				filePath = parseDefaultPath(result.getString(1));
			}

			stmt.close();

			// A non-empty shared OMF path replaces both the member name, with the localized
			// DEFAULT_OPT text, and the directory.
			if(RedoLogAttributes.m_OMFPath != null && !(RedoLogAttributes.m_OMFPath.equals("")))
			{
				memberName =ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("DEFAULT_OPT");
				filePath = RedoLogAttributes.m_OMFPath;
			}
			// A new group always starts with exactly one member.
			current.m_members.addMember(memberName, filePath);

			if(isOsmPossible)
			{
				//Setup OSM attr
				RedoLogMember lastMember = (RedoLogMember)current.m_members.lastElement();
				// The disk group comes from the SYSTEM datafile name, for example
				// "+DATA/orcl/system01.dbf" gives "DATA"; the other ASM fields start empty.
				int i_loc = current.m_systemDbfName.indexOf("/");
				String diskGroup = (i_loc > 0) ? current.m_systemDbfName.substring(1, i_loc) :current.m_systemDbfName.substring(1);
				lastMember.setupOsmAttributes(diskGroup, "", "", "");

			}

		}
		catch (SQLException e)
		{
			throw new AdminObjectException(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	private static void initSystemDbfName(EMConnection conn, RedoLogAttributes current) {

		if (current == null || conn == null) {
			return;
		}

		PreparedStatement stmt = null;
		ResultSet result = null;

		// The query runs only when no name is cached; setDefault clears it, so
		// initializeWithDefaults always looks it up again.
		if (current.m_systemDbfName == null || current.m_systemDbfName.length() == 0) {
			try {

				// LIKE without wildcards matches only the SYSTEM tablespace; the first of its
				// datafiles is used.
				stmt = conn.prepareStatement("SELECT file_name FROM dba_data_files " +
						 				   "WHERE tablespace_name like 'SYSTEM'");
				result = stmt.executeQuery();

				if(result != null && result.next())
				{
					current.m_systemDbfName = result.getString(1).trim();
				}

			} catch (SQLException e) {
				// A query failure leaves the cached name unchanged and is not reported.
				return;
			} finally {
			  	JDBCUtil.close(stmt, result);
			}
		}
	}


	 public String getDefaultMemberName(String name)
	 {
	     // For example "4" gives "redo4.log", and "4_2" gives "redo4_2.log".
	     return "redo" + name + ".log";

	 }

	/**
	 * Only current.name is changed; size, members and the other fields are left as they were.
	 */
	public void initializeRedoLogName(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		RedoLogAttributes current = (RedoLogAttributes)attribute;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			if (null == conn)
			{
				throw new SQLException();
			}

			stmt = conn.prepareStatement(getLogGroupNumber());
			result = stmt.executeQuery();


			if (null != result && result.next())
			{
				current.name = result.getString(2);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * parse out the filepath without filename
	 * @param filename full file name
	 * @return  parsed File path
	 */
	private String parseDefaultPath(String filename)
	{
		// Uses the same separator rule as initialize and returns the directory with its trailing
		// separator, or "" if there is none: "/u01/oradata/redo01.log" gives "/u01/oradata/".
		String fileSeparator = (filename.indexOf("/") != -1 ? "/" : "\\");
		fileSeparator = (filename != null && filename.startsWith("+")) ? "/" : fileSeparator;

		int lastindex=filename.lastIndexOf(fileSeparator);

		if(lastindex >= 0)
		{
			return filename.substring(0,lastindex+1);
		}

		return "";
	}


}
