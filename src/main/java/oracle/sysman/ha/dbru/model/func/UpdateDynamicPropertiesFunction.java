/*
 * Refreshes the dynamic properties of one database target as a job step. execute takes the target
 * from args[0], either as a Target or as the first element of a list converted by
 * DbruUtil.getTargetList. It then calls StandbyTargetService.updateDynamicProperties on the
 * repository connection and writes a localized success line to the job log. Null or empty
 * arguments, or a list that yields no targets, fail with a localized ProcedureException.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.dbru.model.DbruUtil;

/**
 * Function to update dynamic properties of standby 
 * database target
 */
public class UpdateDynamicPropertiesFunction extends DbProvCommonComputeStep
{

	private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.UpdateDynamicPropertiesFunction");

	/**
	 * Provides the argument error text and the success message, and is also passed to the property
	 * update.
	 */
	ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());

	@Override
	public Object execute() throws ProcedureException
	{
		m_logger.debug("UpdateDynamicPropertiesFunction.execute()");
		String errorMsg = null;
				
		Object[] args = getArguments();

		// validate parameters
		if (args != null && args.length >= 1)
		{ 
			Target dbTarget = null;
			
			// When a list is given, only its first target is updated; the remaining targets are
			// ignored.
			if ( args[0] instanceof List )
			{
				List<Target> dbTargets = DbruUtil.getTargetList(args[0],m_logger,m_resourceBundle);	
				if ( dbTargets == null || dbTargets.size() < 1)
				{
					errorMsg = m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS");
					m_logger.error("UpdateDynamicPropertiesFunction.execute(): Insufficient number of arguments or invalid arguments passed.");
					throw new ProcedureException(errorMsg);
				}
				else
				{
					dbTarget = dbTargets.get(0);	
				}
			}
			else if ( args[0] instanceof Target )
			{
				// A bare Target in args[0] is used directly.
				dbTarget = (Target)args[0];
			}

			// The connection is fetched even when no target was found and nothing will be updated.
			Connection repConn = getConn();
			
			// If args[0] is neither a List nor a Target, dbTarget stays null and the step returns
			// with no update, no error and no log line.
			if ( dbTarget != null )
			{ 				
				// The cast requires getConn to return an OracleConnection; any other connection
				// type fails here with a ClassCastException.
				StandbyTargetService.updateDynamicProperties( (OracleConnection)repConn
														   ,dbTarget.getName()
														   ,dbTarget.getType()
														   ,false
														   ,m_resourceBundle );
				
				// log the action in job's output file
				writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_UPDATE_DYNAMIC_PROPERTIES_SUCCESS"), dbTarget.getName()));

			}
		}
		else
		{
			// Reached for null or empty args; the list-related errors are raised in the branch
			// above.
			errorMsg = m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS");
			m_logger.error("UpdateDynamicPropertiesFunction.execute(): Insufficient number of arguments or invalid arguments passed. args is null or of zero size.");
			throw new ProcedureException(errorMsg);
		}
		// Success returns null; the update's result is not inspected here.
		return null;
	}	
}
