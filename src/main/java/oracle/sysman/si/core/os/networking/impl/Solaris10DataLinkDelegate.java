package oracle.sysman.si.core.os.networking.impl;

import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.FlowInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris10DataLinkHelper;

/**
 * The data links of a Solaris 10 host from dladm. Solaris 10 has neither bridges nor flows.
 */
public class Solaris10DataLinkDelegate extends AbstractDataLinkDelegate
{
  @Override
  protected Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException
  {
    return Solaris10DataLinkHelper.getDataLinkMap(requestEnv);
  }

  @Override
  protected Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException
  {
    return Solaris10DataLinkHelper.getDataLinkStatsMap(requestEnv);
  }

  @Override
  protected Map<String, LinkAggregation.Config> getLAGConfigMap(Properties requestEnv) throws FetchletException
  {
    return Solaris10DataLinkHelper.getLAGConfigMap(requestEnv);
  }

  @Override
  protected Map<String, BridgeInfo> getBridgeInfoMap(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyMap();
  }

  @Override
  protected Map<String, FlowInfo> getFlowInfoMap(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyMap();
  }
}
