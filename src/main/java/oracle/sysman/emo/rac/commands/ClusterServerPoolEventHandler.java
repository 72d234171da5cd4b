/*
 * Responds to server pool events on a cluster by asking the agent to rerun the cluster's
 * cluster_serverpool collection, which refreshes the pool configuration. processTargetToAgent
 * builds a change description for size and profile changes and logs it. It then starts a
 * background thread and reports SUCCESS without waiting, so the collection outcome and any failure
 * reach only the log. Parameter validation is relaxed, no repository work is done, and config
 * activity is not recorded.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * ServerPool Target/Object event handler.
 */
public class ClusterServerPoolEventHandler extends EventBasedTargetHandler
{
	@Override
	protected String getConfigType()
	{
		return "config";
	}

	@Override
	protected CRSEventUtils.CommandResult processTargetToAgent()
	{
		// Just wake up composite to refresh the config.
		String changeLog = null;
		// changeLog appears only in debug output, and action values other than the two handled
		// ones leave it null.
		String action = getJobParamValue("action");
		if (RacConstants.SERVER_POOL_SIZE_CHANGE.equalsIgnoreCase(action))
			changeLog = "Server " + getJobParamValue("affectedServer")
					+ " is assigned to server pool "
					+ getJobParamValue("serverPoolName") + ". REASON for this assignment reported as "
					+ getJobParamValue("reason") + ".";
		else if (RacConstants.SERVER_POOL_PROFILE_CHANGE.equalsIgnoreCase(action))
			changeLog = "Profile changed for server pool: "
					+ getJobParamValue("serverPoolName") + ".";

		if (s_log.isDebugEnabled())
		{
			s_log.debug("Action: " + action + " . Parameters: emdUrl/clusterTarget - "
					+ getEmdUrl() + "/" + getTargetName() + ". " + changeLog);
		}

		// start a collection thread.
		Thread collectionThread = new Thread()
		{
			@Override
			public void run()
			{
				collectClusterServerPoolMetrics();
			}
		};
		collectionThread.start();
		return CRSEventUtils.CommandResult.SUCCESS;
	}
	
	public void collectClusterServerPoolMetrics()
	{
	  if(s_log.isDebugEnabled())
	    s_log.debug("Cluster serverpool config collection thread started.");
	  // Returns without calling the agent when the target name or agent URL is null or empty.
	  if (getTargetName()==null || getTargetName().length()<=0 
	      || getEmdUrl()==null || getEmdUrl().length()<=0)
	    return;
	  
	  try
    {
      ArrayList<CollectionID> collIDs=new ArrayList<CollectionID>();
      ArrayList<TMMetricInput> inputs=new ArrayList<TMMetricInput>();
      TMClient clusterClt=TMClientFactory.getTMClient(getEmdUrl());
      // The collection is addressed by target type cluster and this handler's target name; each
      // list holds one entry, with an empty metric input.
      TargetID clusterID = TargetID.generateID("cluster", getTargetName());
      CollectionID clusterCID = new CollectionID(clusterID, "cluster_serverpool");
      collIDs.add(clusterCID);
      inputs.add(new TMMetricInput());
      clusterClt.runCollections(collIDs, inputs);

    }
      catch (Exception e)
    {
        RacTargetUtil.logStackTrace(s_log, "cluster serverpool metric collection trigger had problems  :"+e.getMessage(), e);
    }
	}

	@Override
	protected TargetInstance initTargetInstance()
	{
		return new TargetInstance();
	}

	@Override
	protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn)
	{
		return CRSEventUtils.CommandResult.SUCCESS;
	}

	@Override
	protected CRSEventUtils.CommandResult validateParameters()
	{
		CRSEventUtils.CommandResult retVal = super.validateParameters();

		// A base INVALID_PARAM is accepted when any one of emdUrl, target, type or clusterName is
		// present. Example: only clusterName is given, so SUCCESS is returned. Other base results
		// pass through unchanged.
		if (retVal == CRSEventUtils.CommandResult.INVALID_PARAM)
		{
			retVal = revalidateParametersForCurrentContext() ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.INVALID_PARAM;
		}
		return retVal;
	}

	private boolean revalidateParametersForCurrentContext()
	{
		return (getJobParamValue("emdUrl") != null
				|| getJobParamValue("target") != null
				|| getJobParamValue("type") != null
				|| getJobParamValue("clusterName") != null);
	}

	@Override
	protected boolean isRecordConfigActivity()
	{
		return false;
	}

	@Override
	protected boolean isExclusiveProcessing()
	{
		return false;
	}
}
