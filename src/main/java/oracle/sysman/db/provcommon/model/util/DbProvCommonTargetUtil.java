/*
 * Static helpers that read target, host, home, cluster and platform data from the management
 * repository through JDBC, plus a few string helpers that need no database. Most methods take a
 * Connection from the caller. They prepare one statement, bind parameters in the order the SQL
 * lists its placeholders, and read either the first or the last row. The statement and result set
 * are handed to JDBCUtil.close in finally. A few methods instead take a connection from
 * EMExecutionContext or EMSecurityContext, or go through TargetManager and EntityManager. Some
 * lookups chain: getOracleBase and getOracleHomeLocation first resolve a home target name, and
 * getInstanceInfo and getClusterMemberTargets call other lookups in this class before or during
 * their own query.
 */
package oracle.sysman.db.provcommon.model.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleTypes;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvCommonTargetUtil
{

	/**
	 * Template for getPlatformDetails. MessageFormat replaces {0} with bind placeholders and turns
	 * the doubled quotes into single ones, so the result reads target_type = 'host'. With three
	 * hosts the clause becomes IN (?,?,?).
	 */
	public static final String TARGET_PLATFORM_QUERY = 
	"select platform_id  tgt_platform_id, name  tgt_platform, vendor_name tgt_vendor, base_version  tgt_version"+
	" from MGMT$OS_SUMMARY os_summ"+
	" where os_summ.host IN ({0}) and os_summ.target_type = ''host''";
        
	/**
	 * Entries that isWindows searches with indexOf. isWindows treats a match as a whole entry only
	 * when SEP_PLATFORM_ID_WINDOWS sits on each side that has a neighbour, so entries have to stay
	 * separated by exactly that character.
	 */
	public static final String LIST_PLATFORM_ID_WINDOWS = "233 912 176 208 100 244 50 215 207 206";
    public static final char   SEP_PLATFORM_ID_WINDOWS  = ' ';
        
        /**
         * Property lookup by target name, target type and property name, bound in that order;
         * getTargetPropertyValue reads only the first row.
         */
        private static final String FETCH_TARGET_PROPERTY_BY_NAME_AND_TYPE =" SELECT tgtprop.property_value property_value" +
    " FROM mgmt$target tgt, mgmt$target_properties tgtprop WHERE tgt.target_guid = tgtprop.target_guid" +
		" AND tgt.target_name= ? AND tgt.target_type= ? AND tgtprop.property_name= ?";
	
	/**
	 * Finds the oracle_home target on a host whose INSTALL_LOCATION property equals a given path;
	 * the placeholders are host name first, then the path.
	 */
	private static final String FETCH_ORACLE_HOME_TARGET_NAME =" SELECT tgt.target_name  TARGET_NAME " + 
		" FROM    mgmt$target tgt, "+ 
		"  mgmt$target_properties tgtprop "+
		" WHERE    tgt.target_type='oracle_home' "+ 
		"   AND host_name= ? "+
		"  AND tgt.target_guid = tgtprop.target_guid "+ 
		"  AND tgtprop.property_name='INSTALL_LOCATION' "+ 
		"  AND tgtprop.property_value = ?";
		
	private static Logger logger = Logger.getLogger(DbProvCommonTargetUtil.class);
	
	/**
	 * Returns one DbProvCommonPlatform for each row whose platform id and name both pass the
	 * isNullOrEmpty check, each holding one vendor/version pair. A host matched by several rows
	 * therefore yields several entries. Returns null, not an empty list, when hostnames is null or
	 * empty or when no row qualifies.
	 */
	public static List<DbProvCommonPlatform> getPlatformDetails(Connection conn, List<String> hostnames)
	{
		List<DbProvCommonPlatform> retList = null;
		if(null != hostnames && hostnames.size() > 0)
		{
			// One ? per host, so every name is bound rather than pasted into the SQL; two hosts
			// give IN (?,?).
			String sql = MessageFormat.format(TARGET_PLATFORM_QUERY, new Object[] {createPlaceHoldersForINClause(hostnames.size())});
			// prepare a statement
			PreparedStatement ps = null;
			ResultSet rs = null;
			// A SQLException from prepare, bind or fetch is caught below without logging, so the
			// caller receives whatever entries were collected before it, or null.
			try
			{
				ps = conn.prepareStatement(sql);
				ps.clearParameters();
				// toArray supplies the varargs array, so the hosts are bound to indexes 1..n in
				// list order.
				setINClauseValues(ps, hostnames.toArray());
				rs = ps.executeQuery();
				while(rs.next())
				{
					// getLong returns 0 for a SQL NULL, so a missing platform id becomes the
					// string "0" rather than null.
					String platformID = "" + rs.getLong(1);
					String platformName = rs.getString(2);
					String vendor = rs.getString(3);
					String version = rs.getString(4);
					if (!DbProvCommonUtil.isNullOrEmpty(platformID) && !DbProvCommonUtil.isNullOrEmpty(platformName))
					{
						if(null == retList)
							retList = new ArrayList<DbProvCommonPlatform>();
						DbProvCommonPlatform platformDetails = new DbProvCommonPlatform(platformID,
								                                                        platformName);
						platformDetails.addVendorVersion(vendor, version);
						retList.add(platformDetails);
					}
						
				}
			}
			catch (SQLException e)
			{
			}
			finally
			{
				// The result set is closed before its statement, and a failure while closing
				// either is ignored.
				try
				{
					if(null != rs) 
						rs.close();
					if(null != ps)
						ps.close();
				}
				catch(SQLException e)
				{
				}
			}
			
		}
		return retList;
	}
	
	/**
	 * Joins hosts as quoted literals: [a, b] gives 'a','b', and an empty list gives an empty
	 * string.
	 */
	private static String INClauseData(List<String> hosts)
	{
		StringBuilder builder = new StringBuilder();
		// i is advanced inside the separator test, so a comma goes between items but not after the
		// last one.
		for(int i=0;i<hosts.size();) {
			builder.append("'" + hosts.get(i) + "'");
			if(++i < hosts.size())
				builder.append(",");
		}
		return builder.toString();
	}
	/**
	 * Returns length question marks separated by commas: 3 gives ?,?,?, and 0 or a negative length
	 * gives an empty string.
	 */
	private static String createPlaceHoldersForINClause(int length)
	{
		StringBuilder builder = new StringBuilder();
		for(int i=0;i<length;) {
			builder.append("?");
			if(++i < length)
				builder.append(",");
		}
		return builder.toString();
	}
	
	/**
	 * Binds values to indexes 1..n in array order. A SQLException from one setObject is swallowed,
	 * so the later values are still bound and that index stays unset.
	 */
	private static void setINClauseValues(PreparedStatement preparedStatement, Object...values) throws SQLException
	{
	    for (int i = 0; i < values.length; i++)
	    {
	        try
			{
	        	preparedStatement.setObject(i + 1, values[i]);
			}
			catch (SQLException e)
			{
			}
	        
	    }
	}
	
	/**
	 * Returns true only when platId matches a whole entry of LIST_PLATFORM_ID_WINDOWS. Only the
	 * first occurrence found by indexOf is checked, and the characters on either side of it are
	 * tested where they exist. For example, "2" is first found at index 0,
	 * where it is followed by '3', so the result is false. Surrounding whitespace is not trimmed
	 * before the lookup.
	 */
	public static boolean isWindows(String platId)
	{
		// Null, empty and whitespace-only ids return false before any search is made.
		if ( (null == platId) || (platId.trim().length() == 0) )
		{
			return false;
		}

		int platformIndex = LIST_PLATFORM_ID_WINDOWS.indexOf(platId);
		if (platformIndex != -1)
		{

			// A match that ends before the end of the list must be followed by a separator and
			// must either start the list or follow a separator. For example, "912" is found at
			// index 4, with a space at index 3 and at index 7, so the result is true.
			if (platformIndex + platId.length() < LIST_PLATFORM_ID_WINDOWS.length())
			{
				if (LIST_PLATFORM_ID_WINDOWS.charAt(platformIndex + platId.length()) == SEP_PLATFORM_ID_WINDOWS
						&& (platformIndex == 0 || LIST_PLATFORM_ID_WINDOWS.charAt(platformIndex - 1) == SEP_PLATFORM_ID_WINDOWS))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				// Here the match runs to the end of the list, so only the character before it is
				// checked: "206" is found as the last entry after a space, so the result is true.
				if (LIST_PLATFORM_ID_WINDOWS.charAt(platformIndex - 1) == SEP_PLATFORM_ID_WINDOWS)
					return true;
				else
					return false;
			}
		}

		return false;
	}
	/**
	 * Builds "<base><n>_<timestamp>". The base is defaultName, or "Home" when defaultName is null
	 * or empty. n starts at 1. The timestamp uses yyyy_MM_dd_HH_mm, which is a 24-hour clock.
	 */
	public static String getUniqueHomeName(Connection conn, String defaultName)
	{
		int counter = 1;
		String defHomeName = "Home";
		String computeHomeName = "";
		if(!DbProvCommonUtil.isNullOrEmpty(defaultName))
		{
			defHomeName = defaultName;
		}
		// The first candidate uses counter 1, for example Home1.
		computeHomeName = defHomeName + counter;
		List homeNameList = getUniqueOracleHomeName(conn);
		if ( (homeNameList != null) && homeNameList.size() > 0)
		{
			// Names arrive sorted ascending, and each is compared once, ignoring case, with the
			// current candidate; a hit raises the counter. With existing Home1 and Home2 the
			// candidate goes from Home1 to Home2 to Home3, and the result is Home3 followed by an
			// underscore and the timestamp.
			for (int i = 0; i < homeNameList.size(); i++)
			{
				if (computeHomeName.equalsIgnoreCase((String) homeNameList.get(i)))
				{
					computeHomeName = defHomeName + ++counter;
				}
			}

		}
		
		// Locale.US keeps the digits and fields in a fixed form whatever the default locale is.
		// The time itself is formatted in the JVM's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm",Locale.US);
		
		String timeFormat =  sdf.format(new Date());
		
		return (computeHomeName + "_" + timeFormat);
	}
	/**
	 * Reads every OUI home name in ascending order. On a SQLException it logs and returns the
	 * names read so far, so getUniqueHomeName carries on with a partial or empty list.
	 */
	private static List getUniqueOracleHomeName(Connection conn)
	{
		List homeNameList = new ArrayList();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null;
		query = "SELECT OUI_HOME_NAME CONTAINER_NAME FROM MGMT$OH_HOME_INFO order by OUI_HOME_NAME asc";
		try
		{
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			rs = pStmt.executeQuery();
			while (rs.next())
			{
				homeNameList.add(DbProvCommonUtil.NVL(rs.getString("CONTAINER_NAME")));
			}
		}
		catch (SQLException pe)
		{
			logger.severe("SQL Exception while getting the home name", pe);

			return homeNameList;

		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}
		return homeNameList;
	}

	private static final String RDBMS_10G_VESION_PREFIX = "10.";
	private static final String RDBMS_11_VERSION_PREFIX = "11.";
	private static final String RDBMS_12C_VESION_PREFIX = "12.";
	
	private static final String C_HOME = "c_home";
	private static final String DB_MAINTENANCE = "db_maintenance";
	
	public static boolean checkDbVersion(String context, String version)
	{
		
		//HashSet for versions
		HashSet<String> allVersions = new HashSet<String>();
		HashSet<String> dbMaintenance = new HashSet<String>();
		
		
		
		// Both sets are rebuilt on every call from these fixed ranges.
		for(int i=1;i<=5;i++)
		{
			allVersions.add("10.2.0."+i+".0");
		}
		
		for(int i=1;i<=6;i++)
		{
			allVersions.add("11.1.0."+i+".0");
		}
		
		for(int i=1;i<=4;i++)
		{
			allVersions.add("11.2.0."+i+".0");
			dbMaintenance.add("11.2.0."+i+".0");
		}
		
		for(int i=1;i<=2;i++)
		{
			allVersions.add("12.1.0."+i+".0");
			dbMaintenance.add("12.1.0."+i+".0");
		}
		
		if(context.equalsIgnoreCase(DB_MAINTENANCE))
			return dbMaintenance.contains(version);
		else
			return allVersions.contains(version);
	}
	
	 /**
	  * Maps the leading version component to a home name. With prefix Db, versions starting 10.,
	  * 11. and 12. give OraDb10g_home, OraDb11g_home and OraDb12c_home. When
	  * isNullOrEmpty(version) holds, the 11g name is returned.
	  */
	 public static String getHomeNameFromPrefix(String prefix, String version)
	  {
	    String defHomeName = "Ora" + prefix + "11g_home";
	    if (DbProvCommonUtil.isNullOrEmpty(version)) {
	      return defHomeName;
	    }
	    if (version.startsWith("10.")) {
	      defHomeName = "Ora" + prefix + "10g_home";
	    } else if (version.startsWith("11.")) {
	      defHomeName = "Ora" + prefix + "11g_home";
	    } else if (version.startsWith("12.")) {
	      defHomeName = "Ora" + prefix + "12c_home";
	    } else {
	      // Any other version uses the text before the first dot: 19.3.0 gives OraDb19c_home, and
	      // 21 with no dot also gives OraDb21c_home, because split returns the whole string.
	      defHomeName = "Ora" + prefix + version.split("\\.")[0] + "c_home";
	    }
	    return defHomeName;
	  }
	/**
	 * Copies the target's properties from EntityManager into a name-to-value map. Returns null
	 * when EntityManager returns null and skips null entries. When two properties share a name,
	 * the later one wins.
	 */
	public static Map<String, String> getTargetProperties(Connection conn, String targetName, String targetType) throws SQLException, EntityException
	{
		Map<String, String> targetProperties = null;
		EntityManager manager = EntityManager.instance();
		ManageableEntity target = new ManageableEntity(targetType, targetName);
		TargetProperty props[] = manager.getProperties(conn, target);
		if (props != null)
		{
			targetProperties = new HashMap<String, String>();
			for (TargetProperty prop : props)
			{
				if (prop != null)
				{
					targetProperties.put(prop.getName(), prop.getValue());
				}
			}
		}
		return targetProperties;
	}
	/**
	 * Returns host_name of the first row matching the name and type, or null when nothing matches.
	 * A SQLException is logged and also yields null, so callers cannot tell a failure from an
	 * absent target.
	 */
	public static String getRefTargetHostName(Connection conn, String tgtName, String tgtType)
	{
		logger.info("DbProvCommonTargetUtil.getRefTargetHostName : Method Entry");
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
		String refHostName = null;
		logger.info("DbProvCommonTargetUtil.getRefTargetHostName : Query = \n" + sql + "\n");
		logger.info("DbProvCommonTargetUtil.getRefTargetHostName : tgtName = " + tgtName + " tgtType = " + tgtType + "\n");
		try
		{
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, tgtName);
			pSmt.setString(2, tgtType);
			rs = pSmt.executeQuery();
			if (rs.next())
			{
				refHostName = rs.getString(1);
			}
		}
		catch(SQLException e)
		{
			logger.severe("DbProvCommonTargetUtil.getRefTargetHostName: SQL Exception while getting the ref host name", e);
		}
		finally
		{
			JDBCUtil.close(pSmt, rs);
			pSmt = null;
		}
		logger.info("DbProvCommonTargetUtil.getRefTargetHostName : Method Exit");
		return refHostName;
	}

	/**
	 * Get the OH target name of the given database
	 * 
	 * @param conn
	 * @param databaseName
	 * @return {@link String} 
	 * @throws SQLException
	 */
	public static String getOracleHomeTargetName(Connection conn, String databaseName)
			throws SQLException {
		String targetName = null;
		// Calls a database function whose return value, parameter 1, is a ref cursor; parameter 2
		// is the database name.
		final String GET_ORACLE_HOME_TARGET_NAME = "{ ? = call dbprov_upgrade.fetch_oracle_home_details(?)}";
		
		// A null or closed connection skips all of this and ends in the SQLException at the
		// bottom. An empty database name returns null without calling the function.
		if (conn != null && !conn.isClosed()) {
			if (DbProvCommonUtil.isNullOrEmpty(databaseName)) {
				return targetName;
			}

			CallableStatement cStmt = null;
			ResultSet rs = null;
			try
			{
				cStmt = conn.prepareCall(GET_ORACLE_HOME_TARGET_NAME);
				cStmt.registerOutParameter(1, OracleTypes.CURSOR);
				cStmt.setString(2, databaseName);
				cStmt.execute();
				if (cStmt != null)
				{
					// The cursor comes back as a ResultSet through getObject; only the
					// oracle_home_target_name column of its first row is read.
					rs = (ResultSet) cStmt.getObject(1);
					if ((rs != null) && rs.next())
					{
						targetName = rs.getString("oracle_home_target_name");
					}
				}
			}
			catch (SQLException e)
			{
				// The error is logged and the same exception is rethrown; the finally block still
				// closes the statement and cursor.
				logger.severe("Exception occured whle fetching oracle home data.", new Object[0]);
				throw e;
			}
			finally
			{
				JDBCUtil.close(cStmt, rs);
			}
			return targetName;
		}
		throw new SQLException("Given connection object is either " + 
				"null or invalid.");
	}
	/**
	 * Returns the first matching property value, or null when no row matches, and lets
	 * SQLExceptions propagate. The query has no ORDER BY, so if several rows match, the database
	 * decides which one comes first.
	 */
	public static String getTargetPropertyValue(Connection conn, String targetName, String targetType, String propName) throws SQLException
	{
		
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			pStmt = conn.prepareStatement(FETCH_TARGET_PROPERTY_BY_NAME_AND_TYPE);
			pStmt.clearParameters();
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			pStmt.setString(3, propName);
			rs = pStmt.executeQuery();
			if ((rs != null) && rs.next())
			{
				String propValue = rs.getString("property_value");
				return propValue;
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return null;
	}
	/**
	 * Resolves the home target through the ref-cursor lookup, then reads its ORACLE_BASE from
	 * MGMT$OH_HOME_INFO, with the last row winning. Returns null when no home target is found.
	 * Exceptions from either step propagate, including the one raised for a null or closed
	 * connection.
	 */
	public static String getOracleBase(Connection conn, String databaseName) throws SQLException
	{
		String oracleBase = null;
		String homeTarget = getOracleHomeTargetName(conn, databaseName);
		if (!DbProvCommonUtil.isNullOrEmpty(homeTarget))
		{

			PreparedStatement pStmt = null;
			ResultSet rs = null;
			String query = null;
			query = "SELECT ORACLE_BASE CONTAINER_NAME FROM MGMT$OH_HOME_INFO where target_name= ?";
			try
			{
				pStmt = conn.prepareStatement(query);
				pStmt.clearParameters();
				pStmt.setString(1, homeTarget);
				rs = pStmt.executeQuery();
				while (rs.next())
				{
					oracleBase = DbProvCommonUtil.NVL(rs.getString("CONTAINER_NAME"));
				}
			}
			finally
			{
				JDBCUtil.close(pStmt, rs);
				pStmt = null;
			}
		}
		return oracleBase;

	}
	/**
	 * Current availability status of one target, joined through target_guid; getAvailability binds
	 * the name first, then the type.
	 */
	private static final String TARGET_AVAIL_QUERY=
			" SELECT    avail.CURRENT_STATUS status "+  
			"   FROM MGMT$TARGET tgt, "+  
			"   MGMT_CURRENT_AVAILABILITY avail "+ 
			" WHERE    tgt.target_name = ? "+
			"   AND tgt.target_type = ? "+  
			"   AND avail.target_guid=tgt.target_guid";    
			
	/**
	 * Returns the status from the last row read, or -1 when the target has no row. Any
	 * SQLException is replaced by a new one carrying only a fixed message, so the original cause
	 * and SQL state are not passed on.
	 */
	public static int getAvailability(Connection conn, String targetName, String targetType) throws SQLException
	{
			int availability = -1;
			ResultSet rs = null;
			PreparedStatement pstmt = null;
			try
			{
				// Prepare a statement for the availability query
				pstmt = conn.prepareStatement(TARGET_AVAIL_QUERY);
	
				pstmt.clearParameters();
				pstmt.setString(1, targetName);
				pstmt.setString(2, targetType);
	
				rs = pstmt.executeQuery();
				if (rs != null)
				{
					while (rs.next())
					{
						availability = rs.getInt(1);
					}
				}
			}
			catch (SQLException e)
			{
				throw new SQLException("Exception occured while fetching availability");
			}
			finally
			{
				JDBCUtil.close(pstmt, rs);
			}
			return availability;
	}
	
	/**
	 * Only a status of exactly 1 counts as available; -1 (no row) and every other value give
	 * false.
	 */
	public static boolean isTargetAvailable(Connection conn, String targetName, String targetType) throws SQLException
	{
	
		int avail = getAvailability(conn, targetName, targetType);
		
		if(avail==1)
			return true;
		
		return false;
		
	}
	/**
	 * Runs caller-supplied SQL with targetName bound to placeholder 1 and collects columnName from
	 * every row, in result order. Returns an empty list without querying when
	 * isNullOrEmpty(targetName) holds.
	 */
	public static List<String> getColumnDataFromTable(Connection conn, String targetName, String SQL, String columnName) throws SQLException
	{
		List<String> list = new ArrayList<String>();
		if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
			
		

			PreparedStatement pStmt = null;
			ResultSet rs = null;
			String query = null;
			try
			{
				pStmt = conn.prepareStatement(SQL);
				pStmt.clearParameters();
				pStmt.setString(1, targetName);
				rs = pStmt.executeQuery();
				while (rs.next())
				{
					list.add(rs.getString(columnName));
				}
			}
			finally
			{
				JDBCUtil.close(pStmt, rs);
				pStmt = null;
			}
		}
		return list;
	}
	/**
	 * Get OH target name by Host name and home location
	 * 
	 * @param conn
	 * @param hostName
	 * @param oracleHomePath
	 * @return
	 * @throws SQLException
	 */
	private static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION = 
			"SELECT gme.entity_name " +
					" FROM mgmt_target_properties mtp, gc_manageable_entities gme "+
					" WHERE mtp.property_name='INSTALL_LOCATION' "+
					" AND mtp.property_value=? "+
					" AND mtp.target_guid = gme.entity_guid "+
					" AND gme.host_name=? "+
					" AND gme.entity_type='oracle_home' ";
		/**
		 * Overload keyed by host and install path; the placeholders take the path first, then the
		 * host, matching the query. Returns the first entity_name, or an empty string rather than
		 * null when nothing matches.
		 */
		public static String getOracleHomeTargetName(Connection conn, String hostName , String oracleHomePath) throws SQLException
		{
			String ohTargetName = "";
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			try
			{
				pStmt = conn.prepareStatement(GET_TARGET_NAME_FROM_INSTALL_LOCATION);
				pStmt.setString(1, oracleHomePath);
				pStmt.setString(2, hostName);
				rs = pStmt.executeQuery();
				if (rs.next())
				{
	
					ohTargetName = rs.getString(1);
				}
			}
			finally
			{
				JDBCUtil.close(pStmt, rs);
			}
			return ohTargetName; 
		}
		/**
		 * Get customer defined cluster name by RAC DB name
		 * 
		 * @param conn
		 * @param clusterName
		 * @return
		 * @throws SQLException
		 */
		private static final String GET_CUST_CLUSTER_NAME_BY_RAC_DATABSE=
			"select tag2.TARGET_NAME from MGMT$TARGET tag1, MGMT$TARGET tag2 ,gc_assoc_instances gc1  " +
			"where tag1.target_type='rac_database' and tag2.target_type='cluster' and tag1.target_name=? " +
			"and tag1.target_guid=gc1.source_me_guid and gc1.dest_me_guid=tag2.target_guid and gc1.assoc_type='runs_on_cluster'";

		/**
		 * clusterName is bound as the rac_database target name, and the query follows that
		 * target's runs_on_cluster association to a cluster target. Returns the first cluster
		 * target name found, or an empty string.
		 */
		public static String getCustClusterNameByDBName(Connection conn, String clusterName)
				throws SQLException {
			String custClusterName = "";
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			try
			{
				pStmt = conn.prepareStatement(GET_CUST_CLUSTER_NAME_BY_RAC_DATABSE);
				pStmt.setString(1, clusterName);
				rs = pStmt.executeQuery();
				if (rs.next())
				{
					custClusterName = rs.getString(1);
				}
			}
			finally
			{
				JDBCUtil.close(pStmt, rs);
			}
			return custClusterName;
		}
		/**
		 * Fetches the cluster target named custClusterName through TargetManager, using the
		 * execution context's connection, and returns its ClusterName property. Returns null when
		 * TargetManager.getInstance() is null or when no instance or no properties come back.
		 */
		public static String getClusterNameByCustClusterName(String custClusterName) throws SQLException, TargetException
		{
			TargetProperties properties = null;
			TargetManager tgtManager = TargetManager.getInstance();
			if (null != tgtManager)
			{
				TargetInstance targetInstance =
						tgtManager.getTargetInstance(custClusterName,
								"cluster", EMExecutionContext.getExecutionContext()
										.getConnection());
				if (null != targetInstance)
				{
					properties = targetInstance.getProperties();
				}
				if (properties != null)
				{
					return properties.getValue(TGT_PROP_CLUSTER_NAME);
				}
			}
			return null;
		}
	/**
	 * Walks from the named cluster to its hosts through hosted_by, then to osm_instance targets
	 * hosted by those same hosts, then to their latest DiskGroup_Status dg_state metric rows, and
	 * returns each distinct key_part_1.
	 */
	private static final String GET_ASMGROUPS_BY_CLUSTERNAME=
		"SELECT DISTINCT  m1.key_part_1 FROM MGMT$TARGET tag1, MGMT$TARGET tag2, " +
		" gc_assoc_instances gc1, gc_assoc_instances gc2, " +
		" gc_metric_latest m1 " +
		" WHERE  tag1.target_type = 'cluster'  AND tag1.target_name = ? " +
		" AND gc1.source_me_guid = tag1.target_guid AND gc1.assoc_type = 'hosted_by' " +
		" AND gc2.dest_me_guid = gc1.dest_me_guid AND gc2.assoc_type = 'hosted_by' " +
		" AND gc2.source_me_guid= tag2.target_guid " +
		" AND tag2.target_type = 'osm_instance' " +
		" AND tag2.target_guid = m1.entity_guid AND m1.metric_group_name = 'DiskGroup_Status'" +
		" AND m1.metric_column_name = 'dg_state'";


			/**
			 * Uses the execution context's connection rather than a parameter. Each value is
			 * followed by ":,", so groups DATA and FRA give "DATA:,FRA:,", and no rows give an
			 * empty string. There is no ORDER BY, so the database decides the order.
			 */
			public static String getAsmGroupByClusterName(String clusterName) throws SQLException {
				
				StringBuffer asmGroup = new StringBuffer();
				PreparedStatement pStmt = null;
				ResultSet rs = null;
				try
				{ 
					pStmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(GET_ASMGROUPS_BY_CLUSTERNAME);
					pStmt.setString(1, clusterName);
					rs = pStmt.executeQuery();
					
					while (rs.next())
					{
						asmGroup.append(rs.getString(1)).append(":,");
					}
				}
				finally
				{
					JDBCUtil.close(pStmt, rs);
				}
				return asmGroup.toString();
			}
			/**
			 * Property name that getClusterNameByCustClusterName reads from a cluster target.
			 */
			public static final String TGT_PROP_CLUSTER_NAME= "ClusterName";
			

			private static final String TARGET_NAME="TARGET_NAME";
			/**
			 * Selects the source of a cluster_contains association whose destination is the given
			 * target, aliased TARGET_NAME so that the TARGET_NAME constant can read it.
			 */
			private static final String GET_DBINSTANCE_ASSCO_CLUSTER_NAME= 
			"select t1.target_name TARGET_NAME from MGMT_TARGETS t1,MGMT_TARGETS t2, gc$assoc_instances asso "+
			"where t2.target_name=? and t2.target_type=? and asso.assoc_type='cluster_contains' "+
			"and t1.target_guid=asso.source_me_guid and t2.target_guid=asso.dest_me_guid"; 
			
			/**
			 * Binds the destination's name, then its type. With several associations the last row
			 * read is returned, and null when there are none.
			 */
			public static String getDBInstanceAssoRACName(Connection conn,
						String name, String type) throws SQLException {
							String racName = null;
					
					        PreparedStatement pStmt = null;
					        ResultSet rs = null;
					        try {
					            pStmt = conn.prepareStatement(GET_DBINSTANCE_ASSCO_CLUSTER_NAME);
					            pStmt.setString(1, name);
					            pStmt.setString(2, type);
					            
					            rs = pStmt.executeQuery();
					            
					            while (rs.next()) {
					                racName = rs.getString(TARGET_NAME);
					            }
					            
					        } finally {
					            JDBCUtil.close(pStmt, rs);
					            
					        }
					        return racName;
					    }
			/**
			 * Same ORACLE_BASE lookup as the database-name overload, but the home target is found
			 * from host and install location. That lookup returns an empty string on a miss, so
			 * the isNullOrEmpty check is what turns a miss into a null result.
			 */
			public static String getOracleBase(Connection conn, String host, String homeLoc) throws SQLException
			{
				String oracleBase = null;
				String homeTarget = getOracleHomeTargetName(conn, host, homeLoc);
				if (!DbProvCommonUtil.isNullOrEmpty(homeTarget))
				{

					PreparedStatement pStmt = null;
					ResultSet rs = null;
					String query = null;
					query = "SELECT ORACLE_BASE CONTAINER_NAME FROM MGMT$OH_HOME_INFO where target_name= ?";
					try
					{
						pStmt = conn.prepareStatement(query);
						pStmt.clearParameters();
						pStmt.setString(1, homeTarget);
						rs = pStmt.executeQuery();
						while (rs.next())
						{
							oracleBase = DbProvCommonUtil.NVL(rs.getString("CONTAINER_NAME"));
						}
					}
					finally
					{
						JDBCUtil.close(pStmt, rs);
						pStmt = null;
					}
				}
				return oracleBase;

			}
			/**
			 * Reads a property directly from mgmt$target_properties, binding type, name and
			 * property in that order; getTargetPropertyValue binds the name first. Returns the
			 * last row's value passed through NVL, or null when no row matches.
			 */
			public static String getDBTargetPropertyValue(Connection conn, String targetName, String targetType, String propertyName)
					throws SQLException {

				String propertyVal = null;
				PreparedStatement pStmt = null;
				ResultSet rs = null;
				String query = null;
				query = "select property_value VALUE from mgmt$target_properties where target_type=? and target_name=?  and property_name=?";
				try
				{
					pStmt = conn.prepareStatement(query);
					pStmt.clearParameters();
					pStmt.setString(1, targetType);
					pStmt.setString(2, targetName);
					pStmt.setString(3, propertyName);

					rs = pStmt.executeQuery();
					while (rs.next())
					{
						propertyVal = DbProvCommonUtil.NVL(rs.getString("VALUE"));
					}
				}
				finally
				{
					JDBCUtil.close(pStmt, rs);
					pStmt = null;
				}
				return propertyVal;

			}

			/**
			 * Turns the GUID into a TargetInstance, uses its name to find the home target through
			 * the ref-cursor call, then maps that home target name to its HOME_LOCATION. Returns
			 * an empty map when no TargetInstance is found, and throws SQLException when no home
			 * target is found. Every row is put under the same key, so the map holds at most one
			 * entry.
			 */
			public static Map<String, String> getOracleHomeLocation(Connection conn, String dbTargetGuid)
					throws SQLException, TargetException {

				Map<String, String> oracleBase = new HashMap<String, String>();
				String homeTarget = null;
				String tgtName = null;

				TargetInstance tgt = DbProvCommonUtil.getTargetInstance(dbTargetGuid);

				if (null != tgt)
				{
					tgtName = tgt.getName();
					homeTarget = getOracleHomeTargetName(conn, tgtName);
					if (DbProvCommonUtil.isNullOrEmpty(homeTarget))
					{
						throw new SQLException("Unable to get the Home Details");
					}
					PreparedStatement pStmt = null;
					ResultSet rs = null;
					String query = null;
					query = "SELECT HOME_LOCATION CONTAINER_NAME FROM MGMT$OH_HOME_INFO where target_name= ?";
					try
					{
						pStmt = conn.prepareStatement(query);
						pStmt.clearParameters();
						pStmt.setString(1, homeTarget);
						rs = pStmt.executeQuery();
						while (rs.next())
						{
							oracleBase.put(homeTarget, DbProvCommonUtil.NVL(rs.getString("CONTAINER_NAME")));
						}
					}
					finally
					{
						JDBCUtil.close(pStmt, rs);
						pStmt = null;
					}
				}
				return oracleBase;
			}
      /**
       * has targets on the given host whose isSiha property equals exactly YES; the single
       * placeholder is the host name.
       */
      private static final String GET_HAS_NAME_BY_HOSTNAME=
        "select tgt.target_name from mgmt$target tgt,mgmt$target_properties tgtprop where tgt.target_guid = tgtprop.target_guid and tgt.target_type='has' and tgt.host_name = ? and tgtprop.property_name = 'isSiha' and tgtprop.property_value = 'YES'";

      /**
       * Returns the first such target name, or null when there is none.
       */
      public static String getSIHATargetName(Connection conn, String hostName) throws SQLException
        {
          PreparedStatement pStmt = null;
          ResultSet rs = null;
          try
          {
            pStmt = conn.prepareStatement(GET_HAS_NAME_BY_HOSTNAME);
            pStmt.clearParameters();
            pStmt.setString(1, hostName);
            rs = pStmt.executeQuery();
            if ((rs != null) && rs.next())
            {
              String hasName = rs.getString("target_name");
              return hasName; 
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
          }
          return null;
        }

      /**
       * True when the same query as getSIHATargetName returns at least one row; no column is read.
       */
      public static boolean isSIHATarget(Connection conn, String hostName) throws SQLException
        {
          PreparedStatement pStmt = null;
          ResultSet rs = null;
          try
          {
            pStmt = conn.prepareStatement(GET_HAS_NAME_BY_HOSTNAME);
            pStmt.clearParameters();
            pStmt.setString(1, hostName);
            rs = pStmt.executeQuery();
            if ((rs != null) && rs.next())
            {
              return true;
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
          }
          return  false;
        }

      /**
 * Checks whether node database is managed by Siha of rac on node i.e where database instance is running 
 * @param dbName name of the database 
 * @throws TargetException when target manager is unable to find target instance
 */ 
      public static boolean isManagedBySIHA(String dbName) throws TargetException
        {
          boolean retval = false; 
          // An empty database name returns false without any lookup.
          if(DbProvCommonUtil.isNullOrEmpty(dbName))
          {
            return retval; 
          }
          // The oracle_database target's host is passed to hostContainsHAS, which matches any has
          // target on that host without the isSiha filter that isSIHATarget applies.
          TargetInstance dbInst = TargetManager.getInstance().getTargetInstance(dbName, "oracle_database"); 
          String hostName = dbInst.getHost();
          return hostContainsHAS(hostName);  
        }

      /**
       * Scans every has target from TargetManager and returns true at the first whose host equals
       * hostName, ignoring case. A null or empty collection gives false.
       */
      public static boolean hostContainsHAS(String hostName) throws TargetException
        {
          
           boolean retval = false; 
          
          //get has target instnace on host 
          
          Collection <TargetInstance> tgtInstances = TargetManager.getInstance().getTargetsByType("has"); 
          if(tgtInstances == null || tgtInstances.size() == 0)
          {
            return retval; 
          }
          
          for(TargetInstance inst: tgtInstances)
          {
            if(inst.getHost().equalsIgnoreCase(hostName))
            {
              retval = true; 
              break; 
            }
          }          
          
          return retval; 
        } 

      /**
       * Returns PLATFORM_ID for an exact PLATFORM_NAME match, with the last row winning if several
       * match. A null or empty name returns null without a query.
       */
      public static String getARUIDForPlatformName(Connection conn, String platformName) throws SQLException
        {
          String aruID = null;

          if ((platformName == null)
              || (platformName.isEmpty()))
          {
            return aruID;
          }

          PreparedStatement pStmt = null;
          ResultSet rs = null;
          String query = "select PLATFORM_ID from MGMT$ARU_PLATFORMS where PLATFORM_NAME=?";
          try
          {
            pStmt = conn.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, platformName);
            rs = pStmt.executeQuery();
            while (rs.next())
            {
              aruID = DbProvCommonUtil.NVL(rs.getString("PLATFORM_ID"));
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
          }
          return aruID;
        }

      /**
       * The GUID is bound as hex text and converted by hextoraw before comparison. Returns the
       * last matching name, or null when nothing matches or the GUID is null or empty.
       */
      public static String getTargetNamebyGUID(Connection conn, String guid) throws SQLException   
        {
          String targetName = null;
   
          if ((guid == null)
              || (guid.isEmpty()))
          {
            return targetName;
          }

          PreparedStatement pStmt = null;
          ResultSet rs = null;
          String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=hextoraw(?)";
          try
          {
            pStmt = conn.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, guid);
            rs = pStmt.executeQuery();
            while (rs.next())
            {
              targetName = DbProvCommonUtil.NVL(rs.getString("TARGET_NAME"));
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
          }
          return targetName;
        }

      /**
       * Returns the DISPLAY_NAME, aliased TARGET_NAME, for the given name and type, with the last
       * row winning. Only tgtName is checked for emptiness; tgtType is bound as given.
       */
      public static String getTargetDisplayName(Connection conn, String tgtName, String tgtType) throws SQLException   
        {
          String targetName = null;
   
          if ((tgtName == null)
              || (tgtName.isEmpty()))
          {
            return targetName;
          }
          PreparedStatement pStmt = null;
          ResultSet rs = null;
          String query = "select DISPLAY_NAME TARGET_NAME from MGMT$TARGET where target_name=?  and target_type=? ";
          try
          {
            pStmt = conn.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, tgtName);
            pStmt.setString(2, tgtType);
            rs = pStmt.executeQuery();
            while (rs.next())
            {
              targetName = DbProvCommonUtil.NVL(rs.getString("TARGET_NAME"));
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
          }
          return targetName;
        }

      /**
       * Unlike getTargetNamebyGUID, the guid is compared with target_guid without hextoraw.
       * Returns the last row's type, or null.
       */
      public static String getTargetTypebyGUID(Connection conn, String guid) throws SQLException   
        {
          String targetType = null;
   
          if ((guid == null)
              || (guid.isEmpty()))
          {
            return targetType;
          }

          PreparedStatement pStmt = null;
          ResultSet rs = null;
          String query = "select TARGET_TYPE TARGET_TYPE from MGMT$TARGET where target_guid=?";
          try
          {
            pStmt = conn.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, guid);
            rs = pStmt.executeQuery();
            while (rs.next())
            {
              targetType = DbProvCommonUtil.NVL(rs.getString("TARGET_TYPE"));
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
          }
          return targetType;
        }

      /**
       * Reads COMP_VERSION from the inventory summary of the home whose GUID is given as hex text.
       * With several component rows the last one read is returned, and the query has no ORDER BY
       * to fix which one that is.
       */
      public static String getHomeVersionbyGUID(Connection conn, String guid) throws SQLException   
        {
          String version = null;
   
          if ((guid == null)
              || (guid.isEmpty()))
          {
            return version;
          }

          PreparedStatement pStmt = null;
          ResultSet rs = null;
          String query = "select COMP_VERSION COMP_VERSION from mgmt$oh_inv_summary where oh_target_guid=hextoraw(?)";
          try
          {
            pStmt = conn.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, guid);
            rs = pStmt.executeQuery();
            while (rs.next())
            {
              version = DbProvCommonUtil.NVL(rs.getString("COMP_VERSION"));
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
          }
          return version;
        }

      /**
       * Looks up an oracle_home target by exact name and returns its target_guid read as a string.
       * The last row wins; the result is null when nothing matches or homeName is null or empty.
       */
      public static String getHomeGUIDbyName(Connection conn, String homeName) throws SQLException   
        {
          String guid = null;
   
          if ((homeName == null)
              || (homeName.isEmpty()))
          {
            return guid;
          }

          PreparedStatement pStmt = null;
          ResultSet rs = null;
          String query = "select target_guid from  mgmt$target where target_name=? and target_type='oracle_home'";
          try
          {
            pStmt = conn.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, homeName);
            rs = pStmt.executeQuery();
            while (rs.next())
            {
              guid = DbProvCommonUtil.NVL(rs.getString("target_guid"));
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
          }
          return guid;
        }
      
      /**
       * True when db_gi_definitions has a row whose name equals imageName exactly; a null or empty
       * name gives false without a query.
       */
      public static boolean isImageExist(Connection conn, String imageName) throws SQLException   
        {
          boolean exist = false;
   
          if ((imageName == null)
              || (imageName.isEmpty()))
          {
            return exist;
          }

          PreparedStatement pStmt = null;
          ResultSet rs = null;
          String query = "select NAME from db_gi_definitions where name=?";
          try
          {
            pStmt = conn.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, imageName);
            rs = pStmt.executeQuery();
            if (rs.next())
            {
              exist = true;
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
          }
          return exist;
        }

      /**
       * Classifies a home from its CLUSTER_NODES clone property. A value of three characters or
       * fewer after trimming is treated as a single instance, anything longer as RAC. The last row
       * wins. No row gives null. A NULL property value is treated as a single instance.
       */
      public static String getOracleHomeType(Connection conn,
            String oracleHometargetName) throws SQLException
            {
             String type = null;
              
              PreparedStatement pStmt = null;
              ResultSet rs = null;
              String queryForHome = "select property_value from mgmt$oh_clone_properties where property_name='CLUSTER_NODES' and TARGET_NAME=?";
              try
              {

                pStmt = conn.prepareStatement(queryForHome);
                pStmt.clearParameters();
                pStmt.setString(1, oracleHometargetName);

                rs = pStmt.executeQuery();

                while (rs.next())
                {
                  String value = rs.getString(1);
                  // Example: "node1,node2" trims to eleven characters and gives rac_database,
                  // while an empty value gives oracle_database.
                  if(value == null || value.trim().length() <=3)
                  {
                    type = "oracle_database";
                  }
                  else
                  {
                    type = "rac_database";
                  } 
                }
                             
               }
              finally
               {
                 JDBCUtil.close(pStmt, rs);
                 pStmt = null;
               }
              
              return type; 
            }

      /**
       * Returns whether the last row linking the home to component oracle.crs had a non-null
       * TARGET_GUID; no rows give false.
       */
      public static boolean isCRSHome(Connection conn, String oracleHomeTargetName) throws SQLException
        {
          PreparedStatement pStmt = null;
          ResultSet rs = null;
          String target_guid = null;
          String queryForHome = "SELECT TARGET_GUID FROM MGMT$OH_COMPONENT WHERE TARGET_NAME=? AND COMPONENT_NAME='oracle.crs'";
          try
          {
            pStmt = conn.prepareStatement(queryForHome);
            pStmt.clearParameters();
            pStmt.setString(1, oracleHomeTargetName);

            rs = pStmt.executeQuery();

            while (rs.next())
            {
              target_guid = rs.getString(1);
            }
          }

          finally
          {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
          }
          return (target_guid!=null);
        }

      /**
       * Returns the name of the first osm_instance target whose host equals hostName, ignoring
       * case, in the order the TargetManager collection yields them, or null when none matches.
       */
      public static String getASMOnHost(String hostName) throws TargetException 
        {
          //get osm target instnace on host 
          
          Collection <TargetInstance> tgtInstances = TargetManager.getInstance().getTargetsByType("osm_instance"); 
          if(tgtInstances == null || tgtInstances.size() == 0)
          {
            return null; 
          }
          
          for(TargetInstance inst: tgtInstances)
          {
            if(inst.getHost().equalsIgnoreCase(hostName))
            {
              return inst.getName();  
            }
          }          
          
          return null; 
          
        } 

      /**
       * The inner query finds every composite that has hostName as a host member. The outer query
       * returns all members of those composites, of any type, sorted by name, so the input host
       * itself is in the list. An empty list means the host belongs to no composite.
       */
      public static List<String> getRACNodesListFromNode(Connection conn,
            String hostName) throws SQLException
            {
             List<String>nodes = new ArrayList<String>();
             String FETCH_CLUSTERNAME_FROM_HOST = " SELECT member_target_name FROM mgmt$rac_memberships  " +
                 "WHERE composite_target_name IN (        SELECT composite_target_name " +
                 "FROM mgmt$rac_memberships         WHERE member_target_type ='host'        AND member_target_name= ? ) ORDER BY member_target_name"; 
              ResultSet rs = null;

              PreparedStatement stmt = null;
              try
              {
                stmt = conn.prepareStatement(FETCH_CLUSTERNAME_FROM_HOST);

                stmt.clearParameters();
                stmt.setString(1, hostName);
                rs = stmt.executeQuery();
                if (rs != null)
                {
                  while (rs.next())
                  {
                    // hostName is reused as the row variable. The bind was set before this loop,
                    // so reassigning it does not change the query.
                    hostName = rs.getString(1);
                    nodes.add(hostName);
                  }
                }
              }
              finally
              {
                JDBCUtil.close(stmt, rs);
              }
              return nodes;
            }
      /**
       * First maps the rac_database to its cluster target through getCustClusterNameByDBName, then
       * lists that cluster's host members. When no cluster is found, the empty name is still bound
       * and the member query still runs.
       */
      public static List<String> getClusterMemberTargets(Connection conn,
                  String racDBTargetName) throws SQLException
                  {
                    //get the cluster target name of the RAC database
                   String clusterName = DbProvCommonTargetUtil.getCustClusterNameByDBName(conn, racDBTargetName);
                   
                   String MEMBER_SQL = "select MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS  " +
                    "where COMPOSITE_TARGET_NAME = ? and COMPOSITE_TARGET_TYPE = 'cluster' and MEMBER_TARGET_TYPE = 'host'";
                    PreparedStatement  stmt = null;
                    ResultSet rset = null;
                    List<String> members = new ArrayList<String>(); 
                    try
                    {
                      stmt = conn.prepareStatement(MEMBER_SQL);
                      stmt.setString(1, clusterName);
                      rset = stmt.executeQuery();  
                      while(rset.next())
                        {
                          members.add(rset.getString(1)); 
                        }
                    }
                    finally
                    {
                      JDBCUtil.close(stmt, rset);    
                    }
                    return members;
                  }

      /**
       * Maps each distinct oracle_database member of the rac_database to a two-element list of
       * host and SID. Each row runs two more queries on the same connection while this result set
       * is open. The host lookup logs a SQLException and yields null, but the SID lookup lets it
       * propagate; either entry can also be null when nothing matches.
       */
      public static Map<String, List<String>> getInstanceInfo(
                Connection conn, String dbTargetName) throws SQLException
                {
                  PreparedStatement stmt = null;
                  ResultSet rset = null;
                  Map<String, List<String>> instanceInfo = new HashMap<String, List<String>>();
                  String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? " +
                      "AND composite_target_type = 'rac_database'  AND MEMBER_TARGET_TYPE = 'oracle_database'";
                  try
                    {
                      stmt = conn.prepareStatement(sql);
                      stmt.setString(1, dbTargetName);
                      rset = stmt.executeQuery();
                      
                      while (rset.next() )
                      {
                        String instanceName = rset.getString(1); 
                        String hostname =  DbProvCommonTargetUtil.getRefTargetHostName(conn, instanceName, "oracle_database"); 
                        String sid = DbProvCommonTargetUtil.getTargetPropertyValue(conn, instanceName, "oracle_database", "SID");
                                               
                        instanceInfo.put(instanceName, 
                            new ArrayList<String>(Arrays.asList(hostname, sid)));
                      }

                    }
                    finally
                      {
                        JDBCUtil.close(stmt, rset);
                      }
                     
                    return instanceInfo;
                }
      /**
       * Runs caller-supplied SQL with targetName at placeholder 1 and targetType at placeholder 2,
       * and returns column 1 of the last row as an int. It returns 0 when no row comes back, when
       * that value is SQL NULL, or when isNullOrEmpty(targetName) holds.
       */
      public static int getFileCountFromTable(Connection conn, String targetName, String SQL, String targetType) throws SQLException
      {
        int fileCount = 0;
        if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {



          PreparedStatement pStmt = null;
          ResultSet rs = null;
          String query = null;
          try
          {
            pStmt = conn.prepareStatement(SQL);
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            rs = pStmt.executeQuery();
            while (rs.next())
            {
              fileCount = rs.getInt(1);
            }
          }
          finally
          {
            JDBCUtil.close(pStmt, rs);
          }
        }
        return fileCount;
      }

	/**
	 * Finds, on hostName, the oracle_home target whose INSTALL_LOCATION equals the OracleHome
	 * property of the source target with name sourceDBName and type sourceDbType. Uses a
	 * connection from EMSecurityContext instead of a parameter, and returns the first entity_name
	 * or null.
	 */
	public static String getOracleHomeTargetNameOnHost(String hostName, String sourceDBName, String sourceDbType) throws SQLException
		{
		 String ohTargetName = null;
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			Connection conn = null;
			// The inner select is compared with =, so if it returns more than one OracleHome value
			// the database raises an error. The placeholders are host, then source name, then
			// source type.
			String CLONE_OH_TARGETNAME = "select gme.entity_name from mgmt_target_properties mtp ,gc_manageable_entities gme where \n" +
					"mtp.target_guid = gme.entity_guid\n" +
					" AND gme.entity_type='oracle_home'  AND gme.host_name=? \n" +
					"and  mtp.property_name='INSTALL_LOCATION' and property_value =(\n" +
					" select property_value from mgmt_target_properties  where property_name='OracleHome' and \n" +
					" target_guid in (select target_guid from mgmt_targets where target_name=? and target_type=?)) ";
			try
			{
				conn = EMSecurityContext.getConnection();

				pStmt = conn.prepareStatement(CLONE_OH_TARGETNAME);
				pStmt.setString(1, hostName);
				pStmt.setString(2, sourceDBName);
				pStmt.setString(3, sourceDbType);
				rs = pStmt.executeQuery();
				if (rs.next())
				{
					ohTargetName = rs.getString(1);
				}
			}
			finally
			{
				JDBCUtil.close(pStmt, rs);
			}
			return ohTargetName; 
		}
}
