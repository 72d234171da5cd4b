/*
 * Fills a deployment procedure configuration from interview parameters that name a database
 * target. It writes fixed defaults first, then copies the database target's properties and then
 * its cluster's properties into procedure variables through the shared tgtPropMapper, and finally
 * writes the reference host name. Each property copy rebuilds tgtPropMapper with fillMapper or
 * fillGiMapper just before the copy, so the mapping in use always matches the target type being
 * read. Helper failures surface as ProvAppMissingDataException and are turned into
 * ProvAppMetadataNotFoundException at the public entry point.
 */
package oracle.sysman.db.provisioning.model.beans.rac.converter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcConfigDataConverter;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningRACProcDataConverterImpl implements ProvAppProcConfigDataConverter
{

    /**
     * Loaded once in the constructor for the caller's locale and used only for the empty-target
     * error message.
     */
    private ResourceBundle resBundle ;
    private static final String resBundleName = "oracle.sysman.db.provisioning.model.rac.dp.rb.DbProvisioningRACDPErrMsg";
    private Logger m_log = Logger.getLogger(DbProvisioningRACProcDataConverterImpl.class);
    /**
     * HashMap to have the target property vs Data Procedure destination mapper
     */
    private Map<String, String> tgtPropMapper = new HashMap<String, String>();
    
    /**
     * Target type compared case-insensitively to pick the cluster property mapping, and used as
     * the type when looking up the database's cluster.
     */
    private static final String tgtTypeGi = "cluster";
    

    /**
     * Needs an execution context at construction time, because the bundle is loaded for its
     * locale; ResourceBundle.getBundle throws MissingResourceException if the bundle is absent.
     */
    public DbProvisioningRACProcDataConverterImpl()
    {
	this.resBundle = ResourceBundle.getBundle(resBundleName, EMExecutionContext.getExecutionContext().getLocale());
    }

    /**
     * Clears first so cluster keys left by fillGiMapper do not leak into a database copy; maps
     * database properties Version, OracleHome and MachineName to the DB_* variables.
     */
    private void fillMapper()
    {
        tgtPropMapper.clear();
        tgtPropMapper.put("Version", "DB_PRODUCT_VERSION");
        tgtPropMapper.put("OracleHome", "SOURCE_DB_HOME_LOC");
        tgtPropMapper.put("MachineName", "DB_REF_HOST_NAME");
    }

    /**
     * Cluster counterpart of fillMapper: the host comes from the NodeName property instead of
     * MachineName, and the targets are the GI_* variables.
     */
    private void fillGiMapper()
    {
        tgtPropMapper.clear();

    
	tgtPropMapper.put("Version", "GI_PRODUCT_VERSION");
	tgtPropMapper.put("OracleHome", "SOURCE_GI_HOME_LOC");
        tgtPropMapper.put("NodeName", "GI_REF_HOST_NAME");
    }    

    /**
     * Writes one looked-up host name into both GI_REF_HOST_NAME and DB_REF_HOST_NAME, replacing
     * whatever the property mappers put there earlier; a null or empty result aborts with
     * ProvAppMissingDataException.
     */
    private void setRefHostname(String tgtName, String tgtType, ProcedureConfiguration procConfig)
        throws ProvAppMissingDataException
    {
	try
	{
	    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
	    String refHostName = DbProvCommonTargetUtil.getRefTargetHostName(conn, tgtName,tgtType);
	    if (DbProvCommonUtil.isNullOrEmpty( refHostName))
	    {
	        throw new ProvAppMissingDataException("ref hostname is null");
	    }
	    DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfig.getConfigData(), "GI_REF_HOST_NAME", refHostName, false);
	    DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfig.getConfigData(), "DB_REF_HOST_NAME", refHostName, false);
	}
	catch (SQLException e)
	{
	    m_log.info("setRefHostname: fail to get ref hostname");
	    throw new ProvAppMissingDataException("unable to get ref hostname "+e.getMessage());
	}
	catch (LockedVariableException e)
	{
	    throw new ProvAppMissingDataException("unable to set ref hostname "+e.getMessage());
	}
    }
    
    /**
     * Method to load the parameters from the InterviewParams into the ProcedureConfig
     * 
     * @param inputParams
     * @param outputProcConfig
     * @throws ProvAppMetadataNotFoundException
     */
    public void loadProcConfigFromInterviewParams(InterviewParams inputParams, ProcedureConfiguration outputProcConfig)
            throws ProvAppMetadataNotFoundException
    {
        m_log.info("Populate Config Data method entry");
        // If either argument is null the method returns without touching the configuration and
        // without raising an error.
        if (null != inputParams && null != outputProcConfig)
        {
            String targetName = (String) inputParams.get("TARGET_NAME");
            String targetType = (String) inputParams.get("TARGET_TYPE");
            m_log.info("Target name :" + targetName + " : Target type :" + targetType);
            // An empty target name or type fails with the localized message before any variable is
            // written.
            if (DbProvCommonUtil.isNullOrEmpty(targetName) || DbProvCommonUtil.isNullOrEmpty(targetType))
            {
                throw new ProvAppMetadataNotFoundException(resBundle.getString("IN_CTXT_TARGET_DETAILS_EMPTY"));
            }
            /**
             * Get the Target Details from the parameters and set the appropriate data into the IRMV
             */
            try
            {
	        /*
	         * Set default values for deployment plan
	        */
	        updateDefaultValues(outputProcConfig);
	    
                // Returns null when no TargetManager is available or the target does not exist;
                // the cluster step is then skipped, but the reference host name is still set.
                TargetProperties properties = updateTargetPropertyValues(targetName, targetType, outputProcConfig);
                
                if (null != properties)
		{
	            /* 
		     * We fetch database target property cluster name and 
		     * store that name as the cluster target name but if this
		     * name is alias name, we still not find the target. In this case 
		     * we need to reset that target name and type to actual process clusterware deaployment data
		     */                     
		     String clusterName = properties.getValue("ClusterName");
		     // The cluster name comes from the database's ClusterName property. If no "cluster"
		     // target has that name, a name resolved from the database name is used instead, and
		     // the original is kept when that lookup is empty.
		     String clusterTargetType = tgtTypeGi;
		     if (!DbProvCommonUtil.isNullOrEmpty(clusterName)) 
		     {
		        boolean isTargetFound = isTargetFound(clusterName, clusterTargetType);
                        if (isTargetFound == false)
			{
			    String custClusterName = DbProvCommonTargetUtil.getCustClusterNameByDBName(EMExecutionContext.getExecutionContext().getConnection(), targetName);                                       
                            if (!DbProvCommonUtil.isNullOrEmpty(custClusterName))
			    {
				clusterName = custClusterName;
			    }
			}
		    }   
		    // The second property copy switches tgtPropMapper to the cluster mapping and fills the
		    // GI_* variables; it runs even when ClusterName was empty.
		    updateTargetPropertyValues(clusterName,clusterTargetType, outputProcConfig);
		}
            	// Runs last so the reference host name overrides the DB_REF_HOST_NAME and
            	// GI_REF_HOST_NAME values written by the property copies.
            	setRefHostname(targetName, targetType, outputProcConfig);
            }
            catch (ProvAppMissingDataException e)
            {
                // Both failure kinds keep only their message when converted to the checked type
                // this method declares.
                m_log.info(e.getMessage());
                throw new ProvAppMetadataNotFoundException(e.getMessage());
            }
            catch (SQLException se)
            {
                m_log.info(se.getMessage());
                throw new ProvAppMetadataNotFoundException(se.getMessage());
            }
        }
    }

    /**
     * Sets fixed values for SOURCE_TYPE, DEPLOY_MODE and CONFIGURE_MODE. A locked variable aborts
     * the whole load.
     */
    private void updateDefaultValues(ProcedureConfiguration procConfig) throws ProvAppMissingDataException
    {
        try
        {	    
    	    DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfig.getConfigData(), "SOURCE_TYPE", "INSTALLED_HOME", false);
    	    DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfig.getConfigData(), "DEPLOY_MODE", "DEPLOY_BOTH", false);
    	    DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfig.getConfigData(), "CONFIGURE_MODE", "CONFIGURE_ASM", false);
    	    
            // An SQLException while reading exclusion patterns is only logged. Both exclusion
            // variables may then be left unset, or only the DB one set if the second lookup fails.
            try
            {
                String excludeList = CloneOhCompHelper.getExcludeFilePatterns("oracle.server", "oracle.sysman.db");
                DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfig.getConfigData(), "DB_FILE_EXCLUDE_PATTERN", excludeList, false);

                excludeList = CloneOhCompHelper.getExcludeFilePatterns("oracle.crs","oracle.sysman.db");
                DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfig.getConfigData(), "GI_FILE_EXCLUDE_PATTERN", excludeList, false);
            }
            catch (SQLException e)
            {
                m_log.info(e.getMessage());
            }
        }
        catch (LockedVariableException e) {
	    throw new ProvAppMissingDataException("unable to set value "+e.getMessage());
	}
    }
    
    /**
     * Returns false when there is no TargetManager, when the lookup returns null, or when it
     * throws; lookup errors are logged and never propagated.
     */
    private boolean isTargetFound(String targetName, String targetType)
    {

        boolean result = false;
        TargetManager tgtManager = TargetManager.getInstance();
        if (null != tgtManager)
        {
            try
            {
                TargetInstance targetInstance = tgtManager.getTargetInstance(targetName, targetType,
                                                                             EMExecutionContext.getExecutionContext().getConnection());
                if (null != targetInstance)
                {
                    m_log.info("find the target");
		    result = true;
                }
            }
            catch (TargetException e)
            {
		m_log.info("can not find the target");
                    
            }
	    catch (SQLException e)
            {
		m_log.info("can not find the target");
            }
        }            
	return result;
    }
    
    
    
    
    
    /**
     * Method to populate the ProcedureConfig with target property values
     * 
     * @param targetName
     * @param targetType
     * @param procConfig
     * @throws ProvAppMissingDataException
     */
    private TargetProperties updateTargetPropertyValues(String targetName, String targetType, ProcedureConfiguration procConfig)
            throws ProvAppMissingDataException
    {
        // Stays null unless the target instance is found, which tells the caller to skip the
        // cluster step.
        TargetProperties properties = null;
        TargetManager tgtManager = TargetManager.getInstance();
        if (null != tgtManager)
        {
            try
            {
                TargetInstance targetInstance = tgtManager.getTargetInstance(targetName, targetType,
                                                                             EMExecutionContext.getExecutionContext().getConnection());
                if (null != targetInstance)
                {
                    properties = targetInstance.getProperties();
                    /**
                     * Set the target property mapper based on the Target type - database or cluster
                     */
                    if (tgtTypeGi.equalsIgnoreCase(targetType))
                    {
                        fillGiMapper();
                    }
                    else
                    {
                        fillMapper();
                    }
                    /**
                     * Update the deployment procedure variables with the data obtained from the mapper Hashmap 
                     */
                    updateTargetPropertyValues(properties, procConfig);
                    
                }
            }
            catch (TargetException e)
            {
                m_log.info(e.getMessage());
                throw new ProvAppMissingDataException(e.getMessage());
            }
            catch (SQLException e)
            {
                m_log.info(e.getMessage());
                throw new ProvAppMissingDataException(e.getMessage());
            }
        }
        return properties;
    }

    /**
     * Each mapped property must be non-empty, even when the configuration has no matching
     * variable; otherwise the copy stops with ProvAppMissingDataException. HashMap iteration order
     * is unspecified, so some variables may already be written when it stops, and which missing
     * property is reported first can vary.
     */
    private void updateTargetPropertyValues(TargetProperties tgtProperties, ProcedureConfiguration procConfig) throws ProvAppMissingDataException
    {

        if (null != tgtProperties)
        {

            /**
             * Iterate through the mapper HashMap to get the corresponding IRMV parameter from a Target Property 
             */
            for (Map.Entry<String, String> entry : tgtPropMapper.entrySet())
            {
                if (null != entry)
                {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    String propValue = tgtProperties.getValue(key);
                    m_log.info("The target property :" + key + " has the value " + propValue + " and will be set to the parameter : " +value);
                    if (DbProvCommonUtil.isNullOrEmpty(propValue))
                    {
                        throw new ProvAppMissingDataException("Value for Target Property "+key+" not found");
                    }

                    try
                    {
                        // Variables absent from the configuration are skipped without error, so a
                        // property is copied only where the procedure defines a destination.
                        Variable procVar = procConfig.getConfigData().getVar(value);
                        if (null != procVar)
                        {
                            m_log.info("Updating the variable  " + value + " with  value " + propValue);
                            DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfig.getConfigData(), value, propValue, false);
                        }
                    }
                    catch (LockedVariableException e){
			// A locked destination variable aborts the copy, and any entries already written stay
			// in the configuration.
			throw new ProvAppMissingDataException("unable to set value "+e.getMessage());
                    } 
                }
            }
        }
    }

}
