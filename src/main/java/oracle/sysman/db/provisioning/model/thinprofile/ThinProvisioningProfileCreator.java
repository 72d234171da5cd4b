/*
 * Loads a deployment procedure by name and fills its configuration variables from a string map. It
 * can also attach a second procedure's configuration as DYNAMIC_CONFIG_DATA. It then submits the
 * procedure with an optional schedule and returns the submission guid. restoreProfile uses
 * DB_THIN_RESTORE and createProfile uses DB_PROFILE_BUILDER; both run getProcedureConfiguration,
 * setPublicVariableValues and submitProcedure in that order. The procedure, configuration,
 * configData and factory fields are loaded once per instance, by the first call that finds
 * configData null, and later calls reuse them. Failures are logged rather than thrown, so callers
 * see a null guid.
 */
package oracle.sysman.db.provisioning.model.thinprofile;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class ThinProvisioningProfileCreator{
			private static final String PROFILE_DP_NAME ="DB_PROFILE_BUILDER"; 
			
			private static final String PROFILE_RESTORE_DP_NAME ="DB_THIN_RESTORE"; 
			
			/**
			 * These fields are set together by getProcedureConfiguration. configData is the
			 * variable set of configuration, so values written into it are submitted with
			 * configuration.
			 */
			private Procedure procedure;
			
			private ProcedureConfiguration configuration;
			
			private ConfigData configData;
				
			private Logger logger;
			

			/**
			 * Created in getProcedureConfiguration and read by createProfile to get the
			 * configuration and procedure managers, so it is only non-null once a procedure has
			 * been loaded.
			 */
			private ProcedureManagerFactory m_factory = null;
			
			public ThinProvisioningProfileCreator(){
				logger = Logger.getLogger(ThinProvisioningProfileCreator.class);
			}
			
			public String restoreProfile(final Connection conn, Map<String,String> inputParams,Schedule sch){
				logger.fine("*** Start of creats backup profile ***");
				String instanceGuid = null;
				
				// The restore procedure is loaded only when no config data exists yet; if an
				// earlier call on this instance already loaded a procedure, that one is reused. A
				// load failure leaves configData null, and the method then returns null.
				if(null == configData){
					logger.fine("We do not have an existing object of configData so creating one");
					try {
						getProcedureConfiguration(conn,PROFILE_RESTORE_DP_NAME);
					} catch (Exception e) {
						logger.severe("Exception during updating the variable values", e);
					}
				}
				
				if(null != configData){
					logger.fine("Updating the variable values for the DP");
					try {
						logger.fine("Setting the public variable values");
						setPublicVariableValues(inputParams);
						logger.fine("Submitting the procedure");
						// Every exception from setting values or submitting is logged and
						// swallowed, which leaves instanceGuid null.
						instanceGuid = submitProcedure(conn,sch);
					} catch (ProvAppMissingDataException e) {
						logger.severe("Exception during updating the variable values", e);
					} catch (LockedVariableException e) {
						logger.severe("Exception during updating the variable values", e);
					} catch (ValidationException e) {
						logger.severe("Exception during updating the variable values", e);
					} catch (PAFException e) {
						logger.severe("Exception during updating the variable values", e);
					} catch (Exception e) {
						logger.severe("Exception during updating the variable values", e);
					}
				}
				logger.fine("*** instance guid of the profile dp submitted :"+instanceGuid + "***");
				return instanceGuid;
			}
			
			public String createProfile(final Connection conn, Map<String,String> inputParams,Schedule sch){
				logger.fine("*** Start of creats backup profile ***");
				String instanceGuid = null;
				
				if(null == configData){
					logger.fine("We do not have an existing object of configData so creating one");
					try {
						getProcedureConfiguration(conn,PROFILE_DP_NAME);
					} catch (Exception e) {
						logger.severe("Exception during updating the variable values", e);
					}
				}
				
				if(null != configData){
					logger.fine("Updating the variable values for the DP");
					try {
						logger.fine("Creating the dynamic configuration data object");
						String dataContentMode = (String)inputParams.get("DATA_CONTENT_MODE");
						logger.fine("Data content mode is set to "+dataContentMode);
						ProcedureConfigurationManager configManager = m_factory.getConfigurationManager();
						ProcedureManager procedureManager= m_factory.getManager();
						
						ProcedureConfiguration dynamicProcedureConfiguration = null;
						ConfigData dynamicConfigData = null;
						// An absent or empty DATA_CONTENT_MODE skips the dynamic configuration
						// entirely. Otherwise the mode selects, through repository metadata, a
						// second procedure. That procedure's fresh config data is stored in the
						// DYNAMIC_CONFIG_DATA variable before the public values are written.
						if((null != dataContentMode) && (!dataContentMode.isEmpty())){
							dynamicProcedureConfiguration = getDynamicProcedureConfiguration(dataContentMode,procedureManager,configManager,conn);
							dynamicConfigData = dynamicProcedureConfiguration.getConfigData();
							Variable<ConfigData> dynamicVal = configData.getVar("DYNAMIC_CONFIG_DATA");
							//set the config data value into this
							dynamicVal.setValue(dynamicConfigData);
							logger.fine("Setting the DYNAMIC_CONFIG_DATA variable to the value of "+dynamicConfigData);
						}
						
						// Input values are written after DYNAMIC_CONFIG_DATA, and all of them go
						// into the main config data, not into the dynamic one.
						setPublicVariableValues(inputParams);
						logger.fine("Submitting the procedure");
						instanceGuid = submitProcedure(conn,sch);
					} catch (ProvAppMissingDataException e) {
						logger.severe("Exception during updating the variable values", e);
					} catch (LockedVariableException e) {
						logger.severe("Exception during updating the variable values", e);
					} catch (ValidationException e) {
						logger.severe("Exception during updating the variable values", e);
					} catch (PAFException e) {
						logger.severe("Exception during updating the variable values", e);
					} catch (Exception e) {
						logger.severe("Exception during updating the variable values", e);
					}
				}
				logger.fine("*** instance guid of the profile dp submitted :"+instanceGuid + "***");
				return instanceGuid;
			}
			

		    /**
		     * @param propPrefix
		     * @param suffix
		     * @return string property value
		     * @throws Exception
		     */
		    protected String getStringProperty(Connection conn,String propPrefix, String suffix) throws Exception {
		        // Reads a string property from the DBPROV PROFILE_BUILDER application metadata.
		        // The property name joins prefix and suffix with an underscore; for example,
		        // prefix FULL and suffix PROFILE_DATA_PROCEDURE give FULL_PROFILE_DATA_PROCEDURE.
		        // SQL, missing-metadata and format errors are each rethrown as a plain Exception
		        // with its own message.
		        String propertyValue = null;
		        try {
		            ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(conn).getMetadataManager();
		            ProvAppMetadataDetails details = mgr.getApplicationMetadata("DBPROV", "PROFILE_BUILDER");
		            ProvAppVersionProperties props = details.getVersion("12.1.0.4.0");
		            String propName = propPrefix + "_" + suffix;
		            ProvAppMetadataProperty prop = props.getProperty(propName);
		            try {
		                propertyValue = prop.getPropertyValueAsString();
		            } catch (ProvAppIllegalDataFormatException e) {
		                throw new Exception("No handler found for '" + propName + "' in the repository.\n");
		            }
		        } catch (SQLException e) {
		            throw new Exception("Exception occured while fetching Metadata manager instance. "+e.getMessage());
		        } catch (ProvAppMetadataNotFoundException e) {
		            throw new Exception("No metadata available for the given data mode.");
		        }
		        return propertyValue;
		    }
			
			private ProcedureConfiguration getDynamicProcedureConfiguration(String modeName,ProcedureManager procedureManager,ProcedureConfigurationManager configManager,Connection conn) throws Exception{
				ProcedureConfiguration dynamicConfiguration = null;
				// A null or empty mode yields null, though createProfile only calls this with a
				// non-empty mode. The property value names the procedure that
				// getLatestOOBProcByName loads, and a new configuration is created for it.
				if((null != modeName)&&(!modeName.isEmpty())){
					String procProp = getStringProperty(conn,modeName,"PROFILE_DATA_PROCEDURE");
					logger.fine("Property value in metadata for the mode "+modeName+" is "+procProp);
					Procedure proc = procedureManager.getLatestOOBProcByName(procProp);
					dynamicConfiguration = configManager.createProcedureConfiguration(proc);
					return dynamicConfiguration;
				}else{
					return null;
				}
			}
			
			private String submitProcedure(final Connection conn,Schedule sch) throws ValidationException, PAFException{
				String submissionGuid = null;
				ProcedureManagerFactory procManagerFactory = ProcedureManagerFactory.instance(conn);
				// Nothing is submitted, and null is returned, when no configuration has been
				// loaded. A null schedule leaves the configuration's existing schedule as it is.
				if(null != this.configuration){
					if(null != sch){
							logger.fine("Setting the schedule :"+sch);
							this.configuration.setSchedule(sch); 
					}
					submissionGuid = procManagerFactory.getExecutionManager().submitProcedure(this.configuration);
					logger.fine("Submitted the procedure "+submissionGuid);
					// The submission guid is what gets returned; the execution guid is looked up
					// from it only for logging.
					logger.fine("The execution guid "+procManagerFactory.getExecutionManager().getExecutionBySubmissionID(submissionGuid).getGUID());
				}
				return submissionGuid;
			}
			
			private void setPublicVariableValues(Map<String,String> inputParams) throws ProvAppMissingDataException, LockedVariableException{
				// A null or empty map writes nothing. Each entry is written to the variable with
				// the same key, passing false as the lock flag.
				if(null != inputParams && !inputParams.isEmpty()){
					Set<Map.Entry<String, String>> set = inputParams.entrySet();
					for(Map.Entry<String,String> me : set){
						logger.fine("Procedure Input Params: Key :"+me.getKey()+" Value : "+me.getValue());
						DbProvCommonProcedureUtil.setStringValueToDPVariable(this.configData, me.getKey(),me.getValue(),false);
					}
				}	
			}
			
			 /**
			 * Loads the named procedure and stores its configuration and config data in the fields.
			 *
			 * @param conn
			 * @param procName
			 * @return  always null
			 * @throws Exception
			 */
			private ProcedureConfiguration getProcedureConfiguration(Connection conn , String procName)
			throws Exception {

			  ProcedureConfiguration profileConfiguration = null;
			  // Get a procedure configuration manager from the procedure manager factory.
			  m_factory = ProcedureManagerFactory.instance(conn);
			  ProcedureMetadataManager metadataMgr = m_factory.getMetadataManager();

			  try {
			      logger.fine("Fetching the procedure by name "+procName);
			      procedure = metadataMgr.getLatestOOBProcByName(procName);
			      // A new configuration is created from the procedure that getLatestOOBProcByName
			      // returns. configData is taken from it only when the configuration is non-null.
			      configuration = m_factory.getConfigurationManager().createProcedureConfiguration(procedure);

			      if(configuration != null) {
			        configData = (ConfigData) configuration.getConfigData();
			      }

			      // Callers ignore this result, because the loaded state lives in the fields.
			      return profileConfiguration;

			  }
			  catch (PAFException e) {
			      // A PAFException from fetching the procedure is logged and rethrown as a plain
			      // Exception. Callers log it and treat it as nothing loaded.
			      logger.severe("Unable to fetch the deployment procedure. "+e.getMessage(),e);
			      throw new Exception("Unable to fetch the profile deployment procedure.");
			  }
			}
			
			
}
