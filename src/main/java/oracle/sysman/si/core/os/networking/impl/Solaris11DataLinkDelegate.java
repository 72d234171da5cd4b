package oracle.sysman.si.core.os.networking.impl;

import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.FlowInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris11DataLinkHelper;

/**
 * The data links of a Solaris 11 host from dladm, with their bridges and flows.
 */
public class Solaris11DataLinkDelegate extends AbstractDataLinkDelegate
{
  @Override
  protected Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException
  {
    return Solaris11DataLinkHelper.getDataLinkMap(requestEnv);
  }

  @Override
  protected Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException
  {
    return Solaris11DataLinkHelper.getDataLinkStatsMap(requestEnv);
  }

  @Override
  protected Map<String, LinkAggregation.Config> getLAGConfigMap(Properties requestEnv) throws FetchletException
  {
    return Solaris11DataLinkHelper.getLAGConfigMap(requestEnv);
  }

  @Override
  protected Map<String, BridgeInfo> getBridgeInfoMap(Properties requestEnv) throws FetchletException
  {
    return Solaris11DataLinkHelper.getBridgeInfoMap(requestEnv);
  }

  @Override
  protected Map<String, FlowInfo> getFlowInfoMap(Properties requestEnv) throws FetchletException
  {
    return Solaris11DataLinkHelper.getFlowInfoMap(requestEnv);
  }
}
