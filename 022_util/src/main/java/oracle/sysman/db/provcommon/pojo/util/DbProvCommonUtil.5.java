package oracle.sysman.db.provcommon.pojo.util;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class used for implementing utility methods which are specific to
 * database provisioning
 */

public class DbProvCommonUtil {
	
	private static Logger logger = Logger
			.getLogger(DbProvCommonUtil.class);

	/**
	 * Refines the given path for windows and linux style paths removes trailer
	 * \ or /.
	 * 
	 * @param dir the path to refine
	 * @return the refined path.
	 */
	public static String refineDirectory(String dir) {
		if (dir == null) // null input is returned unchanged
			return dir;
		final String winSp = "\\";
		final String luxSp = "/";
		int lastIdx = Math.max(dir.lastIndexOf(winSp), dir.lastIndexOf(luxSp));
		// if the path ends with \ or / and that is not its first character
		if (lastIdx > 0 && lastIdx == dir.length() - 1) {
			// if is a single / or \
			// we don't care about the precedence as we just want to know if it
			// is a single one
			int firstIdx = -1;
			// This finds the earliest separator of either kind. If it is the trailing one, the
			// path has just one separator and is left as it is.
			if (dir.indexOf(winSp) > firstIdx)
				firstIdx = dir.indexOf(winSp);
			if (dir.indexOf(luxSp) > firstIdx)
				firstIdx = dir.indexOf(luxSp);
			if (firstIdx != lastIdx)
				dir = dir.substring(0, dir.length() - 1);
		}

		return dir;
	}
	
	
	
	/**
	 * Returns the RUNAS Credential Value of basic System Credential
	 * 
	 * @param emc
	 * @return String
	 * @throws EMCredentialException
	 */
	public static String getBaseHostCredVal (EMCredential emc) throws EMCredentialException
	{
		String runas = null;
		// The value is null when the credential has no RUNAS attribute.
		char[] runas1 = emc.getAttributeValue("RUNAS"); //$NON-NLS-1$
		if (runas1 != null) {
			runas = String.valueOf(runas1);
		}

		return runas;
	}
	
	/**
	 * This method checks whether the database configuration type is POLICY_MANAGED
	 * @param con 
	 * @param cdbTargetName
	 * @param cdbTargetType 
	 * 
	 * @return isDBPolicyManaged
	 */	
	public static Boolean isDatabasePolicyManaged(Connection con, String cdbTargetName, String cdbTargetType)	{
	
		OraclePreparedStatement l_stmt = null;

		ResultSet l_rset = null;

		/*
		 * If the latest configuration type is "POLICY_MANAGED" then return TRUE else return FALSE
		 */
		boolean result = false;
		// There is no space before "and" in the joined string, so the statement text depends on
		// the quote mark after ?. Only the newest collection row is read, because the rows are
		// ordered by timestamp descending.
		String query = "select configuration_type from cm$mgmt_racdb_config_ecm where cm_target_name = ?"
							+ "and cm_target_type = ? order by last_collection_timestamp desc";

		
		try {
			l_stmt = (OraclePreparedStatement) con.prepareStatement(query);

			l_stmt.clearParameters();
			l_stmt.setString(1,cdbTargetName);
			l_stmt.setString(2,cdbTargetType);

			l_rset = l_stmt.executeQuery();
			
			
			String database_type = null;
			// No row, a null value, or any value other than POLICY_MANAGED (ignoring case) gives
			// false. A SQLException is logged and also gives false.
			if (l_rset.next()){
				database_type = l_rset.getString("configuration_type");
			}
			if(database_type != null && database_type.equalsIgnoreCase("POLICY_MANAGED")){
				result = true;
			}
		} 
		catch (SQLException e) {
			logger.severe("SQL Exception Ocurred while queuring if db is policy managed " + e.getMessage(), e);

		} finally {
			JDBCUtil.close(l_stmt, l_rset);
		}
		logger.info("Is DB Policy Managed : " + result);
		return result;
	}
	
