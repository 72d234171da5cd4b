/*
 * Job command that extracts the selected Database Vault components from a source database as SQL
 * and stores that text in the job's large parameter in the repository. It takes target name, type,
 * DV owner credentials and selection lists from the parameter map and checks them through
 * PropagateCommandUtil. It then opens the source connection, lets PropagateSQLGenerater populate
 * records and generate the SQL, writes the result into the CLOB and commits the repository
 * connection. Progress and errors go into an output buffer that is written to the job output at
 * the end.
 */
package oracle.sysman.db.dv.model.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sql.CLOB;
import oracle.sysman.db.dv.model.propagatesql.PropagateSQLGenerater;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.LongRunningCommand;

public class PropagateGenerateSQLCommand implements CommandExecutor, LongRunningCommand
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagateGenerateSQLCommand.class);

	/**
	 * Collects the messages written as job output; as an instance field it keeps text from earlier
	 * calls on the same object.
	 */
	private StringBuffer sCommandOutputMsg = new StringBuffer();
	
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
	{
		// Starts as {5, 0} for the path that reaches the commit; each failure branch overwrites
		// the first element with 7, 2 or 4.
		int[] returnedArray = { 5, 0 };

		Connection srcDbConn = null;

		try
		{
			Connection repConn = manager.getConnection();
			manager.getExecutionId();
			
			// With autocommit off, the CLOB write stays pending until the explicit commit after
			// extraction.
			repConn.setAutoCommit(false);

			String sTargetName = (String)commandParameters.get("targetName");

			s_log.debug(" Source Database Name " + sTargetName);

			sCommandOutputMsg.append("Source Database Name -> " + sTargetName + "\n");

			String sTargetType = (String)commandParameters.get("targetType");

			s_log.debug(" sTargetType "+ sTargetType);

			sCommandOutputMsg.append("Target Type -> " + sTargetType + "\n");

			String srcDVOwnerUserName = (String)commandParameters.get("dvSrcOwnerUserName");

			s_log.debug(" srcDVOwnerUserName " + srcDVOwnerUserName);

			sCommandOutputMsg.append("Source DV Owner User Name -> " + srcDVOwnerUserName + "\n");

			String srcDVOwnerPassword = (String)commandParameters.get("dvSrcOwnerPassword");

			String largeParamName = (String)commandParameters.get("largeInputParam");
			
			String sCopyMetricThresholds = (String)commandParameters.get("dvCopyMetricThresholds");
			String sCopyMetricThresholdsTemplateName = (String)commandParameters.get("dvMetricThresholdsTemplateName");		

			boolean isSelectedDVComponentsPropagate = PropagateCommandUtil.isPropagateDVComponentsInputPresent(commandParameters);			

			// All four strings must be present and at least one component selected; otherwise no
			// connection is opened and the first element becomes 2.
			if(sTargetType != null && sTargetName != null && srcDVOwnerUserName != null && srcDVOwnerPassword != null && isSelectedDVComponentsPropagate)
			{
				srcDbConn = PropagateCommandUtil.getTargetConnection(sTargetType, sTargetName, srcDVOwnerUserName, srcDVOwnerPassword, "NORMAL");

				if(srcDbConn != null)
				{
					s_log.debug("Got Connection to Source Database ");

					sCommandOutputMsg.append(" Got Connection to Source Database\n");
					s_log.debug("All Parameters are fine ");
					sCommandOutputMsg.append("All Parameters are fine \n");

					PropagateSQLGenerater generateSqlObj = new PropagateSQLGenerater();

					s_log.debug("Start Extracting User defined DV Components ");
					sCommandOutputMsg.append("Start Extracting selected user defined DV Components   \n");
					generateSqlObj.populateRecords(srcDbConn, commandParameters);
					String dvComponentsCreateSQL = generateSqlObj.generateSQL(false).toString();
					// Fetches the repository CLOB for this job, execution and the name given in
					// largeInputParam; putString at offset 1 writes from the CLOB's first
					// character.
					CLOB largeParam = JobManager.instance().getLargeParameterForUpdate(repConn, manager.getJobId(), manager.getExecutionId(), largeParamName);					
					largeParam.putString(1, dvComponentsCreateSQL);
					
					s_log.debug("End Extracting User defined DV Components ");
					sCommandOutputMsg.append("End Extracting User defined DV Components  \n");
					sCommandOutputMsg.append(" ...................................   \n");

					// This commit makes the CLOB write durable; an exception before it skips the
					// commit.
					repConn.commit();
					sCommandOutputMsg.append(" Extracting from source completed successfully   \n");
				}
				else
				{
					sCommandOutputMsg.append(" Couldn't establish connection to Source\n");
					returnedArray[0] = 7;
					returnedArray[1] = 0;
				}
			}
			else
			{
				sCommandOutputMsg.append(" Invalid parameters to the job\n");
				returnedArray[0] = 2;
				returnedArray[1] = 0;
			}

		}
		catch(SQLException sql)
		{
			s_log.error(" The SQL Exception while getting Target Connection is  ",  sql);
			sCommandOutputMsg.append(" The SQL Exception is  " +  sql + "\n");
			returnedArray[0] = 4;
			returnedArray[1] = 0;
		}
		catch(Exception e)
		{
			s_log.error(" The General Exception while running job is  ",  e);
			sCommandOutputMsg.append(" The General Exception while running job is  " + e + "\n");
			e.printStackTrace();
			returnedArray[0] = 4;
			returnedArray[1] = 0;
		}
		finally
		{
			// Only the source connection is closed here; the repository connection belongs to the
			// manager and stays open.
			JDBCUtil.close(srcDbConn);
		}

		// The output is written after the try block, so the collected messages reach the job on
		// success and on failure.
		CommandHelper.writeOutput(manager, sCommandOutputMsg.toString());

		return returnedArray;
	}
}
