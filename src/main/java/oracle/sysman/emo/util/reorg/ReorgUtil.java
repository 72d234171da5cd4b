package oracle.sysman.emo.util.reorg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Static helpers for repository queries and for host paths that may use either '/' or '\\' as
 * separator.
 */
public class ReorgUtil
{
	private static final Category m_logger = Category.getInstance("emo.util.reorg");

	private static final char POSIX_SEPARATOR = '/';
	private static final char DOS_SEPARATOR = '\\';
	
	/**
	  * Gets the host name, oracle home, database SID and service name
	  * properties for a given database target name.
   *
   * @param repConn   Repository connection object
   * @param DBName    Name of the database
   * @param reorgBean Instance of ReorgBean
   *
   * @return          The database properties: host name, ORACLE_HOME, SID and service name
   * @exception AdminObjectException
	 */
	
	public static String[] getDBProperty( Connection repConn, String DBName, ReorgBean reorgBean )
									throws AdminObjectException
	{
		// The outer joins on sn let a database with no ServiceName property still return a row,
		// with null in the fourth column; missing OracleHome or SID drops the row.
		final String GET_DB_TARGET_PROPS = 
			"select host.target_name, h.property_value, s.property_value, sn.property_value" +
			" from mgmt_targets host, mgmt_targets db, mgmt_target_properties h," +
			" mgmt_target_properties s, mgmt_target_properties sn where" +
			" db.target_type in ('oracle_database','rac_database','oracle_pdb') and host.target_type = 'host' and" +
			" db.host_name = host.target_name and s.target_guid = db.target_guid and" +
			" sn.target_guid (+) = db.target_guid  and h.target_guid = db.target_guid and h.property_name = 'OracleHome' and" +
			" s.property_name = 'SID' and sn.property_name (+) = 'ServiceName' and db.target_name = ?";
		String bindVars[] = new String[1];
		bindVars[0] = DBName;
		ArrayList list = executeQuery( repConn, GET_DB_TARGET_PROPS, bindVars );
		// executeQuery returns null for a null connection and an empty list when the query fails,
		// so both cases report the target as having no properties.
		if (list == null || list.size() == 0)
			throw new AdminObjectException( reorgBean.getMessage("NO_TARGET_PROPS") + DBName );
		// Only the first row is used; columns are host name, ORACLE_HOME, SID and service name, in
		// that order.
		return (String [])list.get(0);
	}

	/**
	  * Gets the next value of db_job_sequence from database
	  * 
	  * @param repConn Connection to the metadata repository
	  * @return string representation of the next sequence value
	  */

	public static String getNextJobSequence(Connection repConn)
	{
		String GET_NEXT_JOB_SEQUENCE = "select db_job_sequence.nextval from dual";
		// No null or empty check here: a null connection or a failed query makes list.get(0)
		// throw.
		ArrayList list = executeQuery(repConn, GET_NEXT_JOB_SEQUENCE, null );
		String row[] = (String [])list.get(0);
		return row[0];
	}

