package oracle.sysman.db.provcommon.model.bean.plugin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.beans.plugin.DbProvCommonAgentPluginInfo;
import oracle.sysman.db.provcommon.pojo.beans.plugin.DbProvCommonPluginNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;


public class DbProvCommonEMPluginHandler {
    
    public static final String 			DB_PLUGIN_ID = "oracle.sysman.db";
    public static final String 			PLUGIN_MONITORING_TYPE = "Plugin"; 
    public static final String 			PLUGIN_DISCOVERY_TYPE = "Discovery";

    /**
     * common column names
     * 
     */
	public static final String 			FIELD_TGT_HOST = "FIELD_TGT_HOST";
    public static final String 			FIELD_TGT_AGENT = "FIELD_TGT_AGENT";
    /**
	 * Plugin specific column names
	 */
	public static final String		    FIELD_PLUGIN_ID = "FIELD_PLUGIN_ID";
	public static final String 		    FIELD_PLUGIN_VERSION ="FIELD_PLUGIN_VERSION"; 
	
	/**
	 * MessageFormat pattern: {0} is replaced by the host names, and each doubled quote becomes a
	 * single quote once formatted. The nested "=" subqueries expect exactly one matching row each.
	 */
	private static final String AGENT_PLUGIN_LIST_SQL =
		"SELECT "+
		" destination_name "+ FIELD_TGT_AGENT +" , "+
		" plugin_id "+ FIELD_PLUGIN_ID +" , "+
		" version "+ FIELD_PLUGIN_VERSION +" , "+
		" (select host_name from GC_MANAGEABLE_ENTITIES where entity_name=destination_name) "+FIELD_TGT_HOST+"  "+
		" from GC_CURRENT_DEPLOYED_PLUGIN   " +
		" where destination_name = "+
		" (select entity_name from GC_MANAGEABLE_ENTITIES where entity_guid = "+
		"    (select  DEST_ME_GUID from GC_ASSOC_INSTANCES where SOURCE_ME_GUID=(select ENTITY_GUID  "+
		" from GC_MANAGEABLE_ENTITIES where entity_name IN ({0}) and entity_type=''host'')"+
		" and assoc_type=''monitored_by'' ))  "+
		" and destination_type=''Agent'' and content_type=''Plugin'' ";
	
    
    private Map<String, DbProvCommonAgentPluginInfo> agentPluginList = new HashMap<String, DbProvCommonAgentPluginInfo>();
    
    private Logger logger = Logger.getLogger(DbProvCommonEMPluginHandler.class);

	/**
	 *   
	 * @param conn - EM repository connection
	 * @param hostList - list of hosts for which the agent plugin details are to be populated
	 * @throws java.sql.SQLException 
	 * @throws ProvAppMetadataNotFoundException 
	 */
	private void populateDatafromRepos(Connection conn,List<String> hostList) throws java.sql.SQLException, ProvAppMetadataNotFoundException
	{
		logger.fine("populateDatafromRepos: Method Entry");
		// The map is rebuilt on every call, so results from an earlier host list do not carry
		// over.
		agentPluginList = new HashMap<String, DbProvCommonAgentPluginInfo>();
		
		try
		{			
			for( String host : hostList) {
				
				// The agent URL lookup runs before the empty-host check below, so a null or empty
				// host still hits the repository.
				String agentName = TargetManager.getInstance().getAgentEmdUrl(host, "host");
			    logger.info("populating the agent plugin details from repos : "+
			    		"Agent host :"+host+
			    		" ,agent target name :"+agentName +
			    		" , plugin : "+DB_PLUGIN_ID , new Object[0]);
			    
                
                if (!DbProvCommonUtil.isNullOrEmpty(host)) {
                	
                    // A host listed twice keeps a single entry.
                    if (!agentPluginList.containsKey(host))
                    {
                    	
                    	DbProvCommonAgentPluginInfo agentPluginInfo =
                                new DbProvCommonAgentPluginInfo(host);
                    	
                        agentPluginList.put(host, agentPluginInfo);
                    }
                    DbProvCommonAgentPluginInfo agentPluginInfo = agentPluginList.get(host);
                    
                    // Hosts without plugins still get an entry, just with no plugins
                    // recorded, so that verifyPluginInHosts reports them as missing the plugin
                    // rather than skipping them.
                    if (null != agentPluginInfo)
                    {
                    	// record every plugin deployed on the host's agent
                    	// in the DbProvCommonAgentPluginInfo
                        agentPluginInfo.setAgentTargetName(agentName);
                        for (String pluginId : getHostPlugins(conn, host, PLUGIN_MONITORING_TYPE))
                            agentPluginInfo.addPlugin(pluginId);
                        logger.fine(agentPluginInfo.toString());
                    }                    
                }				
			}           
		} catch (java.sql.SQLException se) {
            logger.severe("SQL Exception has occured",   se);
            throw se;
		}
		catch (TargetException te)
		{
			logger.severe("SQL Exception has occured",   te);
			// The target lookup failure is rethrown as a metadata-not-found error so callers deal
			// with only one checked type; only the message is kept.
			throw new ProvAppMetadataNotFoundException (te.getMessage());
		}
		
		logger.fine("populateDatafromRepos : Method Exit");
	}
	
