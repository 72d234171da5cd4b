package oracle.sysman.emo.util.testdb;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * This step does an ALTER SYSTEM ARCHIVE LOG CURRENT and also prepares the required
 * archive logs/ backup pieces for the new database.
 */
public class ArchiveCurrentLogStep extends TestDBConfigStep
{
	private static final Category s_log = Category
			.getInstance(ArchiveCurrentLogStep.class);

	/* Defines for specifying the type of incomplete recovery desired.
	 */
	private static final int TYPE_SCN = (0);

	private static final int TYPE_SPECIFIC_TIME = (1);

	private static final int TYPE_LATEST = (2);

	/** 
	 * PLSQL query which does the dbms_rcvman call to list the
	 * archive logs and formats the output so that it can be retrieved
	 * with the least amount of fuss.
	 * Note the use of '?' for the bind variables since that is the format
	 * required for passing them into a prepared statement.
	 */
	private static final String BACKUP_FILES_LIST_SQL = "declare lbRec         dbms_rcvman.lbRec_t; "
			+ "lbCursor    dbms_rcvman.lbCursor_t; "
			+ "first       boolean; "
			+ "ret         boolean; "
			+ "uscn        number; "
			+ "utime       date; "
			+ "retVal      clob; "
			+ "valtype     varchar2(1024); "
			+ "value         varchar2(1024); "
			+ "prevname    varchar2(1024); "
			+ "prevthread  number; "
			+ "prevseq     number; "
			+ "prevpos     number; "
			+ "begin  "
			+ "valtype := ?;   "
			+ "value := ?; "
			+ "retVal := '#'; "
			+ "prevthread := 0; "
			+ "prevseq := 0 ; "
			+ "prevpos := 0 ; "
			+ "if (valtype = 'UNTILSCN') then  "
			+ "uscn := to_number(value); "
			+ "elsif (valtype = 'UNTILTIME') then "
			+ "if ( value = 'LATEST' ) then "
			+ "select SYSDATE into utime from dual; "
			+ "else  "
			+ "utime := to_date(value,'MM/DD/YYYYHH24:MI:SS','NLS_CALENDAR=Gregorian'); "
			+ "end if; "
			+ "end if; "
			+ "first := TRUE;"
			+ "dbms_rcvman.resetAll;"
			+ "dbms_rcvman.setDatabase(NULL, NULL, NULL, ?, NULL); "
			+ "dbms_rcvman.setAllIncarnations(TRUE); "
			+ "dbms_rcvman.setDeviceTypeAny; "
			+ "if (uscn is not null) then "
			+ "dbms_rcvman.setUntilSCN(scn => uscn); "
			+ "elsif (utime is not null) then "
			+ "dbms_rcvman.setUntilTime(unttime => utime);  "
			+ "uscn := dbms_rcvman.getUntilScn;   "
			+ "end if; "
			+ "loop "
			+ "ret := dbms_rcvman.listBackup(lbRecOut      => lbRec,"
			+ "firstCall     => first, only_obsolete => FALSE, redundancy    => 1,"
			+ "piped_call    => FALSE,"
			+ "lbCursor      => lbCursor,"
			+ "lbState       => dbms_rcvman.lbStatePck); "
			+ "if (not ret) then "
			+ "exit;"
			+ "end if; "
			+ "if (lbRec.fname is not null and  lbRec.obsolete != 'YES' and  lbRec.file_type = 'ARCHIVED LOG' and lbRec.rl_first_change# <= uscn) THEN "
			// for a repeated thread/sequence, an ASM copy replaces the previous entry
			+ "if (lbRec.rl_thread# = prevthread and lbRec.rl_sequence# = prevseq) THEN "
			+ "if (substr(prevname,1,1) = '+') THEN "
			+ "retVal := substr(retVal,1,prevpos) ; "
			+ "prevname := lbRec.fname; "
			+ "retVal := retVal || lbRec.fname || '@' || lbRec.rl_thread# || '@' || lbRec.rl_sequence# || '@' || lbRec.rl_first_change# ||'@' || lbRec.status || '#';  "
			+ "end if; "
			+ "else "
			+ "prevthread := lbRec.rl_thread#; "
			+ "prevseq  := lbRec.rl_sequence#; "
			+ "prevname := lbRec.fname; "
			+ "prevpos := length(retVal); "
			+ "retVal := retVal || lbRec.fname || '@' || lbRec.rl_thread# || '@' || lbRec.rl_sequence# || '@' || lbRec.rl_first_change# ||'@' || lbRec.status || '#';  "
			+ "end if; "
			+ "end if; "
			+ "first := FALSE;"
			+ "end loop; "
			+ "dbms_rcvman.resetAll; "
			+ "? := retVal; "
			+ "end;";

