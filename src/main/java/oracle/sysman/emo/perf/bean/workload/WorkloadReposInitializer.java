package oracle.sysman.emo.perf.bean.workload;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.bali.share.util.UnhandledException;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.swrf.AwrReportConst;

/**
 *  Initializes the class WorkloadReposBean. Needs an EMConnection and the
 *  WorkloadReposBean object to initialize.
 */

public class WorkloadReposInitializer implements AwrReportConst
{
	/**
	 * Initializes an WorkloadReposBean object: settings, snapshot information
	 * and baseline count.
	*/
	public static void initialize(WorkloadReposBean attribute, EMConnection con)
	{
		// Order matters only in that each step reads the same cached view; each step throws
		// UnhandledException on a SQL failure, skipping the later steps.
		initializeSettings(attribute, con);
		initializeSnapshotInfo(attribute, con);
		initializeBaselineCount(attribute, con);
	}

	/**
	 * Resets the values read from the database.
	 */
	private static void resetAll(WorkloadReposBean attribute)
	{
		attribute.m_retentionTime = "";
		attribute.m_snapInterval = "";
		attribute.m_mostRecentSnapTime = null;
		attribute.m_earliestSnapTime = null;
		attribute.m_snapshotCount = 0;
		attribute.m_baselineCount = 0;
	}

	/**
	 * Initializes the parameters of WorkloadReposBean, except for counters. See the
	 * <code>WorkloadReposBean</code> class documentation for a list of the parameters this
	 * method initializes.
	 * 
	 * @param attribute
	 *            The WorkloadReposBean object to be initialized.
	 * @param con
	 *            Holds a connection to the database that returns the information for initializing
	 *            the WorkloadReposBean object.
	 */
	private static void initializeSettings(WorkloadReposBean attribute, EMConnection con)
	{
		long dbid;
		PreparedStatement sqlStmt = null;
		ResultSet resultQuery = null;

		try {
			if (con == null) {
				// this should never happen
				throw new SQLException();
			}

			String view = attribute.getAWRView();
			// For the AWR_PDB view rows are keyed by the container DBID; other views use the
			// database DBID.
			dbid = AWR.AWR_PDB.toString().equals(view)?getConDBID(con):con.getDBID();

			// The base-table query is used only for the DBA_HIST view and only with the extra
			// privileges; otherwise the view-prefixed query is formatted in.
			if (AWR.DBA_HIST.toString().equals(view) && con.hasAdditionalDbappsPrivs()) {
				sqlStmt = con.prepareStatement(WorkloadReposSQLList.getSettings);
				sqlStmt.setLong(1, dbid);
			}
			else {
				String sql = String.format(WorkloadReposSQLList.getSettingsNoPrivs, view);

				sqlStmt = con.prepareStatement(sql);
				sqlStmt.setLong(1, dbid);
				sqlStmt.setInt(2, con.getInstanceNumber());
				sqlStmt.setLong(3, dbid);
			}
			resultQuery = sqlStmt.executeQuery();
			// With no settings row the previous values stay; they are not reset here.
			if (resultQuery.next()) {
				attribute.m_retentionTime = resultQuery.getString(1);
				attribute.m_snapInterval = resultQuery.getString(2);
				String snapTimeString = resultQuery.getString(3);
				// Timestamp.valueOf requires the JDBC escape format and throws
				// IllegalArgumentException otherwise.
				attribute.m_mostRecentSnapTime = (snapTimeString != null ? Timestamp.valueOf(snapTimeString) : null);
			}
			attribute.m_collectionLevel = con.getDatabaseParameter(
					"statistics_level");
		}
		catch (SQLException e) {
			logStackTrace(e);
			throw new UnhandledException(e);
		}
		finally {
			JDBCUtil.close(sqlStmt, resultQuery);
		}
	}
	
	/**
	 * Initializes the earliest snapshot timestamp and the snapshot count.
	 * 
	 * @param attribute
	 *            The bean where the timestamps and count are to be set.
	 * @param con
	 *            The connection used to retrieve the timestamps and count.
	 */
	private static void initializeSnapshotInfo(WorkloadReposBean attribute, EMConnection con)
	{
		long dbid;
		PreparedStatement sqlStmt = null;
		ResultSet resultQuery = null;

		try {
			if (con == null) {
				// this should never happen
				throw new SQLException();
			}
			
			String view = attribute.getAWRView();

			dbid = AWR.AWR_PDB.toString().equals(view)?getConDBID(con):con.getDBID();
			String sql = String.format(WorkloadReposSQLList.getSnapshotInfo, view);
				
			sqlStmt = con.prepareStatement(sql);
			sqlStmt.setLong(1, dbid);
			sqlStmt.setInt(2, con.getInstanceNumber());
			sqlStmt.setLong(3, dbid);
			sqlStmt.setInt(4, con.getInstanceNumber());

			resultQuery = sqlStmt.executeQuery();

			// The query orders by snap_id and keeps the first row, so column 2 is the earliest
			// snapshot time and column 3 the total count.
			if (resultQuery.next()) {
				String snapTimeString = resultQuery.getString(2);
				attribute.m_earliestSnapTime = (snapTimeString != null ? Timestamp.valueOf(snapTimeString) : null);
				attribute.m_snapshotCount = resultQuery.getInt(3);
			}
		}
		catch (SQLException e) {
			logStackTrace(e);
			throw new UnhandledException(e);
		}
		finally {
			JDBCUtil.close(sqlStmt, resultQuery);
		}
	}

