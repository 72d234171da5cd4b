/*
 * Confirms after a switchover or failover that a database's role matches across three sources: the
 * DATA_GUARD_STATUS property from the repository, the role in ha_dg_target_summary, and the role
 * the database reports when queried with SYSDBA credentials. execute accepts args[0] as one Target
 * or a list of targets and calls verifyRole for each in turn. The first target that fails stops
 * the loop by throwing. verifyRole writes each of the three values to the job log before comparing
 * them, so the output of a failed job still shows what each source returned.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.dbru.model.DbruUtil;

/**
 * This class verifies database role post switchover/failover procedures.
 *
 * This function verifies that the post step switchover/failover
 * event propogates reliably across different data stores (CM and HA)
 * 
 */
public class VerifyStandbyRole extends DbProvCommonComputeStep
{

	private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.VerifyStandbyRole");
	/**
	 * The client locale is captured when the step is created and used to load the message bundle
	 * below.
	 */
	Locale locale = NLSUtil.getClientLocale();
	
	ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", locale);

	@Override
	public Object execute() throws ProcedureException
	{

		Object args[] = getArguments();



		// When args is null the step verifies nothing and returns without an error.
		if ( args != null )
		{
		
			// Any other type in args[0] is rejected before a role is read.
			if ( !(args[0] instanceof Target) && !(args[0] instanceof List) )
			{
				m_logger.error("VerifyStandbyRole.execute(): Insufficient number of arguments or invalid arguments passed.");
				throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
			}
			
			if ( args[0] instanceof Target )
			{
				verifyRole((Target)args[0]);
			}
			else if ( args[0] instanceof List )
			{
				// The unchecked cast means every list element must be a Target; any other element
				// fails with a ClassCastException when it is reached.
				for ( Target t : (List<Target>)args[0] )
				{
					verifyRole(t);
				}
			}
		}

		
		return null;
	}
	
	private void verifyRole(Target target) throws ProcedureException
	{
		// The repository connection serves the first two lookups; the third reads the role from
		// the database using the target's credentials.
		Connection repConn = getConn();

		try
		{
			// get DATA_GUARD_STATUS property value from CM
			String role_data_guard_status = 
				DbruUtil.getDataGuarStatusPropertyValue(repConn,target.getName(),target.getType());
			
			m_logger.info("VerifyStandbyRole.verifyRole():DataGuardStatus Property value for target : "+target.getName() +":"+target.getType()+" is "+role_data_guard_status);

			// Logged before any comparison, so the value is recorded even when it is null or does
			// not match.
			writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_VERIFY_ROLE_1"), role_data_guard_status ));
			
			// get database role from ha_dg_target_summary
			String role_from_ha_dg_target_summary = DbruUtil.getDatabaseRoleFromHDTS(repConn,target.getName(),target.getType());
			
			m_logger.info("VerifyStandbyRole.verifyRole():Database role from ha_dg_target_summary for target : "+target.getName() +":"+target.getType()+" is "+ role_from_ha_dg_target_summary);

			
			writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_VERIFY_ROLE_2"), role_from_ha_dg_target_summary ));

			
			// get database role from the database itself using the SYSDBA credentials

			EMCredentialReference sysDbaCredRef = DbruUtil.getTargetSysdbaCredRefFromCredMap(target);
			// Looks up the target's SYSDBA credential reference from its credential map and uses
			// it to query the database's role.
			String role_database = DbruUtil.getDatabaseRole(target.getName(), target.getType(),sysDbaCredRef);

			
			m_logger.info("VerifyStandbyRole.verifyRole():Database role for target : "+target.getName() +":"+target.getType()+" is "+ role_database);
			
			writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_VERIFY_ROLE_3"), role_database ));

			// Any of the roles is null if it could not be obtained; that is treated as an error,
			// otherwise all three roles must match.
			if ( role_data_guard_status == null || role_from_ha_dg_target_summary == null  || role_database == null )
			{
				// A role that could not be read (null) gets its own message, separate from the
				// mismatch message below.
				throw new ProcedureException(MessageFormat.format( 
						m_resourceBundle.getString("DBRU_DP_ERROR_VERIFY_ROLE_2"), 
						target.getName(),
						target.getType()));
			}
			else if ( !role_database.equalsIgnoreCase(role_data_guard_status) 
					   || !role_database.equalsIgnoreCase(role_from_ha_dg_target_summary) )
			{
				throw new ProcedureException(MessageFormat.format( 
						m_resourceBundle.getString("DBRU_DP_VERIFY_ROLE_MISMATCH"), 
						target.getName(),
						target.getType()));
			}
			else
			{
				// Written only when all three values are non-null and agree.
				writeDebugMsgToJobLog(
						MessageFormat.format( 								   
							m_resourceBundle.getString("DBRU_DP_VERIFY_ROLE_SUCCESS"), 
							target.getName(),
							target.getType()
							)
						);
			}
		}
		catch (SQLException s) 
		{
			// Only SQLExceptions from the lookups reach here and are converted to a role-read
			// error; the ProcedureExceptions thrown above pass through this catch unchanged.
			m_logger.error("VerifyStandbyRole.verifyRole(): Unable to obtain DataGuardStatus, encountered exception "+ s.getMessage());			
			throw new ProcedureException(MessageFormat.format( m_resourceBundle.getString("DBRU_DP_ERROR_VERIFY_ROLE"), 
					   target.getName(),
					   target.getType()) );
		}
	}
	
}
