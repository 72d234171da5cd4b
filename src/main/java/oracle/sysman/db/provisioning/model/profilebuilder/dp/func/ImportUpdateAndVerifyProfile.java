/*
 * Completes the import of a database provisioning profile as a job step. It finds the profile
 * component in the software library by the job's PROFILE_NAME and PROFILE_LOCATION, sets its
 * platform and profile-type entity properties and promotes it to the highest maturity. It then
 * attaches a small readme payload, checks each gold-image subcomponent and records its image
 * version, patch list and backup details through GIManager, and finally saves a procedure
 * configuration whose GUID is stored on the profile. execute runs these steps in a fixed order, so
 * host credentials, the path separator and the repository connection are ready before the host
 * patch file is read. Most failures go through logError, which writes the job log and throws
 * ProcedureException, so the first failure stops the later steps; saving the configuration only
 * logs its errors.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Step to update entity properties of imported profile.
 * 
 */
public class ImportUpdateAndVerifyProfile extends ProfileBuilderAbstractComputeStep {
	/**
	 * Stays at this default unless updateEntityProperties maps TARGET_TYPE to a known profile
	 * label.
	 */
	private String m_profileType = "UNKNOWN Profile";
	private boolean m_isWindows = false;
	/**
	 * Joins WORKING_DIRECTORY and the patch CSV name in upsertVersionPatchInfo; execute switches
	 * it to a backslash when IS_WINDOWS is YES.
	 */
	private String m_separator = "/";
	private static final Logger s_log=Logger.getLogger( ImportUpdateAndVerifyProfile.class );	
	/**
	 * Filled by fetchHomeCredentials at the start of execute and passed to
	 * ConfigUtil.getRemoteFile when the patch CSV is read from the host; it is null until then.
	 */
	private EMCredentialReference m_hostCredRef = null;	
	/**
	 * Repository connection taken in execute; upsertVersionPatchInfo uses it to open the remote
	 * agent client for the host.
	 */
	Connection conn = null;


