/*
 * Runs the prerequisite phase of a configuration job. executeCommand marks the job with the prereq
 * step type, adds the OMS perl path to the job parameters and to the command map, and picks an
 * IConfig handler by the configType parameter. It then executes the handler's prerequisite steps
 * in sequence and stops at the first failure. writeOutput sends one message line to the job
 * output. The returned pair starts with 3 for a missing handler, 4 for a failed step, and 5 for
 * success.
 */
package oracle.sysman.emo.config.command;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.IConfig;
import oracle.sysman.emo.config.IConfigStep;
import oracle.sysman.emo.util.DBVerify;

public class PreReqCommand implements CommandExecutor,LongRunningCommand
{
	private static final Logger s_log = Logger.getLogger(PreReqCommand.class);

	/**
	 * Writes text plus a newline via the job owner's connection. The finally block closes the
	 * writer and commits and closes the connection even after the early return in the catch. Every
	 * error is swallowed, so output is best-effort.
	 */
	protected void writeOutput(String text,CommandManager manager)
	{
		Connection conn = null;
		Writer writer = null;
		try
		{
			conn = manager.getJobOwnerConnection();
			writer = manager.getOutputWriter(conn);
			writer.write(text + "\n");
		}
		catch (Throwable t1)
		{
			return;
		}
		finally
		{
			try
			{
				if (writer != null)
				{
					writer.flush();
					writer.close();
				}
			}
			catch (Throwable t2)
			{
			}

			try
			{
				if (conn != null)
				{
					// Commits after the writer is closed, so anything it wrote through this
					// connection is committed before the connection is closed.
					conn.commit();
				}
			}
			catch (Throwable t2)
			{
			}

			JDBCUtil.close(conn);
		}
	}
	
	public int[] executeCommand(String sCommandType,HashMap sCommandParams,CommandManager sCommandMgr)
	{
		s_log.info("PreReqCommand: IN executeCommand");
		IConfig theConfig = null;
		
		ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class.getName(), null );
		int intExitCode = 0; //default
		
		try
		{
			// Failure to tag the step type is ignored so the prerequisite run still proceeds.
			Parameter addParam[] = new Parameter[1];
			addParam[0] = new oracle.sysman.emSDK.job.dtd.Parameter("configStepType", "CONFIG_STEP_TYPE_PREREQ");
			sCommandMgr.addJobParams(addParam);
		}
		catch (Exception e)
		{
			// ignore
		}

		// look up the OMS perl path and pass it on as a job parameter
		try
		{
			Parameter param[] = new Parameter[1];
			
			// Only an SQLException from this lookup is caught, and it only logs. Other exceptions
			// escape executeCommand.
			String strPerlPath = DBVerify.getOMSPerlPath(sCommandMgr.getServletContext(), null);
			
			s_log.info("Oms perl path is : " + strPerlPath);

			param[0] = new oracle.sysman.emSDK.job.dtd.Parameter("omsPerlPath", strPerlPath);
			sCommandMgr.addJobParams(param);
			// Placed in the map before the ConfigContext is constructed from it.
			sCommandParams.put("omsPerlPath", strPerlPath);
			s_log.info("Successfully added oms perl path param: " + strPerlPath);
		}
		catch(SQLException sqle)
		{
			s_log.info("Error while adding ome perl path param: "+ sqle.toString());
		}
		ConfigContext ctx = new ConfigContext(sCommandMgr,sCommandParams);
		String sType = (String)sCommandParams.get("configType");
		if(sType!= null)
		{
			try
			{
				// A null handler and a lookup exception both return {3,1}. The first writes
				// NO_IMPL_FOUND, the second writes the exception text.
				theConfig = CommandHandlerIntg.getCommandHandler(sType);

				if(theConfig == null)
				{
					writeOutput(configRb.getString("NO_IMPL_FOUND"),ctx.getCommandManager());
					return new int[]{3,1};
				}
			} catch(Exception e)
			{
				writeOutput(e.toString(),ctx.getCommandManager());
				return new int[]{3,1};
			}
			
			IConfigStep[] configSteps = theConfig.getPrereqSteps(ctx);
			s_log.info("Prereq Steps: " + configSteps);
			// Sequential, fail-fast execution. With exit codes 0, 0 and 3, all three steps run and
			// {4,3} is returned. With no steps at all, the result is {5,0}.
			for(int i=0; i < configSteps.length; i++)
			{
				try
				{
					intExitCode = configSteps[i].execute(ctx);
				} catch(ConfigException ce)
				{
					// A ConfigException is converted to exit code 1 so the loop stops at this
					// step.
					s_log.severe("Step: " + configSteps[i] + "failed. " + ce);
					intExitCode = 1;
				}
				if (intExitCode != 0)
				{
					try
					{
						Parameter addParam[] = new Parameter[1];
						// The ID of the step that stopped the run is added to the job; any error
						// doing so is ignored.
						addParam[0] = new oracle.sysman.emSDK.job.dtd.Parameter("configStepId", configSteps[i].getConfigStepID());
						sCommandMgr.addJobParams(addParam);
					}
					catch (Exception e)
					{
						// ignore
					}
					break;
				}
			}

			if (intExitCode != 0)
			{
				return new int[]{4,intExitCode};
			}

			// All steps returned 0 to get here, so the returned code is always 0.
			writeOutput(configRb.getString("PREREQ_COMPLETE"),ctx.getCommandManager());
			return new int[]{5,intExitCode};
		}
		else
		{
			writeOutput(configRb.getString("NO_IMPL_FOUND"),ctx.getCommandManager());
			return new int[]{3,1};
		}
		
	}
	
}
