/*
 * Reads job variables naming a gold image, one of its versions and a destination host, resolves a
 * host credential, then writes CSV files for the image definition, the version, image and version
 * properties, and patch info into a staging directory on that host. execute runs the steps in a
 * fixed order: parseSourceData fills the fields, fetchHomeCredentials turns them into
 * m_hostCredRef, and each pack method queries a GIManager and sends its CSV text through
 * ConfigUtil.putRemoteFile using the shared conn, m_destHostName, m_hostCredRef and m_separator.
 * Every failure goes through logError, which throws ProcedureException, so the first failing step
 * stops all later ones.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * 
 * This class is implementation of the step definition, GoldImage compute step.
 * 
 */
public class ExportFleetImageMetadata extends ProvCommonComputeStep {

	/**
	 * Key passed to GIManager.getImage and to the image-level properties lookup.
	 */
	private String m_imageId = null;

	private String m_imageName = null;
	
	private String m_imageDescription = null;
	
	private String m_versionName = null;
	
	/**
	 * Key for the version row, the version-level properties and the patch info lookups.
	 */
	private String m_versionId = null;

	private String m_versionUrn = null;
	
	private String m_giComponent = null;
	
	private String m_destHostName = null;

	private String m_destHostCred = null;

	private String m_workingDir = null;
	
	private String m_stagingDir = null;
	
	private String m_fileName = null;
	
	/**
	 * Set once by fetchHomeCredentials and passed to every putRemoteFile call; stays null if
	 * getCredentialReference resolves nothing.
	 */
	private EMCredentialReference m_hostCredRef = null;
	
	private boolean m_isWindows = false;
	
	/**
	 * Joined between the staging directory and each CSV name, e.g. staging "/stage" gives
	 * "/stage/DB_GI_VERSIONS.csv"; becomes a backslash when IS_WINDOWS is YES.
	 */
	private String m_separator = "/";
	
	/**
	 * Connection used for the remote file writes; each GIManager is built from its own call to the
	 * execution context instead.
	 */
	private Connection conn = null;
	
	private static final Logger s_logger    = Logger.getLogger(ExportFleetImageMetadata.class);

	/**
	 * Exports the gold image definition, version, properties and patch info
	 * metadata as CSV files to the staging directory on the destination host.
	 */
	public Object execute(final Object[] objects) throws ProcedureException {

		writeDebugMsgToJobLog("\n Export Gold Image ...\n");

		try {

			// Must be set before the pack methods run, since each one writes its file through this
			// connection.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// Runs before fetchHomeCredentials because the credential lookup uses m_destHostName
			// filled here.
			parseSourceData();
			
			// Now fetch credentials
			fetchHomeCredentials();
			
			// Pack Gold Image Definition metadata
			packGoldImageDefnMetadata();
			
			// Pack Gold Image Version metadata
			packGoldImageVersionMetadata();
			
			// Pack Gold Image Properties metadata
			packGoldImagePropertiesMetadata(m_imageId, "DB_GI_IMG_PROPERTIES.csv", false);
			// The true flag makes GIManager read version-level properties for m_versionId instead
			// of image-level ones.
			packGoldImagePropertiesMetadata(m_versionId, "DB_GI_VER_PROPERTIES.csv", true);
			
			// Pack Gold Image Patch Info metadata
			packGoldImagePatchInfo();

		} catch (Exception e) {
			// ProcedureExceptions thrown by logError in any step also land here and are rethrown
			// by logError with this prefix, so the caller sees one failure message whichever step
			// broke.
			logError("Unable to set image component. " + e.getMessage(), e);
		}
		
		// Reached only when every step finished without an exception.
		return null;
	}

