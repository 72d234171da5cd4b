/*
 * Reads job variables describing a gold image version and a destination host, validates them,
 * derives the working directory, staging directory and export bundle name, and writes these back
 * as procedure variables. It then resolves the version's software library component and its
 * archive file name, and builds a one-host target list carrying the host credential. execute calls
 * the helpers in a fixed order, because each later step reads instance fields filled by an earlier
 * one: parsed names and paths, then the credential reference, then the component. Each failure is
 * written to the job log and surfaces as a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is an ExportGoldImageInitialize procedure that defines input and output data points and compute step which is used for initializing procedure variables
 * 
 * 
 */

public class ExportGoldImageInitializeDP extends ProvCommonComputeStep
{

	private String m_imageId = null;
	private String m_imageName = null;
	private String m_imageDescription = null;
	private String m_versionName = null;
	private String m_versionId = null;
	private String m_versionUrn = null;
	/**
	 * Internal path of the component for VERSION_URN, published as GI_COMPONENT.
	 */
	private String m_giComponent = null;
	private String m_destHostName = null;
	private String m_destHostCred = null;
	private String m_workingDir = null;
	private String m_stagingDir = null;
	private String m_goldImageBundleName = null;
	/**
	 * Set by setPlatformDetails and left false when no platform data is found, so the Unix path
	 * separator is then used.
	 */
	private boolean m_isWindows = false;
	/**
	 * Built by fetchHomeCredentials and attached to the staging target as "os_creds".
	 */
	private EMCredentialReference m_hostCredRef = null; 

	/**
	 * Resolved from VERSION_URN by fetchComponent; fetchComponentFileName treats null as an error.
	 */
	private Component  m_goldImageComponent = null;
	private ComponentManager m_compMgr = null;
	private static final Logger s_logger = Logger.getLogger(ExportGoldImageInitializeDP.class);

	@Override
	public Object execute(Object[] aiInputParameter) throws ProcedureException 
	{
		writeDebugMsgToJobLog("\n Export Gold Image ...\n");

		try
		{
			// Must run first: it fills the fields and platform flag that every later step reads,
			// and it throws if a required input is empty.
			parseSourceData();
			m_compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			if(!DbProvCommonUtil.isNullOrEmpty(m_versionUrn))
			{
				URN giUrn = URN.fromString(m_versionUrn);
				if(giUrn != null)
				{
					// If the URN string parses to null, m_giComponent keeps its current value,
					// which is then written to GI_COMPONENT.
					m_giComponent = m_compMgr.getComponentInternalPath(giUrn);
				}
				writeDebugMsgToJobLog("\n\n GI COMPONENT Internal path: "+m_giComponent+"\n");
				setVariableValue("GI_COMPONENT", m_giComponent);
				// This path is only written to the job log and is not stored.
				String path = m_compMgr.getComponentPath(giUrn);
				writeDebugMsgToJobLog("\n\n GI COMPONENT  path: "+path+"\n");
			}
			// Order matters: the credential needs m_destHostName, the file name needs
			// m_goldImageComponent, and the target list needs the credential reference and both
			// directories.
			fetchHomeCredentials();
			fetchComponent();
			fetchComponentFileName();
			createDestHostForStagingTargetList();
		} 
		catch (ComponentException e) 
		{
			// Each handler rethrows through logError, so execute does not complete normally after
			// any of these exceptions.
			logError("Unable to get component details . " + e.getMessage(), e);
		} 
		catch (UrnException e) 
		{
			logError("Unable to get component URN details . " + e.getMessage(), e);
		} 
		catch (LockedVariableException e)
		{
			logError("Unable to set image component. " + e.getMessage(), e);
		}

		// Results reach later steps through procedure variables and the target list, not through
		// the return value.
		return null;
	}

	/**
	 * Parse the Inputs of the DP
	 * 
	 * @throws ProcedureException
	 */

