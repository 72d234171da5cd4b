/*
 * Moves jobs between a source primary and a destination standby database as a single job step.
 * execute reads args[0] as a two-target list, source primary first and destination standby second.
 * initializeJobTables then loads each database's job table into the two instance fields and passes
 * both tables to StandbyUtil.findAndRemoveCommonJobs. Only after that does StandbyUtil.doJobSwap
 * use those fields over the repository connection. A SQLException during the swap becomes a
 * ProcedureException with localized text; on success a localized line naming both targets goes to
 * the job log.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.SwitchoverJobsDataSource;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.dbru.model.DbruUtil;

/**
 * Function to swap jobs from source primary 
 * database to destination standby database
 */
public class SwapJobsFunction extends DbProvCommonComputeStep
{

	private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.SwapJobsFunction");

	/**
	 * Holds the error and success texts of this step, resolved for the client locale when the step
	 * object is created.
	 */
	ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());

	/**
	 * Data Guard message bundle; it is used only as the bundle argument of the two job table
	 * lookups in initializeJobTables.
	 */
	ResourceBundle m_dgResourceBundle = ResourceBundle.getBundle("oracle.sysman.db.dg.rsc.DGMsg", NLSUtil.getClientLocale());
	
	/**
	 * Both job table fields are filled by initializeJobTables and replaced on every execute, so
	 * they must be set before doJobSwap reads them.
	 */
	private SwitchoverJobsDataSource m_primaryJobTable;
	private SwitchoverJobsDataSource m_standbyJobTable;

	@Override
	public Object execute() throws ProcedureException
	{
		m_logger.debug("SwapJobsFunction.execute()");
		String errorMsg = null;
		
		Object[] args = getArguments();

		// validate parameters
		if (args != null && args.length >= 1)
		{ 
			List<Target> dbTargets;
			
			// Converts args[0] into target objects; the size check below relies on the returned
			// list being usable as is.
			dbTargets = DbruUtil.getTargetList(args[0],m_logger,m_resourceBundle);	
			
			// Exactly two targets are required: a list of three is rejected even though its first
			// two entries could have been used.
			if ( dbTargets.size() != 2 ) 
			{
				errorMsg = m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS");
				m_logger.error("SwapJobsFunction.execute(): Insufficient number of arguments or invalid arguments passed. Source and Destination target list size is not 2.");
				throw new ProcedureException(errorMsg);
			}

			// One repository connection is shared by both job table lookups and by the swap
			// itself.
			OracleConnection repConn = (OracleConnection) getConn();
		
			Target sourcePrimaryTarget = dbTargets.get(0);
			Target destinationStandbyTarget = dbTargets.get(1);
			
			initializeJobTables(sourcePrimaryTarget, destinationStandbyTarget, m_dgResourceBundle, repConn);
			
			// The pairing is crossed: oldPrimaryTgt wraps the destination standby and
			// oldStandbyTgt wraps the source primary. As a result, doJobSwap receives the source
			// primary first and the destination standby second.
			oracle.sysman.emSDK.job.dtd.Target oldPrimaryTgt =  new oracle.sysman.emSDK.job.dtd.Target(destinationStandbyTarget.getName(), destinationStandbyTarget.getType());
			oracle.sysman.emSDK.job.dtd.Target oldStandbyTgt = new oracle.sysman.emSDK.job.dtd.Target(sourcePrimaryTarget.getName(), sourcePrimaryTarget.getType());
			
			try
			{
				// Runs only after initializeJobTables, because the two job table fields it is
				// given are filled there.
				StandbyUtil.doJobSwap(oldStandbyTgt,
										oldPrimaryTgt,
										m_primaryJobTable,
										m_standbyJobTable,
										repConn );
			}
			catch(SQLException ex)
			{
				// The SQLException is kept only in the server log with its stack trace; the thrown
				// ProcedureException carries just the localized message and not the cause.
				m_logger.error("SwapJobsFunction.execute(): SQLException occurred while performing job swap between primary and standby databases.",ex);
				errorMsg = m_resourceBundle.getString("DBRU_DP_JOBSWAP_FAILED");
				throw new ProcedureException(errorMsg);
			}
			
			// log the action in job's output file
			writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_SWAP_JOBS_SUCCESS"), sourcePrimaryTarget.getName(), destinationStandbyTarget.getName()));
						
		}
		else
		{

			// Reached when args is null or empty; a non-empty args whose first element yields the
			// wrong target count fails in the size check above instead.
			errorMsg = m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS");
			m_logger.error("SwapJobsFunction.execute(): Insufficient number of arguments or invalid arguments passed. args is null or of zero size.");
			throw new ProcedureException(errorMsg);
		}
		// A successful run always returns null; failures are reported only by throwing.
		return null;
	}
	
	/**
	 * 	1. Fetches, initializes and remove common jobs of source primary and destination standby databases.
	 */
	private void initializeJobTables(Target sourcePrimaryTarget, Target destinationStandbyTarget, ResourceBundle m_resourceBundle,
			OracleConnection repConn)
	{
		// The m_resourceBundle parameter hides the field of the same name, and execute passes the
		// Data Guard bundle here, so both lookups receive DGMsg texts. Each table is fetched with
		// its own target first and the other target second. The common-job step runs only after
		// both tables exist, since it takes both of them.
		m_logger.debug("SwapJobsFunction.initializeJobTables() : fetching and initializing job tables of primary and standby databases for swap...");
		
		// fetch job table of primary database
		m_primaryJobTable = StandbyUtil.getJobTable(m_resourceBundle, null,
														sourcePrimaryTarget.getName(),
														sourcePrimaryTarget.getType(),
														destinationStandbyTarget.getName(),
														destinationStandbyTarget.getType(), repConn,
														NLSUtil.getClientLocale()
									);
	
		// fetch job table of standby database
		m_standbyJobTable = StandbyUtil.getJobTable(m_resourceBundle, null,
														destinationStandbyTarget.getName(),
														destinationStandbyTarget.getType(),
														sourcePrimaryTarget.getName(),
														sourcePrimaryTarget.getType(), repConn,
														NLSUtil.getClientLocale()
													);
	
		// Find and remove common jobs of primary and standby databases
		StandbyUtil
		.findAndRemoveCommonJobs( m_primaryJobTable, m_standbyJobTable );
		
		m_logger.debug("SwapJobsFunction.initializeJobTables() : Completed fetching and initializing job tables of primary and standby databases for swap.");
	}	
}
