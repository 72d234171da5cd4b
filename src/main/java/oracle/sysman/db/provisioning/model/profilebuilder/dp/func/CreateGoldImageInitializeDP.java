/*
 * Prepares a gold image job step: it reads the reference target and subtype from procedure
 * variables, resolves the host and Oracle home to image, loads the software library component
 * named by its URN, and resolves host credentials. It fills a clone reference bean with exclude
 * patterns, working directory, space estimate and storage choice. It attaches a file set to the
 * component and updates it, then adds the reference host with its credentials to
 * REF_HOST_TARGET_LIST. The steps share state through instance fields, so execute calls them in a
 * fixed order, and every failure goes through logError, which throws ProcedureException.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompFactory;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneReferenceOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This DP initializes the storage and the location where the source images get stored.
 *
 */
public class CreateGoldImageInitializeDP extends ProvCommonComputeStep
{

	/** Target Instance.*/
	private TargetInstance m_targetInstance = null;

	/** Oracle Home Location.*/
	private String m_oracleHome = null;

	/** Component.*/
	private Component m_goldImageComponent = null;

	/** Host credentials.*/
	private EMCredentialReference m_hostCred = null;

	/** Generated working directory */
	private String m_genWorkDir = null;

	/** Working directory*/
	private String m_workDir = null;

	/** upload file path entry */
	String m_uploadFileEntryPath = null;

	/** Host name.*/
	private String m_hostName = null;

	
	

	/**
	 * Receives the message and cause of failures reported through the two-argument logError; the
	 * one-argument form writes only to the job log.
	 */
	private static final Logger s_logger = Logger.getLogger(CreateGoldImageInitializeDP.class);  

	/**
	 * Runs the steps in dependency order. parseSourceData sets m_hostName and m_oracleHome, which
	 * fetchHomeCredentials, getClonableHomeBean and createRefTargetList need. fetchComponent and
	 * getWorkingDirectoryLocation fill m_goldImageComponent and m_workDir before
	 * updateGoldImageComponent reads them. The args array is not read and the result is always
	 * null.
	 */
	@SuppressWarnings("unchecked")
	public Object execute(Object[] args) throws ProcedureException
	{
		boolean ctxSet = false;
		try
		{
			// Records whether a provisioning context was actually set, so the finally block clears
			// only a context this call established.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			parseSourceData();
			fetchComponent();
			getWorkingDirectoryLocation();
			fetchHomeCredentials();
			updateGoldImageComponent();
			//set the REF_HOST_TARGET_LIST var
			createRefTargetList();
		}
		finally
		{
			// Runs even when a step throws, so a context set here is not left in place after a
			// failed step.
			if(ctxSet)
			{
				ProvisioningRequest.clearContext();
			}
		}

		return null;
	}

	/**
	 * Updates the component object with relevant information.
	 * @throws ProcedureException
	 */
	private void updateGoldImageComponent() throws ProcedureException
	{
		//fetch the subtype for the gold image. If not specified, throw error

		String subType=getVariableValueAsString("GOLD_IMAGE_SUBTYPE");
		
		// logError throws, so an empty subtype stops here before the equals call below can see a
		// null.
		if(DbProvCommonUtil.isNullOrEmpty(subType)){
			logError("No subtype specified for the gold image. You must specify a valid subtype.");
		}

		// Depends on parseSourceData having set m_hostName and m_oracleHome, which are used to
		// pick the matching home.
		CloneOhCompBean cloneBean = getClonableHomeBean();

		// Any subtype other than SUB_OracleDB, including SUB_OracleCRS, selects oracle.crs; the
		// name is used only to pick the exclude file patterns in buildComponentBean.
		String topLvlCmp = subType.equals("SUB_OracleDB") ? "oracle.server" : "oracle.crs";

		//Build the component bean and update the file set and component configuration.

		buildComponentBean(cloneBean,topLvlCmp);
	}

