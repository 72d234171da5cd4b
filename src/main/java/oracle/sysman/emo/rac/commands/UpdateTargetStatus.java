/*
 * Handles a status-update event for one target by asking the agent at the handler's EMD URL to run
 * that target's Response metric collection at once. The agent and repository steps are no-ops that
 * return SUCCESS. The config type is "update", and the handler neither records configuration
 * activity nor asks for exclusive processing.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.db.rac.util.CRSEventUtils.CommandResult;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class UpdateTargetStatus extends EventBasedTargetHandler
{
  @Override
  protected CommandResult doPostProcessing(final Connection conn)
  {
    // retVal records whether the whole request, from client lookup through runCollections, ran
    // without throwing; any exception becomes AGENT_PROC_FAIL.
    boolean retVal;
    CommandResult postProcessRes = CommandResult.SUCCESS;
    
    try
    {
      final TMClient tmClient = TMClientFactory.getTMClient(getEmdUrl());
      final ArrayList<CollectionID> colls = new ArrayList<CollectionID>();
      final ArrayList<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
      final TargetID tgtID = TargetID.generateID(getTargetType(), getTargetName());
      
      if (s_log.isDebugEnabled()) {
        s_log.debug("About to ask agent to collect Response Metric");
      }
      
      // The collection ID and the metric input come from the same query, so the single collection
      // names this target's Response metric. The two lists are passed side by side and hold one
      // entry each.
      final MetricQuery query = new MetricQuery(getTargetType(), getTargetName(), "Response");

      colls.add(new CollectionID(tgtID, query.getMetricName()));//$NON-NLS-N$
      inputs.add(query.toTMMetricInput());

      tmClient.runCollections(colls, inputs);
      
      retVal =  true;
    }
    catch (Exception e)
    {
      retVal =  false;
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception occurred : " + e.getMessage());
      }
    }
    
    if (retVal)
    {
      postProcessRes = CommandResult.SUCCESS;
    }
    else
    {
      postProcessRes = CommandResult.AGENT_PROC_FAIL;
    }
    
    return postProcessRes;

  }

  @Override
  protected TargetInstance initTargetInstance()
  {
    return new TargetInstance(getTargetType(), getTargetName());
  }

  @Override
  protected String getConfigType()
  {
    return "update";
  }

  @Override
  protected CommandResult processTargetToAgent()
  {
    return CommandResult.SUCCESS;
  }

  @Override
  protected CommandResult processTargetToRepos(final Connection conn)
  {
    return CommandResult.SUCCESS;
  }

  @Override
  protected boolean isRecordConfigActivity()
  {
    return false;
  }
  
  protected boolean isExclusiveProcessing()
  {
    return false;
  }

}
