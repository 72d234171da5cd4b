package oracle.sysman.si.core.os.networking.impl;

import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.FlowInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation;
import oracle.sysman.si.core.utils.agent.pojo.network.LinuxDataLinkHelper;

/**
 * The data links of a Linux host: links from "ip link", bonds from sysfs, bridges from the bridge
 * sysfs files or brctl. Linux has no flows.
 */
public class LinuxDataLinkDelegate extends AbstractDataLinkDelegate
{
  @Override
  protected Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException
  {
    return LinuxDataLinkHelper.getDataLinkMap(requestEnv);
  }

  @Override
  protected Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException
  {
    return LinuxDataLinkHelper.getDataLinkStatsMap(requestEnv);
  }

  @Override
  protected Map<String, LinkAggregation.Config> getLAGConfigMap(Properties requestEnv) throws FetchletException
  {
    return LinuxDataLinkHelper.getLAGConfigMap(requestEnv);
  }

  @Override
  protected Map<String, BridgeInfo> getBridgeInfoMap(Properties requestEnv) throws FetchletException
  {
    return LinuxDataLinkHelper.getBridgeInfoMap(requestEnv);
  }

  @Override
  protected Map<String, FlowInfo> getFlowInfoMap(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyMap();
  }
}