	private void parseSourceData() throws ProcedureException 
	{
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tGold Image Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		m_imageId = getVariableValueAsString("IMAGE_ID");
		try 
		{
			if(DbProvCommonUtil.isNullOrEmpty(m_imageId))
			{
				logError("Image ID is empty. You must specify a valid Image ID / Image Name.");
			}
			writeDebugMsgToJobLog("Image Id: "+m_imageId + " \n");

			m_imageName = getVariableValueAsString("IMAGE_NAME");
			writeDebugMsgToJobLog("Image Name: "+m_imageName + " \n");
			
			m_imageDescription = getVariableValueAsString("IMAGE_DESCRIPTION");
			writeDebugMsgToJobLog("Image Description: "+m_imageDescription + " \n");
			
			m_versionName = getVariableValueAsString("VERSION_NAME");
			writeDebugMsgToJobLog("Version Name: "+m_versionName + " \n");
			
			m_versionId = getVariableValueAsString("VERSION_ID");
			if(DbProvCommonUtil.isNullOrEmpty(m_versionId))
			{
				logError("Could not find version ID. You must specify a valid Version ID.");
			}
			writeDebugMsgToJobLog("Version ID: "+m_versionId + " \n");
			
			m_versionUrn = getVariableValueAsString("VERSION_URN");
			writeDebugMsgToJobLog("Version URN: "+m_versionUrn + " \n");
			
			if(DbProvCommonUtil.isNullOrEmpty(m_versionUrn))
			{
				logError("Could not find version URN. You must specify a valid Image ID / Version ID.");
			}
			
			m_destHostName = getVariableValueAsString("DEST_HOST_NAME");
			writeDebugMsgToJobLog("Destination Host Name : "+m_destHostName + " \n");
			
			m_destHostCred = getVariableValueAsString("DEST_HOST_CRED");
			writeDebugMsgToJobLog("Destination Host Credential: "+m_destHostCred + " \n");
			
			// Platform lookup and every path default below depend on the host, so the whole block
			// is skipped only when throwing.
			if(DbProvCommonUtil.isNullOrEmpty(m_destHostName) || DbProvCommonUtil.isNullOrEmpty(m_destHostCred))
			{
				logError("Could not find Destination host name / credential. You must specify a valid host name / credential.");
			}else
			{
				List<String> hostL = new ArrayList<String>();
				hostL.add(m_destHostName);
				// Must precede isWindows, which only reports the flag this call sets.
				setPlatformDetails(hostL);
				setVariableValue("IS_WINDOWS", "NO");
				String seperator = "/";
				if(isWindows()){
					setVariableValue("IS_WINDOWS", "YES");
					seperator = "\\";
				}
				m_workingDir = getVariableValueAsString("WORKING_DIRECTORY");
				if(DbProvCommonUtil.isNullOrEmpty(m_workingDir))
				{
					// With IMAGE_ID "IMG1" and VERSION_ID "V2" on Unix this gives "/tmp/IMG1/V2";
					// on Windows it gives "\tmp\IMG1\V2".
					m_workingDir = seperator+ "tmp"+seperator+m_imageId+seperator+m_versionId;
				}
				else
				{
					// A given base such as "/u01/work" becomes "/u01/work/IMG1/V2", so each image
					// version gets its own subdirectory.
					m_workingDir = m_workingDir+seperator+m_imageId+seperator+m_versionId;
				}	
				// Overwrites the input variable with the expanded path so that later steps see the
				// full directory.
				setVariableValue("WORKING_DIRECTORY", m_workingDir);
				writeDebugMsgToJobLog("Working Directory: "+m_workingDir + " \n");
				m_stagingDir = getVariableValueAsString("STAGING_DIRECTORY");
				if(DbProvCommonUtil.isNullOrEmpty(m_stagingDir))
				{
					// With VERSION_ID "V2" on Unix this yields "/tmp/stagingimage_V2".
					m_stagingDir = seperator+ "tmp"+seperator+"stagingimage_"+m_versionId;
				}
				else
				{
					m_stagingDir = m_stagingDir+seperator+"stagingimage_"+m_versionId;
				}
				setVariableValue("STAGING_DIRECTORY", m_stagingDir);
				
				m_goldImageBundleName = getVariableValueAsString("GOLD_IMAGE_BUNDLE_NAME");
				if(DbProvCommonUtil.isNullOrEmpty(m_goldImageBundleName)){
					// The millisecond timestamp makes each run's default name distinct, e.g.
					// "GoldImage_V2_<millis>.zip".
					m_goldImageBundleName = "GoldImage_"+m_versionId+"_"+System.currentTimeMillis()+".zip";
				}else if(!m_goldImageBundleName.endsWith(".zip")){
					m_goldImageBundleName = m_goldImageBundleName+".zip";
				}
				setVariableValue("GOLD_IMAGE_BUNDLE_NAME", m_goldImageBundleName);
				writeDebugMsgToJobLog("Gold Image Export Bundle Name: "+getVariableValueAsString("GOLD_IMAGE_BUNDLE_NAME")+" \n");

			}
		}
		catch (LockedVariableException e) 
		{
			// This overload writes only to the job log and not to s_logger.
			logError("Error while fetching DP variable values..");
		}      
	}

