package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Helps the agent to get list of OS properties for components discovery and metrics collection purpose.
 *
 */
public class ServicePropertiesHelper
{    
	/**
	 * Column names must match those produced by the service scripts.
	 */
	private static final String PROP_NAME				= "name";
	private static final String PROP_STATE				= "state";
	private static final String PROP_KEY				= "key";
	private static final String PROP_VALUE				= "value";
	private final Properties requestEnv;

    /**
     * Creates new instance of the helper.
     * @param requestEnv The request environment with the information about target and credentials.
     */
    public ServicePropertiesHelper(final Properties requestEnv) 
    {
        this.requestEnv = requestEnv;
    }
	
	/**
     * Returns a list of OSServiceTargetComponentConfig.
     * @return A list of OSServiceTargetComponentConfig.
     * @throws FetchletException 
     */
    public List<OSServiceTargetComponentConfig> getOSServiceTgtCompInfo() throws FetchletException
    {
        final List<OSServiceTargetComponentConfig> servicesList = new ArrayList<>();
        // Every service row becomes a component, whatever its state; the name is used both as id
        // and as display name.
        final Result result = executeOSServiceScript();
        for(final Result.Row row : result)
        {
            final String serviceId = row.getColumnValue(PROP_NAME);
            final String status = row.getColumnValue(PROP_STATE);
            final OSServiceTargetComponentConfig osServiceConfig = new OSServiceTargetComponentConfig(serviceId, serviceId, 
                                                                                null, null, status);
            servicesList.add(osServiceConfig);
            
        }
        return servicesList;
    }
    
    /**
     * Returns a list of OSServiceStatus.
     * @return A list of OSServiceStatus.
     * @throws FetchletException 
     */
    public List<OSServiceStatus> getOSServiceStatusInfo() throws FetchletException
    {
        final List<OSServiceStatus> serviceStatusList = new ArrayList<>();
        final Result result = executeOSServiceScript();
        for(final Result.Row row : result)
        {
            final String serviceId = row.getColumnValue(PROP_NAME);
            final String serviceStatus = row.getColumnValue(PROP_STATE);
            
            // Only services in the DISABLED or MAINTENANCE state are reported, compared
            // case-insensitively; all others, including a null state, are skipped.
            if(serviceStatus!=null && (serviceStatus.equalsIgnoreCase("DISABLED") || 
                                    serviceStatus.equalsIgnoreCase("MAINTENANCE")))
            {
                // The fixed 0 fills a numeric slot that the shown code never computes.
                final OSServiceStatus osServiceStatus = new OSServiceStatus(serviceId, serviceStatus, 
                                                                        null, null, 
                                                                        null, null, 0, 
                                                                        null);
                serviceStatusList.add(osServiceStatus);
            }
            
        }
        return serviceStatusList;
    }
    
    /**
     * Returns a list of OSServicePropertiesConfig.
     * @return A list of OSServicePropertiesConfig.
     * @throws FetchletException 
     */
    public List<OSServicePropertiesConfig> getOSServicePropertiesInfo() throws FetchletException
    {
        final List<OSServicePropertiesConfig> servicePropertiesList = new ArrayList<>();
        // Each row is one name, key and value triple, so a service with several properties appears
        // on several rows.
        final Result result = getOSServicesConfig();
        for(final Result.Row row : result)
        {
            final OSServicePropertiesConfig serviceProp = new OSServicePropertiesConfig(row.getColumnValue(PROP_NAME),
            row.getColumnValue(PROP_KEY), row.getColumnValue(PROP_VALUE));
            servicePropertiesList.add(serviceProp);
            
        }
        return servicePropertiesList;
    }
    
    
    /**
     * Returns the OS services configuration.
     * @return The OS services configuration in terms of a result configuration object.
     * @throws FetchletException In case of failure to obtain information.
     */
    public Result getOSServicesConfig() throws FetchletException
    {
        // None of the three columns is a key, so several rows may share a service name.
        return new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_os_services_config.js",
                Columns.createColumn(PROP_NAME), Columns.createColumn(PROP_KEY), Columns.createColumn(PROP_VALUE));
    }
    
    /**
     * Executes the script for getting state of the OS services for given appliance.
     * @return The OS services state in terms of a result configuration object.
     * @throws FetchletException In case of failure to obtain information.
     */
    public Result executeOSServiceScript() throws FetchletException
    {
    	// Name is a plain column here, so duplicate service names are not merged and key lookup is
    	// not available.
    	return new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_os_services_status.js",
                Columns.createColumn("name"), Columns.createColumn(PROP_STATE));
    }
}