	/**
	 * Adds the reference host with its credentials to the reference host target list.
	 * @throws ProcedureException 
	 */
	private void createRefTargetList() throws ProcedureException
	{
		TargetList targetList = getTargetList("REF_HOST_TARGET_LIST");

		
		// The single entry added describes the reference host resolved in parseSourceData, which
		// for cluster and RAC targets is the chosen node rather than the target's own host.
		Target tgt = createTarget(targetList);

		try
		{
			writeDebugMsgToJobLog("\nAbout to create the target list ...\n");
			tgt.setName(m_hostName);					
			tgt.setType("host");
			// The credential is attached under the key REF_HOST_CREDS, so anything reading this
			// target list must look it up under that name.
			tgt.addCredential("REF_HOST_CREDS", m_hostCred);
			targetList.add(tgt);

			writeDebugMsgToJobLog("Target List created successfully.\n");
		}
		catch(CredentialException e)
		{
			logError("Unable to set the credential reference to target list. " + e.getMessage(), e);
		}
	}


	/**
	 * Returns the working directory back to the calling DP.
	 * @return
	 * @throws ProcedureException
	 */
	private String getWorkingDirectoryLocation() throws ProcedureException
	{
		// Stored in m_workDir, which buildComponentBean copies into the clone bean; execute
		// ignores the returned value.
		m_workDir = getVariableValueAsString("WORKING_DIRECTORY");	
		// Whitespace-only values count as empty here, unlike the isNullOrEmpty checks used
		// elsewhere.
		if(m_workDir == null || m_workDir.trim().isEmpty()){
			logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
		}
		writeDebugMsgToJobLog("\nGiven working directory location is  : "+m_workDir);


		return m_workDir;
	}

	/**
	 * Builds the component configuration and file set.
	 * @param cloneCompBean
	 * @param excludeCompName
	 * @throws ProcedureException
	 */
	private void buildComponentBean(CloneOhCompBean cloneCompBean, String excludeCompName) throws ProcedureException
	{
		// Starts from a copy of the matched clonable home so its home details carry over, then
		// overrides the fields this step decides.
		CloneReferenceOhCompBean cloneRefOHCompBean = new CloneReferenceOhCompBean();

		cloneRefOHCompBean.copyDataFromOhCompBean(cloneCompBean);
		String excludeFileList = null;
		ComponentState cs = null;
		try
		{
			ComponentManager cmptMgr = ComponentManagerFactory.getInstance().getComponentManager();
			// The state object wraps the fetched component; the file set and configuration
			// properties are set on it and committed in one updateComponent call at the end.
			cs = new ComponentState(m_goldImageComponent);

			//get the exclude pattern of files.
			excludeFileList = CloneOhCompHelper.getExcludeFilePatterns(excludeCompName, "oracle.sysman.db");
			
			try
			{
				String exclFileList = getVariableValueAsString("EXCLUDE_FILE_LIST");
				String defaultExcludeList = "*.log,sqlnet.ora,crsgenconfig_params";
				
				// User patterns come first and the defaults are appended: for example '*.dmp'
				// becomes '*.dmp,*.log,sqlnet.ora,crsgenconfig_params', while an empty value
				// becomes just the defaults.
				if(!DbProvCommonUtil.isNullOrEmpty(exclFileList)){
					exclFileList = exclFileList+","+defaultExcludeList;
				}else{
					exclFileList = defaultExcludeList;
				}
				
				//Set the exclude file list to the variable too. This will be used while generating the config files.
				setVariableValue("EXCLUDE_FILE_LIST", exclFileList);
			}
			catch(LockedVariableException e)
			{
				//A locked variable keeps its existing value.
			}
			
			// The bean gets the helper's patterns for the top-level component, not the
			// EXCLUDE_FILE_LIST value built above.
			cloneRefOHCompBean.setExcludeFilesPattern(excludeFileList);
			cloneRefOHCompBean.setWorkingDirectory(m_workDir);
			// Only the reference GUID is stored in the bean, which is why getCredentialReference
			// saves the reference before returning it.
			cloneRefOHCompBean.setCredRefenceGuid(m_hostCred.getReferenceGuid());

			
			//--------------------------computes the space required by the source archive home-----------------------------------
			String homelocation = m_oracleHome;
			//Get the oracle home target name from the repository.
			
			String homeTargetName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), m_hostName, homelocation);

			// Stays 0 when no home target is registered for this host and path, which triggers the
			// fallback below.
			long sizeOfOracleHome = 0;
			if(!DbProvCommonUtil.isNullOrEmpty(homeTargetName))
			{
				writeDebugMsgToJobLog("Oracle home target name is: "+homeTargetName);
				sizeOfOracleHome = CloneOhCompFactory.getCloneOhCompManager().sizeOfOracleHome(homeTargetName, homelocation);
			}

