package oracle.sysman.db.dg.emcli;

import java.sql.Connection;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.log4j.Category;

/**
 * Class SubmitDGCreateFarSyncVerb is the EM CLI verb that submits the
 * deployment procedure creating a Data Guard far sync instance. It extends
 * AbstractDGEMCLIVerb and overrides its abstract methods.
 */
public class SubmitDGCreateFarSyncVerb extends AbstractDGEMCLIVerb
{
	/**
	 * The initialized <CODE>Category</CODE> object.
	 */
	private static final Category s_log = Category
			.getInstance(SubmitDGCreateFarSyncVerb.class);

	// Parameter variables which receive the values parsed from the EM CLI
	// input string.
	/**
	 * Primary Database target name token value available in the input string
	 */
	private String m_srcDBTargetName;

	/**
	 * Primary Database target type token value available in the input string
	 */
	private String m_srcDBTargetType;

	
	/**
	 * Primary Database SID
	 */
	private String m_srcSid;

	/**
	 * Primary host name
	 */
	private String m_srcHostName;

	/**
	 * Primary Database Oracle home
	 */
	private String m_srcOH;

	/**
	 * Primary Database Oracle Base
	 */
	private String m_srcOrabase;

	/**
	 * Primary Listener port
	 */
	private String m_srcLsnrPort;
	
	/**
	 * Primary database version
	 */
	private String m_dbVer;
	
	/**
	 * Primary database Unique name
	 */
	private String m_srcDBUniqueName;

	/**
	 * SID of the FarSync DB
	 */
	private String m_fsSid;
	
	/**
	 * DB Unique Name of the FarSync DB
	 */
	private String m_fsDBUniqueName;

	/**
	 * Host name of the FarSync DB
	 */
	private String m_fsHostName;

	/**
	 * Oracle Home of the FarSync DB
	 */
	private String m_fsOH;
		
	/**
	 * Oracle Secure Home of the FarSync DB
	 */
	private String m_fsSecureOH;

	/**
	 * Oracle Listener name of the FarSync DB
	 */
	private String m_fsLsnrName;

	/**
	 * Oracle Listener port of the FarSync DB
	 */
	private String m_fsLsnrPort;
	
	/**
	 * FRA Size of the FarSync DB
	 */
	private String m_fsFRASize;

	/**
	 * FRA location of the FarSync DB
	 */
	private String m_fsFRALocation;

	/**
	 * Oracle Base of the FarSync DB
	 */
	private String m_fsOrabase;

	/**
	 * FarSync DB target name
	 */
	private String m_fsEMTargetName;

	
	/**
	 * Redo Source
	 */
	private String m_redoSrc;

	/**
	 * Redo Destination
	 */
	private String m_redoDest;

	/**
	 * DB_CREATE_FILE_DEST EMOTF Variable value
	 */
	private String m_fsDBCreateDest;

	/**
	 * redoMode value
	 */
	private String m_redoMode;
	
	/**
	 * FarSync host credential name available in the input string
	 */
	private String m_fsHostCredName;
	
	/**
	 * ASM Credential Token value available in the input string
	 */	
	private String m_fsAsmCredName;
	
	/**
	 * Storage type of the far sync, compared as ASM_STORAGE or FILE_SYSTEM; when not given it is
	 * set to ASM_STORAGE if far_sync_db_create_file_dest starts with "+".
	 */
	private String m_fsStorageType;

	/**
	 * <CODE>EMCredentialReference</CODE> object for the FarSync host.
	 */
	private EMCredentialReference m_fsHostCred;
	
	/**
	 * EMCredentialReference object for the asm credentials
	 */
	private EMCredentialReference m_fsAsmCredRef;