	public ArchiveCurrentLogStep()
	{
	}

	/**
	 * Returns the list of database backups in the specified location
	 * 
	 * @param context ConfigContext
	 * @param location String
	 * @return List
	 */
	private List<String> getDatabaseBackups(ConfigContext context,
			String location)
	{
		List<String> backupsList = new ArrayList<String>();
		TestDBConfigHelper configHelper = (TestDBConfigHelper) context
				.getContextObject(TestDBConfigHelper.class.getSimpleName());

		String srcHostName = context
				.getJobCmdParam("sourceHost");

		try
		{
			EMCredentialReference srcHostCredsRef = context
					.getCredentialReference(
							"source_host_creds", srcHostName,
							"host");

			// The input for this perl script will be the directory location that
			// needs
			// to be scanned for the backup files
			String script = configHelper.generateBackupsListScript();

			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(
					context.getCommandManager().getConnection(), srcHostName,
					"host");

			// The host/ directory which is to be scanned for the backups is
			// passed in as an argument.
			String[] arguments =
			{ "-", location };
			String command = "%perlbin%/perl";

			RemoteOperationResult result = ConfigUtil.executeRemoteOp(client,
					srcHostCredsRef, command, arguments, script);

			if (result.getExitVal() != 0)
			{
				// problem remote op exception
				if (s_log.isDebugEnabled())
				{
					s_log.debug("Remote operation exception: "
							+ result.getOutput());
				}
			}
			else
			{
				String resOutput = result.getOutput();
				if (resOutput != null && !(resOutput.trim().equals("")))
				{
					StringTokenizer st = new StringTokenizer(resOutput, " ");
					while (st.hasMoreTokens())
					{
						backupsList.add(st.nextToken().trim());
					} // end while
				} // end if
				else if (s_log.isDebugEnabled())
				{
					s_log.debug("Remote operation returned no value");
				}
			} // end if-else
		} // end try
		catch (Exception e)
		{
			// The error is not returned to the user.
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Exception while getting the list of backups: "
						+ e.toString());
			}
		} // end catch

		return backupsList;
	} // end getDatabaseBackups

	/**
	 * Perform a resync of the catalog
	 * 
	 * @param context The ConfigContext instance
	 */
	private void resyncCatalog(ConfigContext context)
	{
		TestDBConfigHelper configHelper = (TestDBConfigHelper) context
				.getContextObject(TestDBConfigHelper.class.getSimpleName());

		context.getJobCmdParam("sourceHost");
		String targetName = context
				.getJobCmdParam("sourceTargetName");
		String targetType = context
				.getJobCmdParam("sourceTargetType");

		String output[] = new String[1];
		try
		{
			EMCredentialReference srcDBCredsRef = context
					.getCredentialReference(
							"sourcedb_op_creds", targetName,
							targetType);

			// Create a script with the PL/SQL script to resync the catalog
			String resyncScript = configHelper
					.getResyncCatalogScript(srcDBCredsRef);

			EMCredentialReference srcHostCredsRef = context
					.getCredentialReference(
							"source_host_creds", targetName,
							targetType);

			int retVal = context.getCommandManager().executeRemoteCommand(
					"%perlbin%/perl",
					new String[0],
					new Target(targetName, targetType),
					srcHostCredsRef, resyncScript, output);

			if (retVal == 0)
			{
				if (s_log.isDebugEnabled())
				{
					s_log.debug("Recovery Catalog synced successfully");
				}
			} // end if
			else if (s_log.isDebugEnabled())
			{
				s_log.debug("Recovery Catalog sync failed: " + output[0]);
			} // end else
		} // end try
		catch (Exception e)
		{
			// The error is not returned to the user.
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Exception while resyncing catalog: "
						+ e.toString());
			}
		} // end catch
	} // end resyncCatalog

	/**
	 * Perform a log switch
	 * 
	 * @param connection
	 * @param scnStr Contains the SCN point to be tested (if there is one)
	 * @param  pitrTime Contains the point in time to be tested to if there is
	 * one
	 * @param context Need to pass this in so that we can add the 'latestSCN' Parameter
	 * that we get from the source DB before the call to ALTER SYSTEM
	 * ARCHIVE LOG CURRENT.
	 * @param useRcvcat "YES" if the recovery catalog is used
	 * @throws SQLException
	 */
	private void archiveCurrentLog(EMConnection connection, String scnStr,
			String pitrTime, ConfigContext context, String useRcvcat)
			throws SQLException
	{
		ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(),
				null);
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		boolean archiveCurrLog = false;

		if (scnStr != null && scnStr.length() > 0)
		{
			// Need to check whether we need to do a logswitch
			// just in case it has been done as part of the backup
			try
			{
				long scn = Long.parseLong(scnStr);
				stmt = connection
						.prepareStatement("select count(*) from v$archived_log where first_change# >= ?");
				stmt.setLong(1, scn);
				resultSet = stmt.executeQuery();
				if (resultSet.next())
				{
					int count = resultSet.getInt(1);
					if (count == 0)
					{
						archiveCurrLog = true;
					}
				}
				if (s_log.isDebugEnabled())
				{
					s_log.debug("pitr scn: " + scn + " need log switch: "
							+ archiveCurrLog);
				}
			}
			// an scnStr that cannot be parsed skips the check
			catch (java.lang.NumberFormatException nfex)
			{
			}
			finally
			{
				JDBCUtil.close(stmt, resultSet);
			} // end finally
		} // end if
		else if (pitrTime != null && pitrTime.length() > 0)
		{
			// Need to check whether we need to do a log switch
			// just in case it has been done as part of the backup
			try
			{
				stmt = connection
						.prepareStatement("select count(*) from v$archived_log where first_time >= TO_DATE(?,'MM/DD/YYYYHH24:MI:SS','NLS_CALENDAR=Gregorian') ");
				stmt.setString(1, pitrTime);
				resultSet = stmt.executeQuery();
				if (resultSet.next())
				{
					int count = resultSet.getInt(1);
					if (count == 0)
					{
						archiveCurrLog = true;
					}
				}
				if (s_log.isDebugEnabled())
				{
					s_log.debug("pitr: " + pitrTime + " need log switch: "
							+ archiveCurrLog);
				}
			}
			finally
			{
				JDBCUtil.close(stmt, resultSet);
			}
		}
		else
		{
			// If there is no scn or time based pitr needed, get the latest scn
			try
			{
				stmt = connection.prepareStatement("select current_scn from v$database ");
				resultSet = stmt.executeQuery();
				if (resultSet.next())
				{
					String latestScn = resultSet.getString(1);
					Parameter[] params = new Parameter[1];
					params[0] = new Parameter(
							"latestSCN", latestScn);
					TestDBConfigHelper configHelper = (TestDBConfigHelper) context
							.getContextObject(TestDBConfigHelper.class
									.getSimpleName());
					configHelper.setCurrentSCN(latestScn);
					// Add the latest scn as a job parameter
					context.getCommandManager().addJobParams(params);
					context.setJobCmdParam("latestSCN",
							latestScn);

					MessageFormat msgFmt = new MessageFormat(testRb
							.getString("CURRENT_SCN"));
					Object[] arg =
					{ latestScn };
					String msg = msgFmt.format(arg);
					writeOutput(msg, context.getCommandManager());
					if (s_log.isDebugEnabled())
					{
						s_log.debug("current_scn is: " + latestScn);
					}
				}
			}
			finally
			{
				JDBCUtil.close(stmt, resultSet);
			} // end finally

			// Do the current logfile switch so that the
			// current
			// REDO / archive log files are also moved
			archiveCurrLog = true;

		}

		// Now, finally do the alter system archive log current
		if (archiveCurrLog)
		{
			try
			{
				if (s_log.isDebugEnabled())
					s_log.debug("before alter system archive log current");

				writeOutput(testRb.getString("SWITCH_ARCHIVELOG_CURRENT"),
						context.getCommandManager());

				stmt = connection
						.prepareStatement("alter system archive log current");
				stmt.executeUpdate();

				writeOutput(testRb.getString("ARCHIVELOG_CURRENT"),
						context.getCommandManager());
				if (s_log.isDebugEnabled())
				{
					s_log.debug("after alter system archive log current");
				}

				if ("YES".equals(useRcvcat))
				{
					/** Perform a resync of the catalog
					 if using the recovery catalog */
					resyncCatalog(context);
				} // end if
			} // end try
			finally
			{
				JDBCUtil.close(stmt);
			} // end finally
		} // end if
	} // end archiveCurrentLog

	/**
	 * Create a metafile for file transfer params & command params 
	 * 
	 * @param sourceFilesToCopyList
	 * @param sourceWorkDir
	 * @param destWorkDir
	 * @param bArchiveLogOnASM
	 * @param threadSequenceMap
	 * @param context
	 * @return the metadata file name
	 * @throws Exception
	 */
	private String createFileTransferMetaFile(
			Vector sourceFilesToCopyList, String sourceWorkDir,
			String destWorkDir, boolean bArchiveLogOnASM,
			HashMap threadSequenceMap, ConfigContext context) throws Exception
	{
		context.getJobCmdParam("sourceHost");
		String targetName = context
				.getJobCmdParam("sourceTargetName");
		String targetType = context
				.getJobCmdParam("sourceTargetType");
		String metadataFileName = "Clonedb_"
				+ Long.toString(System.currentTimeMillis());
		String srcMetadatafileFullPath = RecUtils.getFullPath(sourceWorkDir,
				metadataFileName);
		String filePath = null;
		StringBuffer buffer = new StringBuffer();
		BufferedWriter bufFileWriter = null;

		if (bArchiveLogOnASM)
		{
			for (int i = 0; i < sourceFilesToCopyList.size(); i++)
			{
				String archiveLog = (String) sourceFilesToCopyList
						.elementAt(i);

				buffer.append(archiveLog + ";");
				buffer.append(RecUtils.getFullPath(destWorkDir, RecUtils
						.getFileNameFromPath(archiveLog))
						+ ";");
				buffer.append("FIL;");

				if (i < sourceFilesToCopyList.size() - 1)
				{
					buffer.append("\n");
				}
			}

			if (threadSequenceMap.keySet().size() > 0)
			{
				buffer.append("\n");
			}
			int j = 0;

			for (Iterator i = threadSequenceMap.keySet().iterator(); i.hasNext();)
			{
				j++;
				String threadNum = (String) i.next();
				buffer
						.append(RecUtils.getFullPath(sourceWorkDir,
								"archivelog_backup" + threadNum)
								+ ";");
				buffer.append(RecUtils.getFullPath(destWorkDir,
						"archivelog_backup" + threadNum)
						+ ";");
				buffer.append("FIL;");

				if (j < threadSequenceMap.size())
					buffer.append("\n");
			}
		}
		else
		{
			for (int i = 0; i < sourceFilesToCopyList.size(); i++)
			{
				String archiveLog = (String) sourceFilesToCopyList
						.elementAt(i);

				buffer.append(archiveLog + ";");
				buffer.append(RecUtils.getFullPath(destWorkDir, RecUtils
						.getFileNameFromPath(archiveLog))
						+ ";");
				buffer.append("FIL;");

				if (i < sourceFilesToCopyList.size() - 1)
				{
					buffer.append("\n");
				}
			}
		}

		try
		{
			File file = File.createTempFile("clonedb",
					".metadata");
			filePath = file.getAbsolutePath();

			if (s_log.isDebugEnabled())
			{
				s_log.debug("Saving metadata to file: " + filePath);
			}

			bufFileWriter = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filePath), "UTF-8"));

			// writing contents to metadata file
			String strWrite = buffer.toString();
			bufFileWriter.write(strWrite);
			bufFileWriter.newLine();
			bufFileWriter.flush();
			bufFileWriter.close();

		}
		catch (Exception e)
		{
			throw new IOException("Error ocurred when writing to file");
		}
		finally
		{
			try
			{
				if (bufFileWriter != null)
				{
					bufFileWriter.close();
				}
			}
			catch (Exception e)
			{
			}
		}

		EMCredentialReference srcHostCredsRef = context.getCredentialReference(
				"source_host_creds", targetName, targetType);

		try
		{
			context.getCommandManager().putFile(
					new Target(targetName, targetType), filePath,
					srcMetadatafileFullPath, srcHostCredsRef);
		}
		finally
		{
			new File(filePath).delete();
		}

		Parameter[] params = new Parameter[2];
		params[0] = new Parameter("metafileFullname",
				srcMetadatafileFullPath);
		params[1] = new Parameter("metafileName", metadataFileName);

		context.getCommandManager().addJobParams(params);
		context.setJobCmdParam("metafileFullname",
				srcMetadatafileFullPath);
		context.setJobCmdParam("metafileName", metadataFileName);

		return metadataFileName;

	}

	/**
	 * Lists the archive logs
	 * 
	 * @param sourceFilesToCopyList
	 * @param threadSequenceMap
	 * @param connection
	 * @param type
	 * @param untilStr
	 * @param dbId
	 * @throws Exception	 
	 */
	private void listArchiveLogsTobeShipped(Vector sourceFilesToCopyList,
			HashMap threadSequenceMap, EMConnection connection, int type,
			String untilStr, String dbId) throws Exception
	{
		CallableStatement cstmt = null;

		// String to be used to get the results
		Clob result = null;
		Reader clobStream = null;
		StringBuffer temp = new StringBuffer();
		try
		{
			// Returned clob contains each archive that needs to be shipped
			// to the clone destination host. It is of the form:
			// logfilename@thread@sequence@firstchange@status#
			cstmt = connection.prepareCall(BACKUP_FILES_LIST_SQL);
			cstmt.clearParameters();

			if (type == TYPE_LATEST || type == TYPE_SPECIFIC_TIME)
			{
				// type == TYPE_LATEST or SPECIFIC_TIME
				cstmt.setString(1, "UNTILTIME");
				cstmt.setString(2, untilStr);
			}
			else if (type == TYPE_SCN)
			{
				cstmt.setString(1, "UNTILSCN");
				cstmt.setString(2, untilStr);
			}

			cstmt.setString(3, dbId);
			cstmt.registerOutParameter(4, java.sql.Types.CLOB);

			cstmt.execute();

			result = ((OracleCallableStatement) cstmt).getClob(4);
			if (result != null)
			{
				long clobLen = result.length();
				int len = clobLen > 102400 ? 102400
						: (int) clobLen;
				clobStream = result.getCharacterStream();
				int nchars = 0;
				char[] buffer = new char[len];
				while ((nchars = clobStream.read(buffer, 0, len)) != -1)
				{
					temp.append(buffer, 0, nchars);
				}

				// Create a _StringTokenizer_ to tokenize the result
				// of the PL/SQL script
				StringTokenizer tokenizer1 = new StringTokenizer(temp
						.toString(), "#");

				while (tokenizer1.hasMoreTokens())
				{
					String token = tokenizer1.nextToken();
					StringTokenizer tokenizer2 = new StringTokenizer(token, "@");

					String fileName = tokenizer2.nextToken();
					String threadNum = tokenizer2.nextToken();
					long sequence = 0;

					try
					{
						sequence = Long.parseLong(tokenizer2.nextToken());
					}
					catch (NumberFormatException e)
					{
						/*ignore*/
					}

					tokenizer2.nextToken(); // first change, unused
					tokenizer2.nextToken(); // status, unused
					sourceFilesToCopyList.add(fileName);

					long[] seqArray = (long[]) threadSequenceMap
							.get(threadNum);
					if (seqArray == null)
					{
						seqArray = new long[2];
						seqArray[0] = sequence;
						seqArray[1] = sequence;
						threadSequenceMap.put(threadNum, seqArray);
					}
					else
					{
						if (sequence > seqArray[1])
						{
							seqArray[1] = sequence;
						}

						if (sequence < seqArray[0])
						{
							seqArray[0] = sequence;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// rethrow exception
			throw e;
		}
		finally
		{
			// Close off the callable statement and stream
			JDBCUtil.close(cstmt);

			try
			{
				if (clobStream != null)
					clobStream.close();
			}
			catch (Exception e)
			{
			}

		}

	}

	/**
	 * Perform the archive of the current log if needed & obtain backup files
	 * that need to be transferred to destination host.
	 * 
	 * @param context EMO context object
	 */
	@Override
	public int execute(ConfigContext context) throws ConfigException
	{
		int retVal = 0;
		NLSUtil.getBundle(TestDBMsg.class.getName(),
				null);

		TestDBConfigHelper configHelper = (TestDBConfigHelper) context
				.getContextObject(TestDBConfigHelper.class
						.getSimpleName());

		if (configHelper == null)
		{
			throw new ConfigException(
					"Could not get the TestDBConfigHelper instance");
		}

		// Info about source target
		String archiveMode = context
				.getJobCmdParam("archiveLogMode");
		String host = context.getJobCmdParam("sourceHost");
		context.getJobCmdParam("sourcePort");
		context.getJobCmdParam("sourceSID");
		context.getJobCmdParam("sourceDbService");
		String targetName = context
				.getJobCmdParam("sourceTargetName");
		String targetType = context
				.getJobCmdParam("sourceTargetType");
		String scnStr = context.getJobCmdParam("SCN");
		String pitrTime = context
				.getJobCmdParam("backupTime");
		String useRcvcat = context
				.getJobCmdParam("useRC");
		String targetHost = context
				.getJobCmdParam("targetHost");
		String sourceWorkDir = context
				.getJobCmdParam("sourceWorkDir");
		String destWorkDir = context
				.getJobCmdParam("destWorkDir");

		EMConnection connection = null;
		Connection rCConnection = null;
		boolean rac = false;
		String sourceDbId = null;
		boolean bArchiveLogOnASM = false;

		try
		{
			// Create a connection to the source database
			EMCredentialReference srcDBCredsRef = context
					.getCredentialReference(
							"sourcedb_op_creds", targetName,
							targetType);

			// Connection to repository
			rCConnection = context.getCommandManager().getConnection();
			connection = createTargetConnection(targetName,
					targetType, srcDBCredsRef.getCredential(), rCConnection);

			if ("YES".equalsIgnoreCase(archiveMode)) // archive
													 // logs to
													 // be copied
													 // over
			{
				// Archive the current log
				archiveCurrentLog(connection, scnStr, pitrTime, context,
						useRcvcat);
			} // end if

			/** A remote copy is desired */
			if (!host.equals(targetHost))
			{
				// Now the info about the desired logs (if requested) needs to
				// be retreived from the source database.
				// This should be stored in a Vector of files to be copied over.
				// Ensure that the vector is instantiated.
				Vector sourceFilesToCopyList = new Vector();

				/**
				 * Hash map which will have the valid thread numbers for the logs
				 * to be copied as the keys, and corresponding value as an array
				 * containing min and max sequence numbers of the logs.
				 */
				HashMap threadSequenceMap = new HashMap();

				if ("YES".equalsIgnoreCase(archiveMode))
				{
					if ("YES".equals(useRcvcat))
					{
						JDBCUtil.close(connection);
						connection = null;

						// Get the recovery catalog connection description
						String rcvcatConnDesc = context
								.getJobCmdParam("rcConnectDesc");

						// Get the recovery catalog user name
						String rcvcatUser = context
								.getJobCmdParam("rcUser");

						// Get the recovery catalog password
						String rcvcatPassword = context
								.getJobCmdParam("rcPassword");

						sourceDbId = context
								.getJobCmdParam("sourceDBID");

						// Create a recovery catalog connection via an
						// EMCredential instance
						EMCredential cred = DBLoginUtil.getEMCredential(rcvcatUser,
								rcvcatPassword, null);
						connection = createTargetConnection(rcvcatConnDesc,cred);
					} // end if

					if (s_log.isDebugEnabled())
					{
						s_log.debug("Listing Archive logs");
					} // end if

					// Now get the details of the logs for the specified
					// log / SCN
					if (scnStr != null && scnStr.length() > 0)
					{
						listArchiveLogsTobeShipped(sourceFilesToCopyList,
								threadSequenceMap, connection, TYPE_SCN,
								scnStr, sourceDbId);
					}
					else if (pitrTime != null && pitrTime.length() > 0)
					{
						// Set a pitr time as the destination point
						listArchiveLogsTobeShipped(sourceFilesToCopyList,
								threadSequenceMap, connection, TYPE_SPECIFIC_TIME,
								pitrTime, sourceDbId);
					}
					else
					{
						// No until time or until scn was specified
						// At this point in the process this means
						// that an archive current log command was run
						// prior to this step, hence this will retrieve
						// the logs up to what was archived.
						listArchiveLogsTobeShipped(sourceFilesToCopyList,
								threadSequenceMap, connection, 
								TYPE_LATEST, "LATEST",
								sourceDbId);
					} // end if

					// Finally check if any of the archive logfiles are on ASM.
					for (int i = 0; i < sourceFilesToCopyList.size(); i++)
					{
						String archiveLog = (String) sourceFilesToCopyList
								.elementAt(i);

						// do an ASM copy instead of passing all the logfiles
						if (archiveLog.startsWith("+"))
						{
							bArchiveLogOnASM = true;
							sourceFilesToCopyList = new Vector();
							break;
						} // end if
					} // end for loop
				} // end if

				// add control file to sourceFilesToCopyList
				sourceFilesToCopyList.add(RecUtils.getFullPath(sourceWorkDir,
						"control.ctl"));

				// Now the info about the backup pieces needs to be retreived.
				// This should be stored in a Vector of files to be copied over.
				if (s_log.isDebugEnabled())
				{
					s_log.debug("Getting backup files info...");
				}

				// Get the array of backup pieces that need to be transferred
				String[] backupFiles = (String[]) context.getCommandParameters()
						.get("backupFiles");

				if (backupFiles != null && backupFiles.length > 0)
				{
					for (int i = 0; i < backupFiles.length; i++)
					{
						StringTokenizer tokenizer = new StringTokenizer(
								backupFiles[i], ",");
						String backupFile = tokenizer.nextToken();
						String backupType = tokenizer.nextToken();
						boolean needsTransfer = "YES"
								.equals(tokenizer.nextToken());

						if (needsTransfer)
						{
							if ("DIRECTORY"
									.equals(backupType))
							{
								List<String> backupsList = getDatabaseBackups(
										context, backupFile);

								for (String iterBackup : backupsList)
								{
									sourceFilesToCopyList.add(iterBackup);
									if (s_log.isDebugEnabled())
									{
										s_log.debug("Backup File:"
												+ iterBackup + " / "
												+ needsTransfer);
									} // end if
								} // end for
							} // end if 
							else
							{
								sourceFilesToCopyList.add(backupFile);
							} // end else
						} // end if

						if (s_log.isDebugEnabled()
								&& !("DIRECTORY"
										.equals(backupType)))
						{
							s_log.debug("Backup File " + i + ": "
									+ backupFile + " / " + needsTransfer);
						} // end if
					} // end for
				} // end if
				else if (s_log.isDebugEnabled())
				{
					s_log.debug("No backups to transfer.");
				}

				createFileTransferMetaFile(
						sourceFilesToCopyList, sourceWorkDir, destWorkDir, 
						bArchiveLogOnASM, threadSequenceMap, context);

				String script = configHelper.getPrepareSourceScript(
						threadSequenceMap, sourceWorkDir, bArchiveLogOnASM,
						srcDBCredsRef);
				ByteArrayInputStream is = new ByteArrayInputStream(script
						.getBytes("UTF8"));

				// Get the host credential for source
				EMCredentialReference targetHostCreds = context
						.getCredentialReference(
								"source_host_creds",
								targetName, targetType);

				// Run the prepare source command
				context.getCommandManager().requestRemoteCommand(
						"%perlbin%/perl",
						new String[0], is,
						new Target(targetName, targetType),
						targetHostCreds, "normal");
			} // end if
		} // end try
		catch (Exception ex)
		{
			writeOutput(ex.getMessage(), context.getCommandManager());
			throw new ConfigException(ex.getMessage());
		} // end catch
		finally
		{
			JDBCUtil.close(connection);
		} // end finally

		return retVal;
	} // end execute

	@Override
	public String getConfigStepID()
	{
		return "ARCH_CURRENT_LOG_STEP_ID";
	}
} // end ArchiveCurrentLogStep