			//if the size of the source home is not known, default to 3000
			sizeOfOracleHome = sizeOfOracleHome == 0 ? 3000L:sizeOfOracleHome;
			
			// The same figure is used for both archive and home space; for example an unknown size
			// gives '3000' for both.
			cloneRefOHCompBean.setArchiveSpaceRequired(Long.toString(sizeOfOracleHome));
			cloneRefOHCompBean.setHomeSpaceRequired(Long.toString(sizeOfOracleHome));

			//-------------------------------------------------------------------------------------
			//set the storage type and location to the bean.
			
			StoragePluginType pluginType = getStoragePluginType();
			
			cloneRefOHCompBean.setSelectedStorageType(pluginType);

			// STORAGE_NAME serves as the storage location here and as the NFS server name in
			// createNFSFileSetStorage.
			cloneRefOHCompBean.setSelectedStorageLoc(getVariableValueAsString("STORAGE_NAME"));

			FileSet fs = null;
			//Use a different procedure for storage type as NFS
			if(pluginType.getCode() == 2)
			{
				// This branch also creates the remote directory and sets m_uploadFileEntryPath to
				// its full path.
				fs = createNFSFileSetStorage();
			}
			else
			{
				fs = 	CloneOhCompHelper.createFileSetForRefHomeStorage(cloneRefOHCompBean);
				// Only the first upload path entry is kept; get(0) throws if the helper left the
				// list empty.
				m_uploadFileEntryPath = (String) cloneRefOHCompBean.getUploadFilePathEntries().get(0); 
			}
			// Attached to the state before the configuration properties are populated from the
			// bean.
			cs.setFileSet(fs);


			writeDebugMsgToJobLog("Upload file path entry is: "+m_uploadFileEntryPath);
			// Published as a one-element list so later steps can find where the archive is
			// uploaded.
			setListValue("UPLOAD_FILE_PATH_ENTRY", Arrays.asList(m_uploadFileEntryPath));
			
			//Update the runtime configurations for the component.
			CloneOhCompHelper.populateConfigPropsFromRefBean(cs, cloneRefOHCompBean);
			