	/**
	 * This method fetches the server pool name for a database
	 * @param con 
	 * @param cdbTargetName
	 * @param cdbTargetType 
	 * 
	 * @return String serverPoolName.
	 */	
	public static String fetchServerPool(Connection con, String cdbTargetName, String cdbTargetType) {
	
		OraclePreparedStatement l_stmt = null;

		ResultSet l_rset = null;

		String serverPoolName = null;
		String query = "select server_pool_name from cm$mgmt_racdb_srvpools_ecm where cm_target_name = ?"
				+ "and cm_target_type=? order by last_collection_timestamp desc";

		try {
			l_stmt = (OraclePreparedStatement) con.prepareStatement(query);

			l_stmt.clearParameters();
			l_stmt.setString(1,cdbTargetName);
			l_stmt.setString(2,cdbTargetType);

			l_rset = l_stmt.executeQuery();

			// Only the newest row's pool is returned. The result is null if there are no rows or
			// if a SQLException occurred.
			if (l_rset.next()) {
				serverPoolName = l_rset.getString("server_pool_name");

			}
		} catch (SQLException e) {
			logger.severe("SQL Exception Ocurred while fetching server pool name" + e.getMessage(), e);

		} finally {
			JDBCUtil.close(l_stmt, l_rset);
		}
		logger.info("Server Pool name : " + serverPoolName);
		return serverPoolName;

	}
	