	/**
	 * Implementation to execute the procedure
	 */
	@Override
	public Object execute() throws ProcedureException {
		// Tracks whether a provisioning context was actually set, so finally clears only a context
		// this call created; a failure before that call leaves it false.
		boolean ctxSet = false;
		try {															  													  
			
				conn = EMExecutionContext.getExecutionContext().getConnection();		
				// Credentials are fetched first because verifyProfile later reads the patch CSV
				// from the host with them, through updateGIVersionStatus and
				// upsertVersionPatchInfo.
				fetchHomeCredentials();			
				// getProvisioning Request
				ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(this.getConn(), this.getExecutionContext().getJobOwner());
			
				// Get Input variable from procedure variables
				String windows = getVariableValueAsString("IS_WINDOWS");
				
				// Compared without regard to case; a null, empty or any other value keeps the
				// forward slash.
				if (!DbProvCommonUtil.isNullOrEmpty(windows) && windows.equalsIgnoreCase("YES")) {
					m_isWindows= true;
					m_separator = "\\";
				}
					
				// The profile is updated, given its payload and verified before the configuration
				// is saved, and each of these steps throws on failure, so a failed step skips all
				// later ones.
				updateProfileProperties();
				
				uploadPayLoadToProfile();
				
				verifyProfile();
				// Runs last and catches its own errors, so a failure here is logged but does not
				// fail the job step.
				saveProcedureConfiguration();			
		} catch (SQLException e) {
			// SQL failures from getting the connection or setting the context are written to the
			// job log and rethrown as ProcedureException by logError.
			logError("Unable to update imported profile. " + e.getMessage());
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}
	
	
	/**
	 * Looks up the profile of type SUB_DbProfile, edits its entity property dictionary, sets and
	 * saves the highest maturity, then commits through the provisioning context's repository
	 * connection; printing afterwards shows the stored values.
	 */
	private void updateProfileProperties() throws ProcedureException {
		ProfileBuilderComponent profBuilderComponent = null;
		profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
		try {
			Component profCmpt = profBuilderComponent.getComponent(getVariableValueAsString("PROFILE_NAME"), getVariableValueAsString("PROFILE_LOCATION"), "SUB_DbProfile");
			ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
			ComponentState cs  = cmptManager.getComponentState(profCmpt.getUrn());
			// The configuration properties are read and set back unchanged; only the entity
			// dictionary and the maturity are changed here.
			PropertySetter propSetter =	cs.getConfigurationProperties();
			updateEntityProperties(cs);
			cs.setConfigurationProperties(propSetter);
			cs.setMaturity(MaturityType.getHighest());
			// updateComponent returns the stored component, and the promotion loop works on that
			// returned object.
			profCmpt = cmptManager.updateComponent(cs, false);
			// Repeats promote until the stored component reports the highest maturity; it does not
			// run when the update already reached it.
			while(!profCmpt.getMaturity().isHighest())
			{
				profCmpt.promote();
			}
			// Needs the provisioning context set in execute, since the commit goes through that
			// context's repository connection.
			ProvisioningRequest.getContext().getRepositoryConnection().commit();
			printProperties(profCmpt);
		} catch (ComponentException e) {
			logError("Unable to fetch the component details. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			logError("One or more metadata missing. " + e.getMessage());
		} catch (EntitySearchException e) {
			logError("Unable to search the component in the software library. " + e.getMessage());
		} catch (ProvisionContextException e) {
			logError("Unable to get provisioning request. " + e.getMessage());
		} catch (SQLException e) {
			logError("Unable to update component details. " + e.getMessage());
		} 
	}
	/**
	 * Always throws after writing the job log, so code after a call to it in any method never
	 * runs.
	 */
	private void logError(String message) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	/**
	 * PLATFORM_ID is written only when its job variable is non-empty, while PROFILE_TYPE is always
	 * written. Each property type is marked searchable, given a new initial value, put back in the
	 * dictionary and the dictionary set on the state, which the caller then saves.
	 */
	private void updateEntityProperties(ComponentState cs) throws ProcedureException {
		EntityPropertyType entityProperty = null;
		EntityPropertyDictionary entityPropDictionary = cs.getEntityPropertyDictionary();
		try {
			String aruID = getVariableValueAsString("PLATFORM_ID");
			if(!DbProvCommonUtil.isNullOrEmpty(aruID)){
				entityProperty = entityPropDictionary.getType("PLATFORM_ID");
				entityProperty.setSearchable(true);
				// setInitialValue returns the changed type, so the returned object is what gets
				// put back under the same key.
				entityProperty = entityPropDictionary.setInitialValue(entityProperty, aruID);
				entityPropDictionary.putType("PLATFORM_ID", entityProperty);
				cs.setEntityPropertyDictionary(entityPropDictionary);
			}
			if(DbProvCommonUtil.isNullOrEmpty(m_profileType)) {
				m_profileType = "UNKNOWN Profile";
			}
			String targetType = getVariableValueAsString("TARGET_TYPE");
			// TARGET_TYPE oracle_database or has gives "SIHA-SIDB Provisioning Profile";
			// rac_database or cluster gives "GRID-RAC Provisioning Profile"; any other value keeps
			// the current label, by default "UNKNOWN Profile".
			if (targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("has")) {
				m_profileType = "SIHA-SIDB Provisioning Profile";
			} else if (targetType.equalsIgnoreCase("rac_database") || targetType.equalsIgnoreCase("cluster")) {
				m_profileType = "GRID-RAC Provisioning Profile";
			}

			entityProperty = entityPropDictionary.getType("PROFILE_TYPE");
			entityProperty.setSearchable(true);
			entityProperty = entityPropDictionary.setInitialValue(entityProperty,
					m_profileType);
			entityPropDictionary.putType("PROFILE_TYPE", entityProperty);
			cs.setEntityPropertyDictionary(entityPropDictionary);
		} catch (PropertyException e) { 
			logError("Unable to fetch the entity property. " + e.getMessage());
		} catch (ComponentException e) {
			logError("Unable to fetch the entity property. " + e.getMessage());
		}
		
	}
	
	/**
	 * Writes the profile's entity properties and configuration properties as XML to the debug job
	 * log, each under a banner; a failure to read either goes through logError.
	 */
	private void printProperties(Component profCmpt) throws ProcedureException {

		try {

			writeDebugMsgToJobLog(
					"\n============================================================================\n");
			writeDebugMsgToJobLog("Entity Properties of the Profile");
			writeDebugMsgToJobLog(
					"\n============================================================================\n");

			writeDebugMsgToJobLog("\n"
					+ profCmpt.getEntityPropertyDictionary().toXml() + "\n");

			writeDebugMsgToJobLog(
					"\n============================================================================\n");
			writeDebugMsgToJobLog("Configuration Properties of the Profile");
			writeDebugMsgToJobLog(
					"\n============================================================================\n");

			writeDebugMsgToJobLog("\n"
					+ profCmpt.getConfigurationProperties().toXml() + "\n");
		} catch (ComponentException e) {
			logError("Error occured while fetching component details. " + e.getMessage());
		} catch (PropertyException e) {
			logError("Error occured while fetching component properties. " + e.getMessage());
		}
	}

	/**
	 * Fetches the profile again, fails if it is absent, then checks the database, grid
	 * infrastructure and data content gold-image slots in that order; a failed check throws and
	 * skips the remaining slots.
	 */
	private void verifyProfile() throws ProcedureException {
		ProfileBuilderComponent profBuilderComponent = null;
		profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();

		writeDebugMsgToJobLog(
				"\n============================================================================\n");
		writeDebugMsgToJobLog("Verifying Profile Details");
		writeDebugMsgToJobLog(
				"\n============================================================================\n");

		try {
			Component profCmpt = profBuilderComponent.getComponent(getVariableValueAsString("PROFILE_NAME"),
					getVariableValueAsString("PROFILE_LOCATION"), "SUB_DbProfile");
			
			writeDebugMsgToJobLog("\n\nChecking if Profile Component is present in software library\n");
			writeDebugMsgToJobLog("------------------------------------------------------------\n");			
						
			if (profCmpt !=null) {
				writeDebugMsgToJobLog("Result: Passed");
			} else {
				writeDebugMsgToJobLog("Result: Failed");
				// logError throws here, so the lines below run only with a found component.
				logError("Profile component not present in the software library");
			}
			
			EntityPropertyDictionary dictionary = profCmpt
					.getEntityPropertyDictionary();
			// Each call pairs an entity property that says whether the slot is in use with the
			// configuration property that holds the slot's subcomponent URN, plus a title used in
			// the log.
			verifyComponentStatus(profBuilderComponent, profCmpt, dictionary, "DB_GOLD_IMAGE_MODE",
					"DB_GOLD_IMAGE_ENTITY_URN", "Database");

			verifyComponentStatus(profBuilderComponent, profCmpt, dictionary, "GI_GOLD_IMAGE_MODE",
					"GI_GOLD_IMAGE_ENTITY_URN", "Grid Infrastructure");

			verifyComponentStatus(profBuilderComponent, profCmpt, dictionary, "DATA_CONTENT_MODE",
					"DATA_CONTENT_ENTITY_URN", "Data Content");
			
			writeDebugMsgToJobLog("\n\nProfile Component Verified successfully\n");
		} catch (ComponentException e) {
			logError("Error occured while verifying profile status. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			logError("Error occured while verifying profile status. " + e.getMessage());
		} catch (EntitySearchException e) {
			logError("Error occured while verifying profile status. " + e.getMessage());
		}
	}
	
	/**
	 * A slot is checked only when its entity property exists and has a non-empty initial value;
	 * otherwise nothing is logged for it. The slot's URN must then be non-empty. When the job's
	 * DATA_CONTENT_MODE is set and is not PDB_SNAPSHOT, the subcomponent is looked up and its
	 * image version recorded. For example, with DATA_CONTENT_MODE RMAN and a database slot in use,
	 * the URN is resolved and updateGIVersionStatus runs; with PDB_SNAPSHOT only the URN's
	 * presence is checked.
	 */
	private void verifyComponentStatus(ProfileBuilderComponent profBuilderComponent, Component profCmpt, 
			EntityPropertyDictionary dictionary, String entityProperty, String configProperty, String titleMessage)
			throws ProcedureException {

		EntityPropertyType type = null;
		try {

			// A failure to read the type stops here through logError, so the check below never
			// runs with a failed lookup.
			type = dictionary.getType(entityProperty);

		} catch (PropertyException e) {
			logError("Error occured while fetching entity property. " + e.getMessage());
		}

		try {

			if (type != null && !DbProvCommonUtil.isNullOrEmpty((String) type.getInitialValue())) {
				writeDebugMsgToJobLog("\n\nChecking if " + titleMessage + " Gold Image Component is present in software library\n");
				writeDebugMsgToJobLog(
						"-------------------------------------------------------------------------\n");

				String urn = profCmpt.getConfigurationProperties().getAsString(configProperty);
				if (DbProvCommonUtil.isNullOrEmpty(urn)) {
					writeDebugMsgToJobLog("Result: Failed");
					logError(titleMessage + " component not present in the software library. ");
				}
									
				String dataContentMode = getVariableValueAsString("DATA_CONTENT_MODE");
					
					// This reads the job variable, not the slot, so the same condition applies to
					// all three slots.
					if (null != dataContentMode && !dataContentMode.equals("PDB_SNAPSHOT")) {
					if (profBuilderComponent.getComponent(urn) != null) {
						writeDebugMsgToJobLog("Result: Passed ");
						// Both SQL and URN errors from recording the version are turned into
						// ProcedureException by the catch blocks below, after a Failed result
						// line.
						updateGIVersionStatus(profBuilderComponent.getComponent(urn), urn, profCmpt, entityProperty);
					}
				}
				writeDebugMsgToJobLog("Result: Passed");
			}
		} catch (ComponentException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Database gold image component not present in the software library. " + e.getMessage());
		} catch (SQLException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Unable to update Image Series data for subcomponent. " + e.getMessage());
		} catch (PropertyException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Database gold image component not present in the software library. " + e.getMessage());
		} catch (UrnException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Database gold image component not present in the software library. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Database gold image component not present in the software library. " + e.getMessage());
		}
	}

    /**
     * Creates a configuration for the latest IMPORT_GOLD_IMAGE procedure, copies into it the
     * values set in this execution's configuration, saves it, and stores its GUID in the profile's
     * CONFIGURATION_GUID property. A previous configuration named there is deleted only after the
     * new one is saved and linked. Errors are written to the job log and not rethrown.
     */
    private void saveProcedureConfiguration() {  
    	String configGuid=null;
    	      	
            try {
            	ProfileBuilderComponent profBuilderComponent = null;
        		profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();            	
        		Component profCmpt = profBuilderComponent.getComponent(getVariableValueAsString("PROFILE_NAME"), getVariableValueAsString("PROFILE_LOCATION"), "SUB_DbProfile");            	
        		ProcedureManager procMgr =  ProcedureManagerFactory.instance(getConn()).getManager();            		
            	ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(getExecutionContext().getExecutionGUID());
            	// Configuration built from the running execution; it is the source whose set
            	// values are copied into the new one.
            	ProcedureConfiguration config = this.getProcedureConfigManager().createProcedureConfiguration(createProcedureExecution);
            	// The old GUID is read before it is overwritten so that configuration can be
            	// deleted afterwards.
            	String configGUIDOld=profCmpt.getConfigurationProperties().getAsString("CONFIGURATION_GUID");
            	
            	// The submission GUID is only written to the debug log.
            	String submissionGuid = procMgr.getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID();
            	writeDebugMsgToJobLog("\n SubmissionGuid=="+submissionGuid+"\n");
        		Procedure proc = procMgr.getLatestProcedureByName("IMPORT_GOLD_IMAGE");
        		// The new configuration is tied to this execution's GUID and to the procedure
        		// fetched by name.
        		ProcedureConfiguration procConfig1 = procMgr.createProcedureConfiguration(getExecutionContext().getExecutionGUID(), proc);
        		setValuesToDpConfigData(config.getConfigData(), procConfig1.getConfigData());
        		procMgr.saveProcedureConfiguration(procConfig1);
        		configGuid=procConfig1.getGUID();
        		writeDebugMsgToJobLog("\n ConfigGuid=="+configGuid+"\n");
        		ComponentManager compManger = ComponentManagerFactory.getInstance().getComponentManager();
                ComponentState parentCS  = compManger.getComponentState(profCmpt.getUrn());
                PropertySetter parentPropSetter =	parentCS.getConfigurationProperties();
                parentPropSetter.setFromString("CONFIGURATION_GUID", configGuid);
                parentCS.setConfigurationProperties(parentPropSetter);
                compManger.updateComponent(parentCS, false);
        		// With no previous GUID there is nothing to delete, so this branch is empty.
        		if(configGUIDOld==null || configGUIDOld.isEmpty()){
        			
        		}
        		else{
            	try {
            		// The old configuration is deleted only once the new one is saved and stored
            		// on the profile. A failed delete is only logged.
            		procMgr.deleteProcedureConfiguration(configGUIDOld);
            	}
				catch (PAFException e) {
            	writeDebugMsgToJobLog("Exception occurred while deleting Procedure Configuration " + e.getMessage());
            	}
        		}
            	}  catch (NamespaceException e) {
        			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
                } catch (PAFException e) {
        			writeErrMsgToJobLog("Could not set  configuration guid into profile. " + e.getMessage());
                } catch (ComponentException e) {
        			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
				} catch (PropertyException e) {
        			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());	
				} catch (EntitySearchException e) {
        			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
				} catch (ProvAppMissingDataException e) {
        			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
				}
    }
   
    /**
     * Copies, variable by variable, values from the source configuration into the new one. It
     * returns without change when the source data, its procedure or the procedure's variable
     * definitions are null or empty. A variable is copied only when the source has a value for its
     * definition, the target has a variable of the same name and the source value is non-null; a
     * locked variable is logged and the loop goes on.
     */
    private void setValuesToDpConfigData(ConfigData configData, ConfigData newconfigData) {
    	Variable cVar = null;
        Procedure proc = null;
        String varName = null;
        List<VariableDef> dpVars = null; 
        Variable newCVar= null;
        ValueObject dpValObj = null;
        
        if(configData == null)
			// If configData is null just return because nothing can be done now
			return;
        proc = configData.getProcedure();
        
        
        if(proc == null)
			return;
        dpVars = proc.getVariableDefs();
        
        if(dpVars == null || dpVars.isEmpty()) {
        	
			return;
        }
        
        // Copy the values of the set variables into the new configuration
		for(VariableDef dpVar : dpVars) {
			varName = dpVar.getName();
			// A null value means the variable was never set in the source, so it is left at the
			// target's default.
			dpValObj = configData.getValue(dpVar);
			if(dpValObj != null) {
				// value as present in the variable
				try {
					cVar = configData.getVar(varName);
	                newCVar= newconfigData.getVar(varName);
			        // Variables that the target procedure does not declare are skipped without a
			        // message.
			        if(null!=newCVar){
			        	if(cVar.getValue() != null) {
			        		newCVar.setValue(cVar.getValue());
			        }
			      } 
  				} catch (LockedVariableException e) {
					s_log.severe("Failed to set value to variable" + e,
										new Object[0]);
				}
			}
		}
    }
   
    /**
     * Records the subcomponent as an image version through GIManager. It reads the image id and
     * version id from the subcomponent, may correct the version id, picks a status, upserts the
     * version as READY with the current time and HASHCODE, flags bug info as available and loads
     * patch info. For the data content slot it also stores SCN, backup time and archive log mode.
     */
    private void updateGIVersionStatus(Component subComponent, String componentURN, Component parentComponent,
			String entityProperty) throws ComponentException, PropertyException, SQLException, UrnException,
			ProvAppMissingDataException, ProcedureException {
		// format time for the form YYYY-MM-DD hh:mm:ss
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				EMExecutionContext.getExecutionContext().getLocale());
		// The timestamp is formatted in the execution context's locale, as in 2024-01-31 13:05:09.
		Date now = new Date();
		String currentDate = dateFormat.format(now);
		String datacont = getVariableValueAsString("DATA_CONTENT_MODE");
		String createDataOption = getVariableValueAsString("CREATE_DATA_OPTION");
		GIManager giManager = new GIManager(this.getConn());
		
		// For DBCA_TEMPLATE, the image id and version are first copied from the parent profile
		// onto the data content subcomponent, and the subcomponent is reloaded. The reads below
		// then see the new values.
		if (!DbProvCommonUtil.isNullOrEmpty(datacont) && datacont.equals("DBCA_TEMPLATE")
				&& "DATA_CONTENT_MODE".equalsIgnoreCase(entityProperty)) {
			// get the image series
			String imageId = parentComponent.getConfigurationProperties()
					.getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
			String versionId = "";
			// The image's versions are searched for one whose name matches
			// DATA_GOLD_IMAGE_ENTITY_NAME, ignoring case; the first match wins, and with no match
			// the version id stays empty.
			List<GIVersionObject> versionList = giManager.getVersions(imageId, "");
			for (GIVersionObject giVersionObject : versionList) {
				if (giVersionObject.getmName()
						.equalsIgnoreCase(getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME"))) {
					versionId = giVersionObject.getmVersionId();
					break;
				}
			}

			// Set the PROFILE_IMAGE_ID AND PROFILE_IMAGE_VERSION attributes for
			// data provisioning subcomponent if it is a DBCA profile
			ComponentManager cmptManager = ComponentManagerFactory.getInstance()
					.getComponentManager();
			// URN.fromString can throw UrnException, which the caller reports as a failed check.
			ComponentState cs = cmptManager.getComponentState(URN.fromString(componentURN));
			PropertySetter propSetter = cs.getConfigurationProperties();
			propSetter.setFromString("PROFILE_IMAGE_ID", imageId);
			propSetter.setFromString("PROFILE_IMAGE_VERSION", versionId);

			cs.setConfigurationProperties(propSetter);
			cmptManager.updateComponent(cs, false);
			
			ProfileBuilderComponent profBuilderComponent = null;
			profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
            // The subcomponent is fetched again so the property reads below see the image id and
            // version just stored.
            subComponent=profBuilderComponent.getComponent(componentURN);
			
		}
		// read the image series id and version id from the subcomponent
		String imageId = subComponent.getConfigurationProperties()
				.getAsString("PROFILE_IMAGE_ID");
		String versionId = subComponent.getConfigurationProperties()
				.getAsString("PROFILE_IMAGE_VERSION");
		/*
		 * For a single refresh image, if the component name (from which the gold image is created)
		 * does not contain the gold image entity name, look for the gold image name in the list
		 * of image versions taken from the image series and use its version id.
		 */
		String profileSingleRefresh = getVariableValueAsString("PROFILE_SINGLE_REFRESH");
		// Boolean.valueOf is true only for "true" in any case; null or any other text skips this
		// correction.
		if(Boolean.valueOf(profileSingleRefresh)){
			String componentName = subComponent.getInternalName();
			String entityName = getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME");
			// The version id is replaced only when the subcomponent's internal name does not
			// already contain the entity name.
			if(!componentName.contains(entityName)){
				List<GIVersionObject> versionList = giManager.getVersions(imageId, "");
				for (GIVersionObject giVersionObject : versionList) {
					if (giVersionObject.getmName()
							.equalsIgnoreCase(getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME"))) {
						versionId = giVersionObject.getmVersionId();
						break;
					}
				}
				
			}
		}

		// The version status defaults to draft. It is current when at most one
		// version exists and active when a data content mode is set
		String versionStatus = GIVersionObject.DRAFT;
		List<GIVersionObject> existingVersions = giManager.getVersions(imageId, null);
		// With zero or one existing versions the status is CURRENT, with two or more it stays
		// DRAFT; a non-empty DATA_CONTENT_MODE then overrides either to ACTIVE.
		if(null == existingVersions || existingVersions.isEmpty() || (null != existingVersions && existingVersions.size()==1)){
			versionStatus = GIVersionObject.CURRENT;
		}
		String dataContentMode = getVariableValueAsString("DATA_CONTENT_MODE");
		if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode)) {
			versionStatus = GIVersionObject.ACTIVE;
		}

		// Store the version with its bug info property and patch information
		String hashCode = getVariableValueAsString("HASHCODE");
		// Nothing is stored for an empty image id; upsertVersion returns the version id, which
		// replaces the local one for all later property calls.
		if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
			versionId = giManager.upsertVersion(new GIVersionObject(versionId, imageId,
					subComponent.getDisplayName(), componentURN, versionStatus, "0",
					hashCode, currentDate, GIVersionObject.READY));
						
			// The bug-info property definition is created only the first time, when no id exists
			// for its name.
			if(giManager.getPropertyIDByName(GIPropEnum.VERSION_BUG_INFO_AVAIL.getValue())==null){
				giManager.addImagePropertyDefinition(GIPropEnum.VERSION_BUG_INFO_AVAIL.getValue(), "scalar");
			}
			giManager.addImageVersionProperty(versionId, GIPropEnum.VERSION_BUG_INFO_AVAIL,
					"true");
			try {
				// Patch rows from the host CSV are attached to the version just stored; a failure
				// is logged with its stack trace and rethrown.
				upsertVersionPatchInfo(versionId);
			} catch (ProcedureException e) {
				logError("Exception occured while updating patch information details. " + e.getMessage(), e);
			}
		}

		// Add the SCN, backup time and archive log mode
		if ("DATA_CONTENT_MODE".equalsIgnoreCase(entityProperty)) {
			if (!DbProvCommonUtil.isNullOrEmpty(datacont)
					&& (datacont.equals("RMAN") || datacont.equals("DNFS")
							|| datacont.equals("THIN_PROVISIONING") || datacont.equals("CONT_SYNC"))
					&& Boolean.TRUE.toString().equalsIgnoreCase(createDataOption)) {
				String scn = subComponent.getConfigurationProperties()
						.getAsString("SCN");
				writeDebugMsgToJobLog("\nScn To be stored in GI VERSION PROPERTIES:" + scn);
				if (!DbProvCommonUtil.isNullOrEmpty(scn)) {
					giManager.addImageVersionProperty(versionId, GIPropEnum.SCN, scn);
				}
				String backupTime = subComponent.getConfigurationProperties()
						.getAsString("BACKUP_TIME");
				writeDebugMsgToJobLog(
						"\nBackup Time To be stored in GI VERSION PROPERTIES:" + backupTime);
				if (!DbProvCommonUtil.isNullOrEmpty(backupTime)) {
					giManager.addImageVersionProperty(versionId, GIPropEnum.BACKUP_TIME,
							backupTime);
				}
				String archiveLogMode = subComponent.getConfigurationProperties()
						.getAsString("ArchiveLogMode");
				writeDebugMsgToJobLog(
						"\narchiveLogMode To be stored in GI VERSION PROPERTIES:" + archiveLogMode);
				if (!DbProvCommonUtil.isNullOrEmpty(archiveLogMode)) {
					giManager.addImageVersionProperty(versionId, GIPropEnum.ARCHIVE_LOG_MODE,
							archiveLogMode);
				}
			}
		}

	}
  /**
   * Method to read  PATCH information(PATCH Id, Bug number and Bug Description) from the DB_GI_PATCH_INFO.csv file 
   * and  add patch information to the repository.
   * This method will be called while import profile to update  details in the repository.
   * @param versionId
   * @throws ProcedureException
   */
	private void upsertVersionPatchInfo(String versionId) throws ProcedureException {
		writeDebugMsgToJobLog("\nFetching Patch Informatin details from DB_GI_PATCH_INFO.csv file...........\n");

		BufferedReader dbGiPatchInfoFileReader1 = null;
		BufferedReader dbGiPatchInfoFileReader2 = null;
		try {
			GIManager giManager = new GIManager(this.getConn());

			// Read the DB_GI_PATCH_INFO.csv file from the host
			String line = "";
			// logError throws, so an empty version id stops before the host is contacted.
			if (DbProvCommonUtil.isNullOrEmpty(versionId)) {
				logError("Version id cannot be null or empty. Could not store patch info details to repository. ");
			}
			final RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(conn,
					getVariableValueAsString("HOST_NAME"), "host");
			// For example, WORKING_DIRECTORY /work with the default separator gives
			// /work/DB_GI_PATCH_INFO.csv, and with the Windows separator a backslash is used
			// instead.
			String fileNameWithLoc=getVariableValueAsString("WORKING_DIRECTORY") + m_separator + "DB_GI_PATCH_INFO.csv";
			InputStream dbGIVersionsStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);

			dbGiPatchInfoFileReader1 = new BufferedReader(new InputStreamReader(dbGIVersionsStream));

			// Read a line from the file and parse the relevant information from
			// the line.
			// Skip any lines that are empty
			line = dbGiPatchInfoFileReader1.readLine();
			// Leading empty lines are skipped, so the first non-empty line is the header; a file
			// with no such line leaves line null, and the split below fails into the catch at the
			// end.
			while (line != null && line.length() == 0) {
				line = dbGiPatchInfoFileReader1.readLine();
			}

			// String.split drops trailing empty fields, so a header "A,B," counts 2 columns and a
			// row "1,," counts 1.
			final String[] headerTokens1 = line.split(",");

			// ENSURE THAT EACH NON-EMPTY LINE IN THE FILE HAS THE SAME NUMBER
			// OF COLUMNS AS THE HEADER.
			while ((line = dbGiPatchInfoFileReader1.readLine()) != null) {
				// We have a line that has more than zero characters
				if (line.length() > 0) {
					final String[] contentTokens = line.split(",");

					// Ensure that the number of columns in the header and the
					// line match
					if (headerTokens1.length > 0 && contentTokens.length > 0
							&& headerTokens1.length != contentTokens.length) {
						final String message = "DB_GI_PATCH_INFO.csv file is invalid. Number of headers and content values counts are different.";
						writeErrMsgToJobLog(message);
						throw new ProcedureException(message);
					}
				}
			}
			
			// The file is fetched again because the first stream was read to its end by the
			// validation pass.
			InputStream dbGIVersionsStream2 = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
			dbGiPatchInfoFileReader2 = new BufferedReader(new InputStreamReader(dbGIVersionsStream2));
			line = dbGiPatchInfoFileReader2.readLine();
			while (line != null && line.length() == 0) {
				line = dbGiPatchInfoFileReader2.readLine();
			}

			final String[] headerTokens = line.split(",");
			String tempPatchId = null;
			String tempPatchType = null;
			String tempBugNumber = null;
			String tempBugDescription = null;
			while ((line = dbGiPatchInfoFileReader2.readLine()) != null) {
				if (line.length() == 0) {
					continue;
				}
				final String[] contentTokens = line.split(",");
				String patchId = null;
				String patchType = null;
				String bugNumber = null;
				String bugDescription = null;
				for (int i = 0; i < contentTokens.length; i++) {

					// A literal /comma/ inside a field stands for a comma, so "fix a/comma/ b"
					// becomes "fix a, b".
					final String content = contentTokens[i].replaceAll("/comma/",
							",");
					// Columns are found by header name, ignoring case, so their order does not
					// matter and other columns are ignored.
					if (headerTokens[i].equalsIgnoreCase("PATCH_ID")) {
						patchId = content;
					}
					if (headerTokens[i].equalsIgnoreCase("PATCH_TYPE")) {
						patchType = content;
					}
					if (headerTokens[i].equalsIgnoreCase("BUG_NUMBER")) {
						bugNumber = content;
					}
					if (headerTokens[i].equalsIgnoreCase("BUG_DESCRIPTION")) {
						bugDescription = content;
					}

				}
				
                 tempPatchId = patchId;
				 tempPatchType = patchType;
				 tempBugNumber = bugNumber;
				 tempBugDescription=bugDescription;
				 if (DbProvCommonUtil.isNullOrEmpty(patchType)) {
					patchType = "type";
				 }
				 // Rows missing a patch id or a bug number are skipped; the bug description may be
				 // null.
				 if (!DbProvCommonUtil.isNullOrEmpty(patchId) && !DbProvCommonUtil.isNullOrEmpty(bugNumber)) {
				    giManager.upsertVersionPatchInfo(versionId, patchId, bugNumber, bugDescription);
				 }
			}

		} catch (final Exception e) {
			logError("Exception occured while reading DB_GI_PATCH_INFO.csv file. " + e.getMessage(), e);
		}

