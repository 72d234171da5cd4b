/*
 * Synchronizes a standby database with its primary as a job step by delegating to
 * StandbyUtil.synchronizeStandby. validateArgs must run first: it returns the standby target from
 * args[0] and, as a side effect, stores the primary target from args[1] in the primaryTarget
 * field, which execute then reads. Each argument may be a single Target or a list of targets; for
 * a list, the first element is used. Any exception from the synchronization is logged and rethrown
 * as a ProcedureException with its localized message. writeToJobLog writes a message to the job's
 * output or error stream through the execution context.
 */
package oracle.sysman.ha.dbru.model.func;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.dbru.model.DbruUtil;

/**
 * This class implements the step which synchronizes the
 * standby database with its primary database
 * 
 */
public class SynchronizeStandby extends DbProvCommonComputeStep
{
	
	private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.SynchronizeStandby");
	
	/**
	 * Supplies the argument error text and is also handed to synchronizeStandby for its own
	 * messages.
	 */
	ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());
	
	/**
	 * Set only by validateArgs; it keeps its previous value (initially null) when args[1] is
	 * neither a List nor a Target.
	 */
	private Target primaryTarget = null;

	/**
	 * Looked up from the primary target's credential map in execute whenever a primary target is
	 * known.
	 */
	private EMCredentialReference primSysDbaCredRef = null;
	
	public Object execute() throws ProcedureException
	{ 
		m_logger.debug("SynchronizeStandby.execute()");

		Object args[] = getArguments();

		// Throws for null or fewer than two arguments; returns null when args[0] is neither a List
		// nor a Target.
		Target dbTarget = validateArgs(args);
			
		// With no standby target, the step does nothing and returns null without raising an error.
		if ( dbTarget != null )
		{ 
			// The standby's SYSDBA credential reference is the one passed to the synchronization
			// call.
			EMCredentialReference sysDbaCredRef = DbruUtil.getTargetSysdbaCredRefFromCredMap(dbTarget);
			if ( primaryTarget != null )
			{
				primSysDbaCredRef = DbruUtil.getTargetSysdbaCredRefFromCredMap(primaryTarget);
			}
		
			// Synchronize Standby Database
			
			try
			{
				// Argument order is the standby name and type, then the primary name and type,
				// then the standby credential, a null, the execution context and the message
				// bundle.
				StandbyUtil.synchronizeStandby(dbTarget.getName(),
										        dbTarget.getType(),
										        primaryTarget.getName(),
										        primaryTarget.getType(),
										        sysDbaCredRef,
										        null,
										        getExecutionContext(),
										        m_resourceBundle );
			}
			catch( Exception e )
			{
				// Only the exception message is logged, not its stack trace. The rethrown
				// exception uses the localized message, which may differ from the logged one.
				m_logger.error("SynchronizeStandby.execute(): Exception caught "+e.getMessage());
				throw new ProcedureException( e.getLocalizedMessage() );
			}
		}
		
		return null;
	}
	
	
	
	/**
	 * This method validates the parameters passed in the
	 * job to this step.
	 * @param args - parameters passed
	 * @return - Target - dbTarget of step.
	 * @throws ProcedureException
	 */
	private Target validateArgs(Object args[] ) throws ProcedureException
	{
		
		Target dbTarget = null;
		List<Target> dbTargets;

		String errorMsg = null;
		
		// Both the standby and primary positions must be present; a single argument falls through
		// to the error at the end of the method.
		if ( args != null && args.length >= 2)
		{
			// For a list argument, only the first converted target counts. For example, a list of
			// two standby targets yields the first one.
			if ( args[0] instanceof List )
			{
				dbTargets = DbruUtil.getTargetList(args[0],m_logger,m_resourceBundle);	
				if ( dbTargets == null || dbTargets.size() < 1)
				{
					errorMsg = m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS");
					m_logger.error("SynchronizeStandby.validateArgs(): Insufficient number of arguments or invalid arguments passed.");
					throw new ProcedureException(errorMsg);
				}
				else
				{
					dbTarget = dbTargets.get(0);	
				}
			}
			else if ( args[0] instanceof Target )
			{
				// A bare Target is taken as is, with no further checks.
				dbTarget = (Target)args[0];
			}
			
			
			// The primary argument follows the same List-or-Target rules, but its result is stored
			// in the primaryTarget field instead of being returned.
			if ( args[1] instanceof List )
			{
				List<Target> primTarget = DbruUtil.getTargetList(args[1],m_logger,m_resourceBundle);
				if ( primTarget == null || primTarget.size() < 1)
				{
					errorMsg = m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS");
					m_logger.error("SynchronizeStandby.validateArgs(): Insufficient number of arguments or invalid arguments passed.");
					throw new ProcedureException(errorMsg);
				}
				else
				{
					primaryTarget = primTarget.get(0);
				}
			}
			else if ( args[1] instanceof Target )
			{
				primaryTarget = (Target)args[1];
			}
			// The returned target may be null when args[0] had an unexpected type; execute checks
			// for this.
			return dbTarget;
		}
		
		// Reached only when args is null or has fewer than two elements.
		errorMsg = m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS");
		m_logger.error("SynchronizeStandby.validateArgs(): Insufficient number of arguments or invalid arguments passed. args is null or of zero size.");
		throw new ProcedureException(errorMsg);
	}
	
	/**
	 * This method writes the given message into job output file and
	 * error log file.
	 * The message is either debug message or error message. If it is
	 * an error message then, it is dumped into job error log file.
	 * @param msg - message to be logged
	 * @param isErr - is error message
	 */
	protected void writeToJobLog(String msg, boolean isErr)
	{
		// Does nothing when no execution context is available.
		Writer outputWriter = null;
		ExecutionContext ec = getExecutionContext();
		OracleConnection con = null;

		if(ec != null)
		{
			try
			{
				// The context's connection supplies the writer and is committed afterwards so the
				// written text is kept.
				con = (OracleConnection) ec.getConnection();
								
				if(isErr)
					outputWriter = ec.getErrorWriter(con);
				else
					outputWriter = ec.getOutputWriter(con);
					
				if(outputWriter != null)
				{
					// The message is written exactly as given, with no line break added.
					outputWriter.write(msg);
					
				}
			}
			catch(IOException ioe)
			{
				// Failures while getting the connection or writing are only logged, so callers
				// never see an exception from this method.
				m_logger.error("Error occured while logging data", ioe);
			}
			catch(SQLException se)
			{
				
				m_logger.error("Error occured while logging data", se);
					
			}
			finally
			{
									
				// The writer is flushed and closed after every message, so each call opens a fresh
				// writer. The commit runs only when a writer was obtained, and any error from the
				// commit is discarded.
				if(outputWriter != null)
				{
					try
					{
						outputWriter.flush();
						outputWriter.close();
					}
					catch(IOException ie)
					{
						m_logger.error("Unable to close writer", ie);
					}
												
					try
					{
						if(con != null)
							con.commit();
					}
					catch(Exception e)
					{
												
					}
				}
			}
		}
	}
	
	
}