	/**
	 * Constructor accepting the repository <CODE>Connection</CODE>, the EM user
	 * and the page information.
	 * 
	 * @param repConn
	 *            repository Connection
	 * @param emUser
	 *            user
	 * @param pageInfo
	 *            PageInfo
	 */
	public SubmitDGCreateFarSyncVerb(Connection repConn, String emUser,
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
	protected int execute()
	{
		// The read-only Oracle home check runs before submission, so a non-compliant destination
		// stops the verb before any procedure is created.
		try
		{
			// Validate the destinations against the read-only Oracle home
			int returnCode = checkROOHCompliance();
			if (returnCode != 0)
			{
				return returnCode;
			}

			submitProcedure(m_primaryTargetName,
					"CREATE_FAR_SYNC_DP",
					"CREATE_DG_FAR_SYNC",
					"CREATE_DG_FAR_SYNC_DP_DESC");

			printOutput(StandbyUtil.getMessage("CREATE_DG_FAR_SYNC_DP_SUBMIT",
					new String[]
					{ getProcedureConfig().getName(), m_srcDBTargetName },
					m_dgBundle));
			return 0;
		}
		catch (Exception ex)
		{
			s_log
					.error("SubmitDGCreateFarSyncVerb.execute: Exception:"
							+ ex);
			printError(ex.getMessage());
		}
		return 254;
	}

	/**
	 * Prepare the procedure data
	 * 
	 * @throws LockedVariableException
	 * @throws CredentialException
	 */
	@Override
	protected void prepareProcedureData() throws LockedVariableException,
			CredentialException
	{

		// Every input is published as a global variable, including empty or null ones; the
		// procedure receives no target list from this verb.
		setGlobalVariable("EMCLI_CONTEXT", "YES");
		// Setting up the input parameters
		setGlobalVariable("SOURCE_DB_TARGET_NAME",
				m_srcDBTargetName);
		setGlobalVariable("SOURCE_DB_TARGET_TYPE",
				m_srcDBTargetType);
		setGlobalVariable("FS_SID", m_fsSid);
		setGlobalVariable("FS_DB_UNIQUE_NAME", m_fsDBUniqueName);		
		setGlobalVariable("FS_EM_TARGET_NAME",
				m_fsEMTargetName);
		setGlobalVariable("FS_OH", m_fsOH);
		setGlobalVariable("FS_ORABASE", m_fsOrabase);
		setGlobalVariable("FS_HOST", m_fsHostName);
		setGlobalVariable("FS_LISTENER_NAME", m_fsLsnrName);
		setGlobalVariable("FS_LISTENER_PORT", m_fsLsnrPort);
		setGlobalVariable("FS_DB_CREATE_DEST", m_fsDBCreateDest);
		setGlobalVariable("FS_FRA_LOCATION", m_fsFRALocation);
		// The size is accepted only as plain digits and sent with an "m" suffix, so 500 becomes
		// "500m"; when no size is given the variable is not set at all.
		if (!StandbyUtil.checkEmpty(m_fsFRASize))
		{
			setGlobalVariable("FS_FRA_SIZE", m_fsFRASize + "m");
		}
		setGlobalVariable("REDO_SOURCE", m_redoSrc);
		setGlobalVariable("REDO_DEST", m_redoDest);
		setGlobalVariable("REDO_MODE", m_redoMode);
		setGlobalVariable("FS_STORAGE_TYPE", m_fsStorageType);		
		setGlobalVariable("FS_SECURE_OH", m_fsSecureOH);

		// Credential names used by the procedure
		setGlobalVariable("src_db_cred", m_primaryTargetCredName);
		setGlobalVariable("src_host_cred", m_primaryHostCredName);
		setGlobalVariable("dest_host_cred", m_fsHostCredName);
		// The far sync host credential is passed under two names, one of them for Windows service
		// creation.
		setGlobalVariable("win_svc_host_cred", m_fsHostCredName);
		setGlobalVariable("dest_asm_cred", m_fsAsmCredName);
		

	}

	/**
	 * Overrides the method <CODE>AbstractDGEMCLIVerb.parseArguments()</CODE> Parse
	 * the TokenMap and retrieve argument values.
	 */
	@Override
	protected int parseArguments()
	{

		// "=s" marks a required string option and ":s" an optional one; the option names here must
		// match the getStringArg keys read in validateInputParameters.
		StringBuilder optionSpec = new StringBuilder();
		// Reading command line arguments from TokenMap object
		optionSpec
				.append("primary_target_name" + "=s,")
				.append("primary_target_type" + "=s,")
				.append("primary_db_creds_name" + ":s,")
				.append("primary_host_creds_name" + ":s,")
				.append("far_sync_host_creds_name" + ":s,")
				.append("far_sync_asm_cred_name" + ":s,")
				.append("far_sync_sid" + "=s,")
				.append("far_sync_db_unique_name" + "=s,")
				.append("far_sync_em_target_name" + ":s,")
				.append("far_sync_host_name" + ":s,")
				.append("far_sync_oracle_home" + ":s,")
				.append("far_sync_secure_oracle_home" + ":s,")
				.append("far_sync_listener_name" + ":s,")
				.append("far_sync_listener_port" + ":s,")
				.append("far_sync_fra_location" + ":s,")
				.append("far_sync_fra_size" + ":s,")
				.append("far_sync_db_create_file_dest" + ":s,")
				.append("far_sync_storage_type" + ":s,")
				.append("redo_source" + ":s,")
				.append("redo_dest" + ":s,")
				.append("redo_mode" + ":s");

		return parseArguments(optionSpec.toString());
	}

	/**
	 * Overrides the method <CODE>AbstractDGEMCLIVerb.validateInputParameters()</CODE>
	 * for all the user inputs. Validate the verb parameters.
	 * 
	 */
	@Override
	protected int validateInputParameters()
	{
		int returnCode = 0;
		// Validate the source database target. Set the corresponding source
		// database variables.

		returnCode = validatePrimaryTarget();
		if (returnCode != 0)
		{
			return returnCode;
		}
		
		// These fields are filled only after the primary target validates; on an early return they
		// stay unset.
		m_srcDBTargetName = getStringArg("primary_target_name");
		m_srcDBTargetType = getStringArg("primary_target_type");
		m_fsSid = getStringArg("far_sync_sid");
		m_fsDBUniqueName = getStringArg("far_sync_db_unique_name");
		m_fsHostCredName = getStringArg("far_sync_host_creds_name");
		m_fsEMTargetName = getStringArg("far_sync_em_target_name");
		m_fsHostName = getStringArg("far_sync_host_name");
		m_fsOH = getStringArg("far_sync_oracle_home");
		m_fsSecureOH = getStringArg("far_sync_secure_oracle_home");
		m_fsLsnrName = getStringArg("far_sync_listener_name");
		m_fsLsnrPort = getStringArg("far_sync_listener_port");
		m_fsFRALocation = getStringArg("far_sync_fra_location");
		m_fsFRASize = getStringArg("far_sync_fra_size");
		m_fsDBCreateDest = getStringArg("far_sync_db_create_file_dest");
		m_redoSrc = getStringArg("redo_source");
		m_redoDest = getStringArg("redo_dest");
		m_redoMode = getStringArg("redo_mode");
		m_fsStorageType = getStringArg("far_sync_storage_type");
		m_fsAsmCredName = getStringArg("far_sync_asm_cred_name");
		
		// The "[0-9]*" pattern accepts digits only, so units, signs or decimals such as "2g" or
		// "1.5" are rejected.
		if ( !StandbyUtil.checkEmpty(m_fsFRASize) && !m_fsFRASize.matches("[0-9]*"))
		{
			printError(MessageUtil.getMessage(m_orb,
					"VERIFY_VERB_INVALID_VALUE_PROVIDED",
					"far_sync_fra_size"));
			return 1;

		}

		// redo_mode is optional, but when given it must be sync or async in any letter case.
		if ( !StandbyUtil.checkEmpty(m_redoMode) && !m_redoMode.equalsIgnoreCase("sync") && !m_redoMode.equalsIgnoreCase("async") )
		{
			printError(MessageUtil.getMessage(m_orb,
					"VERIFY_VERB_INVALID_VALUE_PROVIDED",
					"redo_mode"));
			return 1;

		}


		// Accepts one name or a comma-separated list with no spaces, for example "stby1,stby2"; a
		// trailing comma fails the match.
		if ( !StandbyUtil.checkEmpty(m_redoDest) && !m_redoDest.matches("([a-zA-Z0-9_#$]+)(,[a-zA-Z0-9_#$]+)*"))
		{
			printError(MessageUtil.getMessage(m_orb,
					"VERIFY_VERB_INVALID_VALUE_PROVIDED",
					"redo_dest"));
			return 1;

		}
		
		// If db_create_file_dest is provided and it is ASM and if far_sync_storage_type is not provided, derive far_sync_storage_type from DB_CREATE_FILE_DEST
		if( StandbyUtil.checkEmpty(m_fsStorageType) && !StandbyUtil.checkEmpty(m_fsDBCreateDest) && 
				m_fsDBCreateDest.startsWith("+"))
		{
			// Deriving the storage type here must stay ahead of the ASM checks below, so that an
			// ASM destination also requires the ASM credential and the FRA location.
			m_fsStorageType = "ASM_STORAGE";
		}		

		if ( !StandbyUtil.checkEmpty(m_fsStorageType) && m_fsStorageType.equalsIgnoreCase("ASM_STORAGE"))
		{
			// ASM Cred is required
			if( StandbyUtil.checkEmpty(m_fsAsmCredName))
			{
				printError(MessageUtil.getMessage(m_orb,
						"SYNTAX_ERROR_ASM_CRED_REQUIRED",
						"far_sync_asm_cred_name"));
				return 1;
			}
			// asm storage means db_create_file_dest and fra_location are required
			if( StandbyUtil.checkEmpty(m_fsDBCreateDest))
			{
				printError(MessageUtil.getMessage(m_orb,
						"REQUIRED_VALUE_NOT_PROVIDED",
						"far_sync_db_create_file_dest"));
				return 1;
			}
			if( StandbyUtil.checkEmpty(m_fsFRALocation))
			{
				printError(MessageUtil.getMessage(m_orb,
						"REQUIRED_VALUE_NOT_PROVIDED",
						"far_sync_fra_location"));
				return 1;
				
			}
		}
		
		// This test ignores letter case, like the equalsIgnoreCase test above, so a
		// storage type given as "asm_storage" also goes through this lookup.
		if ( m_fsAsmCredName != null && m_fsStorageType != null && m_fsStorageType.equalsIgnoreCase("ASM_STORAGE") )
		{
			if ( StandbyUtil.checkEmpty(m_fsHostName))
			{					
				// With no far sync host given, the ASM instance is looked up on the primary host;
				// a lookup failure is logged and reported, and the verb stops.
				try 
				{
					m_fsHostName = DBCloneUtil.getHostName(m_repConn, m_srcDBTargetType, m_srcDBTargetName); 
				} 
				catch(Exception e)
				{
					s_log.error("SubmitDGCreateFarSyncVerb.validateInputParameters: SQLException:"
							+ e);
					printError(e.getMessage());
					return 254;
				}
			}
			// get asm cred and also do sanity
			String asmInstName = null;
			asmInstName = DBCloneUtil.getAsmInstanceName(m_repConn, m_fsHostName);

			// get asm cred reference and do checks
			m_fsAsmCredRef = getAsmCredReference(asmInstName,
					"osm_instance",  m_fsAsmCredName);
			if (m_fsAsmCredRef == null)
			{
				return 4;
			}
			if (m_fsAsmCredName != null && !isValidTargetCredType(m_fsAsmCredRef, m_fsAsmCredName, 
							"ASMCreds"))
			{
				return 8;
			}

		}
			

		// Listener name and port must be given together or both left out.
		if ((StandbyUtil.checkEmpty(m_fsLsnrName) && !StandbyUtil
				.checkEmpty(m_fsLsnrPort))
				|| (!StandbyUtil.checkEmpty(m_fsLsnrName) && StandbyUtil
						.checkEmpty(m_fsLsnrPort)))
		{
			printError(MessageUtil.getMessage(m_orb,
					"SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED"));
			return 1;
		}
		
		if( !StandbyUtil.checkEmpty(m_fsHostName) )
		{
			returnCode = verifyTargetExists(m_fsHostName,
					"host");
			if (returnCode != 0)
			{
				return returnCode;
			}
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
		// validate primary target credentials
		returnCode = validatePrimaryTargetCreds();
		if (returnCode != 0)
		{
			return returnCode;
		}

		// validate far sync host credentials, defaulting to the primary host ones
		if( m_fsHostName != null )
		{
			m_fsHostCred = getHostCredReference(
				m_fsHostName, "host",
				m_fsHostCredName);
		}
		else
		{
			// Without a far sync host the primary host credentials are reused under both the name
			// and the reference.
			m_fsHostCredName = m_primaryHostCredName;
			m_fsHostCred = m_primaryHostCredRef;
		}

		// 4 is the same return code used for an unresolved credential reference in
		// validateInputParameters.
		if (m_fsHostCred == null)
		{
			return 4;
		}

		return 0;
	}

	
	/**
	 * Checks that the DB create file destination and the FRA location of a
	 * file system far sync are compliant with a read-only Oracle home.
	 * 
	 * @return 0 if compliant or only warned, an error code otherwise
	 * @throws Exception
	 */
	protected int checkROOHCompliance() throws Exception
	{
		
		// Runs only for file-system storage, either named or left empty, and only when a
		// destination or FRA location is given; ASM paths are not checked.
		if( (StandbyUtil.checkEmpty(m_fsStorageType) || m_fsStorageType.equalsIgnoreCase("FILE_SYSTEM")) &&
			(!StandbyUtil.checkEmpty(m_fsDBCreateDest) || !StandbyUtil.checkEmpty(m_fsFRALocation)))
		{
			String fs_hostName = null;
			EMCredentialReference fs_hostCredRef = null;
			ROOHConfig roohConfig = null;
			// The primary host is still looked up when a far sync host is given, because it is
			// needed to decide below whether the far sync shares that host.
			String primHostName = DBCloneUtil.getHostName(m_repConn, m_srcDBTargetType, m_srcDBTargetName);
			if ( StandbyUtil.checkEmpty(m_fsHostName) )
			{
				fs_hostName = primHostName;
				fs_hostCredRef = m_primaryHostCredRef;
			}
			else
			{
				fs_hostName = m_fsHostName;
				fs_hostCredRef = m_fsHostCred;
			}
			String errorMsg = "";
			// load is a DB or OH?
			if( StandbyUtil.checkEmpty(m_fsOH) && fs_hostName.equals(primHostName) )
			{
				Object[] args = { m_srcDBTargetName, m_srcDBTargetType };				
				errorMsg = MessageUtil.getMessage( m_orb, "FETCH_ROOH_POJO_FOR_DB_ERROR", args);
				roohConfig = TargetUtils.getROOHConfigFromReposForDB
						((EMConnection)m_repConn, m_srcDBTargetName, m_srcDBTargetType);
			}
			else
			{
				Object[] args = { fs_hostName, m_fsOH };												
				errorMsg = MessageUtil.getMessage( m_orb, "FETCH_ROOH_POJO_FOR_OH_ERROR", args);				
				roohConfig = TargetUtils.getROOHConfigFromReposForOH
						((EMConnection)m_repConn, m_fsOH, fs_hostName);				
			}
			// if roohconfig is null report the error
			if( roohConfig == null )
			{
				// A configuration that cannot be loaded fails the verb with 254, the same code
				// execute returns for exceptions.
				printError(errorMsg);
				return 254 ;
			}
			
			// ROOH validation
			boolean roohCompliance = true;
			if(roohConfig != null && roohConfig.isROOH())
			{
				if( !StandbyUtil.checkEmpty(m_fsDBCreateDest) )
				{
					roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, m_fsDBCreateDest);
					if( !roohCompliance )
					{
						// The configuration decides whether a path inside the read-only home is
						// fatal (return 10) or only a warning, after which the verb goes on.
						if(roohConfig.isROOHIssueAnError())
						{
							printError( MessageUtil.
									getMessage(
											m_orb, "ERROR_VALUE_INSIDE_ROOH",
											"far_sync_db_create_file_dest"));
							return 10;
						}
						else
						{
							printOutput( MessageUtil.
									getMessage( m_orb,
											"WARN_VALUE_INSIDE_ROOH",
											"far_sync_db_create_file_dest"));
						}
					}
					
				}
				if( !StandbyUtil.checkEmpty(m_fsFRALocation) )
				{
					roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, m_fsFRALocation);
					if( !roohCompliance )
					{						
						if(roohConfig.isROOHIssueAnError())
						{
							printError( MessageUtil.
									getMessage(
											m_orb, "ERROR_VALUE_INSIDE_ROOH",
											"far_sync_fra_location"));
							return 10;
						}
						else
						{
							printOutput( MessageUtil.
									getMessage( m_orb,
											"WARN_VALUE_INSIDE_ROOH",
											"far_sync_fra_location"));
						}
					}
				}
			}
		}
		return 0;
	}
}