	/**
	 * call to verify the required plugins are deployed in the hosts
	 * @param conn - db connection
	 * @param pluginList - list of plugin to verify
	 * @param hostList - list of hosts
	 * @return true if plugins are found
	 * @throws DbProvCommonPluginNotFoundException
	 * @throws ProvAppMetadataNotFoundException 
	 * @throws SQLException 
	 */
	public boolean checkRequiredPluginsInHosts(Connection conn, List<String> pluginList, List<String> hostList) throws DbProvCommonPluginNotFoundException, ProvAppMetadataNotFoundException, SQLException
	{
		
		// The host list must be non null, and only one of the two lists needs to be non-empty
		// to go ahead.
		if (null != hostList && ((null != pluginList && !pluginList.isEmpty()) || !hostList.isEmpty()))
			populateDatafromRepos(conn, hostList);
		else
			throw new ProvAppMetadataNotFoundException("Not all the inputs are non null " +
					                                   "plugin list:"+ pluginList + 
					                                   "  host list " + hostList);	
		return verifyPluginInHosts (pluginList, hostList);
	}

	/**
	 * call to verify the required plugins are deployed in the hosts.
	 * This API will take the list of plugins from metadata
	 * @param conn
	 * @param appType - application type 
	 * @param dpType - deployment profile type
	 * @param hostList
	 * @return true if all required plugins are deployed in hosts
	 * @throws DbProvCommonPluginNotFoundException
	 * @throws SQLException
	 * @throws ProvAppMetadataNotFoundException
	 * @throws ProvAppIllegalDataFormatException
	 */
	public boolean checkRequiredPluginsInHosts(Connection conn, String appType, String dpType, String propertyName,
			List<String> hostList) throws DbProvCommonPluginNotFoundException, SQLException, ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException
	{
		// All of appType, dpType and the host list are required here, unlike in the list-based
		// overload.
		if (DbProvCommonUtil.isNullOrEmpty(appType) || DbProvCommonUtil.isNullOrEmpty(dpType) || null == hostList || hostList.isEmpty())
			throw new ProvAppMetadataNotFoundException("Not all the inputs are non null " +
					                                   "apptype:"+ appType + 
					                                   "  sub type " + dpType +
					                                   "  host list " + hostList);
		
		// Repository data is loaded before the plugin list is resolved, so a missing metadata
		// property is found only after the host queries have run.
		populateDatafromRepos(conn, hostList);
				
		List<String> pluginList = null;
		
		if(DbProvCommonUtil.isNullOrEmpty(propertyName))
		{
			// Null or empty means the default property name is used.
			propertyName = "DEPLOY_CONFIG_PLUGINS";
			logger.info("Property name to check in the repos is not set, setting it to default " + propertyName, new Object[0]);
		}

		pluginList = getPluginList (conn, appType, dpType, propertyName);
		
		return verifyPluginInHosts (pluginList, hostList);
		
	}
	
	/**
	 * Call to verify the agent has plugins required
	 * @param pluginList
	 * @param hostList
	 * @return true if there are no exception
	 * @throws DbProvCommonPluginNotFoundException
	 */
	private boolean verifyPluginInHosts(List<String> pluginList, List<String> hostList) throws DbProvCommonPluginNotFoundException
	{
		
		// With either list null the check passes and returns true.
		if ( null != pluginList && null != hostList)
		{
			Map<String,String> errorMap = new HashMap<String,String>();
			for( String pluginId: pluginList )
			{
				List<String> hostsWithoutPlugin = new ArrayList<String>();
				for (String host: hostList ){
					logger.info("Checking if the plugin " + pluginId + " is available in host " + host, new Object[0]);
					// Hosts that are empty or absent from the map are not counted as missing the
					// plugin.
					if (!DbProvCommonUtil.isNullOrEmpty(host) && agentPluginList.containsKey(host) )
					{
						if (!agentPluginList.get(host).isPluginDeployed(pluginId)){
							logger.info("Plugin not found", new Object[0]);
							hostsWithoutPlugin.add(host);
						}
					}
					// This runs inside the host loop, so the entry is rewritten each time; the
					// last write holds every host found so far for that plugin.
					if (null != hostsWithoutPlugin && hostsWithoutPlugin.size()>0)
					{
						errorMap.put(pluginId, DbProvCommonUtil.implodeList(hostsWithoutPlugin, ","));
					}
					
				}
				
			}
			if (!errorMap.isEmpty())
			{
				// Collects every missing plugin and host before throwing once; the map goes from
				// plugin ID to a comma-joined list of hosts.
				DbProvCommonPluginNotFoundException exp = new DbProvCommonPluginNotFoundException ("Not all hosts have " +
						                                                                           " required plugins deployed");
				exp.setPluginHostsMap(errorMap);
				throw exp;
			}
		} 
		// Returns true on success; failures are always signalled by the exception, never by false.
		return true;
	}
	
