/*
 * Checks the monitoring credentials of a primary and standby database pair as a job step. execute
 * expects args[0] to convert, through DbruUtil.getTargetList, into exactly two targets: the first
 * is the original primary and the second the original standby. It passes both names and types, the
 * security context and the repository connection to StandbyTargetService.checkMonitoringCreds. No
 * success line is written to the job log.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.dbru.model.DbruUtil;

/**
 * 
 * Function to synchronize source primary database 
 * and destination standby database monitoring credentials
 */
public class UpdateMonitoringCredsFunction extends DbProvCommonComputeStep
{

	private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.UpdateMonitoringCredsFunction");

	/**
	 * Used only for the argument error text.
	 */
	ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());

	@Override
	public Object execute() throws ProcedureException
	{
		m_logger.debug("UpdateMonitoringCredsFunction.execute()");
		String errorMsg = null;

		Object[] args = getArguments();

		// validate parameters
		if (args != null && args.length >= 1)
		{ 
			List<Target> dbTargets;
			
			dbTargets = DbruUtil.getTargetList(args[0],m_logger,m_resourceBundle);	
			
			// Exactly two targets are accepted; a single target or three targets both fail with
			// the same message.
			if ( dbTargets.size() != 2 ) 
			{
				errorMsg = m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS");
				m_logger.error("UpdateMonitoringCredsFunction.execute(): Insufficient number of arguments or invalid arguments passed. Source and Destination target list size is not 2.");
				throw new ProcedureException(errorMsg);
			}

			Connection repConn = getConn();

			// The list order decides the roles: index 0 is passed as the primary and index 1 as
			// the standby, so a reversed list swaps them in the check.
			Target origPrimTgt = dbTargets.get(0);
			Target origStbyTgt = dbTargets.get(1);
			
			// get security context
			EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
			
			// Check and update monitoring credentials of both primary and standby sources
			StandbyTargetService.checkMonitoringCreds(ctx
													, repConn
													, origPrimTgt.getName()
													, origPrimTgt.getType()
													, origStbyTgt.getName()
													, origStbyTgt.getType()
													);

		}
		else
		{
			// Reached when args is null or empty.
			errorMsg = m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS");
			m_logger.error("UpdateMonitoringCredsFunction.execute(): Insufficient number of arguments or invalid arguments passed. args is null or of zero size.");
			throw new ProcedureException(errorMsg);
		}
		// Returns null after the check; any exception from checkMonitoringCreds is not caught
		// here.
		return null;
	}	
}
