/*
 * Runs a configuration step that executes the helper's startup script with the argument "nomount"
 * on the target host, and undoes it by running the shutdown script with "abort". Both execute and
 * undo take the target from job command parameters and the host credentials from the context. Each
 * builds a Perl script with DBConfigHelper, runs it remotely, and returns the exit code after
 * writing a success or failure message to the log and console. execute shares its helper through
 * the context object "DBConfigHelper".
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

public class DBStartupStep extends DBConfigStep {
	// Tracer
	private static final Category s_log = Category
			.getInstance(DBStartupStep.class);

	@Override
	public int execute(ConfigContext context) throws ConfigException {
		// Stays 0 when the host is Windows, so the step reports success there without running
		// anything.
		int retVal = 0;

		ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class
				.getName(), null);

		// target parameters
		String destTargetName = context.getJobCmdParam("targetHost");
		context.getJobCmdParam("targetHostUser");
		context.getJobCmdParam("targetHostPassword");
		String destOracleHome = context.getJobCmdParam("targetOracleHome");
		context.getJobCmdParam("targetSID");

		// The helper is cached in the context under "DBConfigHelper": the first call creates it
		// from the command parameters, and later lookups in this context get the same instance.
		DBConfigHelper configHelper = (DBConfigHelper) context
				.getContextObject("DBConfigHelper");
		if (configHelper == null) {
			configHelper = new DBConfigHelper(context.getCommandParameters());
			context.setContextObject("DBConfigHelper", configHelper);
		}

		// The host OS is inferred from the last separator in the Oracle home path. For example
		// "C:\app\db" ends in a backslash separator and is treated as Windows, while "/u01/app/db"
		// is not. A path with no separator (index below 0) counts as non-Windows, so the script
		// still runs.
		int index = RecUtils.findLastSeparator(destOracleHome);
		boolean isWindows = false;
		if (index >= 0) {
			char delimiter = destOracleHome.charAt(index);
			if (delimiter == '\\')
				isWindows = true;
		}

		if (!isWindows) // Execute this only on UNIX hosts

		{

			try {
				EMCredentialReference targetHostCreds = context
						.getCredentialReference("target_host_creds",
								destTargetName, "host");

				// One-element array that the remote command fills with its output; it is read only
				// on failure, where it is appended to the message.
				String[] output = new String[1];
				String script = configHelper.getDBStartupScript("nomount");

				
				// The script is passed to the Perl interpreter found through %perlbin% on the
				// host. A non-zero exit code is not thrown; it is reported and returned to the
				// caller.
				retVal = context.getCommandManager().executeRemoteCommand(
						"%perlbin%/perl", new String[] {},
						new Target(destTargetName, "host"), targetHostCreds,
						script, output);

				if (retVal == 0) {
					// A success message configured on the step takes precedence over the bundle
					// text DB_MOUNTED_SUC, and the same holds for the failure message below.
					if (getExecuteSucMsg() != null) {
						writeOutput(getExecuteSucMsg(), context
								.getCommandManager()); // Write the output to log
														// and console
					} else {
						writeOutput(configRb.getString("DB_MOUNTED_SUC"),
								context.getCommandManager()); // Write the
																// output to log
																// and console
					}
					if (s_log.isDebugEnabled())
						s_log.debug("DB mounted successfully");
				} else {
					if (getExecuteFailMsg() != null) {
						writeOutput(getExecuteFailMsg(), context
								.getCommandManager()); // Write the output to log
														// and console
					} else {
						writeOutput(configRb.getString("DB_MOUNTED_FAIL")
								+ " : " + output[0], context
								.getCommandManager()); // Write the output to log
														// and console
					}
					if (s_log.isDebugEnabled())
						s_log.debug("DB mount failed");
				}
			} catch (RemoteOperationException roe) {
				// Each failure is echoed to the job output and then rethrown as a ConfigException
				// that carries only the message text. SQLException is listed on its own but is
				// handled the same way as the generic Exception.
				writeOutput(roe.getMessage(), context.getCommandManager());
				throw new ConfigException(roe.getMessage());
			} catch (CommException ce) {
				writeOutput(ce.getMessage(), context.getCommandManager());
				throw new ConfigException(ce.getMessage());
			} catch (SQLException sqe) {
				writeOutput(sqe.getMessage(), context.getCommandManager());
				throw new ConfigException(sqe.getMessage());
			} catch (Exception e) {
				writeOutput(e.getMessage(), context.getCommandManager());
				throw new ConfigException(e.getMessage());
			}

		} // need to do nothing for windows hosts
		return retVal;
	}

	/**
	 * Rolls the startup back by running the shutdown script with "abort". Unlike execute, it
	 * always builds a fresh helper instead of using the cached one, and it has no Windows check,
	 * so it runs on every host.
	 */
	@Override
	public int undo(ConfigContext context) throws ConfigException {
		int retVal = 0;

		ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class
				.getName(), null);

		// target parameters
		String destTargetName = context.getJobCmdParam("targetHost");
		context.getJobCmdParam("targetHostUser");
		context.getJobCmdParam("targetHostPassword");

		DBConfigHelper configHelper = new DBConfigHelper(context
				.getCommandParameters());

		try {
			EMCredentialReference targetHostCreds = context
					.getCredentialReference("target_host_creds",
							destTargetName, "host");

			String[] output = new String[1];
			String script = configHelper.getShutdownDatabaseScript("abort");

			retVal = context.getCommandManager().executeRemoteCommand(
					"%perlbin%/perl", new String[] {},
					new Target(destTargetName, "host"), targetHostCreds,
					script, output);

			if (retVal == 0) {
				if (getUndoSucMsg() != null) {
					writeOutput(getUndoSucMsg(), context.getCommandManager()); 
				} else {
					writeOutput(configRb.getString("DB_STOPPED_SUC"), context
							.getCommandManager()); 
				}
				if (s_log.isDebugEnabled())
					s_log.debug("Database stopped successfully");
			} else {
				if (getUndoFailMsg() != null) {
					writeOutput(getUndoFailMsg(), context
							.getCommandManager()); 
				} else {
					// The failure text puts the remote output on a new line after the bundle
					// message.
					writeOutput(configRb.getString("DB_STOPPED_FAIL")
							+ " : \n" + output[0], context
							.getCommandManager()); 
				}
				if (s_log.isDebugEnabled())
					s_log.debug("Stopping database failed: " + output[0]);
			}
		} catch (RemoteOperationException roe) {
			writeOutput(roe.getMessage(), context.getCommandManager());
			throw new ConfigException(roe.getMessage());
		} catch (CommException ce) {
			writeOutput(ce.getMessage(), context.getCommandManager());
			throw new ConfigException(ce.getMessage());
		} catch (Exception e) {
			writeOutput(e.getMessage(), context.getCommandManager());
			throw new ConfigException(e.getMessage());
		}
		return retVal;
	}


	@Override
	public String getConfigStepID() {
		return "STARTUP_DATABASE_STEP";
	}

}
