package oracle.sysman.db.provisioning.model.dbclient.util;

import java.sql.Connection;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class DbClientUtil
{

	  
	/**
	 * Default Constructor
	 * 
	 */
	private DbClientUtil()
	{
	}
  
	/**
	 * PRE-REQ
	 * 1. connection to the repository
	 * 2. hostname as parameter
	 * @param reposConn
	 * @param hostName
	 * @return
	 * @throws Exception
	 */
	public static String fetchStageDirectory(Connection reposConn, String hostName) throws Exception
	{
		String stageDir = null;

		// The host name is resolved to the agent URL for target type host through the repository
		// connection.
		String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName, "host", reposConn);

		TMClient tmClient = TMClientFactory.getTMClient(emdURL);

		TMEnvironment env = tmClient.getPluginEnvironment(null);

		// Returns null when the agent gives no plugin environment or it has no emStageDir entry.
		if (env != null) {
			
			stageDir = env.get("emStageDir");
		}
		
		return stageDir;
	}
	
	/**
	 * Method that generates name for deployment 
	 * depending upon the clone type
	 * 
	 */
	public static String generateDpName(
		String cloneType
		)
	{
		String dpNamePrefix = "Provision_Database_Client_Software";

		// Only the exact value GSM selects the shard director prefix; null or any other value
		// keeps the client prefix.
		if((cloneType != null) && 
		   (cloneType.equals("GSM"))) {
			dpNamePrefix = "Provision_Shard_Director_Software";
		}

		// A seconds-based suffix is added to the prefix, so the same clone type gives a different
		// name on later calls.
		return DbProvCommonUtil.getDefaultInstanceNameWithSeconds(dpNamePrefix);
	}
}