	private static void initializeBaselineCount(WorkloadReposBean attribute, EMConnection con)
	{
		long dbid;
		PreparedStatement sqlStmt = null;
		ResultSet resultQuery = null;

		try {
			if (con == null) {
				// this should never happen
				throw new SQLException();
			}

			String view = attribute.getAWRView();
			
			dbid =AWR.AWR_PDB.toString().equals(view)?getConDBID(con):con.getDBID();

			String sql = String.format(WorkloadReposSQLList.getBaselinesCount, view);
				
			sqlStmt = con.prepareStatement(sql);
			sqlStmt.setLong(1, dbid);
			resultQuery = sqlStmt.executeQuery();

			if (resultQuery.next()) {
				attribute.m_baselineCount = resultQuery.getInt(1);
			}
		}
		catch (SQLException e) {
			logStackTrace(e);
			throw new UnhandledException(e);
		}
		finally {
			JDBCUtil.close(sqlStmt, resultQuery);
		}
	}
	
	/**
	 *
	 * Applies changes to the database by calling
	 * DBMS_WORKLOAD_REPOSITORY.MODIFY_SNAPSHOT_SETTINGS.
	 */
	public static void applyChanges(WorkloadReposBean attribute, EMConnection con, Hashtable errors)
	{
		OracleCallableStatement sqlStmt = null;
		try {
			if (con == null) {
				throw new SQLException();
			}
			sqlStmt = (OracleCallableStatement)con.prepareCall(WorkloadReposSQLList.modifySnapshotSettings);

			if ("1".equals(attribute.m_purgingChoice)) {
				int days = Integer.parseInt(attribute.m_retentionTimeForSetting);
				// The setting is in days and the procedure takes minutes; for example 30 days
				// gives 43200.
				sqlStmt.setString(1, new Integer(24 * 60 * days).toString());
			}
			else {
				sqlStmt.setString(1, "0");
			}
			boolean isCollect = "1".equals(attribute.m_collectionChoice);
			if (isCollect){
				// The interval is passed as entered, in minutes, with no numeric check here.
				sqlStmt.setString(2, attribute.m_snapIntervalForSetting);
			}
			else{
				sqlStmt.setString(2, "0");
			}
			sqlStmt.execute();
			
			//update the local instance if AWR_PDB for at-PDB-level AWR 
			boolean isPDB =  "AWR_PDB".equals(attribute.getAWRView());
			
			if(isPDB)
			{
			   // %b formats the boolean as true or false, enabling PDB autoflush exactly when
			   // collection is chosen.
			   String sql = String.format(WorkloadReposSQLList.modifyPDBAWR, isCollect);
			   try (PreparedStatement ps = con.prepareStatement(sql)) {
			       ps.execute();
			   }
			}
		}
		catch (SQLException e) {

			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), attribute.getLocale());
			errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			errors.put("mainText", rb.getString("CORRECT_ERROR") + e.getMessage());
		}
		finally {
			JDBCUtil.close(sqlStmt);
		}
	}

	private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.workload");
	
	/**
	* Logs the stack trace of the given throwable at error level.
	* 
	* @param aThrowable A throwable instance.
	*/
	public static final void logStackTrace( Throwable aThrowable )
	{
		StringWriter stack = new StringWriter(1000);
		aThrowable.printStackTrace(new PrintWriter(stack));
		s_log.error(stack.toString());
	}
	
	 public static long getConDBID(EMConnection conn) 
	 {
		 PreparedStatement sqlStmt = null;
		 ResultSet resultQuery = null;
		 // Stays -1 when the connection is null or no row comes back; a query failure is thrown.
		 long conDBID = -1;
		 try	{
			 if(conn != null)    {
				String query=  "select con_dbid from v$database" ;
					sqlStmt = conn.prepareStatement(query);
					resultQuery = sqlStmt.executeQuery();
					if (resultQuery.next())      {
						conDBID = resultQuery.getLong(1);
				   }
			  }
		   }
		  catch(SQLException e)    {
		     s_log.error(e, e);
		     throw new UnhandledException(e);
		  }
		  finally{
		     JDBCUtil.close(sqlStmt, resultQuery);
		  }
			return conDBID;
		}
}
