/*
 * Submits a job procedure against a primary database target, naming a standby target, with a flag
 * about preserving redo destinations. Target checks and credential resolution each run primary
 * first, then standby, and stop at the first nonzero code. prepareProcedureData puts only the
 * primary into the dbTargets list with its credentials; the standby travels as name and type
 * global variables. execute submits on the primary, reports the configuration and standby names,
 * and returns 0, or 254 on any exception.
 */
package oracle.sysman.db.dg.emcli;

import java.sql.Connection;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 *  This class is responsible for processing the verb - SUBMIT DG_REMOVE DATABASE
 *  This helps users submit the procedure to remove the standby DB from the DG configuration
 */
public class SubmitDGRemoveDatabaseVerb extends AbstractDGEMCLIVerb
{
	private static final Category s_log = Category.getInstance (SubmitDGRemoveDatabaseVerb.class);

	/**
	 * Holds the preserve_redo_dests option value and is written out as PRESERVE_REDO_DEST; it
	 * stays false unless both target checks pass.
	 */
	private boolean m_isContinueToShipRedo;

	public SubmitDGRemoveDatabaseVerb (Connection repConn, String emUser, PageInfo pageInfo)
	{
		this.m_repConn = repConn;
		this.m_emUser = emUser;
		this.m_pageInfo = pageInfo;
	}

	@Override
	protected int execute()
	{
		try
		{
			// The procedure is submitted on the primary target, while the message below names the
			// standby as the database acted on.
			submitProcedure(m_primaryTargetName,
					"DGRemoveDatabase",
					"DGRemoveDatabase",
					"DG_REMOVEDB_DP_DESC");

			printOutput(StandbyUtil.getMessage("DG_REMOVEDB_DP_SUBMIT",
					new String[] {getProcedureConfig().getName(), m_standbyTargetName}, m_dgBundle));

			return 0;
		}
		catch (Exception ex)
		{
			printError(ex.getMessage());
			// Any exception ends with its message printed and code 254.
			return 254;
		}
	}

	@Override
	protected int parseArguments ( )
	{
		// String containing all possible options
		String optionSpec =
			"primary_target_name=s," +
			"primary_target_type=s," +
			"standby_target_name=s," +
			"standby_target_type=s," +
			"primary_db_creds_name:s," +
			"primary_host_creds_name:s," +
			"standby_db_creds_name:s," +
			"standby_host_creds_name:s," +
			"preserve_redo_dests!";

		// read the options from the CommandOptions object
		return (parseArguments(optionSpec));
	}

	@Override
	protected int validateInputParameters()
	{
		// verify primary target
		int returnCode = validatePrimaryTarget();
		if (returnCode != 0)
			return returnCode;

		// verify standby target
		returnCode = validateStandbyTarget();
		if (returnCode != 0)
			return returnCode;

		// Reached only when both the primary and standby checks returned 0.
		m_isContinueToShipRedo = getBooleanArg("preserve_redo_dests");

		return returnCode;
	}

	@Override
	protected int validateAndSetCredentials()
	{
		int returnCode = validatePrimaryTargetCreds();
		if (returnCode != 0)
			return returnCode;

		// Standby credentials are resolved only after the primary ones succeed, and the standby
		// code is returned unchanged.
		returnCode = validateStandbyTargetCreds();

		return returnCode;
	}

	@Override
	protected void prepareProcedureData() throws CredentialException, LockedVariableException
	{
		// Only the primary becomes a target entry; the standby is identified to the procedure
		// through the global variables that follow.
		createTarget("dbTargets", m_primaryTargetName, m_primaryTargetType);

		setGlobalVariable("PRIMARY_DB_NAME", m_primaryTargetName);
		setGlobalVariable("PRIMARY_DB_TYPE", m_primaryTargetType);
		setGlobalVariable("STANDBY_DB_NAME", m_standbyTargetName);
		setGlobalVariable("STANDBY_DB_TYPE", m_standbyTargetType);
		setGlobalVariable("PRESERVE_REDO_DEST", String.valueOf(m_isContinueToShipRedo));
	}

	/**
	 * Attaches only the primary credentials, as sysdbaCreds and primHostCreds, and skips any that
	 * are null; standby credentials resolved earlier are not attached here.
	 */
	protected void createTarget(String targetListName, String targetName, String targetType) throws CredentialException
	{
		TargetList targetList = m_configData.getTargetList(targetListName);

		Target target = targetList.createTarget();
		target.setName(targetName);
		target.setType(targetType);

		if (m_primaryTargetCredRef != null)
			target.addCredential("sysdbaCreds", m_primaryTargetCredRef);

		if (m_primaryHostCredRef != null)
			target.addCredential("primHostCreds",m_primaryHostCredRef);

		targetList.add(target);
	}
}
