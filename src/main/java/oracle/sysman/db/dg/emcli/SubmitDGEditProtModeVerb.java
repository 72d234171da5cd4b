package oracle.sysman.db.dg.emcli;

import java.sql.Connection;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;

/**
 * Class SubmitDGEditProtModeVerb is the EM CLI verb that submits the
 * deployment procedure changing the Data Guard protection mode. It extends
 * AbstractDGEMCLIVerb and overrides its abstract methods.
 */
public class SubmitDGEditProtModeVerb extends AbstractDGEMCLIVerb
{
	/**
	 * The initialized <CODE>Category</CODE> object.
	 */
	private static final Category s_log = Category
			.getInstance(SubmitDGEditProtModeVerb.class);

	// Parameter variables which receive the values parsed from the EM CLI
	// input string.
	/**
	 * Protection mode code passed to the procedure
	 */
	private String m_protMode ;
	
	/** TDE wallet password **/
	private String tdeWalletPassword ;
	
	/** TDE wallet credential name supplied as input **/
	private String tdeWalletCredName ;
	
	/** EMCredentialReference object of TDE wallet **/
	private EMCredentialReference tdeWalletCredRef ;

	/**
	 * Stores the repository connection, EM user and page information for use by the inherited verb
	 * methods.
	 */
	public SubmitDGEditProtModeVerb(Connection repConn, String emUser,
			PageInfo pageInfo)
	{
		m_repConn = repConn;
		m_emUser = emUser;
		m_pageInfo = pageInfo;
	}

	// ---------Abstract Methods Implementation------------------------//

	/**
	 * Overrides the method <CODE>AbstractDGEMCLIVerb.execute()</CODE> To execute
	 * verb related operations.
	 * 
	 * @return 0 on success, 254 in case of any failure
	 */
	@Override
	public int execute()
	{
		try
		{
			// Submitting XML procedures for execution

			submitProcedure(m_primaryTargetName,
					"DataguardEditProtMode",
					"DG_PROTECTION_MODE",
					m_dgBundle
							.getString("DATAGUARD_PROTMODE_CONFIG_DESC"));

			// The procedure has been submitted, store the same in verb output

			printOutput(StandbyUtil.getMessage("EDITPROTMODE_CONFIG_DP_SUBMIT",
					new String[]
					{ getProcedureConfig().getName(), m_primaryTargetName },
					m_dgBundle));
			return 0;

		}
		catch (Exception ex)
		{
			printError(ex.getMessage());
		}
		return 254;
	}

	/**
	 * Implementation of the <CODE>AbstractDGEMCLIVerb.prepareProcedureData()</CODE>
	 * Prepares procedure parameters list and stores in the <CODE>m_configData</CODE>
	 * object
	 * 
	 * @throws LockedVariableException
	 * @throws CredentialException
	 */
	@Override
	public void prepareProcedureData() throws CredentialException,
			LockedVariableException
	{
		// Setting up the input parameters for target list
		TargetList dbTargetList = m_configData
				.getTargetList("dbTargets");
		// One target carries the primary database and whichever host and SYSDBA credentials
		// resolved; credentials that are null are left off.
		Target target = dbTargetList.createTarget();

		// SYSDBA credentials
		if (m_primaryTargetCredRef != null)
		{
			target.addCredential("sysdbaCreds",
					m_primaryTargetCredRef);
		}

		// Primary and standby host credentials

		if (m_primaryHostCredRef != null)
		{
			target.addCredential("primHostCreds",
					m_primaryHostCredRef);
		}

		if (m_standbyHostCredRef != null)
		{
			target.addCredential("stbyHostCreds",
					m_standbyHostCredRef);
		}

		// Primary database name and type
		target.setName(m_primaryTargetName);
		target.setType(m_primaryTargetType);
		dbTargetList.add(target);

		// setting up the global variables
		setGlobalVariable("PRIMARY_DB_NAME", m_primaryTargetName);
		setGlobalVariable("PRIMARY_DB_TYPE", m_primaryTargetType);
		setGlobalVariable("STANDBY_DB_NAME", m_standbyTargetName);
		setGlobalVariable("STANDBY_DB_TYPE", m_standbyTargetType);
		setGlobalVariable("sysdbaCreds", m_primaryTargetCredName);
		setGlobalVariable("primHostCreds", m_primaryHostCredName);
		setGlobalVariable("stbyHostCreds", m_standbyHostCredName);
		setGlobalVariable("PROT_MODE", m_protMode);
		
		//if the user has supplied the TDE credentials then it will be retrieved and set as 
		//global variable
		if( tdeWalletCredRef != null )
		{
			try
			{
				// If the fetch fails the error is logged and the submission is stopped.
				tdeWalletPassword = HAUtil.fetchPasswdFromGuid(tdeWalletCredRef.getReferenceGuid());
			}
			catch (EMCredentialException e)
			{
				s_log.error("Error fetching password from the TDE Wallet Credentails. " + e);
				throw new RuntimeException("Error fetching password from the TDE Wallet Credentials.", e);
			}
			setGlobalVariable("tdeWalletPasswd", tdeWalletPassword);
		}
		else
		{
			// An empty password is set explicitly so that the variable always exists for the
			// procedure.
			setGlobalVariable("tdeWalletPasswd", "");
		}
	}