	private void parseSourceData() throws ProcedureException {
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tGold Image Details\n");
		writeDebugMsgToJobLog("================================================================\n");
		
		// Fetch Image Id
		m_imageId = this.getVariableValueAsString("IMAGE_ID");
		try {
			if (DbProvCommonUtil.isNullOrEmpty(m_imageId)) {
				// logError throws, so an empty ID ends parsing at once; the catch below rethrows
				// it with the DP-variable prefix.
				logError("Image ID is empty. You must specify a valid Image ID / Image Name.");
			}
			
			writeDebugMsgToJobLog("Image Id: "+ m_imageId +" \n");
			
			// Fetch Image Name
			m_imageName = this.getVariableValueAsString("IMAGE_NAME");
			writeDebugMsgToJobLog("Image Name: "+ m_imageName +" \n");				
		
			// Fetch Image Description
			m_imageDescription = this.getVariableValueAsString("IMAGE_DESCRIPTION");
			writeDebugMsgToJobLog("Image Description: "+ m_imageDescription +" \n");
			
			// Fetch Version Name
			m_versionName = this.getVariableValueAsString("VERSION_NAME");
			writeDebugMsgToJobLog("Version Name: "+ m_versionName +" \n");
			
			// Fetch Version ID
			m_versionId = this.getVariableValueAsString("VERSION_ID");
			writeDebugMsgToJobLog("Version ID: "+ m_versionId +" \n");
			
			// Fetch Gold Image Version URN
			m_versionUrn = this.getVariableValueAsString("VERSION_URN");
			writeDebugMsgToJobLog("Version URN: "+ m_versionUrn +" \n");
			
			// Fetch Destination Host Name
			m_destHostName = this.getVariableValueAsString("DEST_HOST_NAME");
			writeDebugMsgToJobLog("Destination Host Name : "+ m_destHostName +" \n");
			// Required because the credential lookup and every remote write target this host.
			if(DbProvCommonUtil.isNullOrEmpty(m_destHostName)){
				logError("Destination Host Name is not specified.");
			}			

			// Fetch Host Credential
			m_destHostCred = this.getVariableValueAsString("DEST_HOST_CRED");
			writeDebugMsgToJobLog("Destination Host Credential: "+ m_destHostCred +" \n");
			// Required here, although fetchHomeCredentials reads the variable again instead of
			// using this field.
			if(DbProvCommonUtil.isNullOrEmpty(m_destHostCred)){
				logError("Destination Host Credential is not specified.");
			}
			
			// Get Working Directory
			m_workingDir = this.getVariableValueAsString("WORKING_DIRECTORY");
			writeDebugMsgToJobLog("Working Directory: "+ m_workingDir +" \n");
			if(DbProvCommonUtil.isNullOrEmpty(m_workingDir)){
				logError("Working directory is not specified.");
			}
			
			// Get Staging Directory
			m_stagingDir = this.getVariableValueAsString("STAGING_DIRECTORY");
			writeDebugMsgToJobLog("Destination Staging Directory: "+ m_stagingDir +" \n");
			// Required because every CSV path is built as staging directory plus separator plus
			// file name.
			if(DbProvCommonUtil.isNullOrEmpty(m_stagingDir)){
				logError("Staging directory is not specified.");
			}
			
			String windows = getVariableValueAsString("IS_WINDOWS");
			// Only "YES" in any letter case switches to Windows mode; any other value keeps the
			// "/" separator and false flag.
			if(!DbProvCommonUtil.isNullOrEmpty(windows) && windows.equalsIgnoreCase("YES")){
				m_isWindows = true;
				m_separator = "\\";
			}
		} catch (Exception e) {
			// Wraps both lookup errors and the ProcedureExceptions thrown above, so each reaches
			// execute with this prefix added.
			logError("Error while fetching DP variable values " + e.getMessage(), e);			
		}
	}

