package oracle.sysman.emo.util.stats;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.util.DBJobObject;

public class StatsBean extends DBJobObject implements StatsConstants
{
	private static final Log4jLogger s_log = 
		Log4jLogger.getInstance( "em.jobs" );

	private StatsGatherOptions m_defaultParams;
	private String m_launchType = "database";
	private String m_actionType = "gather";
	private StatsGatherOptions m_gatherStatsOptions;
	private StatsGatherOptions m_oraRecGatherStatsOptions;
	private String m_objType = null;
	private boolean m_hasAnalyzeAnyDictPrivs = false;
	private boolean m_initAnalyzeAnyDictPrivs = false;
	private boolean m_hasAnalyzeAnyPrivs = false;
	private boolean m_initAnalyzeAnyPrivs = false;

	/**
	 * Return whether the Selected Objects should be displayed in UI
	 *
	 * @return boolean whether the selected objects should be displayed
	 */
	public boolean getDisplaySelectedObjects()
	{
		if (
			getLaunchType().equals("schema") ||
			getLaunchType().equals("tables") ||
			getLaunchType().equals("indexes")
 		   )
			return true;
		else
			return false;
	}

	/**
	 * Return whether the Autotask status should be displayed in UI
	 *
	 * @return boolean whether the Autotask status should be displayed 
	 */
	public boolean getDisplayAutoTaskStatus()
	{
		if (
			getActionType().equals("gather") &&
			getIfVersion10OrHigher()
 		   )
			return true;
		else
			return false;
	}

	/**
	 * Return whether Gathering Mode should be displayed in UI
	 *
	 * @return boolean whether the Gathering Mode should be displayed in UI
	 */
	public boolean getSupportsGatheringMode()
	{
		if (
			getLaunchType().equals("system")
 		   )
			return true;
		else
			return false;
	}

