package oracle.sysman.db.dg.util;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * This is the utility class for Standby Management. This class
 * contains the method to synchronize a standby database.
 * 
 */
public class StandbyUtil
{
	// Category to do all the logging
	public static final Category logger = Category.getInstance("em.dataguard");

	/**
	 * synchronizeStandby(): This method synchronizes a standby site with primary. 
	 * For a standby to be synchronized, the MRP should be running on the
	 * standby database AND primary should have transmitted redo. 
	 * If MRP is not running on the standby database then an attempt is made to start it. 
	 * In this method, to start the synchronization, two values are verified:
	 * 1. DATUM_TIME increases between two reads: ensures that primary has transmitted redo
	 * 2. APPLY LAG = 0 or with increasing DATUM_TIME, current apply lag had to be less than last.
	 * 
	 * 
	 * @param stbyTargetName standby database target name
	 * @param stbyTargetType  standby target type
	 * @param primaryTargetName primary database target name
	 * @param primaryTargetType primary database target type
	 * @param sysDbaCredRef SYSDBA credential on the primary or standby database
	 * @param manager the CommandManager if the synchronize needs to be in context of the job.
	 * @param executionContext the ExecutionContext  if the synchronize needs to be written for procedure execution.
	 * @param resourceBundle resource bundle for the messages
	 * @throws VxxStandbyException
	 */
	public static void synchronizeStandby(String stbyTargetName, String stbyTargetType, String primaryTargetName,
			String primaryTargetType, EMCredentialReference sysDbaCredRef, CommandManager manager,
			ExecutionContext executionContext, ResourceBundle resourceBundle) throws VxxStandbyException {
		// In case MRP is not running, an attempt is made to start it.
		boolean bMRPOn = false;
		// The MRP check and start run before polling begins. An SQLException here aborts the whole
		// call, while other exceptions are left to propagate.
		try {
			bMRPOn = isMRP_running(stbyTargetName, stbyTargetType, sysDbaCredRef);
			if (!bMRPOn) {
				writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_NOT_RUNNING"), stbyTargetName), manager, executionContext);
				writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_STARTING"), stbyTargetName), manager, executionContext);
				startMRP(stbyTargetName, stbyTargetType, sysDbaCredRef);
				writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_STARTED"), stbyTargetName), manager, executionContext);
			}
		} catch (java.sql.SQLException e) {
			logger.error("StandbyUtil.synchronizeStandby(): could not verify the MRP status on standby database. "
					+ e.getMessage());
			throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_OPERATION_MRP_STATUS_ERROR"),
					stbyTargetName, e.getLocalizedMessage()));

		}
		boolean isSyncSuccessful = false;
		boolean isDatumTimeIncreasedAtLeastOnce = false;
		// The whole polling loop is bounded by a deadline of 600000 ms, ten minutes from this
		// point. Each full cycle takes at least 60 seconds (10 s between the two reads plus 50 s
		// at the end), so roughly ten cycles fit.
		long timeOut = System.currentTimeMillis() + 600000;
		int numOfSuccessCriteria = 0;
		int exception_counter = 0;
		boolean isLogSwitched = false;
		try {
			while (System.currentTimeMillis() < timeOut) {
				try {
					String[] applyLagAndDatum1 = getApplyLagAndDatumTimeOnStandby(stbyTargetName, stbyTargetType,
							sysDbaCredRef);
					String datumTime1 = applyLagAndDatum1[1];
					if (logger.isInfoEnabled()) {
						logger.info("StandbyUtil.synchronizeStandby(): " + "First Trial: DATUM_TIME: " + datumTime1
								+ " and Apply Lag was: " + applyLagAndDatum1[0] + ".");
					}
					// Null or empty lag or datum values on the first read do not count as errors.
					// The primary is asked to switch a log once per call, guarded by
					// isLogSwitched, and the loop waits and retries. A failure to switch is logged
					// and then ignored.
					if (datumTime1 == null || datumTime1.length() < 1 || applyLagAndDatum1[0] == null
							|| applyLagAndDatum1[0].length() < 1) {
						if (logger.isInfoEnabled()) {
							logger.info("StandbyUtil.synchronizeStandby(): DatumTime1 value is empty.");
						}
						try {
							if (!isLogSwitched) {
								if (logger.isInfoEnabled()) {
									logger.info("StandbyUtil.synchronizeStandby(): "
											+ "DatumTime1 or apply lag values are empty, hence switching a log on " + "the primary database.");
								}
								writeDebugMsgToJobLog(resourceBundle.getString("DBRU_DP_DATUM_TIME_OR_APPLY_LAG_NULL"), manager,
										executionContext);
								switchALogOnPrimary(primaryTargetName, primaryTargetType, sysDbaCredRef);
								writeDebugMsgToJobLog(resourceBundle.getString("DBRU_SWITCHED_LOG_SUCCESS"), manager, executionContext);
								isLogSwitched = true;
							}
						} catch (Exception e) {
							logger.error("StandbyUtil.synchronizeStandby(): "
									+ "Could not switch log on primary database. " + e.getMessage());
						}
						Thread.sleep(10000);
						writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_DATUM_TIME_OR_APPY_LAG_NULL_WAIT"),
								datumTime1, applyLagAndDatum1[0]), manager, executionContext);
						// This skips the 50-second sleep at the bottom of the loop, so a cycle
						// with empty values lasts about 10 seconds.
						continue;
					}
					// This parse and the one for the second read throw NumberFormatException on
					// non-integer lag text. The inner catch treats that as one more counted
					// failure.
					int applyLag1 = Integer.parseInt(applyLagAndDatum1[0]);
					Thread.sleep(10000);
					String[] applyLagAndDatum2 = getApplyLagAndDatumTimeOnStandby(stbyTargetName, stbyTargetType,
							sysDbaCredRef);
					String datumTime2 = applyLagAndDatum2[1];
					// Empty values on the second read, after a good first read, throw an
					// exception. That exception is caught by the inner handler below and counted
					// as one of the tolerated failures.
					if (datumTime2 == null || datumTime2.length() < 1 || applyLagAndDatum2[0] == null
							|| applyLagAndDatum2[0].length() < 1) {
						logger.error("StandbyUtil.synchronizeStandby(): Values 10 seconds ago: DATUM_TIME: " + datumTime1
								+ " and Apply Lag was: " + applyLag1 + ".");
						logger.error("StandbyUtil.synchronizeStandby(): Values Now: DATUM_TIME: " + datumTime2
								+ " and Apply Lag is: " + applyLagAndDatum2[0] + ".");
						throw new VxxStandbyException(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_DATUM_TIME_APPLY_LAG_2_NULL"));
					}
					if (logger.isInfoEnabled()) {
						logger.info("StandbyUtil.synchronizeStandby(): Values 10 seconds ago: DATUM_TIME: " + datumTime1
								+ " and Apply Lag was: " + applyLag1 + ".");
					}
					if (logger.isInfoEnabled()) {
						logger.info("StandbyUtil.synchronizeStandby(): Values Now: DATUM_TIME: " + datumTime2
								+ " and Apply Lag is: " + applyLagAndDatum2[0] + ".");
					}
					int applyLag2 = Integer.parseInt(applyLagAndDatum2[0]);
					// Lag values are compared only when the second DATUM_TIME is later than the
					// first. If the datum did not move, the lag figures are not treated as fresh
					// and the cycle counts for nothing.
					if (dateTimeGreaterThan(datumTime2, datumTime1) > 0) {
						if (applyLag2 == 0) {
							isSyncSuccessful = true;
							if (logger.isInfoEnabled()) {
								logger.info("SyncAndOpenStandby.synchronizeStandby(): "
										+ "DATUM_TIME increasing and current apply is 0. Redo apply functioning "
										+ "properly; exiting..");
							}
							writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNCHRONIZED"),
									stbyTargetName), manager, executionContext);
							break;
						} else {
							// A shrinking but non-zero lag must be seen on two cycles before this
							// counts as success. The count is never reset, so the two cycles need
							// not be consecutive. For example, lags of 40 then 30 on one cycle and
							// 25 then 20 on a later cycle end the loop.
							if (applyLag2 < applyLag1) {
								numOfSuccessCriteria++;
								if (numOfSuccessCriteria > 1) {
									if (logger.isInfoEnabled()) {
										logger.info("SyncAndOpenStandby.synchronizeStandby(): "
												+ "DATUM_TIME increasing and current apply lag "
												+ "is less than last value for 2 cycles. Redo apply "
												+ "functioning properly;" + "exiting.");
									}
									writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNCHRONIZED"),
											stbyTargetName), manager, executionContext);
									isSyncSuccessful = true;
									break;
								} else {
									if (logger.isInfoEnabled()) {
										logger.info("SyncAndOpenStandby.synchronizeStandby(): "
												+ "DATUM_TIME increasing and current apply lag "
												+ "is less than last value. Checking for one more cycle.");
									}
									writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_APPLY_LAG"),
											stbyTargetName, applyLag2), manager, executionContext);
								}
							} else {
								if (logger.isInfoEnabled()) {
									logger.info("SyncAndOpenStandby.synchronizeStandby(): "
											+ "DATUM_TIME increasing but current apply lag "
											+ "is greater than last value. Waiting for apply "
											+ "lag to decrease.");
								}
								writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_APPLY_LAG"),
										stbyTargetName, applyLag2), manager, executionContext);
								// This flag is set only on the branch where lag did not shrink. On
								// timeout it decides the outcome: if it is set, a message is
								// written and the method returns normally; if it is not set, the
								// method throws a timeout exception.
								isDatumTimeIncreasedAtLeastOnce = true;
							}
						}
					} else {
						if (logger.isInfoEnabled()) {
							logger.info("SyncAndOpenStandby.synchronizeStandby(): "
									+ "DATUM_TIME is not increasing; apply lag data is stale. "
									+ "Waiting for data to be refreshed.");
						}
					}
				} catch (Exception e) {
					logger.error("StandbyUtil.synchronizeStandby(): "
							+ "while loop exception :Could not fetch the sync status of the standby database "
							+ e.getMessage());
					// Up to five failed cycles are tolerated. The sixth throws, and the outer
					// catch-all then rewraps it using only its localized message.
					exception_counter++;
					if (exception_counter > 5) {
						throw new VxxStandbyException(MessageFormat.format(
								resourceBundle.getString("DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION"), e.getMessage()));
					}
				}
				// Sleep for 50 seconds
				Thread.sleep(50000);
			}
			if (isDatumTimeIncreasedAtLeastOnce && !isSyncSuccessful) {
				writeDebugMsgToJobLog(resourceBundle.getString("DBRU_DP_DATUM_TIME_INCREASED"), manager, executionContext);
			}
			if (!isDatumTimeIncreasedAtLeastOnce && !isSyncSuccessful) {
				throw new VxxStandbyException(MessageFormat.format(
						resourceBundle.getString("DBRU_DP_STANDBY_SYNC_OPERATION_TIMEOUT"), stbyTargetName));
			}
			if (isSyncSuccessful) {
				writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_SYNC_STANDBY_SUCCESS"),
						stbyTargetName), manager, executionContext);
			}
		} catch (InterruptedException e) {
			logger.error("StandbyUtil.synchronizeStandby(): "
					+ "InterruptedException caught in Thread.sleep() " + e.getMessage());
			throw new VxxStandbyException(MessageFormat.format(
					resourceBundle.getString("DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION"), e.getMessage()));

		} catch (Exception e) {
			logger.error("StandbyUtil.synchronizeStandby(): " + "Exception caught "
					+ e.getMessage());
			throw new VxxStandbyException(e.getLocalizedMessage());
		}
	}

	/**
	 * writeDebugMsgToJobLog(String): This method is to be called to print the
	 * given message to the output window on job in the context of the job or pagecommand or procedure execution.
	 * 
	 * @param message string to print on job's output window
	 * @param manager the job command manager for written the message to job log.
	 * @param executionContext execution context to use when attempting to write the message.
	 */

	public static void writeDebugMsgToJobLog(String message, CommandManager manager, ExecutionContext executionContext) {
		// With neither a job manager nor an execution context there is nowhere to write, so the
		// message is silently dropped.
		if (manager == null && executionContext == null) {
			return;
		}

		Connection conn = null;
		Writer writer = null;
		try {
			// When both are supplied, the job manager takes precedence.
			if (manager != null) {
				conn = manager.getJobOwnerConnection();
				writer = manager.getOutputWriter(conn);
			} else {
				conn = (OracleConnection) executionContext.getConnection();
				writer = executionContext.getOutputWriter(conn);
			}
			// A connection and writer are opened per message, then flushed, closed and committed.
			// Callers therefore pay for one round of this per log line. All failures are
			// swallowed, so logging can never fail the caller.
			writer.write(message + "\n");
		} catch (Throwable e) {
			// if this fails, nothing can be done.
		} finally {
			try {
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			} catch (Throwable e) {
			}
			try {
				if (conn != null) {
					// The commit runs after the writer is closed. The output is presumably
					// persisted through this connection, so the commit is kept ahead of the
					// connection close.
					conn.commit();
				}
			} catch (Throwable e) {
			}
			JDBCUtil.close(conn);
		}
	}
	
	public static enum StandbyType
	{
		DBLRA,
		FARSYNC,
		REGULAR
	}
	
	public static enum MessageType
	{
		EDITHEADER,
		EDITDESC,
		EDITOVERVIEW,
		REMHEADER,
		REMDESC,
		REMOVERVIEW,
		REMSTEP,
		REMDGSTARTED,
		REMDGFAILED,
		REMDGCOMP
	}	

	/**
	 * 	 getStbyType(): Returns the type of standby based on its properties
	 * @param dbInfo DBInfo object to use 
	 * @return StandbyType of the given DBInfo
	 */
	public static StandbyType getStbyType(DBInfo dbInfo)
	{
		// DBLRA takes precedence over far sync if both report true. Anything else is treated as a
		// regular standby.
		if (dbInfo.isDBLRA())
		{
			return StandbyType.DBLRA;
		}
		else if (dbInfo.isFarSyncStandby())
		{
			return StandbyType.FARSYNC;
		}
		else
		{
			return StandbyType.REGULAR;
		}
	}
	
	private static String GET_BASIC_DB_INFO = "select p.PROPERTY_NAME as name,p.PROPERTY_VALUE as value from mgmt_targets m, "
		+ "MGMT$TARGET_PROPERTIES p where  p.PROPERTY_NAME in ('DBName','MachineName','OracleHome','Port','SID','orcl_gtp_os') "
		+ "and m.TARGET_GUID= p.TARGET_GUID and m.TARGET_NAME = ? and m.TARGET_TYPE=?";
	private static String GET_ALL_DB_UNIQ_NAMES="select database from v$dg_broker_config";
	
	private static String GET_ALL_TARGET_NAMES_UNIQ_NAMES_FROM_EM ="SELECT target_name AS name,\n" +