	/**
	 * Writes a header plus a single eleven-column row for the image; values are appended as
	 * returned, with no escaping of commas inside them.
	 */
	private void packGoldImageDefnMetadata() throws ProcedureException {
		
		StringBuffer imageDefinition = new StringBuffer();
		String fileName = m_stagingDir+m_separator+"DB_GI_DEFINITIONS.csv";
		
		try {
			// Adding header information
			imageDefinition.append("IMAGE_NAME,IMAGE_DESCRIPTION,TYPE,TARGET_TYPE,VERSION,PLATFORM_ID,"+
					"PLATFORM_NAME,STATUS,COMPONENT_TYPE,PURGE_POLICY_ID,PURGE_POLICY_VALUE".toString());
			
			imageDefinition.append("\n");
			
			GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
			GIObject giObj = manager.getImage(m_imageId);
			
			// An image that GIManager cannot find produces no file and no error.
			if( giObj != null){
				
				// Image Name
				imageDefinition.append(giObj.getmName());
				imageDefinition.append(",");
				
				// Image Description
				imageDefinition.append(giObj.getmDescription());
				imageDefinition.append(",");
				
				// Image Type
				imageDefinition.append(giObj.getmType());
				imageDefinition.append(",");
				
				// Image Target Type
				imageDefinition.append(giObj.getmTargetType());
				imageDefinition.append(",");
				
				// Image Version
				imageDefinition.append(giObj.getmVersion());
				imageDefinition.append(",");
				
				// Image Platform ID
				imageDefinition.append(giObj.getmPlatformId());
				imageDefinition.append(",");

				// Image Platform Name
				imageDefinition.append(giObj.getmPlatformName());
				imageDefinition.append(",");
				
				// Image Status
				imageDefinition.append(giObj.getmStatus());
				imageDefinition.append(",");
				
				// Image Component Type
				imageDefinition.append(giObj.getmComponentType());
				imageDefinition.append(",");
			
				// Image Purge Policy Id
				imageDefinition.append(giObj.getmPurgePolicyId());
				imageDefinition.append(",");
			
				// Image Purge Policy Value
				imageDefinition.append(giObj.getmPurgePolicyValue());
				imageDefinition.append("\n");
				
				if( imageDefinition != null && imageDefinition.length() > 0){
					ConfigUtil.putRemoteFile(conn, m_destHostName, imageDefinition.toString(), fileName, m_hostCredRef);
				}
			}
		} catch (SQLException e) {
			logError("Error packing Gold Image definition metadata. " + e.getMessage(), e);
			return;
		} catch (Exception e) {
			logError("Error packing Gold Image definition metadata. " + e.getMessage(), e);			
			return;
		} finally{
			writeDebugMsgToJobLog("Gold Image Definition metadata has been packaed successfully. \n File name: "+ fileName +"\n");
		}
	}

	private void packGoldImageVersionMetadata() throws ProcedureException {
		
		StringBuffer dbGiVersion = new StringBuffer();
		String fileNameWithPath = m_stagingDir+m_separator+"DB_GI_VERSIONS.csv";
		
		try {
			// Refreshes the shared connection from the execution context before the version file
			// is written.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			
			// Adding header information
			dbGiVersion.append("VERSION_NAME,EXTERNAL_ID,STATUS,POSITION,HASHCODE,PROVISIONING_STATUS".toString());
			
			dbGiVersion.append("\n");
			
			GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
			// A missing version, as with the image, leaves no file behind and raises no error.
			GIVersionObject giVersionObj =  manager.getVersion(m_versionId);

			if( giVersionObj != null){
				
				// Gold Image Version Name
				dbGiVersion.append(giVersionObj.getmName());
				dbGiVersion.append(",");
				
				// Gold Image Version External Id
				dbGiVersion.append(giVersionObj.getmExternalId());
				dbGiVersion.append(",");
				
				// Gold Image Version Status
				dbGiVersion.append(giVersionObj.getmStatus());
				dbGiVersion.append(",");
				
				// Gold Image Version Position
				dbGiVersion.append(giVersionObj.getmPosition());
				dbGiVersion.append(",");
				
				// Gold Image Version HashCode
				dbGiVersion.append(giVersionObj.getmHashCode());
				dbGiVersion.append(",");

				// Gold Image Version Provisioning Status
				dbGiVersion.append(giVersionObj.getmProvisioningStatus());
				dbGiVersion.append("\n");
				
				if (dbGiVersion != null && dbGiVersion.length() > 0) {
					ConfigUtil.putRemoteFile(conn, m_destHostName, dbGiVersion.toString(), fileNameWithPath, m_hostCredRef);
				}
			}
		} catch (SQLException e) {
			logError("Error packing gold image version metadata. " + e.getMessage(), e);
			return;
		} catch (Exception e) {
			logError("Error packing Gold Image version metadata. " + e.getMessage(), e);			
			return;
		} finally{
			writeDebugMsgToJobLog("Gold Image version metadata has been packaed successfully. \n File name: "+ fileNameWithPath +"\n");
		}
	}	

