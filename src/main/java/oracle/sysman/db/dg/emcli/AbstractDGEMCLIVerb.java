package oracle.sysman.db.dg.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.dbclone.DBCloneConstants;
import oracle.sysman.emo.util.dbclone.emcli.EMCLIUtil;

public abstract class AbstractDGEMCLIVerb implements Verb, OptionConstants
{

	protected Locale m_locale;
	protected ResourceBundle m_orb;
	protected ResourceBundle m_crb;
	protected ResourceBundle m_dgBundle;

	/**
	 * Repository connection
	 */
	protected Connection m_repConn = null;

	/**
	 * EM User
	 */
	protected String m_emUser = null;

	/**
	 * OMS PageInfo object
	 */
	protected PageInfo m_pageInfo = null;

	private PrintStream m_outputStream;
	private PrintStream m_errorStream;

	private Command m_command;

	/**
	 * Command Options
	 */
	private CommandOptions m_cmdOptions;

	/**
	 * Procedure Manager
	 */
	private ProcedureManager m_procedureManager;

	/**
	 * Procedure configuration
	 */
	private ProcedureConfiguration m_procedureConfig;

	/**
	 * Config data of procedure configuration
	 */
	protected ConfigData m_configData;

	protected String m_primaryTargetName;
	protected String m_primaryTargetType;
	protected String m_primaryTargetCredName;
	protected String m_primaryHostCredName;

	protected String m_standbyTargetName;
	protected String m_standbyTargetType;
	protected String m_standbyTargetCredName;
	protected String m_standbyHostCredName;

	protected String m_memberTargetName;
	protected String m_memberTargetType;
	protected String m_memberTargetCredName;
	protected String m_memberHostCredName;

	/**
	 * Credential Reference of Primary DB
	 */
	protected EMCredentialReference m_primaryTargetCredRef;

	/**
	 * Credential Reference of Primary Host
	 */
	protected EMCredentialReference m_primaryHostCredRef;

	/**
	 * Credential Reference of Standby DB
	 */
	protected EMCredentialReference m_standbyTargetCredRef;

	/**
	 * Credential Reference of Standby Host
	 */
	protected EMCredentialReference m_standbyHostCredRef;

	/**
	 * Credential Reference of Member DB
	 */
	protected EMCredentialReference m_memberTargetCredRef;

	/**
	 * Credential Reference of Member Host
	 */
	protected EMCredentialReference m_memberHostCredRef;

	/**
	 * Credential Reference of Source GI Host
	 */
	protected EMCredentialReference srcGIHostCredRef;

	/**
	 * Credential Reference of Destination GI Host
	 */
	protected EMCredentialReference destGIHostCredRef;

	/**
	 * Source GI Host Creds
	 */
	protected String srcGIHostCreds;

	/**
	 * Destination GI Host Creds
	 */
	protected String destGIHostCreds;

	protected abstract int execute();

	protected abstract int parseArguments();

	protected abstract int validateInputParameters();

	/**
	 * Execution method for the command
	 * 
	 * @param command
	 *            command object for current EMCLI command
	 * @param out
	 *            stdOut stream for EMCLI command
	 * @param err
	 *            stdErr stream for EMCLI command
	 * @return
	 */
	public int execute(Command command, PrintStream out, PrintStream err)
	{

		// Initialize required values from within this method
		initializeData(command, out, err);

		// Check whether logged in user has DB_DATAGUARD_ADMIN privilege
		int retCode = checkPrivs(err);
		if (retCode != 0)
		{
			return retCode;
		}

		// Parse command options and set it in internal data structure
		retCode = parseArguments();
		if (retCode != 0)
		{
			return retCode;
		}

		// Validate and set required values from command options
		retCode = validateInputParameters();
		if (retCode != 0)
		{
			return retCode;
		}

		// Validate and set DB and Host named creds
		retCode = validateAndSetCredentials();
		if (retCode != 0)
		{
			return retCode;
		}

		try
		{
			// The software library check comes last, after arguments and credentials are valid, so
			// input errors are reported first; return 5 means it is not configured and 254 means
			// the check itself threw.
			if (!StandbyUtil.isSoftwareLibraryConfigured())
			{
				printError(m_dgBundle.getString("SOFTWARE_LIBRARY_INVALID"));
				return 5;
			}
		} 
		catch (Exception ex)
		{
			printError(ex.getMessage());
			return 254;
		}

		// Execute procedure and return status code when everything is done
		return execute();
	}