			//Invoke the API to update the component.
			cmptMgr.updateComponent(cs, false);

		}
		catch(SQLException e)
		{
			// Both the exclude pattern lookup and the Oracle home target name query can raise
			// this.
			logError("Exception occured while fetching the file exclude list. " + e.getMessage(), e);
		}
		catch(ComponentException e)
		{
			logError("Unable to create a state object of the GI gold image component. " + e.getMessage(), e);
		}
		catch(StorageException e)
		{
			logError("Unable to create the file set reference for the given storage type and location. " + e.getMessage(), e);
		}
		catch(PropertyException e)
		{
			logError("Unable to set the property for the component. " + e.getMessage(), e);
		}


	}

	/**
	 * Sets the list value to the given variable.
	 * @param varName name of the list variable
	 * @param values list of string values
	 * @throws ProcedureException
	 */
	private void setListValue(String varName, List<String> values) throws ProcedureException
	{
		// Wraps each string as a scalar value in a new list value and replaces the variable's
		// value with it. Unlike EXCLUDE_FILE_LIST, a locked variable here is a fatal error.
		ListValue listValue = null;
		ProcedureConfigurationManager configManager = ProcedureManagerFactory.instance(getConn()).getConfigurationManager();
		listValue = ProcedureManagerFactory.instance( getConn() ).getConfigurationManager().createListValue();

		ScalarValue scalarVal;
		try
		{
			for(String value:values)
			{
				scalarVal = configManager.createScalarValue();
				scalarVal.setActualValue(value);
				listValue.add(scalarVal);
			}

			getExecData().getVar(varName).setValue(listValue);
		}
		catch(LockedVariableException e)
		{
			logError("Exception occured while setting list value. " + e.getMessage(),e);
		}

	}


	/**
	 * Creates the file set for the given NFS server and attach the archive file.
	 * @return
	 * @throws ProcedureException
	 */
	private ReadOnlyFileSet<?> createNFSFileSetStorage() throws ProcedureException
	{
		StorageManager smgr = null;

		//Create a ReadOnlyFileSet Object
		ReadOnlyFileSet<?> rfs = null;
		try
		{

			String nfsServerName = getVariableValueAsString("STORAGE_NAME");
			String nfsLocalMountPoint = getVariableValueAsString("LOCAL_MOUNT_LOCATION");
			// Both inputs are checked before any storage call; logError throws, so an empty one
			// stops here.
			if(DbProvCommonUtil.isNullOrEmpty(nfsServerName)){
				logError("You must specify a valid storage server configured in software library.");
			}

			if(DbProvCommonUtil.isNullOrEmpty(nfsLocalMountPoint)){
				logError("No local mount point location specified for the staging server.");
			}

			smgr = StorageManagerFactory.getInstance().getStorageManager();

			// The file set refers to the named NFS storage server registered in the software
			// library.
			rfs = smgr.newReadOnlyFileSet(StoragePluginType.NFS, nfsServerName);

			//create a remote directory.
			m_uploadFileEntryPath = createRemoteDirectory(nfsLocalMountPoint);

			// Relative to the generated directory, for example goldImage_<millis>/homeArchive.zip,
			// not to the mount point.
			String file =  m_genWorkDir+ "/" + "homeArchive.zip";
			rfs.addFileEntry("homeArchive.zip", file, "application/octet-stream",true);
		}
		catch(StorageException e)
		{
			logError("Error occured while fetching the nfs server details from software library. " + e.getMessage(), e);
		}


		return rfs;
	}

	/**
	 * Creates a remote directory at the given mount point.
	 * @param localMountPoint 
	 * @return
	 * @throws ProcedureException
	 */
	private String createRemoteDirectory(String localMountPoint) throws ProcedureException
	{
		// Builds a small Perl script that creates the directory and runs it on the reference host
		// with the host credentials; the exit code decides success.
		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(m_hostName,"host");
		// The timestamp suffix gives each run a new directory name, kept in m_genWorkDir for
		// createNFSFileSetStorage; mount point /mnt/stage yields /mnt/stage/goldImage_<millis>.
		m_genWorkDir = "goldImage_"+System.currentTimeMillis();
		String finalPath = localMountPoint+"/"+m_genWorkDir;
		// The %perlbin% token is left unexpanded in the command string passed to the remote call.
		String PERL_COMMAND = "%perlbin%/perl";

		//escape the path for use inside a single-quoted perl string
		String quotedPath = finalPath.replace("\\", "\\\\").replace("'", "\\'");

		StringBuffer  input = new StringBuffer();
		input.append("#!/usr/bin/perl\n");
		input.append("use File::Path;\n");
		// mkpath creates missing parent directories as well; die makes the script exit nonzero,
		// which the exit code check below turns into a job error.
		input.append("mkpath('"+quotedPath+"')  or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n");

		String script = input.toString();
		// Receives the command output; it is not read afterwards.
		String[] output = new String[1];

		//execute the script


		try
		{
			int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND,new String[0], tgt,m_hostCred,script, output);

			// Any nonzero exit code, such as the one from die, is fatal.
			if(code !=0)
			{
				logError("Error: Unable to create the working directory on the remote box. Ensure the directory is not present.");

			}

			else{
				writeDebugMsgToJobLog("Create the remote directory successfully");
			}

		}
		catch(RemoteOperationException e)
		{
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		}
		catch(CommException e)
		{
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		}
		// Reached only on success, since every failure path throws; the full path becomes the
		// upload file path entry.
		return finalPath;
	}

	/**
	 * Fetches the host credentials.
	 * @throws ProcedureException
	 */
	private void fetchHomeCredentials() throws ProcedureException
	{
		try
		{
			// Uses the named credential in REF_HOST_CREDENTIALS if set, otherwise the
			// HostCredsNormal preferred set for the reference host.
			m_hostCred = getCredentialReference(getVariableValueAsString("REF_HOST_CREDENTIALS"),m_hostName, "host", "HostCredsNormal");
		}
		catch(EMCredentialException e)
		{
			logError("Exception occured while fetching credentials. " + e.getMessage(), e);
		}

	}

	/**
	 * Returns the storage plugin type for the given value.
	 * @return
	 * @throws ProcedureException
	 */
	private StoragePluginType getStoragePluginType() throws ProcedureException
	{
		StoragePluginType storagePluginType = null;
		String pluginType = getVariableValueAsString("STORAGE_TYPE");
		
		if(DbProvCommonUtil.isNullOrEmpty(pluginType)){
			logError("No plugin storage type specified.");
		}
		
		try
		{
			// Maps the STORAGE_TYPE string to a registered plugin type; the result decides the NFS
			// branch in buildComponentBean.
			storagePluginType = ProfileBuilderFactory.instance().getProfileBuilderComponent().getStoragePluginType(pluginType);

		}
		catch(ProvAppMetadataNotFoundException e)
		{
			logError("The specified storage type '"+pluginType+"' is not one of the registered plugin." );
		}

		return storagePluginType;
	}
	
	/**
	 * This method returns an object of EMCredentialReference for the given named credential or
	 * Preferred Credential for the given target
	 * @param credName
	 * @param targetName
	 * @param targetType
	 * @param credSetName
	 * @return
	 */
	private EMCredentialReference getCredentialReference(String credName, 
			String targetName, String targetType, String credSetName)
			throws EMCredentialException
	{

		String CRED_SEP = ":";
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;
		// An empty credential name switches to the preferred credential set; a non-empty name
		// means a named credential and prefCredSetName stays null.
		if (DbProvCommonUtil.isNullOrEmpty(credName))
		{
			prefCredSetName = credSetName;
		}
		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
		{
			if (DbProvCommonUtil.isNullOrEmpty(targetType))
			{
				// Without a target type no set reference is built, so null is returned and nothing
				// is saved.
				return emCredRef;
			}

			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
							EMCredentialObjectFactory.createDefaultActivity());

			if (!DbProvCommonUtil.isNullOrEmpty(targetName))
			{
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;

		}
		else if (!DbProvCommonUtil.isNullOrEmpty(credName))
		{
			String sCredName = null;
			String sCredOwner = null;
			// A 'name:owner' value splits into name and owner, so 'HOSTCRED:ADMIN' gives
			// credential HOSTCRED owned by ADMIN; a plain name is taken as owned by the current EM
			// user.
			if (credName.indexOf(CRED_SEP) != -1)
			{
				List<String> credList = DbProvCommonUtil.explodeString(credName,
						CRED_SEP);
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			}
			else
			{
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			emCredRef = EMCredentialObjectFactory
					.createCredentialReferenceUsingNamedCred(sCredOwner,
							sCredName, null, EMCredentialObjectFactory
									.createDefaultActivity());
		}
		// Saves the built reference through the credential service on this step's connection
		// before it is returned.
		if (null != emCredRef) {
			EMSecurityContext.getCredentialService()
					.saveCredentialReference(getConn(), emCredRef);
		}

		return emCredRef;
	}

	/**
	 * Returns cloneable oracle home bean for the given host name and oracle home location.
	 * @return
	 */
	private CloneOhCompBean getClonableHomeBean() throws ProcedureException
	{
		CloneOhCompBean cloneCompBean = null;
		List<CloneOhCompBean> cloneCompBeanList = null;

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		CloneOhCompFactory.setCloneOhCompContext(getConn(), locale, getExecutionContext().getJobOwner());
		CloneOhCompManager cloneMgr = CloneOhCompFactory.getCloneOhCompManager();

		try
		{
			// Lists clonable homes on the reference host; the loop below picks the first whose
			// location matches m_oracleHome.
			cloneCompBeanList = cloneMgr.getClonableHomes("HOST_NAME", m_hostName,true);

			for(CloneOhCompBean cloneOhCompBean:cloneCompBeanList)
			{
				String cloneOHLocation = cloneOhCompBean.getOracleHomeLocation();

				// Normalizes each candidate's trailing slash to match m_oracleHome: with
				// m_oracleHome '/u01/app/db/', candidate '/u01/app/db' becomes '/u01/app/db/';
				// with '/u01/app/db', candidate '/u01/app/db/' loses its slash. A null
				// m_oracleHome takes the else branch and cannot match.
				if (m_oracleHome != null && m_oracleHome.charAt(m_oracleHome.length()-1) == '/')
				{
					if (cloneOHLocation != null && cloneOHLocation.charAt(cloneOHLocation.length()-1) != '/')
					{
						cloneOHLocation = cloneOHLocation.concat("/");
					}
				}
				else
				{
					if (cloneOHLocation != null && cloneOHLocation.charAt(cloneOHLocation.length()-1) == '/')
					{
						cloneOHLocation = cloneOHLocation.substring(0, cloneOHLocation.length()-1);
					}

				}

				if(cloneOHLocation != null && cloneOHLocation.equals(m_oracleHome)){
					cloneCompBean = cloneOhCompBean;
					break;
				}

			}

			// No match, including an empty list, is fatal, so the caller never receives null.
			if(cloneCompBean == null)
			{
				logError("Unable to find the oracle home location in the host.");
			}

		}
		catch(SQLException e)
		{
			logError("Error occured while fetching the list of clonable homes. " + e.getMessage(),e);

		}

		return cloneCompBean;
	}

	/**
	 * Fetches the gold image component for the given URN from the software library.
	 * @throws ProcedureException 
	 */
	private void fetchComponent() throws ProcedureException
	{
		String cmptUrn = getVariableValueAsString("COMPONENT_URN");
		ProfileBuilderComponent profComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();

		try
		{
			// Each of the three failure kinds gets its own job log message before the step stops.
			m_goldImageComponent = profComponent.getComponent(cmptUrn);
		}
		catch(UrnException e)
		{
			logError("Unable to find the component for the given URN: '"+cmptUrn+"'. " + e.getMessage(),e);
		}
		catch(ProvAppMissingDataException e)
		{
			logError("URN of the component not specified. You must specify a valid URN. " + e.getMessage(),e);	
		}
		catch (ComponentException e)
		{
			logError("Exception occured while fetching the component from software library. " + e.getMessage(),e);
		}
	}

	/**
	 * 
	 * Parses the source target details and subtype of the gold image.
	 * @throws ProcedureException
	 */
	private void parseSourceData() throws ProcedureException
	{
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tSource Target Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		//Fetch details from the targets input for the profile object.

		//Get the target name.
		String targetName = getVariableValueAsString("REFERENCE_TARGET");
		// logError throws, so an empty name or type stops here before the target lookup.
		if(DbProvCommonUtil.isNullOrEmpty(targetName)){
			logError("Target name is empty. You must specify a valid reference target(REFERENCE_DATABASE).");
		}
		writeDebugMsgToJobLog("\tSource target name is: "+ targetName+"\n");

		//Get the target type.
		String targetType = getVariableValueAsString("REFERENCE_TARGET_TYPE");
		if(DbProvCommonUtil.isNullOrEmpty(targetType)){
			logError("Target type is empty. You must specify a valid reference target type(REFERENCE_DATABASE_TYPE).");
		}
		writeDebugMsgToJobLog("\tSource target type is: "+ targetType+"\n");

		try
		{
			//Get the target instance from Enterprise Manager.
			writeDebugMsgToJobLog("About to fetch the source database details from Enterprise Manager Repository.");
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);

			// The target's own host is the default; for rac_database and cluster targets it is
			// replaced by REF_NODE_SELECTED.
			m_hostName = m_targetInstance.getHost();
			
			if(m_targetInstance.getType().equals("rac_database") || m_targetInstance.getType().equals("cluster")){
				//Update the host
				m_hostName = getVariableValueAsString("REF_NODE_SELECTED");
				
				if(DbProvCommonUtil.isNullOrEmpty(m_hostName)){
					logError("You must specify a valid reference node (REF_NODE_SELECTED) for cluster targets.");
				}
				
			}


			// The subtype chooses where the home comes from: SUB_OracleCRS looks for the Grid
			// Infrastructure home, SUB_OracleDB uses the target's own home, and any other value
			// leaves m_oracleHome null.
			String subType = getVariableValueAsString("GOLD_IMAGE_SUBTYPE");

			if(DbProvCommonUtil.isNullOrEmpty(subType)){
				logError("No subtype specified for the gold image. You must specify a valid subtype.");
			}

			else if(subType.equals("SUB_OracleCRS")){

				writeDebugMsgToJobLog("\nSub type is : " + "SUB_OracleCRS");

				writeDebugMsgToJobLog("\nFetching Oracle Home for GI...");

				// An oracle_home or cluster target supplies the GI home directly from its own
				// properties.
				if (targetType.equals("oracle_home") || "cluster".equals(targetType)) {
					m_oracleHome = getOracleHomeForTarget(m_targetInstance);
				}	   
				else {
					ManageableEntity dbme = new ManageableEntity(targetType,targetName);
					List<AssocInstance> assocList;
					try {
						// Otherwise the target's first runs_on_cluster association leads to the
						// cluster target whose home is used.
						assocList = EntityManager.instance().getAssociations(getConn(), dbme, "runs_on_cluster");
						if(assocList != null && assocList.size()>0){
							AssocInstance assocInstance = assocList.get(0);
							ManageableEntity cme = assocInstance.getDestination();

							String crsTargetName = cme.getName();
							String crsTargetType = cme.getType();

							TargetInstance crsTargetInstance = TargetManager.getInstance().getTargetInstance(crsTargetName, crsTargetType);

							m_oracleHome = getOracleHomeForTarget(crsTargetInstance);

							if(DbProvCommonUtil.isNullOrEmpty(m_oracleHome)){
								logError("Can not find Oracle Home of GI using DB instance");
							}

							writeDebugMsgToJobLog("\nOracle Home of GI "+m_oracleHome);
						}
						else{
							//Check if this is Oracle Restart
							boolean isOracleRestart = DbProvCommonTargetUtil.isSIHATarget(EMSecurityContext.getConnection(), m_hostName);

							if(isOracleRestart){
								String sihaName = DbProvCommonTargetUtil.getSIHATargetName(EMSecurityContext.getConnection(), m_hostName);
								TargetInstance hasTargetInstance = TargetManager.getInstance().getTargetInstance(sihaName, "has");

								m_oracleHome = getOracleHomeForTarget(hasTargetInstance);

								if(DbProvCommonUtil.isNullOrEmpty(m_oracleHome)){
									logError("Can not find Oracle Home of GI using DB instance");
								}

								writeDebugMsgToJobLog("\nOracle Home of GI "+m_oracleHome);
							}
						}
					} catch (SQLException e) {
						logError(e.getMessage());
					} catch (EntityException e) {
						logError(e.getMessage());
					}
				}
			}
			else if(subType.equals("SUB_OracleDB"))
			{	
				writeDebugMsgToJobLog("\nSub type is : " + "SUB_OracleDB");

				writeDebugMsgToJobLog("\nFetching Oracle Home for DB...");

				m_oracleHome = getOracleHomeForTarget(m_targetInstance);

				if(DbProvCommonUtil.isNullOrEmpty(m_oracleHome)){
					logError("Can not find Oracle Home of GI using DB instance");
				}

				writeDebugMsgToJobLog("\nOracle Home of DB "+m_oracleHome);
			}

			// Published so later steps see the resolved home; a locked variable is fatal here.
			setVariableValue("ORACLE_HOME", m_oracleHome);

			printRefTargetDetails();
			writeDebugMsgToJobLog("Fetched the source database from from Enterprise Manager Repository successfully.");

		}
		catch(TargetException e)
		{
			logError("Unable to find the target in EM." + e.getMessage());
		}
		catch(LockedVariableException e)
		{
			logError("Unable to set the value for oracle home location." + e.getMessage());
		}

	}


	/**
	 * Prints the details of the source target to the job output.
	 */
	private void printRefTargetDetails()
	{
		if(m_targetInstance != null)
		{
			writeDebugMsgToJobLog("\t================================================================\n");
			writeDebugMsgToJobLog("\t\tReference target '" + m_targetInstance.getName() + "' Details \n");
			writeDebugMsgToJobLog("\t================================================================\n");
			writeDebugMsgToJobLog("\t\t Host: " + m_hostName + "\n");
			writeDebugMsgToJobLog("\t\t Oracle Home Location " + m_oracleHome + "\n");
		}
	}

	/**
	 * Writes the error message to the job log and stops Execution.
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException
	{
		// Both overloads always throw, so a call to logError ends the current step and code after
		// it never runs.
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/**
	 * Logs the message using Java logger 
	 * and the writes to Job Log and throws Procedure exception to exit. 
	 * @param message
	 * @param e
	 * @throws ProcedureException
	 */
	private void logError(String message, Exception e) throws ProcedureException
	{
		// Also logs the cause to the Java logger; the thrown exception carries only the message,
		// not the cause.
		s_logger.severe(message, e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/**
	 * Returns the oracle home location for the given target instance.
	 * @param targetInstance
	 * @return
	 */
	private String getOracleHomeForTarget(TargetInstance targetInstance)
   {
   	// oracle_home targets keep the path in the INSTALL_LOCATION property, every other type in
   	// OracleHome.
   	return (targetInstance.getType().equals("oracle_home")?targetInstance.getProperty("INSTALL_LOCATION"):targetInstance.getProperty("OracleHome"));
   }
}