		finally {
			// Both readers are closed even when only the first was opened; a close failure is also
			// turned into a ProcedureException.
			try {
				// Both readers are closed here.
				if (dbGiPatchInfoFileReader1 != null) {
					dbGiPatchInfoFileReader1.close();
				}
				if (dbGiPatchInfoFileReader2 != null) {
					dbGiPatchInfoFileReader2.close();
				}
			} catch (final IOException e) {
				logError("Exception occured while closing DB_GI_PATCH_INFO.csv file reader. " + e.getMessage(), e);
			}
		}
	}

	
	/**
	 * Same as the one-argument form but also logs the exception with its stack trace to the class
	 * logger; the thrown exception carries only the message.
	 */
	private void logError(String message, Exception e) throws ProcedureException {
		s_log.severe(message,e);
		writeErrMsgToJobLog(message); 
		throw new ProcedureException(message);
	}
	
    
  /**
   * Method to add or insert patch information(PATCH Id, Bug number and Bug Description) to repository table DB_GI_PATCH_INFO objects. This method will be 
   * called while import profile to update PATCH information details in repositry DB_GI_PATCH_INFO table.
   * @param versionId
   * @param patchId
   * @param patchType
   * @param bugNumber
   * @param bugDescription
   */
    
    
	private void insertPatchInfoToRepo(String versionId, String patchId, String patchType, String bugNumber,
			String bugDescription) {
		// This function is used to add patch info
		String querytoInsertPatchInfo = "INSERT INTO DB_GI_PATCH_INFO (VERSION_ID, PATCH_ID, PATCH_TYPE,BUG_NUMBER,BUG_DESCRIPTION) values(?,?,?,?,?)";
	
		// rs is never assigned here; only the statement holds a resource.
		ResultSet rs = null;
		PreparedStatement stmt = null;

		
		Connection conn = null;
	
		try {
			// A local connection from the execution context is used here, not the conn field set
			// in execute.
			conn = EMExecutionContext.getExecutionContext().getConnection(); 
			stmt = conn.prepareStatement(querytoInsertPatchInfo);
			stmt.clearParameters();
			stmt.setString(1, versionId);
			// Patch id and bug number are parsed as integers; non-numeric text throws
			// NumberFormatException, which the catch below only logs, so no row is inserted and
			// the caller is not told.
			stmt.setInt(2, Integer.parseInt(patchId));
			stmt.setString(3, patchType);
			stmt.setInt(4, Integer.parseInt(bugNumber));
			stmt.setString(5, bugDescription);
			//ADD THE VERSION TO THE PATCH INFO REPOSITORY TABLE
			stmt.executeUpdate();
		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[0]);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);

		}
	}
	
	
	   //Method for fetching credentials.
		private void fetchHomeCredentials()
				throws ProcedureException {
			// Resolves the host credential named by HOST_CRED for HOST_NAME as a host target with
			// the HostCredsNormal credential set; failures go through logError and stop execute.
			try {
				
				m_hostCredRef = DbProvCommonUtil.getCredentialReference(
						this.getVariableValueAsString("HOST_CRED"),
						this.getVariableValueAsString("HOST_NAME"),
						"host",
						"HostCredsNormal");
			} catch (EMCredentialException e) {
				logError("Exception occured while fetching credentials. " + e.getMessage(), e);
			} catch (SQLException e) {
				logError("Exception occured while fetching credentials. " + e.getMessage(), e);
			}
		}

	// Method for uploading temp payload to profile
	private void uploadPayLoadToProfile()
			throws ProcedureException
		{
	
		// Declares a one-entry file set named ProfileReadme.txt on the profile, saves that, then
		// uploads a short fixed text as that entry's content. The entry must be on the component
		// before doUpload sends the stream to the profile URN under the same path.
		try {
			
			String destPath = "ProfileReadme.txt";			
			writeDebugMsgToJobLog("\nUploading temp payload to profile");	
			
			ProfileBuilderComponent profBuilderComponent = null;
			profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
			Component profCmpt = profBuilderComponent.getComponent(getVariableValueAsString("PROFILE_NAME"), getVariableValueAsString("PROFILE_LOCATION"), "SUB_DbProfile");

			URN entityUrn=profCmpt.getUrn();
			writeDebugMsgToJobLog("\nProfile URN:" +entityUrn);
			
			StorageManager storageMgr=StorageManagerFactory.getInstance().getStorageManager();
			 
	        WriteableFileSet writeableFileSet = storageMgr.newDefaultWriteableFileSet();
	                writeableFileSet.addFileEntry(destPath);
	     
	     
	        ComponentManager compManger = ComponentManagerFactory.getInstance().getComponentManager();
	        Component component=compManger.getComponent(entityUrn);
	        // A new state built from the freshly fetched component carries only the file set
	        // change into updateComponent.
	        ComponentState componentState  = new ComponentState(component);        
	        componentState.setFileSet(writeableFileSet);
	        compManger.updateComponent(componentState, false);
        
	        Map<String,FileEntryStreamUploadInfo> streamMap = new HashMap<String,FileEntryStreamUploadInfo>();
	        FileTransferManager m_ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();	       
	         
	        // default size 
	        long size = 1024;	
	            // default digest 
	            byte[] digest = null;		
	            // default content-type
	            String contentType = null;
	    // demotext
	    String demoText = "This is the profile component";
	    
	            // The content is the UTF-8 bytes of the fixed text; getBytes declares
	            // UnsupportedEncodingException, which is caught below.
	            java.io.InputStream inStream = new java.io.ByteArrayInputStream(demoText.getBytes("UTF-8"));
	            FileEntryStreamUploadInfo feStream = m_ftmgr.createFileEntryStreamUploadInfo(destPath,inStream,size, digest,contentType);
	             
	            streamMap.put(destPath,feStream);
	         
	            // The upload targets the profile URN, and the stream's path must match the entry
	            // name added to the file set above.
	            m_ftmgr.doUpload(feStream, entityUrn);
	             
	            writeDebugMsgToJobLog("\nFile Upload completed");
	            
	        
		}  catch (ComponentException e) {
			logError("Error occured while verifying profile status. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			logError("Error occured while verifying profile status. " + e.getMessage());
		} catch (EntitySearchException e) {
			logError("Error occured while verifying profile status. " + e.getMessage());
		} catch (TransferException e) {
			logError("Error occured while tranferring file. " + e.getMessage());
		} catch (StorageException e) {
			logError("Error occured while getting storage manager. " + e.getMessage());
		} catch (UnsupportedEncodingException e) {
			logError("Error occured while updating the profile. " + e.getMessage());
		}
	
	}
}