	/**
	 * Runs sql with each binding variable bound as a string in order, and returns one String[] per
	 * row with every column read via getString. Returns null only for a null connection or sql; a
	 * SQLException is logged and yields the rows read so far, so callers cannot tell failure from
	 * an empty result.
	 */
	public static ArrayList executeQuery(Connection conn, String sql, String bindingVariables[] )
	{
		if (conn == null)
		{
			m_logger.error("ReorgUtil.executeQuery(): NULL connection!");
			return null;
		}
		if (sql == null)
		{
			m_logger.error("ReorgUtil.executeQuery(): NULL sql!");
			return null;
		}

		PreparedStatement stmt  = null;
		ResultSet         result = null;
		ResultSetMetaData metadata = null;
		ArrayList         rows = new ArrayList();

		if (m_logger.isDebugEnabled())
		{
			m_logger.debug("ReorgUtil.executeQuery(): SQL: " + sql);
		}

		try
		{
			stmt = conn.prepareStatement(sql);

			if (bindingVariables != null)
			{
				for (int i = 0; i < bindingVariables.length; i++)
				{
					stmt.setString(i + 1, bindingVariables[i]);
				}
			}

			result = stmt.executeQuery();
			metadata = result.getMetaData();
			int columnCount = metadata.getColumnCount();

			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("ReorgUtil.executeQuery(): Column count: " + columnCount);
			}

			String[] row = null;
			int i = 0;
			while (result.next())
			{
				row = new String[columnCount];
				for (i = 0; i < columnCount; i++)
				{
					row[i] = result.getString(i + 1);
				}
				rows.add(row);
			}
		}
		catch (SQLException e)
		{
			m_logger.error("ReorgUtil.executeQuery(): SQLException: " + e.getMessage() + " SQL is " + sql);
		}
		finally
		{
			// Closes statement and result set but not the connection, which stays owned by the
			// caller.
			JDBCUtil.close( stmt, result);
		}
		return rows;
	}

	/**
	 * Appends subDir using whichever separator occurs last in path, e.g. "C:\\app\\db" and "dbs"
	 * give "C:\\app\\db\\dbs". A null or empty subDir returns path unchanged.
	 */
	public static String addSubdir( String path, String subDir )
	{
		
		if (subDir == null || subDir.equals("") )
			return path;
		int slash = -1;
		int backslash = -1;
		slash = path.lastIndexOf(POSIX_SEPARATOR);
		backslash = path.lastIndexOf(DOS_SEPARATOR);
		if (slash > backslash)
			return path + POSIX_SEPARATOR + subDir;
		else
			if (backslash > slash)
				return path + DOS_SEPARATOR + subDir;

		// Reached when path has no separator at all, since both indexes are then -1.
		return null;
	}

	/**
	 * Returns the parent of the leaf, e.g. "/u01/app/db/" and "/u01/app/db" both give "/u01/app".
	 * Null stays null, empty stays empty, and a path without a separator gives null.
	 */
	public static String getDirAboveLeaf( String path )
	{

		if (path == null)
			return null;

		if (path.equals(""))
			return "";

		int slash = -1;
		int backslash = -1;
		
		slash = path.lastIndexOf(POSIX_SEPARATOR);
		backslash = path.lastIndexOf(DOS_SEPARATOR);

		// Remove the last separator, if present, because the leaf directory of full path could be a directory similar to normal file
		// which when found as leaf, gets stripped off. For e.g - D:\oracle\product\10.2.0\db\dbs\orclhc\

		if( slash == path.length()-1 ) {
			path  = path.substring( 0, slash );
			// Only the separator kind that was stripped is searched again; the other index stays
			// valid because it lies before the removed character.
			slash = path.lastIndexOf(POSIX_SEPARATOR);
		}
		else if( backslash == path.length()-1 ) {
			path  = path.substring( 0, backslash );
			backslash = path.lastIndexOf(DOS_SEPARATOR);
		}


		if (slash > backslash)
			return path.substring(0, slash);
		else
			if (backslash > slash)
				return path.substring(0, backslash);

		return null;
	}

	/**
	  * Based on path separator, figure out whether Oracle
	  * home is on a platform where path separator is
	  * forward slash or backslash.
   *
   * @param oracleHome Oracle home path to base off of
	 * @return String containing database path tailored for target's platform
	 */

	public static String getDBPath(String oracleHome)
	{
		int slash = 0;
		int backslash = 0;

		slash = oracleHome.lastIndexOf(POSIX_SEPARATOR);
		backslash = oracleHome.lastIndexOf(DOS_SEPARATOR);
		
		if (slash > backslash)
			return (oracleHome + POSIX_SEPARATOR + "dbs" + POSIX_SEPARATOR);
		else
			if (backslash > slash)
				return (oracleHome + DOS_SEPARATOR + "dbs" + DOS_SEPARATOR);

		return null;
	}
} //ReorgUtil
