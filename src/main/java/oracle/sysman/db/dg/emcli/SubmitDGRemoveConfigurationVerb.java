/*
 * Submits a job procedure for one member database target, carrying a flag about preserving redo
 * destinations. parseArguments declares the options. validateInputParameters checks the member
 * target and captures the flag, and validateAndSetCredentials resolves the target's database and
 * host credentials. prepareProcedureData feeds the target and three global variables into the
 * procedure data. execute then submits against the member target and returns 0, or 254 on any
 * exception.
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
 *  This class is responsible for processing the verb - SUBMIT DG_REMOVE CONFIGURATION
 *  This helps users submit the procedure to remove a specified DG configuration
 */
public class SubmitDGRemoveConfigurationVerb extends AbstractDGEMCLIVerb
{
	private static final Category s_log = Category.getInstance (SubmitDGRemoveConfigurationVerb.class);

	/**
	 * Set from the preserve_redo_dests option in validateInputParameters and sent as the
	 * PRESERVE_REDO_DEST global variable; it stays false until that method runs past the member
	 * target check.
	 */
	private boolean m_isPreserveRedoDest;

	public SubmitDGRemoveConfigurationVerb (Connection repConn, String emUser, PageInfo pageInfo)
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
			// Submission is made against the member target; the confirmation that follows takes
			// its name from the procedure configuration held by the base class.
			submitProcedure(m_memberTargetName,
					"DGRemoveConfiguration",
					"DGRemoveConfiguration",
					"DG_REMOVECONFIG_DP_DESC");

			printOutput(StandbyUtil.getMessage("DG_REMOVECONFIG_DP_SUBMIT",
				new String[] {getProcedureConfig().getName()}, m_dgBundle));

			return 0;
		}
		catch (Exception ex)
		{
			printError(ex.getMessage());
			// Any failure is reported only through the exception message and code 254, including
			// one raised while building the confirmation after submission.
			return 254;
		}
	}

	@Override
	protected int parseArguments ( )
	{
		// String containing all possible options
		String optionSpec =
			"member_target_name=s," +
			"member_target_type=s," +
			"member_db_creds_name:s," +
			"member_host_creds_name:s," +
			"preserve_redo_dests!";

		// read the options from the CommandOptions object
		return (parseArguments(optionSpec));
	}

	@Override
	protected int validateInputParameters()
	{
		// verify member target
		int returnCode = validateMemberTarget();
		if (returnCode != 0)
			return returnCode;

		// Read only after the member target passes, so a failed check returns its code with the
		// flag left as it was.
		m_isPreserveRedoDest = getBooleanArg("preserve_redo_dests");

		return returnCode;
	}

	@Override
	protected int validateAndSetCredentials()
	{
		// initialize database member target credentials and member host credentials
		return validateMemberTargetCreds();
	}

	@Override
	protected void prepareProcedureData() throws CredentialException, LockedVariableException
	{
		createTarget("dbTargets", m_memberTargetName, m_memberTargetType);

		setGlobalVariable("MEMBER_DB_NAME", m_memberTargetName);
		setGlobalVariable("MEMBER_DB_TYPE", m_memberTargetType);
		// The boolean travels as the text true or false.
		setGlobalVariable("PRESERVE_REDO_DEST", String.valueOf(m_isPreserveRedoDest));
	}

	/**
	 * Appends one target to the named list in m_configData, which must already be set, attaching
	 * the database credential as sysdbaCreds and the host credential as hostCreds. A null
	 * reference just leaves that credential off.
	 */
	protected void createTarget(String targetListName, String targetName, String targetType) throws CredentialException
	{
		TargetList targetList = m_configData.getTargetList(targetListName);

		Target target = targetList.createTarget();
		target.setName(targetName);
		target.setType(targetType);

		if (m_memberTargetCredRef != null)
			target.addCredential("sysdbaCreds", m_memberTargetCredRef);

		if (m_memberHostCredRef != null)
			target.addCredential("hostCreds", m_memberHostCredRef);

		targetList.add(target);
	}
}