	/**
	 * Always throws, so callers can treat a call to it as ending the method.
	 */
	private void logError(final String message) throws ProcedureException 
	{
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Creates the destination host target list used for staging
	 * 
	 * @throws ProcedureException
	 */

	private void createDestHostForStagingTargetList() throws ProcedureException
	{
		// The list is looked up by its procedure name and receives exactly one host target here.
		TargetList targetList = getTargetList("dest_host_for_staging");
		Target tgt = createTarget(targetList);

		try
		{
			writeDebugMsgToJobLog("\nAbout to create destination target list ...\n");
			tgt.setName(m_destHostName);        
			tgt.setType("host");                
			tgt.addCredential("os_creds", m_hostCredRef);                
			// The work and staging directories travel with the target as properties so the later
			// steps run against this host can read them.
			setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC", m_workingDir);
			setTargetPropertyForStringVal(tgt, "STAGE_DIR", m_stagingDir);

			targetList.add(tgt);
			writeDebugMsgToJobLog("Destination Target List created successfully.\n");
		}
		catch (CredentialException e) 
		{                                
			logError("Unable to set the credential reference to target list. " + e.getMessage(), e);
		}
	}

	/**
	 * Creates the destination host credential reference to be set to target list
	 * 
	 * @throws ProcedureException
	 */

	private void fetchHomeCredentials() throws ProcedureException 
	{        
		// parseSourceData already rejects an empty DEST_HOST_CRED, so this call normally takes the
		// named-credential branch; the "HostCredsNormal" set is the fallback for an empty name.
		try 
		{
			// host credentials
			m_hostCredRef = getCredentialReference(getVariableValueAsString("DEST_HOST_CRED"), m_destHostName, "host", "HostCredsNormal");

		} 
		catch (EMCredentialException e) 
		{                
			logError("Exception occured while fetching credentials. " + e.getMessage(), e);
		} 
	}

	/**
	 * Log error messages
	 * 
	 * @param message Error message
	 * @throws ProcedureException
	 */

	private void logError(final String message, final Exception e) throws ProcedureException 
	{
		// Unlike the one-argument overload, this also records the exception and its stack trace in
		// the server log.
		s_logger.severe(message, e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Create a credential reference for the given target
	 * 
	 * @param credName Credential name
	 * @param targetName Target name
	 * @param targetType Target type
	 * @param credSetName Credential set name       
	 * @throws EMCredentialException
	 * @return Credential reference for the given target
	 */

	private EMCredentialReference getCredentialReference(final String credName, final String targetName, final String targetType, final String credSetName) throws EMCredentialException 
	{
		final String CRED_SEP = ":";

		EMCredentialReference emCredRef = null;

		String prefCredSetName = null;

		// A non-empty credential name always wins; the credential set name is used only when the
		// name is empty.
		if (DbProvCommonUtil.isNullOrEmpty(credName)) 
		{
			prefCredSetName = credSetName;
		}

		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) 
		{
			// Returns null when no target type is given, since a set-based reference needs one;
			// nothing is saved in that case.
			if (DbProvCommonUtil.isNullOrEmpty(targetType)) 
			{
				return emCredRef;
			}

			final EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());

			if (!DbProvCommonUtil.isNullOrEmpty(targetName)) 
			{
				// Without a target name the set reference stays unbound to a specific target.
				credRefForCredSet.setTargetName(targetName);
			}

			emCredRef = credRefForCredSet;
		} 
		else if (!DbProvCommonUtil.isNullOrEmpty(credName)) 
		{
			String sCredName = null;            
			String sCredOwner = null;
			// A colon marks "name:owner": for "MYCRED:OWNER1" the first piece is the credential
			// name and the second the owner, and any further pieces are ignored.
			if (credName.indexOf(CRED_SEP) != -1)
			{
				// This is fully qualified cred name
				final List<String> credList = DbProvCommonUtil.explodeString(credName, CRED_SEP);                    
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			}
			else
			{
				// This is a simple credential name. Cred must be owned by the current user.
				sCredName = credName;
				// A bare name is resolved against the user running the job.
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
		}

		if (null != emCredRef)
		{
			// The reference is saved through the credential service on the step's connection
			// before it is returned, so the job can resolve it later.
			EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
		}       
		return emCredRef;
	}

	/**
	 * Fetch the component for the input URN/version
	 * 
	 * @throws ProcedureException
	 */

	private void fetchComponent() throws ProcedureException 
	{
		ProfileBuilderComponent profComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();

		try 
		{
			// For an empty URN the component stays null, which fetchComponentFileName then reports
			// as an error.
			if (!DbProvCommonUtil.isNullOrEmpty(m_versionUrn))
			{
				m_goldImageComponent = profComponent.getComponent(m_versionUrn);
			}                
		} 
		catch (final UrnException e) 
		{
			logError("Unable to find the component for the given URN: '"+m_versionUrn+"'. " + e.getMessage(), e);
		}
		catch (final ProvAppMissingDataException e) 
		{
			logError("URN of the component not specified. You must specify a valid URN. " + e.getMessage(), e);
		}
		catch (final ComponentException e)
		{
			logError("Exception occured while fetching the component from software library. " + e.getMessage(), e);
		}      
	}

	/**
	 * Fetch the component's main file entry
	 * 
	 * @throws ProcedureException
	 */

	private void fetchComponentFileName() throws ProcedureException 
	{
		FileSet compFileSet;
		try 
		{
			// The ProcedureException raised in the else branch is caught by the last handler below
			// and rethrown with the generic prefix, so the job log receives both messages.
			if (m_goldImageComponent != null)
			{
				compFileSet = m_goldImageComponent.getFileSet();
				FileEntry mainFile;
				// When the file set or its entries are null, IMAGE_ARCHIVE_FILE_NAME is left as it
				// was and no error is raised.
				if (null != compFileSet  && null != compFileSet.getFileEntries())
				{
					// The designated main file is preferred; otherwise the first entry in
					// iteration order is used.
					mainFile = compFileSet.getMainFileEntry();
					if (null != mainFile)
					{
						setVariableValue("IMAGE_ARCHIVE_FILE_NAME", mainFile.getPath());
						writeDebugMsgToJobLog("\n\nComponent File name : " + getVariableValueAsString("IMAGE_ARCHIVE_FILE_NAME"));
					}
					else
					{
						Iterable entries = compFileSet.getFileEntries();
						Iterator<FileEntry> itr = entries.iterator();
						boolean b = itr.hasNext();
						// With no entries at all nothing is set here, and the default below
						// applies.
						if(b) 
						{
							mainFile = itr.next();
							if( null != mainFile)
							{
								writeDebugMsgToJobLog("\n Path : " +mainFile.getPath()+" : "+mainFile.getSrcPath()+" : "+mainFile.getRelativeSrcPath());
								setVariableValue("IMAGE_ARCHIVE_FILE_NAME", mainFile.getPath());
								writeDebugMsgToJobLog("\n Component File name : " + getVariableValueAsString("IMAGE_ARCHIVE_FILE_NAME"));
							}
							else {
								writeErrMsgToJobLog("\n Unable to get the main file entry for the component. Set a file as a main file");
								// Caught by the ProcedureException handler of this method and
								// rethrown via logError.
								throw new ProcedureException("Unable to get the main file entry for the component. Set a file as a main file");
							}
						}
					}
					
					// Falls back to "homeArchive.zip" only when no value was found or passed in,
					// so an existing input value is kept.
					if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("IMAGE_ARCHIVE_FILE_NAME")))
					{
						setVariableValue("IMAGE_ARCHIVE_FILE_NAME", "homeArchive.zip");
						writeDebugMsgToJobLog("\n Component File name : " + getVariableValueAsString("IMAGE_ARCHIVE_FILE_NAME"));
					}
				}
			}
			else
			{
				logError("Could not find the gold image component for the specified Image / Version ID in software library.");
			}
		}
		catch (final StorageException e) 
		{       
			logError("Exception occured while fetching the component file name. " + e.getMessage(), e);
		} 
		catch (final ComponentException e) 
		{
			logError("Exception occured while fetching the component file name. " + e.getMessage(), e);
		}
		catch (final LockedVariableException e) 
		{
			logError("Exception occured while fetching the component file name. " + e.getMessage(), e);
		}
		catch (final ProcedureException e) 
		{
			logError("Exception occured while fetching the component file name. " + e.getMessage(), e);
		}
	}
	protected void setPlatformDetails(List<String> tgtHostList)
	{
		List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);
		// Only the first returned platform is used, which matches the single host passed by
		// parseSourceData.
		if(null != tgtPlatforms && tgtPlatforms.size() > 0)
		{
			DbProvCommonPlatform platform = tgtPlatforms.get(0);
			// Windows is decided from the platform's ARU id.
			m_isWindows = DbProvCommonTargetUtil.isWindows(platform.getAruId());
			writeDebugMsgToJobLog("\n\nIs the platform selected windows? "+Boolean.toString(m_isWindows));
		}
		else{
			// Leaves m_isWindows unchanged, so the caller falls back to Unix separators.
			writeDebugMsgToJobLog("Unable to get the platform details for given targets. Need to check if the repository has the required data to query\n");
		}
	}

	protected boolean isWindows()
	{
		return m_isWindows;
	}

}