	/**
	 * Shared by the image and version property exports; id selects the owner, and
	 * isVersionProperties tells GIManager which level to read.
	 */
	private void packGoldImagePropertiesMetadata(String id, String csvFileName, boolean isVersionProperties) throws ProcedureException {
		
		StringBuffer dbGiProperies = new StringBuffer();
		String fileNameWithPath = m_stagingDir+ m_separator+csvFileName;
		
		try {
			
			// Adding header information
			dbGiProperies.append("PROPERTY_ID,PROPERTY_VALUE".toString());			
			dbGiProperies.append("\n");
			
			GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
			HashMap<String, String> giImgPropMap = manager.getImageOrVersionPropertiesById(id, isVersionProperties);
			
			// A null or empty map skips the write entirely, so no file appears, not even a
			// header-only one.
			if(giImgPropMap != null && giImgPropMap.size() > 0){
				// Rows follow HashMap iteration order, so their order in the file is not fixed.
				for (Map.Entry m : giImgPropMap.entrySet()) {
					String propId = (String) m.getKey();
					String propValue = (String) m.getValue();
					
					// An entry is written only when both its ID and value are non-empty; others
					// are dropped without notice.
					if(!(DbProvCommonUtil.isNullOrEmpty(propId) || (DbProvCommonUtil.isNullOrEmpty(propValue)))){
						dbGiProperies.append(propId);
						dbGiProperies.append(",");
						
						dbGiProperies.append(propValue);
						dbGiProperies.append("\n");
					}
				}

				if( dbGiProperies != null && dbGiProperies.length() > 0){
					ConfigUtil.putRemoteFile(conn, m_destHostName, dbGiProperies.toString(), fileNameWithPath, m_hostCredRef);
				}
			}			
		} catch (SQLException e) {
			logError("Error packing gold image properties metadata. " + e.getMessage(), e);
			return;
		} catch (Exception e) {
			logError("Error packing Gold Image properties metadata. " + e.getMessage(), e);			
			return;
		} finally{
			writeDebugMsgToJobLog("Gold Image properties metadata has been packaed successfully. \n File name: "+ fileNameWithPath +"\n");
		}
	}