	/**
	 * Returns the database creation date for a Database target
	 * 
	 * @param databaseGlobalName
	 * @return
	 */
	public static String getDBCreationDate (String databaseGlobalName) throws Exception {
		String createDate = null;
		// A null or empty name returns null without opening a repository connection.
		if (isNullOrEmpty(databaseGlobalName)) {
			return null;
		}
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Connection repoConn = null;
		try {
			// Get Repository connection
			repoConn = EMSecurityContext.getConnection();
			// The match ignores case: the column is upper-cased in SQL and the argument is
			// upper-cased with Locale.US, which keeps the result independent of the default
			// locale. ROWNUM <= 1 caps the result at one row.
			pStmt = repoConn.prepareStatement("SELECT to_char(creation_date, 'DD-Mon-YYYY') \n"
					+ "FROM MGMT_DB_DBNINSTANCEINFO_ECM \n"
					+ "WHERE upper(global_name) = ?" + "AND ROWNUM <=1  ");
			pStmt.clearParameters();
	
			pStmt.setString(1, databaseGlobalName.toUpperCase(Locale.US));
			
			rs = pStmt.executeQuery();
			
			if (rs != null) {
				while (rs.next()) {
					createDate = rs.getString(1);
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// close everything
			if (pStmt != null) {
				JDBCUtil.close(pStmt, rs);
			}
			if (repoConn != null) {
				// This method opened the repository connection itself, so it also closes it. The
				// other query methods leave the caller's connection open.
				JDBCUtil.close(repoConn);
			}
	
		}
	
	
		return createDate;
	}
	
	/**
	 * Create cloned_from Association for a target from a given source target.
	 * 
	 * @param conn
	 * @param tgtInstance
	 * @param sourceTgtInstance
	 * @param cloneType
	 * @throws ProcedureException
	 */
	public static void createClonedFromAssociation(
			Connection conn,
			ManageableEntity tgtInstance, 
			ManageableEntity sourceTgtInstance, 
			String cloneType)
			throws ProcedureException {
		try
		{
			AssocInstance assoc = new AssocInstance();
			assoc.setAssocType("cloned_from");
			assoc.setSource(tgtInstance);
			assoc.setDestination(sourceTgtInstance);
			// Failures are logged and swallowed, so callers are never told that the association
			// was not saved.
			AssociationManager.instance().saveAssocInstance(conn, assoc, true);
		}
		catch ( AssociationException ae)
		{
			logger.severe("Unable to associate cloned from instance " + sourceTgtInstance.getName()
					+ " (" + sourceTgtInstance.getType() + ") with target " + tgtInstance.getName() + " ("
					+ tgtInstance.getType() + ") " + ae.getMessage());
		}
		catch ( SQLException sqle)
		{
			logger.severe("Unable to associate cloned from instance " + sourceTgtInstance.getName()
					+ " (" + sourceTgtInstance.getType() + ") with target " + tgtInstance.getName() + " ("
					+ tgtInstance.getType() + ") " + sqle.getMessage());
		}
	}

	/**
	 *This methods deletes a association between source and destination
	 * @param conn
	 * @param tgtInstance
	 * @param sourceTgtInstance
	 */
	public static void deleteClonedFromAssociation(
			Connection conn,
			ManageableEntity tgtInstance, 
			ManageableEntity sourceTgtInstance) {
		
		try
		{
			AssocInstance assoc = new AssocInstance();
			assoc.setAssocType("cloned_from");
			assoc.setSource(tgtInstance);
			assoc.setDestination(sourceTgtInstance);
			AssociationManager.instance().deleteAssocInstance(conn, assoc);
		}
		catch ( AssociationException ae)
		{
			// Deletion failures are swallowed as well. The log text is the same as the create
			// path's text.
			logger.severe("Unable to associate cloned from instance " + sourceTgtInstance.getName()
					+ " (" + sourceTgtInstance.getType() + ") with target " + tgtInstance.getName() + " ("
					+ tgtInstance.getType() + ") " + ae.getMessage());
		}
		catch ( SQLException sqle)
		{
			logger.severe("Unable to associate cloned from instance " + sourceTgtInstance.getName()
					+ " (" + sourceTgtInstance.getType() + ") with target " + tgtInstance.getName() + " ("
					+ tgtInstance.getType() + ") " + sqle.getMessage());
		}
	}
	
	/**
	 * Gets the target instance for a Database.
	 */
	public static TargetInstance getTargetInstance(String guid) throws SQLException, TargetException
	{
		// The GUID is resolved through the execution context's connection, and the name and type
		// found there are used to look up the instance.
		ManageableEntity me = DbProvCommonUtil.getManageableEntity(guid, EMExecutionContext.getExecutionContext().getConnection());
		TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(me.getName(), me.getType());
		return tgtInst;
	}

	/**
	 * Fetches the delta archive log files needed between the profile
	 * creation SCN and the given PIT SCN.
	 * 
	 * @param connection
	 * @param pitSCN
	 * @param profileCreationSCN
	 * @return List of Archive Logs
	 * @throws SQLException
	 */
	public static List<String> getDeltaArchiveLogsForSCN(Connection connection,
			String pitSCN, String profileCreationSCN) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List<String> archiveLogDetails = new ArrayList<String>();

		// The result is built from three parts: archived logs that span the profile SCN, archived
		// logs that start before the PIT SCN and reach the profile SCN, and CURRENT online log
		// members newer than the last archived log. The result is ordered by sequence#. Binds: 1,
		// 2 and 4 take profileCreationSCN; 3, 5 and 6 take pitSCN.
		String scnSQL = "select mfile from "
				+ "( select name mfile,sequence# seq "
				+ " from v$archived_log where first_change#<=? and next_change#>=? "
				+ " union "
				+ " select name mfile,sequence# seq "
				+ " from v$archived_log where first_change#<? and next_change#>=? "
				+ " union "
				+ " select * "
				+ " from ( select mfile,seq from ( "
				+ " select distinct mfile, qry1.thread# thread , 1  thread1,qry1.sequence# seq from"
				+ " (select lf.sequence#, lgf.member mfile, lf.first_change# firstc, lf.group# gnum, lf.thread# from v$logfile lgf, v$log  lf , "
				+ " (select sequence# from v$log where first_change# > (select max(first_change#) from v$archived_log) order by sequence# desc) seqlist "
				+ " where lf.group#=lgf.group# and lf.status='CURRENT' and lf.sequence# = seqlist.sequence#)"
				+ " qry1, "
				+ " v$parameter p1 where p1.name='thread' and p1.value=to_char(qry1.thread#) "
				+ " and mfile = (select max(lgf1.member) from v$logfile lgf1 where gnum=lgf1.group#) "
				+ " and firstc <=? "
				+ " union "
				+ " select * from ( select distinct  mfile , qry1.thread#  thread, 2  thread1,qry1.sequence# seq from"
				+ " (select lf.sequence#, lgf.member mfile, lf.first_change# firstc, lf.group# gnum, lf.thread# from v$logfile lgf, v$log  lf , "
				+ " (select sequence# from v$log where first_change# > (select max(first_change#) from v$archived_log) order by sequence# desc) seqlist"
				+ " where lf.group#=lgf.group# and lf.status='CURRENT' and lf.sequence# = seqlist.sequence#) "
				+ " qry1, "
				+ " v$parameter p1 where p1.name='thread' and p1.value <> to_char(qry1.thread#) "
				+ " and mfile = (select max(lgf1.member) from v$logfile lgf1 where gnum=lgf1.group#) "
				+ " and firstc <=? order by qry1.thread# ) )"
				+ " ORDER BY thread1, mfile ) ) order by seq";

		// A null or closed connection is not an error here. The method just returns an empty list.
		if (connection != null && !connection.isClosed()) {
			try {
				pStmt = connection.prepareStatement(scnSQL);
				pStmt.setString(1, profileCreationSCN);
				pStmt.setString(2, profileCreationSCN);
				pStmt.setString(3, pitSCN);
				pStmt.setString(4, profileCreationSCN);
				pStmt.setString(5, pitSCN);
				pStmt.setString(6, pitSCN);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					String archLogFile = rs.getString(1);
					// Null or empty file names are dropped, so the list holds only usable paths.
					// An empty list means no match or an unusable connection.
					if (!isNullOrEmpty(archLogFile)) {
						archiveLogDetails.add(archLogFile);
					}
				}
			} finally {
				JDBCUtil.close(pStmt, rs);
			}
			return archiveLogDetails;
		} else {
			return archiveLogDetails;
		}
	}