	/**
	 * Return whether the Create Histogram option should be displayed 
	 * based on the launch type
	 *
	 * @return boolean whether the  Create Histogram option will be displayed
	 */
	public boolean getSupportsCreateHistOptions()
	{
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") ||
			getLaunchType().equals("tables") ||
			getLaunchType().equals("system")
 		   )
			return true;
		else
			return false;
	}


	/**
	 * Return whether the Degree option should be displayed based on the lauch
	 * type and version of the db
	 *
	 * @return boolean whether the  Degree option will be displayed
	 *
	 */
	public boolean getSupportsDegree()
	{
		if (getLaunchType().equals("indexes"))
		{
			if (getIfVersion92OrHigher())
				return true;
			else
				return false;
		}
		else
			return true;

	}

	/**
	 * Return whether the Invalidate Dependent Cursors option should be displayed based on the 
	 * version of the db
	 *
	 *
	 * @return boolean whether the  Invalidate Dependent Cursors option will be displayed
	 */
	public boolean getSupportsInvalidateCur()
	{
		if (getIfVersion92OrHigher())
			return true;
		else
			return false;
	}

	/**
	 * Return whether the Granularity option should be displayed based on the launch type
	 * and version of the db
	 *
	 * @return boolean whether the  Granularity option will be displayed
	 */
	public boolean getSupportsGranularity()
	{
		if (getLaunchType().equals("indexes"))
		{
			if (getIfVersion92OrHigher())
				return true;
			else
				return false;
		}
		else
			return true;
	}

	/**
	 * Return whether the statistics gathering action is supported in a launch context
	 * Returns false when the object type is indexes, true otherwise
	 *
	 * @return boolean whether the  Action in Launch Context option will be displayed
	 */
	public boolean getSupportsActionInContext()
	{
		if ((m_objType != null) &&
			( m_objType.equals("indexes")))
				return false;
		return true;
	}
	
	/**
	 * Determine if the current user in the existing session has CREATE JOB or CREATE ANY JOB
	 * privileges
	 *
	 * @return boolean whether the existing session user has the required CREATE JOB privileges
	 *
	 */
	public boolean getHasCreateJobPrivs( Hashtable<String, String> errors )
	{

		// Fills errors with a title and message whenever false is returned, including when the
		// query itself failed; both paths write the same keys, so the privilege message replaces
		// an earlier SQL error text.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean hasJobPrivs = false;

		EMConnection conn = getTargetConnection();

		try
		{

			// sign(count(*)) gives 1 if either privilege is held and 0 otherwise, so one row is
			// always expected.
			stmt = conn.prepareStatement("SELECT sign(count(*)) from session_privs WHERE privilege IN "+
						     "('CREATE JOB', 'CREATE ANY JOB')");
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasJobPrivs = true;
			}
		}
		catch (SQLException e)
		{
			this.s_log.error(e.getMessage());

			ResourceBundle rb = ResourceBundle.getBundle
					   ("oracle.sysman.db.rsc.DBObjectMsg",
					    getLocale());
			errors.put("titleText", rb.getString("ERRORS"));

			errors.put("mainText", SqlUtil.cleanORAErrors(e.getMessage(), getLocale()));
		}
		catch (Exception ex)
		{
			this.s_log.error(ex.getMessage());
			ResourceBundle rb = ResourceBundle.getBundle
					   ("oracle.sysman.db.rsc.DBObjectMsg",
					    getLocale());
			errors.put("titleText", rb.getString("ERRORS"));

			errors.put("mainText", SqlUtil.cleanORAErrors(ex.getMessage(), getLocale()));
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}

		// Reached after a failed query too, because hasJobPrivs stays false; this overwrites the
		// cleaned error text placed in mainText above.
		if (!hasJobPrivs)
		{
			ResourceBundle rb = ResourceBundle.getBundle
					   ("oracle.sysman.db.rsc.DBObjectMsg",
					    getLocale());
			errors.put("titleText", rb.getString("ERRORS"));

			errors.put("mainText", getMessage("INSUFFICIENT_PRIVS"));
		}

		return hasJobPrivs;
	}

	/**
	 * Determine if the current user in the existing session has ALTER privileges on 
	 * sys.gather_stats_job
	 *
	 * @return boolean whether the current user  has sufficient privileges
	 *
	 */
	public boolean getHasAlterJobPrivs()
	{

		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean hasAlterPrivs = false;

		EMConnection conn = getTargetConnection();

		try
		{

			// Checks only a direct grant to the connected user name; grants through a role are not
			// counted by this query.
			stmt = conn.prepareStatement("SELECT sign(count(*)) from "+
						     " dba_tab_privs WHERE privilege = 'ALTER' and "+
						     "owner = 'SYS' and table_name='GATHER_STATS_JOB' and grantee = ? ");
			stmt.setString(1, getTargetUserName());
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasAlterPrivs = true;
			}
		}
		catch (SQLException e)
		{
			this.s_log.error(e.getMessage());
			// Errors are logged and reported as false; the caller cannot tell a failure from a
			// missing grant.
			return hasAlterPrivs;
		}
		catch (Exception ex)
		{
			this.s_log.error(ex.getMessage());
			return hasAlterPrivs;
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}


		return hasAlterPrivs;
	}

	/**
	 * Return whether Oracle Recommended Degree value should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayOracleRecommendedDegree()
	{
		// Dereferences m_oraRecGatherStatsOptions without a null check, so it must be set before
		// this is called for database, schema or dictionaryObjects launches. The same applies to
		// the other display checks that read it.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
		{
			if (getIfVersion92OrHigher())
				return true;
			else
				return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether Degree value should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayDegree()
	{
		if (getActionType().equals("gather"))
		{
			if (
				getLaunchType().equals("database") ||
				getLaunchType().equals("schema") ||
				getLaunchType().equals("dictionaryObjects") 
	 		   )
			{
				// Uses the user's gather options, not the Oracle recommended set, so the two
				// degree displays can differ for the same launch type.
				if (m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
					return false;
				else
					return true;
			}
			else if (getLaunchType().equals("indexes"))
			{
				if (getIfVersion92OrHigher())
					return true;
				else
					return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Return whether Oracle Recommended Estimate Percentage should be displayed
	 *
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayOracleRecommendedEstimatePercentage()
	{
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether Estimate Percentage should be displayed
	 *
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayEstimatePercentage()
	{
		if (getActionType().equals("gather"))
		{
			if (
				getLaunchType().equals("database") ||
				getLaunchType().equals("schema") ||
				getLaunchType().equals("dictionaryObjects") 
	 		   )
			{
				if (m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
					return false;
				else
					return true;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Return whether the Invalidate Dependent Cursors option should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayInvalidateCur()
	{
		// For the bulk launch types the version floor is 9.2, while every other launch type needs
		// only 9.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
			{
				if (getIfVersion92OrHigher())
					return true;
				else
	  				return false;
			}
		}
		else
		{
			if (getIfVersion9OrHigher())
				return true;
			else
				return false;
		}
	}

	/**
	 * Return whether the Granularity option should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayGranularity()
	{
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
		{
			if (getIfVersion92OrHigher())
				return true;
			else
				return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether the Cascade option should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayCascade()
	{
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether the Create Histogram option should be displayed
	 *
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayCreateHist()
	{
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether the Gather Objects option should be displayed based on
	 * the Launch Type and the Action Type
	 */
	public boolean getDisplayGatherObjects()
	{
		if (getActionType().equals("gather"))
		{
			if (
				getLaunchType().equals("database") ||
				getLaunchType().equals("schema") ||
				getLaunchType().equals("dictionaryObjects") 
 		   	   )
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
			return false;
		}
	}

	/**
	 * Return whether the Block Sample option should be displayed
	 */
	public boolean getDisplayBlockSample()
	{
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
			return false;
		else
			return true;
	}

	/**
	 * Return if the Auto option should be displayed
	 *
         * @return boolean  whether the  auto option will be displayed
	 *
	 */
	public boolean getSupportsAuto()
	{
		if (getIfVersion9OrHigher() && !getLaunchType().equals("fixedObjects"))
			return true;
		else
			return false;
	}

	/**
	 * Return if locking is supported for the launch type and db version
	 *
         * @return boolean  whether locking is supported
	 *
	 */
	public boolean getSupportsLock()
	{
		// Reads the field directly instead of getLaunchType(), so any override of that getter is
		// bypassed here.
		if ( !(m_launchType.equals("tables") ||
		       m_launchType.equals("schema")))
			return false;

		if (getIfVersion10OrHigher())
			return true;
		else
			return false;
	}

	/**
	 * Return if the Force option is supported for the delete action
	 *
         * @return boolean  whether the Force option is supported
	 *
	 */
	public boolean getSupportsForce()
	{
		if (m_actionType.equals("delete") && getIfVersion10OrHigher())
			return true;
		else
			return false;
	}

	/**
	 * Return if the Force option is supported for the restore action
	 *
         * @return boolean  whether the Force option is supported
	 *
	 */
	public boolean getSupportsRestoreForce()
	{
		if (m_actionType.equals("restore") && getIfVersion10OrHigher())
			return true;
		else
			return false;
	}

	/**
	 * Return if the Lock Operation options should be supported for the action
	 *
         * @return boolean  whether the Lock Operation Option will be supported
	 *
	 */
	public boolean getSupportsLockOperation()
	{
		if ( !(m_actionType.equals("delete") ||
		       m_actionType.equals("restore") ||
		       m_actionType.equals("gather")))
			return false;

		// Requires both a lock-capable action and getSupportsLock, so it is true only on 10g or
		// later for tables or schema launches.
		if (!getSupportsLock())
			return false;
		else
			return true;

	}

	/**
	 * Return the text to be displayed in for the Lock Operation option
	 * for the action
	 *
         * @return String the text to be displayed
	 *
	 */
	public String getLockOperationText()
	{
		// Returns null for any other action type, so callers must handle a missing label.
		if (m_actionType.equals("delete"))
			return getMessage("DELETE_LOCK");
		else if (m_actionType.equals("gather"))
			return getMessage("GATHER_LOCK");
		else if (m_actionType.equals("restore"))
			return getMessage("RESTORE_LOCK");
		else
			return null;

	}

	/**
	 * Return whether fixed stats are not supported
	 * False is returned only if the db version is 10g or higher, and the user
	 * has SYSDBA role
	 *
         * @return boolean whether the  fixed stats options are not supported
	 *
	 */
	public boolean getNotSupportsFixedStats()
	{
		if (getIfVersion10OrHigher())
		{
			// Assumes getTargetRole() is non-null; only an exact SYSDBA role, in any case, enables
			// fixed stats.
			if (getTargetRole().equalsIgnoreCase("SYSDBA"))
				return false;
			else
				return true;
		}

		return true;
	}
	
	/**
	 * Returns False if the User connects as SYSDBA or
	 * has ANALYZE ANY DICTIONARY privileges.
	 *
         * @return boolean whether the  system stats related options are not supported
	 *
	 */
	public boolean getNotSupportsSysStats()
	{
		if (getTargetRole().equalsIgnoreCase("SYSDBA") ||
		    getHasAnalyzeAnyDictPrivs())
			return false;
		else
			return true;
	}

	/**
	 * Checks for ANALYZE_ANY system priv
	 */
	public boolean getHasAnalyzeAnyPrivs()
	{
		// Result is cached only after a query completes; on an exception the flag stays unset, so
		// the next call queries again and this call reports false.
		if (m_initAnalyzeAnyPrivs)
			return m_hasAnalyzeAnyPrivs;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean hasAnalyzeAnyPrivs = false;

		EMConnection conn = getTargetConnection();

		try
		{

			stmt = conn.prepareStatement("SELECT sign(count(*)) from session_privs WHERE privilege LIKE 'ANALYZE ANY'");
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasAnalyzeAnyPrivs = true;
			}

			// Set inside the try so a failed lookup is not cached as a definite "no privilege".
			m_initAnalyzeAnyPrivs = true;
		}
		catch (SQLException e)
		{
			this.s_log.error(e.getMessage());
		}
		catch (Exception e)
		{
			this.s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}

		m_hasAnalyzeAnyPrivs = hasAnalyzeAnyPrivs;
		return hasAnalyzeAnyPrivs;
	}

	public boolean getHasSysPrivs()
	{
		EMConnection conn = getTargetConnection();
		return getHasSysPrivs(conn);
	}

	/**
	 * Requires both the ANALYZE ANY privilege and O7_DICTIONARY_ACCESSIBILITY set to TRUE
	 */
	public static boolean getHasSysPrivs(EMConnection conn)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;

		boolean hasAnalyzeAnyPrivs = false;

		try
		{

			stmt = conn.prepareStatement("SELECT sign(count(*)) from session_privs WHERE privilege LIKE 'ANALYZE ANY'");
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasAnalyzeAnyPrivs = true;
			}
		}
		catch (SQLException e)
		{
			s_log.error(e.getMessage());
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}

		boolean initParameter = false;

		try
		{

			// The value is cut to 512 characters, starting from position 0, which Oracle treats as
			// 1.
			stmt = conn.prepareStatement("SELECT substr(value, 0, 512) from v$parameter WHERE name LIKE 'O7_DICTIONARY_ACCESSIBILITY'");
			rs = stmt.executeQuery();

			if ( rs.next() )
			{
				String parameter = rs.getString(1);
				// A row with a null value would throw here; it is caught below and leaves the
				// parameter false.
				if ( parameter.equals("TRUE"))
					initParameter = true;
			}
		}
		catch (SQLException e)
		{
			s_log.error(e.getMessage());
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}
		// Both checks fail closed: an error in either query leaves its flag false, so the result
		// is false. The parameter must read exactly "TRUE" in upper case.
		return hasAnalyzeAnyPrivs && initParameter;
			
	}
	

	/**
	 * Checks for ANALYZE_ANY_DICTIONARY
	 */
	public boolean getHasAnalyzeAnyDictPrivs()
	{
		if (m_initAnalyzeAnyDictPrivs)
			return m_hasAnalyzeAnyDictPrivs;

		EMConnection conn = getTargetConnection();

		// Unlike getHasAnalyzeAnyPrivs, the cache flag is set even when the query failed, so an
		// error is remembered as "no privilege" for the life of this bean.
		m_hasAnalyzeAnyDictPrivs = getHasAnalyzeAnyDictPrivs(conn);

		m_initAnalyzeAnyDictPrivs = true;

		return m_hasAnalyzeAnyDictPrivs;
	}

	/**
	 * Returns false on any error; exceptions are logged and never propagated.
	 */
	public static boolean getHasAnalyzeAnyDictPrivs(EMConnection conn)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean hasAnalyzeAnyDictPrivs = false;

		try
		{

			stmt = conn.prepareStatement("SELECT sign(count(*)) from session_privs WHERE privilege LIKE 'ANALYZE ANY DICTIONARY'");
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasAnalyzeAnyDictPrivs = true;
			}
		}
		catch (SQLException e)
		{
			s_log.error(e.getMessage());
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}

		return hasAnalyzeAnyDictPrivs;
	}

	public void initializeDefaults()
	{
		m_defaultParams = new StatsGatherOptions();

		initializeDefaults(m_defaultParams, 
				   getTargetConnection(),
				   getLocale());
	}

	/**
	 * Use for initialize default settings 
	 *
	 */
	public static void initializeDefaults(StatsGatherOptions options, EMConnection conn, Locale locale)
	{
		OracleCallableStatement stmt = null;
		try
		{
			boolean b11gOrHigher = conn.isVersionEqualOrHigher("11");
			boolean b12gOrHigher = conn.isVersionEqualOrHigher("12");

			if (b12gOrHigher)
			{	
				// The 12+ block appends two outputs after the eleven 11g ones, so positions 1-11
				// match across 11g and 12+; registration and reads below depend on this ordering.
				stmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN " + 
					" ? := dbms_stats.get_prefs('estimate_percent'); " +
					" ? := dbms_stats.get_prefs('degree'); " +
					" ? := dbms_stats.get_prefs('cascade'); " +
					" ? := dbms_stats.get_prefs('method_opt'); " +
					" ? := dbms_stats.get_prefs('no_invalidate'); " +
					" ? := dbms_stats.get_prefs('granularity'); " +
					" ? := dbms_stats.get_prefs('autostats_target'); " +
					" ? := dbms_stats.get_stats_history_retention(); " +
					" ? := dbms_stats.get_prefs('stale_percent'); " +
					" ? := dbms_stats.get_prefs('incremental'); " +
					" ? := dbms_stats.get_prefs('publish'); " +
					" ? := dbms_stats.get_prefs('concurrent'); " +
					" ? := dbms_stats.get_prefs('global_temp_table_stats'); " +
					"END;");
			}	
			else if (b11gOrHigher)
			{	
				stmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN " + 
					" ? := dbms_stats.get_prefs('estimate_percent'); " +
					" ? := dbms_stats.get_prefs('degree'); " +
					" ? := dbms_stats.get_prefs('cascade'); " +
					" ? := dbms_stats.get_prefs('method_opt'); " +
					" ? := dbms_stats.get_prefs('no_invalidate'); " +
					" ? := dbms_stats.get_prefs('granularity'); " +
					" ? := dbms_stats.get_prefs('autostats_target'); " +
					" ? := dbms_stats.get_stats_history_retention(); " +
					" ? := dbms_stats.get_prefs('stale_percent'); " +
					" ? := dbms_stats.get_prefs('incremental'); " +
					" ? := dbms_stats.get_prefs('publish'); " +
					"END;");
			}
			else
			{
				// Before 11g only get_param exists and only eight values are fetched; positions
				// 9-13 are never registered or read on this path.
				stmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN " + 
					" ? := dbms_stats.get_param('estimate_percent'); " +
					" ? := dbms_stats.get_param('degree'); " +
					" ? := dbms_stats.get_param('cascade'); " +
					" ? := dbms_stats.get_param('method_opt'); " +
					" ? := dbms_stats.get_param('no_invalidate'); " +
					" ? := dbms_stats.get_param('granularity'); " +
					" ? := dbms_stats.get_param('autostats_target'); " +
					" ? := dbms_stats.get_stats_history_retention(); " +
					"END;");
			}

			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.registerOutParameter(2, Types.VARCHAR);
			stmt.registerOutParameter(3, Types.VARCHAR);
			stmt.registerOutParameter(4, Types.VARCHAR);
			stmt.registerOutParameter(5, Types.VARCHAR);
			stmt.registerOutParameter(6, Types.VARCHAR);
			stmt.registerOutParameter(7, Types.VARCHAR);
			stmt.registerOutParameter(8, Types.VARCHAR);
			// Must match the placeholder count of the chosen block: registering a position the
			// PL/SQL text lacks, or leaving one unregistered, makes execute fail and the catch
			// leaves options partly or wholly unset.
			if (b11gOrHigher)
			{
				stmt.registerOutParameter(9, Types.VARCHAR);
				stmt.registerOutParameter(10, Types.VARCHAR);
				stmt.registerOutParameter(11, Types.VARCHAR);
			}

			if (b12gOrHigher)
			{
				stmt.registerOutParameter(12, Types.VARCHAR);
				stmt.registerOutParameter(13, Types.VARCHAR);
			}

			stmt.execute();

			options.setLocale(locale);

			options.setCurrentEstimate(stmt.getString(1));
			// The sentinel text is turned into a percentage-method choice and the numeric estimate
			// is cleared, so a later reader sees null rather than the constant name. Any other
			// non-null text, e.g. "10", is kept as the estimate with "estimatePercentage".
			if (options.getCurrentEstimate() != null && 
			    options.getCurrentEstimate().equals("DBMS_STATS.AUTO_SAMPLE_SIZE"))
			{
				options.setPercentageMethod("defaultPercentage");
				options.setCurrentEstimate(null);
			}
			else if (options.getCurrentEstimate() != null && 
				 options.getCurrentEstimate().equalsIgnoreCase("NULL"))
			{
				options.setPercentageMethod("allRows");
				options.setCurrentEstimate(null);
			}
			else
			{	
				options.setPercentageMethod("estimatePercentage");
			}

			options.setDegreeValue(stmt.getString(2));
			// Same pattern as the estimate: sentinel names and "NULL" choose a degree mode and
			// clear the value; anything else, including null from the call, is treated as an
			// explicit degree.
			if (options.getDegreeValue() != null && 
			    options.getDegreeValue().equals("DBMS_STATS.DEFAULT_DEGREE"))
			{
				options.setParallelDegree("defaultParallelDegree");
				options.setDegreeValue(null);
			}
			else if (options.getDegreeValue() != null && 
				 options.getDegreeValue().equals("DBMS_STATS.AUTO_DEGREE"))
			{
				options.setParallelDegree("autoParallelDegree");
				options.setDegreeValue(null);
			}
			else if (options.getDegreeValue() != null && 
				 options.getDegreeValue().equalsIgnoreCase("NULL"))
			{
				options.setParallelDegree("nullDegree");
				options.setDegreeValue(null);
			}
			else
			{
				options.setParallelDegree("definedParallelDegree");
			}

			options.setCascade(stmt.getString(3));


			options.setCreateHist(stmt.getString(4));

			// The fetched preference is no_invalidate while the option stores invalidate-cursors,
			// so TRUE and FALSE are swapped; e.g. "true" becomes "FALSE". Other values, such as a
			// package constant name or null, pass through unchanged.
			String depCursors = stmt.getString(5);
			if (depCursors != null && 
			     depCursors.equalsIgnoreCase("TRUE"))
			{
				// If no invalidate is true, then invalidate dep cursor should be false
				options.setInvalidateCur("FALSE");
			}
			else if (depCursors != null && 
			     depCursors.equalsIgnoreCase("FALSE"))
			{
				options.setInvalidateCur("TRUE");
			}
			else
			{
				options.setInvalidateCur(depCursors);
			}

			options.setCurrentGranularity(stmt.getString(6));

			options.setTargetObjectClass(stmt.getString(7));

			options.setRetentionPeriod(stmt.getString(8));

			if (b11gOrHigher)
			{
				options.setCurrentStalePercentage(stmt.getString(9));

				options.setIncremental(stmt.getString(10));

				options.setPublish(stmt.getString(11));
			}

			if (b12gOrHigher)
			{
				options.setConcurrent(stmt.getString(12));

				options.setGlobalTempTable(stmt.getString(13));
			}
		}
		catch (Exception e)
		{

			s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt);
		}
	}

	/**
	 * Returns null on success, or a formatted and cleaned error message when the reset call fails.
	 */
	public String resetDefaults()
	{
		OracleCallableStatement stmt = null;
		Connection conn = null;
		String errorEdit = null;

		try
		{
			conn = getTargetConnection();

			stmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN " + 
					"dbms_stats.reset_param_defaults(); END; ");

			stmt.execute();
		}
		catch (Exception e)
		{

			this.s_log.error(e.getMessage());
			MessageFormat mf = new MessageFormat(getMessage("RESET_DEFAULTS_FAILED_EXC"));
			Object[] args =
			{e.getMessage()};
			errorEdit = SqlUtil.cleanORAErrors(mf.format(args), getLocale());
		}
		finally
		{
			JDBCUtil.close (stmt);
		}

		return errorEdit;
	}
}