	/**
	 * Writes one four-column row per patch of m_versionId; unlike the other exports, the header
	 * alone is enough to trigger the write.
	 */
	private void packGoldImagePatchInfo() throws ProcedureException {
		
		StringBuffer dbGiPatchInfo = new StringBuffer();
		String fileNameWithPath = m_stagingDir +m_separator +"DB_GI_PATCH_INFO.csv"; 
		
		try {
			// Adding header information
			dbGiPatchInfo.append("PATCH_ID,PATCH_TYPE,BUG_NUMBER,BUG_DESCRIPTION".toString());			
			dbGiPatchInfo.append("\n");
			
			GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
			Map<String, BugInfo> bugInfoMap = new HashMap<String, BugInfo>();
			
			// Iterating a null list here would throw, which the generic catch turns into a failed
			// step.
			List<GIPatchInfoObject> patchInfo = manager.getVersionPatchInfo(m_versionId);
			
			for(GIPatchInfoObject patch : patchInfo) {
				bugInfoMap.put( patch.getMBugNumber(), 
						new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
						
				String bugNumber = patch.getMBugNumber();
				String patchId = patch.getMPatchId();
				// Patches without a bug number or patch ID are left out of the CSV.
				if(DbProvCommonUtil.isNullOrEmpty(bugNumber) || DbProvCommonUtil.isNullOrEmpty(patchId))
				{
					continue;
				}
				
				// Patch ID
				dbGiPatchInfo.append(patchId);
				dbGiPatchInfo.append(",");
				
				// Patch Type
				if (DbProvCommonUtil.isNullOrEmpty(patch.getMPatchType())){
					// An empty patch type is written as the literal text null so the row keeps
					// four columns.
					dbGiPatchInfo.append("null");
				}else{
					dbGiPatchInfo.append(patch.getMPatchType());
				}				
				dbGiPatchInfo.append(",");
				
				// Bug Number
				dbGiPatchInfo.append(bugNumber);
				dbGiPatchInfo.append(",");
				
				// Bug Description 
				if(DbProvCommonUtil.isNullOrEmpty(patch.getMBugDescription())){
					dbGiPatchInfo.append("null");
				}else{
					String bugDesc = patch.getMBugDescription();
					// Commas are swapped for the token /comma/ so the description stays one
					// column, e.g. "fix a, b" becomes "fix a/comma/ b".
					if ( bugDesc != null && bugDesc.contains(",")){
						// replace ',' with '/comma/' for handling comma in Bug Description
						bugDesc =bugDesc.replaceAll(",",  "/comma/");
					}
					dbGiPatchInfo.append(bugDesc);
				}					
				dbGiPatchInfo.append("\n");
			}
			
			// The header is always present, so a version with no patches still gets a header-only
			// file.
			if( dbGiPatchInfo != null && dbGiPatchInfo.length() > 0){
				ConfigUtil.putRemoteFile(conn, m_destHostName, dbGiPatchInfo.toString(), fileNameWithPath, m_hostCredRef);
			}
		} catch (SQLException e) {
			logError("Error packing gold image patch info metadata. " + e.getMessage(), e);
			return;
		} catch (Exception e) {
			logError("Error packing Gold Image patch info metadata. " + e.getMessage(), e);			
			return;
		} finally{
			writeDebugMsgToJobLog("Gold Image Patch Info metadata has been packaed successfully. \n File name: "+ fileNameWithPath +"\n");
		}
    }
	
	/**
	 * Logs the message to the job log and throws, so callers never continue past it.
	 */
	private void logError(final String message) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Also sends the message and cause to s_logger; the thrown ProcedureException carries only the
	 * message, not the cause.
	 */
	private void logError(final String message, final Exception e)
			throws ProcedureException {
		s_logger.severe(message, e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/**
	 * 
	 * @throws ProcedureException
	 */
	private void fetchHomeCredentials() throws ProcedureException {
		try {
			// Uses target type host and falls back to the HostCredsNormal set only when the
			// credential variable is empty.
			m_hostCredRef = getCredentialReference(this.getVariableValueAsString("DEST_HOST_CRED"), m_destHostName, "host", "HostCredsNormal");
		} catch (EMCredentialException e) {
			logError("Exception occured while fetching credentials. " + e.getMessage(), e);	
		}
	}
	
	/**
	 * Builds a preferred-credential-set reference when credName is empty, otherwise a
	 * named-credential reference, then saves whichever it built.
	 */
	private EMCredentialReference getCredentialReference(
			final String credName, final String targetName,
			final String targetType, final String credSetName)
			throws EMCredentialException {

		String CRED_SEP = ":";
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;

		// The set name is used only when no named credential is given; a non-empty credName always
		// wins.
		if (DbProvCommonUtil.isNullOrEmpty(credName)) {
			prefCredSetName = credSetName;
		}

		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
			if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
				// With no target type the method returns null early and saves nothing.
				return emCredRef;
			}
			final EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType,
							prefCredSetName, null, EMCredentialObjectFactory
									.createDefaultActivity());
			// Without a target name the set reference is left unbound to a target.
			if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		} else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
			String sCredName = null;
			String sCredOwner = null;

			// A "name:owner" value is split at the colon, e.g. "MYCRED:ADMIN" gives name MYCRED
			// and owner ADMIN; parts after the second are ignored.
			if (credName.indexOf(CRED_SEP) != -1) {
				final List<String> credList = DbProvCommonUtil.explodeString(
						credName, CRED_SEP);
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			} else {
				sCredName = credName;
				// With no separator the credential is looked up under the current EM user.
				sCredOwner = EMExecutionContext.getExecutionContext()
						.getEMUser();
			}

			emCredRef = EMCredentialObjectFactory
					.createCredentialReferenceUsingNamedCred(sCredOwner,
							sCredName, null, EMCredentialObjectFactory
									.createDefaultActivity());
		}
		// The reference is saved through the credential service on getConn() before it is
		// returned; a null result is not saved.
		if (null != emCredRef) {
			EMSecurityContext.getCredentialService()
					.saveCredentialReference(getConn(), emCredRef);
		}
		return emCredRef;
	}
	
	/**
	 * Reports the flag set in parseSourceData, so it is false until that method has run.
	 */
	protected boolean isWindows()
	{
		return m_isWindows;
	}
	
}