	/**
	 * Fetches the delta archive log files needed between the profile
	 * creation SCN and the given PIT time.
	 * 
	 * @param connection
	 * @param pitTime
	 * @param profileCreationSCN
	 * @return List of Archivelogs
	 * @throws SQLException
	 */
	public static List<String> getDeltaArchiveLogsForTime(Connection connection,
			String pitTime, String profileCreationSCN) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List<String> archiveLogDetails = new ArrayList<String>();
		// This has the same shape as the SCN query, but the PIT filters compare first_time and
		// firstt against pitTime, which must be in the form YYYYMMDDHH24MISS, for example
		// 20240131235959.
		String scnSQL = "select mfile from (" + " select name mfile,sequence# seq "
				+ " from v$archived_log where first_change#<=? and next_change#>=? "
				+ " union "
				+ " select name mfile,sequence# seq "
				+ " from v$archived_log where first_time <= to_timestamp(?,'YYYYMMDDHH24MISS') and next_change#>=? "
				+ " union "
				+ " select * "
				+ " from ( select mfile,seq from ( "
				+ " select distinct mfile, qry1.thread# thread , 1  thread1,qry1.sequence# seq from "
				+ " (select lf.sequence#, lgf.member mfile, lf.first_change# firstc, lf.group# gnum, lf.thread#,lf.first_time firstt from v$logfile lgf, v$log  lf , "
				+ " (select sequence# from v$log where first_change# > (select max(first_change#) from v$archived_log) order by sequence# desc) seqlist "
				+ " where lf.group#=lgf.group# and lf.status='CURRENT' and lf.sequence# = seqlist.sequence#) "
				+ " qry1, "
				+ " v$parameter p1 where p1.name='thread' and p1.value=to_char(qry1.thread#) "
				+ " and mfile = (select max(lgf1.member) from v$logfile lgf1 where gnum=lgf1.group#) "
				+ " and firstt <= to_timestamp(?,'YYYYMMDDHH24MISS') "
				+ " union "
				+ " select * from ( select distinct  mfile , qry1.thread#  thread, 2  thread1,qry1.sequence# seq from "
				+ " (select lf.sequence#, lgf.member mfile, lf.first_change# firstc, lf.group# gnum, lf.thread#,lf.first_time firstt from v$logfile lgf, v$log  lf , "
				+ " (select sequence# from v$log where first_change# > (select max(first_change#) from v$archived_log) order by sequence# desc) seqlist "
				+ " where lf.group#=lgf.group# and lf.status='CURRENT' and lf.sequence# = seqlist.sequence#) "
				+ " qry1, "
				+ " v$parameter p1 where p1.name='thread' and p1.value <> to_char(qry1.thread#) "
				+ " and mfile = (select max(lgf1.member) from v$logfile lgf1 where gnum=lgf1.group#) "
				+ " and firstt <= to_timestamp(?,'YYYYMMDDHH24MISS') "
				+ " order by qry1.thread# ) )"
				+ " ORDER BY thread1, mfile )) order by seq";