	/**
	 * Initialize required data for EMCLI Verb
	 * 
	 * @param command
	 * @param out
	 * @param err
	 */
	private void initializeData(Command command, PrintStream out, PrintStream err)
	{
		// Initialize the bundles from Command's Locale
		this.m_locale = command.getLocale();
		this.m_orb = ResourceBundle.getBundle(DGEMCLIOMSSideMsg.class.getName(), m_locale);
		this.m_crb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
		this.m_dgBundle = ResourceBundle.getBundle(DGMsg.class.getName(), m_locale);

		// Initialize output and error stream
		this.m_outputStream = out;
		this.m_errorStream = err;

		// Initialize Command
		this.m_command = command;
	}

	/**
	 * Exposed public method for printing messages to output
	 * 
	 * @param output
	 */
	public void printOutput(String output)
	{
		this.m_outputStream.println(output);
	}

	/**
	 * Exposed public method for printing error messages to error stream
	 * 
	 * @param error
	 */
	public void printError(String error)
	{
		this.m_errorStream.println(error);
	}

	/**
	 * Sets procedure config attribute
	 * 
	 * @param name
	 * @param value
	 * @throws LockedVariableException
	 */
	protected void setGlobalVariable(String name, String value) throws LockedVariableException
	{
		((ScalarValue) m_configData.getVar(name).getValue()).setActualValue(value);
	}

	/**
	 * Checks whether logged in user has DB_DATAGUARD_ADMIN privilege
	 * 
	 * @param err
	 * @return
	 */
	protected int checkPrivs(PrintStream err)
	{
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();
		SystemPermission sysPerm = new SystemPermission("DB_DATAGUARD_ADMIN");
		if (!authzSvc.checkEMPermission(sysPerm))
		{
			// Return code 219 signals a missing DB_DATAGUARD_ADMIN system permission; the message
			// goes straight to the passed stream.
			err.println(m_crb.getString("CLI-20008"));
			return 219;
		}
		return 0;
	}

	/**
	 * Parses arguments of current command
	 * 
	 * @param optionSpec
	 *            option specification of the command
	 * @return
	 */
	protected int parseArguments(String optionSpec)
	{
		// The parsed options replace m_cmdOptions, so getStringArg and getBooleanArg only work
		// after this has run; the parser's messages go to the error stream whatever the return
		// code.
		printOutput(m_orb.getString("DG_EMCLI_ARGS_PARSE_MESSAGE"));
		CommandOptions opt = new CommandOptions(optionSpec);
		int retCode = opt.readOptions(m_command.getOptions(), m_locale);
		opt.setClientNewline(null);
		m_cmdOptions = opt;

		// Print messages
		if (opt.getOptionMessages() != null)
			printError(opt.getOptionMessages());

		return retCode;
	}

	/**
	 * Return string parameter from option object
	 * 
	 * @param argKeyname
	 * @return
	 */
	public String getStringArg(String argKeyname)
	{
		return m_cmdOptions.getStringArg(argKeyname);
	}

	/**
	 * Return boolean parameter from option object
	 * 
	 * @param argKeyname
	 * @return
	 */
	public boolean getBooleanArg(String argKeyname)
	{
		return m_cmdOptions.getBooleanArg(argKeyname);
	}

	/**
	 * Gets Credential reference of specified "Named Credential"
	 * 
	 * @param targetName
	 * @param targetType
	 * @param namedCredName
	 * @return
	 */
	protected EMCredentialReference getDBCredReference(String targetName, String targetType, String namedCredName)
	{
		// The third argument names the default credential kind, so passing a null named credential
		// leaves the choice to EMCLIUtil; a null result is treated by callers as failure code 4.
		return EMCLIUtil.getCredentialReference(m_errorStream, targetType, namedCredName,
		        "DBCredsSYSDBA", targetName, m_orb, m_emUser);
	}

	/**
	 * Gets Credential reference of specified "Host Credential"
	 * 
	 * @param targetName
	 * @param targetType
	 * @param namedCredName
	 * @return
	 */
	protected EMCredentialReference getHostCredReference(String targetName, String targetType, String namedCredName)
	{
		return EMCLIUtil.getCredentialReference(m_errorStream, targetType, namedCredName,
		        "DBHostCreds", targetName, m_orb, m_emUser);
	}

	/**
	 * Gets Credential reference of specified "ASM Credential"
	 * 
	 * @param targetName
	 * @param targetType
	 * @param namedCredName
	 * @return
	 */
	protected EMCredentialReference getAsmCredReference(String targetName, String targetType, String namedCredName)
	{
		return EMCLIUtil.getCredentialReference(m_errorStream, targetType, namedCredName,
		        "ASMCredsSYSDBA", targetName, m_orb, m_emUser);
	}