	/**
	 * 
	 * @param conn
	 * @param appType
	 * @param dpType
	 * @param propertyName
	 * @return
	 * @throws SQLException
	 * @throws ProvAppMetadataNotFoundException
	 * @throws ProvAppIllegalDataFormatException
	 */
	private List<String> getPluginList (Connection conn, String appType, String dpType, String propertyName) 
		throws SQLException, ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException
	{
		
		List<String> pluginList = new ArrayList<String>();
		ProvAppAdapterFactory appFactory = ProvAppAdapterFactory.instance(conn);
		// A null at any level leads to an empty list, which verifies as success; only a missing
		// property is treated as an error.
		if (null != appFactory)
		{
			ProvAppMetadataHandlerManager appMetadataHandlerManager = appFactory.getMetadataManager();
			if ( null != appMetadataHandlerManager)
			{
				ProvAppMetadataDetails metadataDetails = appMetadataHandlerManager.getApplicationMetadata(appType, dpType);
				if ( null != metadataDetails)
				{
					// Uses the same fixed metadata version as DbProvCommonPlatform.
					ProvAppVersionProperties version = metadataDetails.getVersion("11.2.0.1.0");
					if ( null != version)
					{
						
						ProvAppMetadataProperty property = version.getProperty(propertyName);
						if ( null == property )
							throw new ProvAppMetadataNotFoundException ("Mandatory list of plugins to check is not available in the repository");
						else
							pluginList = property.getPropertyValueAsList();
					}
				}
			}
		}
		
		return pluginList;		
	}

	/**
	 * @param agentPluginList the agentPluginList to set
	 */
	public void setAgentPluginList(Map<String, DbProvCommonAgentPluginInfo> agentPluginList) {
		this.agentPluginList = agentPluginList;
	}

	/**
	 * @return the agentPluginList
	 */
	public Map<String, DbProvCommonAgentPluginInfo> getAgentPluginList() {
		return agentPluginList;
	}
    
    /**
     * Call to verify whether the given host has a plugin or not
     * @param hostTargetName
     *           (Name of the Host)
     * @return <code>true</code> if the plugin is installed.
     *        <code>false</code> if the plugin is NOT installed
     */
    private boolean doesHostHavePlugin (Connection reposConn,
    						            String hostTargetName, 
                                        String pluginId,
                                        String pluginType) throws SQLException

    {
        boolean pluginExists = true;
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            // The host name is bound as a parameter, while plugin ID and type are concatenated
            // into the SQL text.
            String dbPluginInstalledQuery =
                "SELECT * from GC_CURRENT_DEPLOYED_PLUGIN where plugin_id='" + pluginId + "' " +
                " and destination_name = (select entity_name from GC_MANAGEABLE_ENTITIES where entity_guid = (select  " +
                "DEST_ME_GUID from GC_ASSOC_INSTANCES where SOURCE_ME_GUID=(select ENTITY_GUID  " +
                "from GC_MANAGEABLE_ENTITIES where entity_name=? and entity_type='host') " +
                "and assoc_type='monitored_by' )) " +
                " and destination_type='Agent' and content_type='" + pluginType + "'";

            stmt = reposConn.prepareStatement(dbPluginInstalledQuery);
            stmt.setString(1, hostTargetName);
            result = stmt.executeQuery();

            // Any single matching row is enough to report the plugin as deployed.
            if (result.next())
            {
                // Plugin is installed
                pluginExists = true;
            }
            else
            {
                pluginExists = false;
            }
        }
        catch (SQLException e)
        {
            logger.severe("Error while checking if the host: "+ hostTargetName +" has db plugin.", new Object[] { e.toString() });
            throw e;
        }
        finally
        {
            // Closes the statement and result set on both normal and exception paths.
            JDBCUtil.close(stmt, result);
        }
        return pluginExists;
    }

    private List<String> getHostPlugins(Connection reposConn, String hostTargetName, String pluginType) throws SQLException
    {
        List<String> plugins = new ArrayList<String>();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            stmt = reposConn.prepareStatement(
                "SELECT plugin_id from GC_CURRENT_DEPLOYED_PLUGIN where " +
                " destination_name = (select entity_name from GC_MANAGEABLE_ENTITIES where entity_guid = (select  " +
                "DEST_ME_GUID from GC_ASSOC_INSTANCES where SOURCE_ME_GUID=(select ENTITY_GUID  " +
                "from GC_MANAGEABLE_ENTITIES where entity_name=? and entity_type='host') " +
                "and assoc_type='monitored_by' )) " +
                " and destination_type='Agent' and content_type=?");
            stmt.setString(1, hostTargetName);
            stmt.setString(2, pluginType);
            result = stmt.executeQuery();
            while (result.next())
                plugins.add(result.getString(1));
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        return plugins;
    }
}