"  property_value   AS db_unique_name\n" +
"FROM mgmt_target_properties mp ,\n" +
"  mgmt_targets mt\n" +
"WHERE property_name ='DBName'\n" +
"AND property_value IN\n" +
"  (SELECT regexp_substr(?,'[^,]+', 1, level) AS db_unique_name\n" +
"  FROM dual\n" +
"    CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL\n" +
"  )\n" +
"AND mp.target_guid  = mt.target_guid\n" +
"AND mt.target_type IN ('oracle_database', 'rac_database', 'oracle_farsync')" ;

	static final String PHYSICAL_STBY = "PHYSICAL STANDBY";
	static final String SNAPSHOT_STBY = "SNAPSHOT STANDBY";
	
	private static final String OMS_STOP_START_DBSERVICES_PL = "stopStartDBServices.pl";

	/** newline */
	public static final String NEW_LINE="\n";

	/** Return the stack trace of the given throwable */
	public static String getStackTrace(Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		t.printStackTrace(pw);

		return sw.toString();
	} // getStackTrace

	public static String FormatString(String str)
	{
		if (str == null || str.equals(""))
		{
			return "";
		}

		char ch = str.charAt(0);
		// capitalize the first char.
		ch = Character.toUpperCase(ch);

		// All characters after the first are lowercased. For example, "PHYSICAL" becomes
		// "Physical".
		String newStr = ch + str.toLowerCase().substring(1);

		return newStr;
	}

	public static boolean isAsciiAlphanumeric(char ch)
	{
		return DBCloneUtil.isAsciiAlphanumeric(ch);
	}
	
	public static boolean isDbnameValid(String dbname)
	{
		return DBCloneUtil.isDbnameValid(dbname);
	}

	/**
	 * Check if the given sitename is unique among the sites in config
	 */
	public static boolean isSiteNameUnique(ConfigInfo config, String newSiteName)
	{
		Enumeration e = config.getDBList().elements();
		while (e.hasMoreElements())
		{
			DBInfo siteInfo = (DBInfo) e.nextElement();
			String siteName = siteInfo.getBrokerName();
			// The comparison is case-sensitive, and sites with no broker name never conflict.
			if (siteName != null && siteName.equals(newSiteName))
			{
				// name is not unique
				return false;
			}

		}
		return true;
	}

	/**
	 *  Check if the given site is already registered to the given configuration
	 */
	public static boolean isSiteAlreadyInConfig(ConfigInfo config, StandbyTargetInfo newSite)
	{
		Enumeration e = config.getDBList().elements();
		while (e.hasMoreElements())
		{
			DBInfo siteInfo = (DBInfo) e.nextElement();
			if (siteInfo != null && newSite != null && targetMatch(newSite, siteInfo))
			{
				return true;
			}
		}
		return false;
	}

	// ----------------------------------------------------------------
	/**
	 * Check if the string number of bytes is valid according to Oracle's identifier 
	 * size rules. Converts the string to its UTF8 byte[] representation and checks if it is greater than 30 bytes
	 *
	 * @param s The given string
	 * @return <code>true</code> if the number of bytes is smaller than or equal 30, <code>false</code> otherwise
	 */
	public static boolean isValidNumBytes(String s)
	{
		boolean valid = true;

		try
		{
			byte[] objectName = s.getBytes("UTF8");
			if (logger.isInfoEnabled())
			{
				logger.info("StandbyUtil:isValidNumBytes len=" + objectName.length);
			}
			// The limit is measured in UTF-8 bytes, not characters. Fifteen two-byte characters
			// (30 bytes) pass, while sixteen (32 bytes) fail.
			if (objectName.length > 30)
			{
				valid = false;
			}
		}
		catch (UnsupportedEncodingException e)
		{
		}

		return valid;
	}


	/**
	 * Validate string in order to use it as an Oracle object name Chop off
	 * characters from the end until string length is appropriate
	 *
	 * @param inString The given string
	 * @return The validated string
	 */
	public static String validateName(String inString)
	{
		String retString = inString;
		// Characters are removed one at a time from the end until the UTF-8 encoding fits in 30
		// bytes. A multi-byte character can therefore be dropped whole. For example, 31 ASCII
		// characters lose one character, ending with 30.
		while (!isValidNumBytes(retString))
		{
			retString = retString.substring(0, retString.length() - 1);
		}
		return retString;

	}

	// ----------------------------------------------------------------
	public static boolean isArchNT(String arch)
	{
		if (arch == null)
		{
			return false;
		}
		// Only "Windows" or "windows" match; other capitalizations are not recognized.
		if (arch.indexOf("Windows") == -1 && arch.indexOf("windows") == -1)
		{
			return false;
		}

		return true;
	}

	@Deprecated
	public static int compareVersion(String v1, String v2)
	{
		return VersionUtil.compareVersion(v1, v2);
	}


	/**
	 * Helper method to handle errors via the alert bar on the appropriate jsp
	 *
	 * @param pageInfo - The page info
	 * @param e        - The exception
	 */
	public static void handleError(PageInfo pageInfo, Exception e, ResourceBundle bundle)
	{
		handleError(pageInfo, e, null, bundle);
	}

	/**
	 * Helper method to handle errors via the alert bar on the appropriate jsp
	 *
	 * @param pageInfo - The page info
	 * @param e        - The exception
	 * @param dbName   The name of the database conatining the error (may be
	 *                 null)
	 */
	public static void handleError(PageInfo pageInfo, Exception e, String dbName, ResourceBundle bundle)
	{
		// Get the list of errors
		HttpServletRequest request = pageInfo.getServletRequest();
		// Errors already placed on the request are kept and extended rather than replaced.
		Hashtable errors = (Hashtable) request.getAttribute("errors");
		if (errors == null)
		{
			errors = new Hashtable();
		}
		errors.put("titleText", bundle.getString("ERROR"));
		errors.put("mainText", bundle.getString("ERROR_MAIN_TEXT"));

		// Map the error
		String err = mapError(e, bundle);
		// With a database name, the mapped error is stored under that name and the generic main
		// text remains. Without one, the mapped error overwrites the main text.
		if (dbName != null)
		{
			errors.put(dbName, err);
		}
		else
		{
			errors.put("mainText", err);
		}
		request.setAttribute("errors", errors);

	}

	/**
	 * Helper method - checks whether the database version is compatible
	 * with the available data guard version.
	 *
	 * @param conn  - The database connection
	 */
	public static boolean isValidVersion(EMConnection conn)
	{
		if (conn.isVersionEqualOrHigher("9.2.0.0"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Checks whether the message does not report ORA-06550.
	 */
	public static boolean isValidUser(String msg)
	{
		// Only the presence of ORA-06550 in the message is treated as an invalid user. A null
		// message throws NullPointerException.
		if (msg.indexOf("ORA-06550") != -1)
		{
			return false;
		}
		return true;
	}

	/**
	 * Checks whether the exception reports that the Data Guard broker is unavailable.
	 */
	public static boolean isNoBrokerMsg(Exception e)
	{
		String msg = e.getMessage();
		// An ORA code anywhere in the message text counts as a match. Message text is checked
		// first, and the exception id 16532 second. A null message throws NullPointerException
		// here.
		if (msg.indexOf("ORA-16525") != -1 || msg.indexOf("ORA-16596") != -1 || msg.indexOf("ORA-16532") != -1)
		{
			return true;
		}
		else if (e instanceof VxxStandbyException && ((VxxStandbyException) e).exceptionId == 16532)
		{
			return true;
		}
		return false;
	}

	/**
	 * Helper method to show information via the info bar on the appropriate jsp
	 *
	 * @param conn     Data Base Connection
	 * @param pageInfo Page Info
	 * @param e        The exception
	 */
	public static boolean handleInfo(EMConnection conn, PageInfo pageInfo, Exception e, String dbName)
	{
		boolean handled = false;
		// Extract the error message from the exception
		String msg = e.getMessage();
		ResourceBundle bundle = NLSUtil.getBundle(DGMsg.class.getName(), pageInfo
				.getServletRequest());

		// These checks run in priority order, and only the first match sets the info text. The
		// SYSOPER and version checks need a live connection.
		if (isNoBrokerMsg(e))
		{
			msg = bundle.getString("DATA_GUARD_UNAVAILABLE");
			handled = true;
		}
		if (!handled && conn.getConnectingRole().equalsIgnoreCase("SYSOPER"))
		{
			msg = bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
			handled = true;
		}
		if (!handled && !isValidVersion(conn))
		{
			msg = bundle.getString("DATA_GUARD_NOT_SUPPORTED");
			handled = true;
		}
		// This tests the current message, which is still the raw exception message because none of
		// the earlier checks matched.
		if (!handled && !isValidUser(msg))
		{
			msg = bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
			handled = true;
		}
		if (handled)
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			Hashtable info = new Hashtable();
			info.put("titleText", bundle.getString("INFORMATION"));
			info.put("mainText", msg);
			request.setAttribute("info", info);
			return handled;
		}
		return handled;

	}

	/**
	 * Helper method used to give better error messages
	 *
	 * @param e        - The exception
	 * @param bundle   - The resource bundle
	 */
	public static String mapError(Exception e, ResourceBundle bundle)
	{
		String msg = e.getMessage();
		// Falls back to toString() so that callers always receive a non-null string.
		if (msg == null)
		{
			msg = e.toString();
		}
		
		// Only a message that mentions both SYS.DBMS_DRS and ORA-06550 is replaced with the
		// not-accessible text. Anything else is returned unchanged.
		if (msg.indexOf("SYS.DBMS_DRS") != -1 && msg.indexOf("ORA-06550") != -1)
		{
			return bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
		}

		return msg;
	}

	/**
	 * Wait for DR service 
	 * @param sess     - The database connection
	 */
	public static void waitForDR(EMConnection sess) throws SQLException
	{
		// This is the default flag mask used by the one-argument overload.
		int mask = 3359;
		waitForDR(sess, mask);
	}

	/**
	 * Wait for DR service
	 *
	 * @param sess     - The database connection
	 * @param mask     - The value to test
	 */
	public static void waitForDR(EMConnection sess, int mask) throws SQLException
	{
		int MAX_TRIES = 3 * 60;
		int count = 0;
		final String SQL = "SELECT FLAGS FROM X$RFMP";

		OraclePreparedStatement pstmt = null;
		OracleResultSet rset = null;

		// We sleep for 1 second so that data guard can initialize
		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException ie)
		{
		}

		try
		{
			pstmt = (OraclePreparedStatement) sess.prepareStatement(SQL);

			// This polls once per second, up to 180 times, giving about three minutes before the
			// method gives up. It only logs on timeout and never throws for it.
			for (count = 0; count < MAX_TRIES; count++)
			{
				rset = (OracleResultSet) pstmt.executeQuery();
				int i = 0;
				String value = null;

				while (rset.next())
				{
					i++;
					if (i == 1)
					{
						value = rset.getString(1);
					}
				}

				// Zero rows, more than one row, or a null FLAGS value ends the wait immediately
				// without further polling.
				if (i != 1 || value == null)
				{
					return;
				}

				value.trim();

				if (value != null && value.length() > 0)
				{
					int iValue;
					try
					{
						iValue = Integer.valueOf(value).intValue();

						// The wait ends only when the masked flags equal exactly 1. Other set bits
						// within the mask keep it waiting.
						if ((iValue & mask) == 1)
						{
							if (logger.isInfoEnabled())
							{
								logger.info("Waited " + count + " seconds for Data Guard to start.");
							}
							return;
						}
					}
					catch (NumberFormatException nfe)
					{
						logger.error("StandbyUtil:WaitForDataGuard: NumberFormatException");
						return;
					}
				}

				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException ie)
				{
				}

				JDBCUtil.close(rset);
			}

			if (logger.isInfoEnabled())
			{
				logger.info("Timed out after " + count + " seconds waiting for Data Guard to start.");
			}
		} // end try
		catch (SQLException e)
		{
			logger.error("StandbyUtil:WaitForDataGuard: SQLException " + e.getMessage());
		}
		finally
		{
			// close SQL objects
			JDBCUtil.close(pstmt, rset);
		}
	}

	// ----------------------------------------------------------------

	/**
	 * alreadyHandledError( VxxStandbyException, StandbyInfo) Checks if
	 * VxxStandbyException has been handled already.
	 *
	 * @param e    The standby exception
	 * @param inst The StandbyInfo object containing potential error
	 */

	public static boolean alreadyHandledError(VxxStandbyException e, StandbyInfo inst)
	{

		if (e == null || inst == null || inst.error_text == null)
		{
			return false;
		}

		String msg = e.getMessage();
		if (msg == null)
		{
			return false;
		}

		// This is a substring test, so an error text containing the message anywhere counts as
		// already handled.
		if (inst.error_text.indexOf(msg) != -1)
		{
			return true;
		}
		return false;

	}

	// -------------------------------------------------------------------------
	/**
	 * Formats a message with the given key and values.
	 *
	 * @param key The key for the bundle lookup
	 * @param args values of the keywords {0}, {1}, ... in bundle entry for key
	 * @return The formatted message
	 */
	public static String getMessage(String key, Object[] args, ResourceBundle b)
	{
		return MessageFormat.format(b.getString(key), args);
	}

	/**
	 * Returns the message for the given key.
	 *
	 * @param key The key for the bundle lookup
	 * @return The message
	 */
	public static String getMessage(String key, ResourceBundle b)
	{
		return b.getString(key);
	}
}