	/**
	 * Verifies whether specified target exists in the repository
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	protected int verifyTargetExists(String targetName, String targetType)
	{
		// The validator reports problems by adding entries to this table rather than by throwing,
		// so an empty table means the target was found; any entry gives code 6.
		Hashtable errors = new Hashtable();
		// The cast requires the repository connection to be an OracleConnection; any other
		// Connection type throws ClassCastException.
		DBCloneBeanValidator.verifyTargetExists(targetName, targetType, errors, (OracleConnection) m_repConn, m_locale);
		if (!errors.isEmpty())
		{
			printError(targetName + ":" + errors.values());
			return 6;
		}
		return 0;
	}

	/**
	 * Checks target credential of specific target credentials type
	 * 
	 * @param credRef
	 * @param credName
	 * @param credTypeName
	 * @return
	 */
	protected boolean isValidTargetCredType(EMCredentialReference credRef, String credName, String credTypeName)
	{
		// "HostCreds" is expanded to the whole set of accepted host credential types; any other
		// name is checked as a single exact type.
		if (credTypeName.equals("HostCreds"))
		{
			return EMCLIUtil.isValidTargetCred(credRef, credName, DBCloneConstants.HOST_CRED_TYPES, m_errorStream,
			        m_orb);
		}
		else
		{
			return EMCLIUtil.isValidTargetCred(credRef, credName, new String[] { credTypeName }, m_errorStream, m_orb);
		}
	}

	/**
	 * Submits specified procedure on the target
	 * 
	 * @param targetName
	 * @param procedureName
	 * @param procedureDisplayName
	 * @param procedureDescription
	 * @throws PAFException
	 * @throws NamespaceException
	 * @throws CredentialException
	 * @throws LockedVariableException
	 * @throws ValidationException
	 * @throws Exception
	 */
	protected void submitProcedure(String targetName, String procedureName, String procedureDisplayName,
	        String procedureDescription) throws PAFException, NamespaceException, CredentialException,
	        LockedVariableException, ValidationException, Exception
	{
		// The manager and configuration are kept in fields so that prepareProcedureData, called
		// below, can read them through getProcedureConfig and getConfigData; those getters return
		// null until this method has run.
		m_procedureManager = ProcedureManagerFactory.instance(m_repConn).getManager();
		Procedure p = m_procedureManager.getLatestProcedureByName(procedureName);
		m_procedureConfig = m_procedureManager.createProcedureConfiguration(p);
		StringBuilder proc = new StringBuilder();
		// The timestamp's string form is stripped of every non-digit, so a display name
		// "Switchover" submitted at 2020-01-02 03:04:05.6 yields "Switchover_2020010203040506";
		// two submissions in the same millisecond get the same name.
		proc.append(procedureDisplayName).append("_").append(new Timestamp(new Date().getTime()).toString().replaceAll("[^0-9]", ""));

		String procName = proc.toString();
		m_procedureConfig.setName(procName);
		m_procedureConfig.setDescription(procedureDescription);
		m_configData = m_procedureConfig.getConfigData();

		// Prepare procedure configurations in extended class
		prepareProcedureData();
		m_procedureManager.submitProcedure(m_procedureConfig, procName);
	}

	/**
	 * Gets procedure configuration object
	 * 
	 * @return
	 */
	protected ProcedureConfiguration getProcedureConfig()
	{
		return m_procedureConfig;
	}

	/**
	 * Gets config data
	 * 
	 * @return
	 */
	protected ConfigData getConfigData()
	{
		return m_configData;
	}

	/**
	 * Validate standby target and get database and host credentials for current
	 * target.
	 */
	protected int validateStandbyTarget()
	{
		// These option names must match the ones declared in the subclass option spec, or
		// getStringArg yields nothing for them.
		m_standbyTargetName = getStringArg("standby_target_name");
		m_standbyTargetType = getStringArg("standby_target_type");
		m_standbyTargetCredName = getStringArg("standby_db_creds_name");
		m_standbyHostCredName = getStringArg("standby_host_creds_name");
		return verifyTargetExists(m_standbyTargetName, m_standbyTargetType);
	}

	/**
	 * Validate primary target and get database and host credentials for current
	 * target.
	 */
	protected int validatePrimaryTarget()
	{
		m_primaryTargetName = getStringArg("primary_target_name");
		m_primaryTargetType = getStringArg("primary_target_type");
		m_primaryTargetCredName = getStringArg("primary_db_creds_name");
		m_primaryHostCredName = getStringArg("primary_host_creds_name");
		return verifyTargetExists(m_primaryTargetName, m_primaryTargetType);
	}

