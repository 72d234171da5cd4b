/*
 * Runs the initialize step of a continuous-sync profile job: it validates the job's input
 * variables, derives database and host details, and writes them back as job variables for later
 * steps. execute first requires the Thin Provisioning plugin, normalizes DB_TARGET_TYPE, checks
 * the mandatory inputs and that the database target is up, then calls deriveTargetData,
 * createReferenceHostList and getDynamicConfigData in that order. Fields carry state between these
 * calls: deriveTargetData reads isRac and fills m_refHost, and createReferenceHostList fills
 * HOST_TARGET_LIST, which getDynamicConfigData hands to the thin provisioning adapter.
 */
package oracle.sysman.db.provisioning.model.contsync.dp.func;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.contsync.constants.ContSyncProcedureConstants;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class ContSyncProfileInitializeDP extends DbProvCommonComputeStep {

	/**
	 * Value of PROFILE_PATH; execute fails if it is empty.
	 */
	private String m_profilePath = null;
	
	/**
	 * Holds the DB_TARGET_NAME variable, which execute uses for the availability check and in its
	 * messages.
	 */
	private String m_dbSid = null;
	
	/**
	 * Type as read from the job variable before normalization; the availability check and the type
	 * validation in execute use this value.
	 */
	private String m_dbTargetType = null;
	
	/**
	 * Set by execute from the target type and read by deriveTargetData to choose the cluster
	 * branch, so execute must set it first.
	 */
	private boolean isRac = false;
	
	/**
	 * Reference host filled in by deriveTargetData, either from REF_NODE_SELECTED or from the
	 * database target's host; while it is null, createReferenceHostList builds no list.
	 */
	private String m_refHost = null;
	
	private String m_workDir = null;
	
	/**
	 * Loaded on each execute with the locale of the current execution context.
	 */
	private ResourceBundle m_resBundle = null;
	
	private static final String RESOURCE_BUNDLE_NAME = "oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg";

	@Override
	public Object execute() throws ProcedureException {
		
		writeDebugMsgToJobLog("\n========================= Initialize DP Step : Start =========================\n");
		
		// Runs before any variable is read or written, so a job without the Thin Provisioning
		// plugin fails before touching job variables.
		checkForThinProvPlugin();
		
		m_resBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, EMExecutionContext.getExecutionContext().getLocale());
		
		// The work directory later receives varvalues.properties from createReferenceHostList.
		m_workDir = getVariableValueAsString(ContSyncProcedureConstants.WORK_DIR_LOC);
		
		m_dbTargetType = getVariableValueAsString(ContSyncProcedureConstants.DB_TARGET_TYPE);
		
		// Only the exact, case-sensitive value rac_database selects the cluster path; any other
		// value, including empty, takes the single-instance branch.
		if(!DbProvCommonUtil.isNullOrEmpty(m_dbTargetType) && "rac_database".equals(m_dbTargetType))
		{
			// is rac database
			writeDebugMsgToJobLog("\nDatabase target type is RAC.");
			isRac = true;
			
			try {
				setVariableValue(ContSyncProcedureConstants.DB_TARGET_TYPE, "rac_database");
			}
			catch(LockedVariableException e)
			{
				writeErrMsgToJobLog("Error Setting the value for DB_TARGET_TYPE");
				throw new ProcedureException(e.getMessage());
			}
		}
		
		else
		{
			// is oracle database
			isRac = false;
			
			try {
				setVariableValue(ContSyncProcedureConstants.DB_TARGET_TYPE, "oracle_database");
			}
			catch(LockedVariableException e)
			{
				writeErrMsgToJobLog("Error Setting the value for DB_TARGET_TYPE");
				throw new ProcedureException(e.getMessage());
			}
		}
		
		m_profilePath = getVariableValueAsString(ContSyncProcedureConstants.PROFILE_PATH);
		
		m_dbSid = getVariableValueAsString(ContSyncProcedureConstants.DB_TARGET_NAME);
		
		writeDebugMsgToJobLog("\n\t* Work Directory Location: " + m_workDir);
		
		writeDebugMsgToJobLog("\n\t* Component Location: " + m_profilePath);
		
		writeDebugMsgToJobLog("\n\t* Target Type : " + m_dbTargetType);
		
		writeDebugMsgToJobLog("\n\t* Target Name : " + m_dbSid);
		
		// All three inputs are required; the target type is checked separately in the next branch.
		if(DbProvCommonUtil.isNullOrEmpty(m_workDir) || DbProvCommonUtil.isNullOrEmpty(m_profilePath) || DbProvCommonUtil.isNullOrEmpty(m_dbSid))
		{
			throw new ProcedureException("One of the mandatory inputs - WORK_DIR_LOC, PROFILE_PATH or DB_TARGET_NAME is empty.");
		}
		
		/*1. Verifying if the input target type is either of oracle_database or rac_database.*/
		else if(!(m_dbTargetType.equalsIgnoreCase("oracle_database") || m_dbTargetType.equalsIgnoreCase("rac_database")))
		{
			throw new ProcedureException("Invalid Target Type specified. The value of DB_TARGET_TYPE should either be oracle_database or rac_database.\n");
			
		}
		else
		{
			//Checking the target availability
			writeDebugMsgToJobLog("\n\n\tVerifying if the database target is up.....\n");
			
			boolean isTargetUp = false;
			
			try {
				// Asks the repository through the step's connection whether the named target of
				// the read type is available; a SQL error ends the step.
				isTargetUp = DbProvCommonTargetUtil.isTargetAvailable(this.getConn(), m_dbSid, m_dbTargetType);
			}
			catch(SQLException e)
			{
				throw new ProcedureException(e.getMessage());
			}
			
			if(!isTargetUp)
			{
				throw new ProcedureException("The database target " + m_dbSid  + " is not up.\n");
			}
			
			writeDebugMsgToJobLog("\tThe database target " + m_dbSid + " is available.\n");
		}
		
		/*2. Deriving all standard target details.*/
		
		deriveTargetData();
		
		// Must run after deriveTargetData so m_refHost is set; it fills HOST_TARGET_LIST, which
		// getDynamicConfigData then reads, so these calls cannot be reordered.
		createReferenceHostList(m_refHost);
		
		getDynamicConfigData();
		
		writeDebugMsgToJobLog("\n\n========================= Initialize DP Step : End =========================\n");
					
		return null;
	}
	
	/**
	 * Fills TARGET_GUID, REF_NODE_SELECTED, BACKUP_TAG, ORACLE_SID, DB_ARCHIVE_LOG and
	 * DB_ORACLE_HOME from the repository and target properties, rereading name and type from the
	 * job variables so it sees the type normalized by execute. It throws if the database is not in
	 * archive log mode.
	 */
	private void deriveTargetData() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n**** Deriving target based data ****\n");
		
		try
		{
			String dbTargetName = getVariableValueAsString(ContSyncProcedureConstants.DB_TARGET_NAME);
		
			String dbTargetType = getVariableValueAsString(ContSyncProcedureConstants.DB_TARGET_TYPE);
			
			writeDebugMsgToJobLog("\n\tTarget name: " + dbTargetName + "\n\tTarget type: " + dbTargetType);
		    
			// Instance for the database target as named; in the cluster case it only supplies the
			// fallback host, since properties come from the per-host instance below.
			TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);
			
			//Getting the entity guid
			String guid = null;
			
			try {
				guid = EntityManager.instance().getEntityGuid(getConn(), new ManageableEntity(dbTargetType, dbTargetName));
				
				writeDebugMsgToJobLog("\n\tThe entity guid is " + guid);
				
				setVariableValue(ContSyncProcedureConstants.TARGET_GUID, guid);
				
				writeDebugMsgToJobLog("\n\tThe target guid is " + getVariableValueAsString(ContSyncProcedureConstants.TARGET_GUID));
				
				//Get the selected host name
				
				m_refHost = getVariableValueAsString(ContSyncProcedureConstants.REF_NODE_SELECTED);
				
				if(DbProvCommonUtil.isNullOrEmpty(m_refHost))
				{
					//Get the host name from the source database.
					
					writeDebugMsgToJobLog("\n\tReference host not provided. Trying to get from database target.....");
					
					m_refHost = tgtInstance.getHost();
					
					if(DbProvCommonUtil.isNullOrEmpty(m_refHost))
					{
						throw new ProcedureException("Unable to get the reference host name of the given target " + dbTargetName);
					}
					
					setVariableValue(ContSyncProcedureConstants.REF_NODE_SELECTED, m_refHost);
				}
				
				else
				{
					writeDebugMsgToJobLog("\n\tReference Node selected: " + m_refHost);
				}
				
			}
			catch(InvalidEntityException e)
			{
				throw new ProcedureException(e.getMessage());
			}
			
			catch(SQLException e)
			{
				throw new ProcedureException(e.getMessage());
			}
			
			TargetProperties props = null;
			
			TargetInstance tgtInstanceOnHost = null;
			
			if(isRac)
			{
				String racDbName = null;
				
				try
				{
					// A SQL failure here is only logged; BACKUP_TAG then keeps whatever value it
					// already had.
					racDbName = DbProvCommonUtil.getRacDbName(dbTargetName, dbTargetType);
				}
				catch(SQLException e)
				{
					writeErrMsgToJobLog("\nException encoutered while trying to fetch rac db name:\n" + e.getMessage());
				}
				
				if(!DbProvCommonUtil.isNullOrEmpty(racDbName))
				{
					// Unlike the single-instance branch the name is not upper-cased; for example
					// ORCL gives EM_SMF_TAG_ORCL_DATA.
					String backupTag = "EM_SMF_TAG_" + racDbName + "_DATA";
					
					setVariableValue(ContSyncProcedureConstants.BACKUP_TAG, backupTag);
				}
				
				writeDebugMsgToJobLog("\n\tThe Oracle SID is " + getVariableValueAsString(ContSyncProcedureConstants.ORACLE_SID));
				
				writeDebugMsgToJobLog("\n\tHost name is: " + m_refHost);
				
				// Maps the reference host to the cluster member's own database target, whose
				// properties supply the SID, log mode and Oracle home read below.
				String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(m_refHost, dbTargetName);
				
				writeDebugMsgToJobLog("\n\tTarget Name on this host is :" + tgtNameOnHost);
				
				tgtInstanceOnHost = TargetManager.getInstance().getTargetInstance(tgtNameOnHost, "oracle_database");
				
				props = tgtInstanceOnHost.getProperties();
				
				
					
			}
			else
			{
				props = tgtInstance.getProperties();
			
				String dbname = props.getValue("DBName");
				
				if(!DbProvCommonUtil.isNullOrEmpty(dbname))
				{
					// For a DBName of orcl the tag becomes EM_SMF_TAG_ORCL_DATA.
					String backupTag = "EM_SMF_TAG_" + dbname.toUpperCase() + "_DATA";
					
					setVariableValue(ContSyncProcedureConstants.BACKUP_TAG, backupTag);
				}
				
			}
			
			writeDebugMsgToJobLog("\n\tBackupTAG : " + getVariableValueAsString(ContSyncProcedureConstants.BACKUP_TAG) + "\n");
			
			// The SID comes from the per-host instance for clusters and from the database target
			// itself otherwise.
			String sid = props.getValue("SID");
			
			setVariableValue(ContSyncProcedureConstants.ORACLE_SID, sid);
			
			writeDebugMsgToJobLog("\n\tThe Oracle SID is " + getVariableValueAsString(ContSyncProcedureConstants.ORACLE_SID));
			
			// Archive logging counts as on unless the property equals NOARCHIVELOG ignoring case;
			// for example ARCHIVELOG gives true and noarchivelog gives false.
			boolean archiveLogMode = (!(props.getValue("log_archive_mode")).equalsIgnoreCase("NOARCHIVELOG"));
			
			setVariableValue(ContSyncProcedureConstants.DB_ARCHIVE_LOG, Boolean.toString(archiveLogMode));
			
			writeDebugMsgToJobLog("\n\tThe Archive Log Mode of the database target : " + dbTargetName + " is " + getVariableValueAsString(ContSyncProcedureConstants.DB_ARCHIVE_LOG));
			
			// The false flag is already stored in DB_ARCHIVE_LOG before this throws.
			if(!archiveLogMode)
			{
				throw new ProcedureException("Source database is not in archive log mode");
			}
			
			String oracleHome = props.getValue("OracleHome");
			
			setVariableValue(ContSyncProcedureConstants.DB_ORACLE_HOME, oracleHome);
			
			writeDebugMsgToJobLog("\n\tThe Oracle Home is " + getVariableValueAsString(ContSyncProcedureConstants.DB_ORACLE_HOME));
			
		    
		}
		catch(TargetException e)
		{
			writeErrMsgToJobLog("\nException encoutered while trying to access the target:\n" + e.getMessage());
			
			throw new ProcedureException(e.getMessage());
		}
		catch (LockedVariableException e)
		{
			writeErrMsgToJobLog("\n" + e.getMessage());
			throw new ProcedureException(e.getMessage());
		}
	}
	
	/**
	 * Fails the step when the adapter reports no enabled Thin Provisioning plugin by returning
	 * null, and otherwise logs the plugin name and version; each checked exception is rewrapped as
	 * a ProcedureException with its message.
	 */
	private void checkForThinProvPlugin() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n***Checking if the Thin Provisioning plugin was enabled in OMS***\n");
		
		try
		{
			DbThinProvAdapter.getInstance();

			EMPlugin plugin = DbThinProvAdapter.isThinProvisioningPluginEnabled(getConn());

			if(null == plugin)
			{
				throw new ProcedureException("Thin Provisioning Plugin not enabled.");

			}

			else
			{
				writeDebugMsgToJobLog("\n\tPlugin " + plugin.getDisplayName(getConn()) + " with version " + plugin.getPluginVersion().getVersion() + " enabled\n");
			}
		} 
		catch (ProvAppMissingDataException e)
		{
			throw new ProcedureException(e.getMessage());
		} 
		catch (SQLException e)
		{
			throw new ProcedureException(e.getMessage());
		} 
		catch (EMPluginException e)
		{
			throw new ProcedureException(e.getMessage());
		} 
		catch (ProvAppMetadataNotFoundException e)
		{
			throw new ProcedureException(e.getMessage());
		} 
		catch (ProvAppIllegalDataFormatException e)
		{
			throw new ProcedureException(e.getMessage());
		}
	}
	
	@SuppressWarnings("unchecked")
	private void createReferenceHostList(String hostName) throws ProcedureException {

		writeDebugMsgToJobLog("\n\n****  Create reference host target list ****\n");

		TargetList tgtList = getTargetList(ContSyncProcedureConstants.HOST_TARGET_LIST);

		if (null != tgtList && tgtList.getValues().size() == 0 && null != hostName) {

			Target tgt = tgtList.createTarget();

			tgt.setName(hostName);

			writeDebugMsgToJobLog("\n\t* Target Name: " + hostName);

			tgt.setType("host");

			writeDebugMsgToJobLog("\n\t* Target Type: host");

			// The target is added before credentials are attached, so on a credential failure it
			// stays in the list while the step fails.
			tgtList.add(tgt);

			try {
				
				String hostPrefcredName = getVariableValueAsString(ContSyncProcedureConstants.HOST_PREF_CREDNAME);
				
				// A preferred credential name wins; otherwise a normal name is required, and the
				// value HostCredsNormal is resolved as the host's credential reference through
				// getEMCredRef, while any other value is looked up as a named credential.
				if(!DbProvCommonUtil.isNullOrEmpty(hostPrefcredName))
				{
					addEMCredRefToTarget(tgt, ContSyncProcedureConstants.TARGET_LIST_HOST_CREDS, getPreferredCredentials(hostName, "host", hostPrefcredName));
	
					writeDebugMsgToJobLog("\n\t* Host Preferred Credential: " + hostPrefcredName);
				}
				else
				{
					String hostcredName = getVariableValueAsString(ContSyncProcedureConstants.HOST_NORMAL_CREDNAME);
					
					if(DbProvCommonUtil.isNullOrEmpty(hostcredName))
					{
						throw new ProcedureException("No credentials specified");
					}
					
					else
					{
						if(hostcredName.contentEquals(ContSyncProcedureConstants.HOST_PREFERRED_CRED))
						{
							addEMCredRefToTarget(tgt, ContSyncProcedureConstants.TARGET_LIST_HOST_CREDS, getEMCredRef(null, hostName, "host", ContSyncProcedureConstants.HOST_PREFERRED_CRED));
	
						}
						else
						{
							addEMCredRefToTarget(tgt, ContSyncProcedureConstants.TARGET_LIST_HOST_CREDS, getNamedCredentials(hostcredName));
						}
						
						writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);
					}
				}
				
				String privPrefCredName = getVariableValueAsString(ContSyncProcedureConstants.PRIV_HOST_PREF_CREDNAME);
				
				// Privileged credentials follow the same priority but have no special value; a
				// non-preferred name is always looked up as a named credential.
				if(!DbProvCommonUtil.isNullOrEmpty(privPrefCredName))
				{
					addEMCredRefToTarget(tgt, ContSyncProcedureConstants.TARGET_LIST_PRIV_CREDS, getPreferredCredentials(hostName, "host", privPrefCredName));
	
					writeDebugMsgToJobLog("\n\t* Privileged Host Preferred Credential: " + privPrefCredName);
				}
				else
				{
					String privCredName = getVariableValueAsString(ContSyncProcedureConstants.PRIV_HOST_NORMAL_CREDNAME);
					
					if(DbProvCommonUtil.isNullOrEmpty(privCredName))
					{
						throw new ProcedureException("No credentials specified");
					}
					
					else
					{
						addEMCredRefToTarget(tgt, ContSyncProcedureConstants.TARGET_LIST_PRIV_CREDS, getNamedCredentials(privCredName));
						
						writeDebugMsgToJobLog("\n\t* Privileged Host Named Credential : " + privCredName);
					}
				}
				
				// Writes varvalues.properties into the work directory for the host, passing the
				// normal host credential attached above.
				saveVariableValues(m_workDir, "varvalues.properties", tgt, (EMCredentialReference)tgt.getCredentials().get(ContSyncProcedureConstants.TARGET_LIST_HOST_CREDS));
				
				
			} 
			catch (CredentialException ce) {

				writeErrMsgToJobLog("\n" + ce.getLocalizedMessage());
				throw new ProcedureException(ce.getLocalizedMessage());

			} 
			catch (EMCredentialException ce) {
				writeErrMsgToJobLog("\n" + ce.getLocalizedMessage());
				throw new ProcedureException(ce.getLocalizedMessage());

			} 
			catch (Exception e) {

				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());

			}

		}

		writeDebugMsgToJobLog("\n\n****  Create reference host target list - Complete ****\n");

		}
	
	/**
	 * Collects the storage inputs and profile name, asks the thin provisioning adapter for the
	 * embedded configuration of the database, and stores the result in the DYNAMIC_CONFIG_DATA
	 * variable; a null result fails the step.
	 */
	private void getDynamicConfigData() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n**** Getting the dynamic procedure configuration data ****\n");
		
		try
		{
			
	
				String dbTargetName = getVariableValueAsString(ContSyncProcedureConstants.DB_TARGET_NAME);
			
				String dbTargetType = getVariableValueAsString(ContSyncProcedureConstants.DB_TARGET_TYPE);
				
				List<String> mountpoints = getVariableValueAsList(ContSyncProcedureConstants.MOUNT_POINT_LIST, null);
				
				List<String> hardwareNames = getVariableValueAsList(ContSyncProcedureConstants.STORAGE_HARDWARE_NAME_LIST,null);
				
				List<String> projectNames = getVariableValueAsList(ContSyncProcedureConstants.STORAGE_PROJECT_NAME_LIST,null);
				
				List<String> writableSpaces = getVariableValueAsList(ContSyncProcedureConstants.WRITABLE_SPACE_LIST, null);
				
				// PROFILE_NAME is read by its literal name; it has no entry in
				// ContSyncProcedureConstants.
				String profileName = getVariableValueAsString("PROFILE_NAME");
				
				// Only the first hardware name is passed on; an empty list throws
				// IndexOutOfBoundsException, which none of the catches below convert.
				String hardwareName = hardwareNames.get(0);
				
				writeDebugMsgToJobLog("\n\tTarget name: " + dbTargetName + "\n\tTarget type: " + dbTargetType);
			    
				writeDebugMsgToJobLog("\n\thardware name: " + hardwareName);
				
				TargetList tgtList = getTargetList(ContSyncProcedureConstants.HOST_TARGET_LIST);
				
				writeDebugMsgToJobLog("\n mount point : " + mountpoints + ", pr name : " + projectNames);
				
				
				writeDebugMsgToJobLog(new StringBuilder().append("\n writableSpaces : ").append(writableSpaces).
											append(",creds : ").append(ContSyncProcedureConstants.TARGET_LIST_HOST_CREDS).toString());
				
				writeDebugMsgToJobLog("\n  creds : "+ContSyncProcedureConstants.TARGET_LIST_PRIV_CREDS);
				
				// Passes the host target list together with the two key names under which
				// createReferenceHostList attached the normal and privileged credentials.
				ConfigData embeddedConfigData = DbThinProvAdapter.getInstance().getContSyncConfigData(getConn(), dbTargetName, dbTargetType, tgtList, mountpoints,hardwareName,projectNames,writableSpaces,
						ContSyncProcedureConstants.TARGET_LIST_HOST_CREDS,ContSyncProcedureConstants.TARGET_LIST_PRIV_CREDS,profileName);
				
				if(null == embeddedConfigData)
				{
					throw new ProcedureException("Unable to retrieve the embedded configuration data.");
				}
				
				// The variable is fetched from the execution data and cast unchecked to
				// ConfigData, and its value is set directly rather than through setVariableValue.
				Variable<ConfigData> configDataVar = (Variable<ConfigData>)this.getExecData().getVar(ContSyncProcedureConstants.DYNAMIC_CONFIG_DATA);
				
				configDataVar.setValue(embeddedConfigData);
				
				writeDebugMsgToJobLog("\n\tEmbedded configuration successfully set.\n");
	
		}
		catch(LockedVariableException e)
		{
			writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
			
			throw new ProcedureException(e.getMessage());
		} 
		catch (SQLException e)  
		{
			writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
			
			throw new ProcedureException(e.getMessage());
		}
			
		catch (InvalidEntityException e)
		{
			writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
			
			throw new ProcedureException(e.getMessage());
		} 
		catch (ProvAppMissingDataException e)
		{
			writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
			
			throw new ProcedureException(e.getMessage());
		} 
		catch (ProvAppMetadataNotFoundException e) 
		{
			writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
			
			throw new ProcedureException(e.getMessage());
		}
		catch(ProvAppIllegalDataFormatException e)
		{
			writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
			
			throw new ProcedureException(e.getMessage());
		}
		
	}
}