		if (connection != null && !connection.isClosed()) {
			try {
				pStmt = connection.prepareStatement(scnSQL);
				pStmt.setString(1, profileCreationSCN);
				pStmt.setString(2, profileCreationSCN);
				pStmt.setString(3, pitTime);
				pStmt.setString(4, profileCreationSCN);
				pStmt.setString(5, pitTime);
				pStmt.setString(6, pitTime);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					String archLogFile = rs.getString(1);

					if (!isNullOrEmpty(archLogFile)) {
						archiveLogDetails.add(archLogFile);
					}
				}
			} finally {
				JDBCUtil.close(pStmt, rs);
			}
			return archiveLogDetails;
		} else {
			return archiveLogDetails;
		}
	}

	/**
	 * Copies the list of archivelogs to stage location on destination host
	 * from source target.
	 * 
	 * @param srcArchiveLogDetails
	 * @param destArchiveLogDirectory
	 * @param srcTargetHostEmdURL
	 * @param srcHostCredRef
	 * @param dbConnection
	 * @return involved archivelog files are returned as comma separated strings 
	 * @throws RemoteOperationException
	 * @throws CommException
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static String copyArchiveLogsToStage(List<String> srcArchiveLogDetails,
			String destArchiveLogDirectory, String srcTargetHostEmdURL,
			EMCredentialReference srcHostCredRef, 
			OracleConnection dbConnection
			) throws RemoteOperationException,
			CommException, EMCredentialException, SQLException {
		String archiveLogs="";
		List<String> archiveLogsList =new ArrayList<String>();
		
		StringBuffer input = new StringBuffer();
		boolean isFilesOnASM = false;
		// Every path is wrapped by perlQuote, so quotes and backslashes in a path cannot end the
		// perl literal. The script always begins with mkpath, even when the list is empty, but in
		// that case nothing is sent.
		input.append("mkpath(" + perlQuote(destArchiveLogDirectory) + ");" + "\n");
		
		if (null != srcArchiveLogDetails && !srcArchiveLogDetails.isEmpty()) {
			for (String srcArchiveLogPath : srcArchiveLogDetails) {
				// This assumes every path contains "/". A path with no "/" makes lastIndexOf
				// return -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
				String srcArchiveLogDirectory = srcArchiveLogPath.substring(0,
						srcArchiveLogPath.lastIndexOf("/"));
				String srcArchiveLogName = srcArchiveLogPath
						.substring(srcArchiveLogPath.lastIndexOf("/") + 1);
				// A path starting with "+" is an ASM path. For these, the perl commands gathered
				// so far (mkpath plus any earlier filesystem copies) run right away, so the stage
				// directory exists before dbms_file_transfer writes into it. The file itself is
				// then copied through the database.
				if (srcArchiveLogPath.startsWith("+")) {
					logger.fine("\nDatabase files are in ASM.");
					isFilesOnASM = true;
					copyDatabaseFileRemoteCommand(srcTargetHostEmdURL,
							srcHostCredRef, input.toString());
					copyDatabaseFile(dbConnection, srcArchiveLogDirectory,
							destArchiveLogDirectory, srcArchiveLogName,
							srcArchiveLogName);
				} else {
					logger.fine("\nDatabase files are in Filesystem.");
					input.append("copy(" + perlQuote(srcArchiveLogPath) + ","
							+ perlQuote(destArchiveLogDirectory + "/")
							+ ") or die \"Copy failed: $!\";" + "\n");
				}
				// The returned path is rebuilt from the stage directory and the bare file name.
				// For example, "+DATA/arch/1_5.arc" with stage "/stg" gives "/stg/1_5.arc". Two
				// sources with the same file name produce the same entry.
				archiveLogsList.add(destArchiveLogDirectory+"/"+srcArchiveLogName);
			}

			// This runs only when no ASM file was seen. Once an ASM file has run the script, any
			// filesystem copies appended after that point never run. All entries are still listed
			// in the returned string.
			if (!isFilesOnASM) {
				copyDatabaseFileRemoteCommand(srcTargetHostEmdURL,
						srcHostCredRef, input.toString());
			}
			archiveLogs =implodeList (archiveLogsList,",");
			logger.fine("\nFinal list of archive logs to be applied is " + archiveLogs);
			logger.fine("\nCopied required archive logs successfully to stage location.\n");
		} else {
			logger.fine("\nNo required archive logs found.\n");
		}
		return archiveLogs;
	}

	/**
	 * Returns the given value as a perl single-quoted string literal.
	 * 
	 * @param value
	 * @return the quoted literal
	 */
	private static String perlQuote(String value) {
		// Backslashes are escaped before quotes, so the backslash added for a quote is not doubled
		// again. For example, a'b becomes 'a\'b'. A null value becomes the literal 'null'.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	/**
	 * This method builds and runs, as a perl script on the source host, the
	 * remote commands for copying database files
	 * @param srcTargetHostEmdURL
	 * @param srcHostCredRef
	 * @param remoteCommands
	 * @throws RemoteOperationException
	 * @throws CommException
	 * @throws EMCredentialException
	 */
	public static void copyDatabaseFileRemoteCommand(
			String srcTargetHostEmdURL, EMCredentialReference srcHostCredRef,
			String remoteCommands) throws RemoteOperationException,
			CommException, EMCredentialException {
		RemoteCtrl remoteOp = new RemoteCtrl(srcTargetHostEmdURL);
		final String PERL_COMMAND = "%perlbin%/perl";
		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl" + "\n");
		input.append("use File::Copy;" + "\n");
		input.append("use File::Path;" + "\n");
		input.append(remoteCommands);
		
		logger.fine("\nRemote command contents are "+input.toString());
		
		RemoteOperationResult result = remoteOp.remoteOperation(srcHostCredRef,
				PERL_COMMAND, null, input.toString(), false);
		// Any nonzero exit from the perl script, such as a failed copy reaching die, is reported
		// as a RemoteOperationException.
		if (result.getExitVal() != 0) {
			throw new RemoteOperationException(
					"Unable to copy archived logs from source database.");
		}
	}

	/**
	 * This method will copy a database file using dbms_file_transfer.
	 * <p>
	 * The copy will be between a source and a destination directory, and a
	 * source and a destination file name
	 * 
	 * @param dbConn
	 * @param sourceDirectory
	 * @param destinationDirectory
	 * @param sourceFileName
	 * @param destinationFileName
	 *            
	 * @throws SQLException
	 * 
	 */
	public static void copyDatabaseFile(Connection dbConn,
			String sourceDirectory, String destinationDirectory,
			String sourceFileName, String destinationFileName)
			throws SQLException {
		CallableStatement cstmt = null;
		try {
			// Binds 1-2 are directory object names, 3-4 are OS or ASM paths, and 5-6 are file
			// names. The two directories are created, the file is copied, then both are dropped.
			// If copy_file raises an error, the drops never run and both directory objects are
			// left behind.
			final String COPY_PASSWORD = " DECLARE " + 
					" source_dir VARCHAR2(200); "
					+ " dest_dir VARCHAR2(200); "
					+ " source_dir_obj VARCHAR2(200); "
					+ " dest_dir_obj VARCHAR2(200); "
					+ " source_filename VARCHAR2(200); "
					+ " dest_filename VARCHAR2(200); "
					+ " command varchar2(200); "
					+ " BEGIN " 
					+ "        source_dir_obj := ?; "
					+ "        dest_dir_obj := ?; "
					+ "        source_dir := ?; "
					+ "        dest_dir := ?;"
					+ "       source_filename := ?; "
					+ "        dest_filename := ?; "
					+ "        command := 'create directory '||source_dir_obj||' as '''||source_dir||''''; "					
					+ "                      dbms_output.put_line(command); "
					+ "       execute immediate command; "
					+ "       command := 'create directory '||dest_dir_obj||'  as '''||dest_dir||''''; "
					+ "                       dbms_output.put_line(command); "
					+ "       execute immediate command; "
					+ "       dbms_file_transfer.copy_file("
					+ "source_directory_object => source_dir_obj,"
					+ " source_file_name => source_filename,"
					+ "destination_directory_object => dest_dir_obj,"
					+ "destination_file_name => dest_filename); "
					+ "                            "
					+ "command := 'drop directory '||source_dir_obj; "
					+ "       dbms_output.put_line(command); "
					+ "       execute immediate command; "
					+ "       command := 'drop directory '||dest_dir_obj; "
					+ "       dbms_output.put_line(command); "
					+ "       execute immediate command; " 
					+ "END;";
			cstmt = dbConn.prepareCall(COPY_PASSWORD);
			cstmt.clearParameters();
			// Each call to System.nanoTime() returns a fresh value, so the source and target
			// directory object names differ within one call and between repeated calls. The names
			// are joined into the CREATE and DROP DIRECTORY statements as they are, so they have
			// to stay plain identifiers.
			cstmt.setString(1, "SOURCE_DIR_" + System.nanoTime());
			cstmt.setString(2, "TARGET_DIR_" + System.nanoTime());
			cstmt.setString(3, sourceDirectory);
			cstmt.setString(4, destinationDirectory);
			cstmt.setString(5, sourceFileName);
			cstmt.setString(6, destinationFileName);
			logger.fine("Copying database file from database disk group");
			cstmt.execute();			
			logger.fine("\n Copied successfully.\n");
		} finally {

			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * To delete component artifacts.
	 * @param compMgr
	 * @param urn
	 * @throws ComponentException
	 */
	public static void deleteComponent(ComponentManager compMgr, URN urn)
			throws ComponentException {
		if (urn != null) {
			// Every revision under the URN is deleted, not only the latest one. A null URN or an
			// empty result does nothing.
			Component comps[] = compMgr.getAllRevisions(urn);
			if ((null != comps) && (comps.length > 0)) {
				for (Component comp : comps) {
					compMgr.deleteComponent(comp.getUrn());
				}
			}
		}
	}
	
	
	/**
	 * Converts the given pit time to the time zone of the database
	 * @param connection
	 * @param pitDateTime
	 * @return String pitDateTimeDb
	 * @throws SQLException
	 */
	
	public static String getPITTimeOfDatabase(Connection connection, String pitDateTime) throws SQLException{
		
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String pitDateTimeDb="";
		// The input must be in the form YYYYMMDDHH24MISS TZH:TZM, for example "20240101120000
		// +05:30". It is shifted to the database's current offset and returned as
		// YYYY-MM-DD:HH24:MI:SS. If the connection is null or closed, the result is the empty
		// string.
		String dateSQL = "select to_char(to_timestamp_tz(?,'YYYYMMDDHH24MISS TZH:TZM') at time zone TO_CHAR(systimestamp,'TZH:TZM'),'YYYY-MM-DD:HH24:MI:SS') from dual";
		if (connection != null && !connection.isClosed()) {
			try {
				pStmt = connection.prepareStatement(dateSQL);
				pStmt.setString(1, pitDateTime);
				rs = pStmt.executeQuery();
				 if(rs!=null && rs.next()){
					 pitDateTimeDb = rs.getString(1);
				 }
			} finally {
				JDBCUtil.close(pStmt, rs);
			}
			return pitDateTimeDb;
		} else {
			return pitDateTimeDb;
		}
	}
}