	/**
	 * Validate member target and get database and host credentials for current
	 * target.
	 */
	protected int validateMemberTarget()
	{
		m_memberTargetName = getStringArg("member_target_name");
		m_memberTargetType = getStringArg("member_target_type");
		m_memberTargetCredName = getStringArg("member_db_creds_name");
		m_memberHostCredName = getStringArg("member_host_creds_name");
		return verifyTargetExists(m_memberTargetName, m_memberTargetType);
	}

	/**
	 * Gets Standby Target Credential References
	 */
	protected int validateStandbyTargetCreds()
	{
		// verify credential reference and name for Standby DB and
		// Host are specified correctly.
		m_standbyTargetCredRef = getDBCredReference(m_standbyTargetName, m_standbyTargetType, m_standbyTargetCredName);
		// A missing reference gives code 4 and a reference of the wrong credential type gives code
		// 8. The type check is skipped when no credential name was given, since the reference then
		// came from the default credential kind.
		if (m_standbyTargetCredRef == null)
		{
			return 4;
		}
		else if (m_standbyTargetCredName != null && !isValidTargetCredType(m_standbyTargetCredRef, m_standbyTargetCredName, "DBCreds"))
		{
			return 8;
		}

		// Set Standby Host Credential object
		m_standbyHostCredRef = getHostCredReference(m_standbyTargetName, m_standbyTargetType, m_standbyHostCredName);
		if (m_standbyHostCredRef == null)
		{
			return 4;
		}
		else if (m_standbyHostCredName != null && !isValidTargetCredType(m_standbyHostCredRef, m_standbyHostCredName, "HostCreds"))
		{
			return 8;
		}

		return 0;
	}

	/**
	 * Gets Primary Target Credential References
	 */
	protected int validatePrimaryTargetCreds()
	{
		// verify credential reference and name for Primary DB and
		// Host are specified correctly.
		m_primaryTargetCredRef = getDBCredReference(m_primaryTargetName, m_primaryTargetType, m_primaryTargetCredName);
		// Same rules as the standby check: 4 for a missing reference, 8 for a wrong type, type
		// check only when a name was given.
		if (m_primaryTargetCredRef == null)
		{
			return 4;
		}
		else if (m_primaryTargetCredName != null && !isValidTargetCredType(m_primaryTargetCredRef, m_primaryTargetCredName, "DBCreds"))
		{
			return 8;
		}

		// Set Primary Host Credential object
		m_primaryHostCredRef = getHostCredReference(m_primaryTargetName, m_primaryTargetType, m_primaryHostCredName);
		if (m_primaryHostCredRef == null)
		{
			return 4;
		}
		else if (m_primaryHostCredName != null && !isValidTargetCredType(m_primaryHostCredRef, m_primaryHostCredName, "HostCreds"))
		{
			return 8;
		}

		return 0;
	}

	/**
	 * Gets Member Target Credential References
	 */
	protected int validateMemberTargetCreds()
	{
		// verify credential reference and name for Member DB and
		// Host are specified correctly.
		m_memberTargetCredRef = getDBCredReference(m_memberTargetName, m_memberTargetType, m_memberTargetCredName);
		// Same rules as the standby check: 4 for a missing reference, 8 for a wrong type, type
		// check only when a name was given.
		if (m_memberTargetCredRef == null)
		{
			return 4;
		}
		else if (m_memberTargetCredName != null && !isValidTargetCredType(m_memberTargetCredRef, m_memberTargetCredName, "DBCreds"))
		{
			return 8;
		}

		// Set Member Host Credential object
		m_memberHostCredRef = getHostCredReference(m_memberTargetName, m_memberTargetType, m_memberHostCredName);
		if (m_memberHostCredRef == null)
		{
			return 4;
		}
		else if (m_memberHostCredName != null && !isValidTargetCredType(m_memberHostCredRef, m_memberHostCredName, "HostCreds"))
		{
			return 8;
		}

		return 0;
	}

	/**
	 * Prepares procedure configuration values
	 * 
	 * @throws CredentialException
	 * @throws LockedVariableException
	 * @throws Exception
	 */
	protected abstract void prepareProcedureData() throws CredentialException, LockedVariableException, Exception;

	/**
	 * Validates and sets credentials
	 * 
	 * @return
	 */
	protected abstract int validateAndSetCredentials();

}