	/**
	 * Parsing EMCLI input strings
	 */
	@Override
	public int parseArguments()
	{

		StringBuilder optionSpec = new StringBuilder();
		// Reading command line arguments from TokenMap object
		optionSpec
				.append("new_protection_mode" + "=s,")
				.append("primary_target_name" + "=s,")
				.append("primary_target_type" + "=s,")
				.append("standby_target_name" + "=s,")
				.append("standby_target_type" + "=s,")
				.append("primary_db_creds_name" + ":s,")
				.append("primary_host_creds_name" + ":s,")
				.append("standby_db_creds_name" + ":s,")
				.append("standby_host_creds_name" + ":s,")
				.append("tde_wallet_creds_name" + ":s");

		return parseArguments(optionSpec.toString());
	}

	/**
	 * Overrides the method
	 * <CODE>AbstractDGEMCLIVerb.validateInputParameters()</CODE> for all the user
	 * inputs. Validate the verb parameters.
	 * 
	 * @see oracle.sysman.db.dg.emcli.AbstractDGEMCLIVerb#validateInputParameters()
	 */
	@Override
	public int validateInputParameters()
	{
		int returnCode = 0;
		
		returnCode = validatePrimaryTarget();
		if (returnCode != 0)
		{
			return returnCode;
		}
		returnCode = validateStandbyTarget();
		if (returnCode != 0)
		{
			return returnCode;
		}		

		// Map the protection mode name to its numeric code
		String protMode = getStringArg("new_protection_mode");
		// The names are matched case-sensitively and mapped to the codes the procedure expects:
		// maximum_protection 1, maximum_availability 2, maximum_performance 3.
		if( protMode.equals("maximum_performance"))
		{
			m_protMode = "3";
		}
		else if( protMode.equals("maximum_protection"))
		{
			m_protMode = "1";

		}
		else if( protMode.equals("maximum_availability"))
		{
			m_protMode = "2";

		}
		else
		{
			s_log.error("Invalid Protection Mode");
			printError(MessageUtil.getMessage(m_orb,
					"VERIFY_VERB_INVALID_VALUE_PROVIDED",
					"new_protection_mode"));
			return 1;
		}
		
		tdeWalletCredName = getStringArg(
				"tde_wallet_creds_name");
		
		try
		{
			if( !StandbyUtil.checkEmpty(tdeWalletCredName) )
			{
				// Credential name may be given as name:owner
				String[] arr = tdeWalletCredName.split(":");
			    if (arr.length > 1)
				{
			    	tdeWalletCredRef = DBCloneUtil
							.getCredentialReferenceGivenCredNameAndOwner(
									m_repConn, arr[0], arr[1]);
				}
				else
				{
					tdeWalletCredRef = DBCloneUtil
							.getCredentialReferenceGivenCredNameAndOwner(
									m_repConn, arr[0], null);
				}
			    
			    if ( tdeWalletCredRef == null)
				{
					return 4;
				}
			}
		}
		catch (Exception e)
		{
			StandbyUtil.logger.error("Error Fetching the TDE Wallet Credentials.");
			return 4;
		}

		return returnCode;
	}

	/**
	 * Overrides the method
	 * <CODE>AbstractDGEMCLIVerb.validateAndSetCredentials()</CODE> Validate the
	 * verb credential parameters
	 * 
	 */
	@Override
	protected int validateAndSetCredentials()
	{
		int returnCode = 0;

		returnCode = validatePrimaryTargetCreds();
		if (returnCode != 0)
		{
			return returnCode;
		}
		// The standby credential result is returned directly, so 0 here means both primary and
		// standby credentials are set.
		returnCode = validateStandbyTargetCreds();
	
		return returnCode;
	}
}
